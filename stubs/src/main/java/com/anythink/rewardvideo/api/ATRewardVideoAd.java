// Stand-in for the TopOn (AnyThink) ad SDK: reward video; every load fills, and show() draws nothing and
// answers at once with what a watched ad ends in: the reward, then closed.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMain;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private boolean ready;

    /**
     * Context and placement id are ignored; the SDK's reward video loads for that placement.
     */
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ATRewardVideoListener l = listener;
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (l != null) l.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        final ATRewardVideoListener l = listener;
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                ATAdInfo info = new ATAdInfo();
                l.onReward(info);
                l.onRewardedVideoAdClosed(info);
            }
        });
    }
}
