package com.calbevik.common.ad.util;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;

/**
 * Interstitial ("插屏"). A newer loadAd replaces the stored activity and listener. When the slot is
 * off nothing happens; when no ad fills, the listener gets adLoadFail and then adClose, so a screen
 * that waits for the close (PkActivity) carries on.
 */
public class InterstitialAdUtil {
    private static InterstitialAdUtil instance;
    private ATInterstitial interstitial;
    private Activity activity;

    public static synchronized InterstitialAdUtil getInstance() {
        if (instance == null) instance = new InterstitialAdUtil();
        return instance;
    }

    public void loadAd(Activity activity, String name, final IntersititialAdListener listener) {
        // No callback at all in this case, so a caller waiting for adClose gets none when the slot
        // is off.
        if (!CApplication.getInstance().isShowAd(name)) return;
        this.activity = activity;
        interstitial = new ATInterstitial(activity, CApplication.getInstance().getPlacementId(name));
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                listener.adLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                listener.adLoadFail(adError);
                // Failure first, then close, so waiting screens move on.
                listener.adClose();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                // Counted only when a shown ad closes; failed loads never raise the free-time
                // counter.
                CApplication.getInstance().addAdTimes();
                listener.adClose();
            }
        });
        interstitial.load();
    }

    public void showAd() {
        // Shows only a ready ad on the activity of the latest loadAd. Otherwise it does nothing,
        // with no callback.
        if (interstitial != null && activity != null && interstitial.isAdReady()) {
            interstitial.show(activity);
        }
    }
}
