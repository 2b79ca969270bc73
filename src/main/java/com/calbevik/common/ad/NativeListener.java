/*
 * Called when the user closes a rendered native ad, with the view that was emptied.
 */
package com.calbevik.common.ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;

public interface NativeListener {
    void onCloseAd(ATNativeAdView view, ATAdInfo info);
}
