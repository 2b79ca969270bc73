package com.garrivo.jiachebaodian;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.calbevik.common.CApplication;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

/**
 * The manifest's application. Nothing starts before consent: WelcomeActivity calls initLitePal
 * after the privacy dialog, and the ad, WebView and Umeng inits only when the ad config allows.
 */
public class JXJLApplication extends CApplication {
    /**
     * Set before an in-app navigation.
     */
    public boolean isBack;
    /**
     * Set by a finished WeChat sign-in; LoginActivity closes on it.
     */
    public boolean isLogin;

    public static JXJLApplication getInstance() {
        // The cast holds only while the manifest names this class as the application.
        return (JXJLApplication) CApplication.getInstance();
    }

    public void initLitePal() {
        LitePal.initialize(this);
    }

    public void initAdSDK() {
        ATSDK.init(this, getString(com.calbevik.common.R.string.taku_app_id),
                getString(com.calbevik.common.R.string.taku_app_key));
    }

    /**
     * Ad SDKs may open WebViews in their own processes, and each process needs its own WebView
     * data directory.
     */
    public void initWebViewSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getProcessName needs API 28, hence the version check.
            String processName = Application.getProcessName();
            // The main process keeps the default directory; only other processes get a suffix.
            if (!getPackageName().equals(processName)) {
                // Must run before any WebView is created in that process, or it throws.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public void initUmeng() {
        // channel comes from CApplication; the last argument is an empty push secret.
        UMConfigure.init(this, getString(com.calbevik.common.R.string.umeng_key), channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
