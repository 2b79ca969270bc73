// Stand-in for the TopOn (AnyThink) ad SDK: a loaded native ad; never handed out, since no ad fills.
package com.anythink.nativead.api;

public class NativeAd {
    /**
     * This draws nothing, while the SDK's NativeAd renders its ad into the view.
     */
    public void renderAdContainer(ATNativeAdView view) {
    }

    public void setCloseListener(ATNativeCloseListener listener) {
    }

    public void destroy() {
    }
}
