// Stand-in for the TopOn (AnyThink) ad SDK: interstitial; every load fills, and show() draws nothing and
// answers at once with what a watched ad ends in: closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMain;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private boolean ready;

    /**
     * Context and placement id are ignored; the SDK's interstitial loads for that placement.
     */
    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATInterstitialListener l = listener;
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (l != null) l.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        final ATInterstitialListener l = listener;
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onInterstitialAdClose(new ATAdInfo());
            }
        });
    }
}
