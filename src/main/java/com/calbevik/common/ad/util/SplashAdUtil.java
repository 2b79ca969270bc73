package com.calbevik.common.ad.util;

import android.content.Context;
import android.content.Intent;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;

/**
 * Cold and hot start splash. The caller's listener gets the SDK answer directly; with no ad the SDK
 * answers onNoAdError, on which both callers move on.
 */
public class SplashAdUtil {
    /**
     * Load timeout handed to the SDK, in milliseconds.
     */
    private static final int TIMEOUT = 5000;
    private static SplashAdUtil instance;
    private ATSplashAd splashAd;
    private Context context;

    public static synchronized SplashAdUtil getInstance() {
        if (instance == null) instance = new SplashAdUtil();
        return instance;
    }

    public void initSplashAd(Context ctx, String placementId, String sceneId, ATSplashExListener listener) {
        // The previous splash is destroyed first, so only one is held at a time.
        destroyAd();
        // The application context keeps this singleton from holding an activity.
        context = ctx.getApplicationContext();
        splashAd = new ATSplashAd(ctx, placementId, listener, TIMEOUT);
    }

    public void loadAd() {
        if (splashAd != null) splashAd.loadAd();
    }

    /**
     * Called once the splash has loaded. No splash view is hosted here: a cold start goes straight
     * on to the target, a hot start stays on the current screen.
     */
    public void showAd(String targetActivity, boolean isHotStart, int type) {
        // On a hot start nothing is launched; the user stays on the screen they returned to.
        if (isHotStart || context == null) return;
        Intent intent = new Intent();
        intent.setClassName(context, targetActivity);
        // Required because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Safe when no splash was ever loaded. */
    public void destroyAd() {
        if (splashAd != null) splashAd.destroy();
        splashAd = null;
    }
}
