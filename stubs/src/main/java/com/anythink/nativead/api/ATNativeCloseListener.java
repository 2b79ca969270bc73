// Stand-in for the TopOn (AnyThink) ad SDK: close-button callback of a shown native ad.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeCloseListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
