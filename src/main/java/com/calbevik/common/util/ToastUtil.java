package com.calbevik.common.util;

import android.widget.Toast;

import com.calbevik.common.CApplication;

public class ToastUtil {
    /** A null message (e.g. from e.getMessage()) shows nothing; Toast refuses a null text. */
    public static void showShortToast(String msg) {
        if (msg == null) {
            return;
        }
        // Must run on the main thread; the application context outlives the caller.
        Toast.makeText(CApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
