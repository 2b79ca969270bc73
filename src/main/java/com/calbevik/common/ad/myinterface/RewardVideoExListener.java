package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.ATAdInfo;

public interface RewardVideoExListener {
    /** Load or play failure; adInfo is null when nothing loaded. */
    void onRewardFailed(ATAdInfo adInfo);

    void onRewardedVideoAdLoaded();

    /**
     * The only sign the reward was earned. VipActivity grants on onClose only after this arrived.
     */
    void onReward(ATAdInfo adInfo);

    void onClose(ATAdInfo adInfo);
}
