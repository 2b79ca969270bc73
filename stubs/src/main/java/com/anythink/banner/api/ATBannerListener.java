// Stand-in for the TopOn (AnyThink) ad SDK: banner listener (load failure only).
package com.anythink.banner.api;

import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerFailed(AdError adError);
}
