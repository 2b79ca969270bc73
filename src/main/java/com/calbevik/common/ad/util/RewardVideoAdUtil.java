package com.calbevik.common.ad.util;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;

/**
 * Reward video ("激励视频"). After loadAd exactly one of onRewardFailed / onRewardedVideoAdLoaded
 * arrives, also when the slot is off (callers wait on it to close their progress dialog). No ad
 * means onRewardFailed only: no onReward, so nothing is granted. The VIP state is not looked at
 * here: the free-time sheets load while earlier free time runs, other callers check isShowAd first.
 */
public class RewardVideoAdUtil {
    private static RewardVideoAdUtil instance;
    private ATRewardVideoAd rewardVideoAd;
    private RewardVideoExListener listener;

    public static synchronized RewardVideoAdUtil getInstance() {
        if (instance == null) instance = new RewardVideoAdUtil();
        return instance;
    }

    public void loadAd(String name, Context ctx, RewardVideoExListener l) {
        // Only the latest caller's listener gets callbacks, also late ones from an ad loaded
        // earlier.
        listener = l;
        if (!CApplication.getInstance().isSlotOn(name)) {
            // Answered at once with null info, so the caller's progress dialog still closes.
            l.onRewardFailed(null);
            return;
        }
        rewardVideoAd = new ATRewardVideoAd(ctx, CApplication.getInstance().getPlacementId(name));
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The null checks cover answers that arrive after destroyAd cleared the listener.
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // A load failure passes null info; a play failure passes the ad's info.
                if (listener != null) listener.onRewardFailed(null);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                if (listener != null) listener.onRewardFailed(adInfo);
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                if (listener != null) listener.onReward(adInfo);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                if (listener != null) listener.onClose(adInfo);
            }
        });
        rewardVideoAd.load();
    }

    public void showAd(Activity activity) {
        // Does nothing unless an ad is ready, and no callback follows then.
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) rewardVideoAd.show(activity);
    }

    /** Drops the listener so a late answer cannot reach a closed screen. */
    public void destroyAd() {
        listener = null;
        // After this, showAd does nothing until the next loadAd.
        rewardVideoAd = null;
    }
}
