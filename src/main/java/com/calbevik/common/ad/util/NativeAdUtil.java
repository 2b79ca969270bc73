/*
 * Two steps share the stored SDK objects. loadNativeAd remembers the target view and starts a
 * request, with load results going to the caller's listener. showNativeAd then renders the fetched
 * ad into that view. destroyAd releases the ad. Unlike the helpers around it, each caller holds
 * its own instance.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeCloseListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.NativeListener;

/**
 * Native ad ("原生") rendered into the caller's ATNativeAdView. Not every caller checks the slot,
 * so an off slot hides the view and loads nothing.
 */
public class NativeAdUtil {
    private ATNative atNative;
    private ATNativeAdView adView;
    private NativeAd nativeAd;

    public void loadNativeAd(Context ctx, String name, int width, int height, ATNativeAdView view, ATNativeNetworkListener listener) {
        // The view is remembered even when the slot check then returns early.
        adView = view;
        if (!CApplication.getInstance().isShowAd(name)) {
            if (view != null) view.setVisibility(View.GONE);
            return;
        }
        atNative = new ATNative(ctx, CApplication.getInstance().getPlacementId(name), listener);
        atNative.makeAdRequest();
    }

    public void showNativeAd(String name, final NativeListener listener) {
        // showNativeAd returns without doing anything until a request has been made and the SDK
        // has an ad, and also when no view was given.
        nativeAd = atNative == null ? null : atNative.getNativeAd();
        if (nativeAd == null || adView == null) return;
        nativeAd.setCloseListener(new ATNativeCloseListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
                // Closing empties and hides the container, then tells the caller with the same
                // view and ad info.
                view.removeAllViews();
                view.setVisibility(View.GONE);
                listener.onCloseAd(view, adInfo);
            }
        });
        nativeAd.renderAdContainer(adView);
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * The next showNativeAd needs a new loadNativeAd, because both references are cleared here.
     */
    public void destroyAd() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        atNative = null;
    }
}
