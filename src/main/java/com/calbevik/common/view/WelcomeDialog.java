package com.calbevik.common.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Full-screen cover while the hot-start splash loads; BaseActivity dismisses it on the splash
 * answer (SplashAdUtil always answers).
 */
public class WelcomeDialog extends Dialog {
    public WelcomeDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        setContentView(com.jjuugt.jiiajinl.R.layout.cm_dialog_welcome);
        // Back cannot close it; only the dismiss on the splash answer does.
        setCancelable(false);
    }
}
