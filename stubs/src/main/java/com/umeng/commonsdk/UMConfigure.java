// Stand-in for the Umeng common SDK: the served SDK's bytecode fails Robolectric's verifier (VerifyError in
// MobclickAgent), so this plain stand-in takes its place. init does nothing; getOaid answers, on the main thread,
// with no OAID, as the SDK does on a device that has none.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void getOaid(Context context, final OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid("");
            }
        });
    }
}
