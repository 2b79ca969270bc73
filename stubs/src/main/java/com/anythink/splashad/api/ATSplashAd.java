// Stand-in for the TopOn (AnyThink) ad SDK: a splash ad whose every load answers onNoAdError (no ad to fill).
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.ATMain;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeoutMillis) {
        this.listener = listener;
    }

    /**
     * Always no fill; TopOn would request an ad.
     */
    public void loadAd() {
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNoAdError(AdError.noFill());
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
