/*
 * Singleton with no state of its own. Each showAd call creates a new banner view for one
 * container.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.calbevik.common.CApplication;

/** Banner ad in the given container; removed again when no ad fills. */
public class BannerAdUtil {
    private static BannerAdUtil instance;

    public static synchronized BannerAdUtil getInstance() {
        if (instance == null) instance = new BannerAdUtil();
        return instance;
    }

    public void showAd(Context ctx, String name, final FrameLayout container) {
        // Does nothing without a container, or when the slot is off, the SDK is closed or the user
        // is VIP.
        if (container == null || !CApplication.getInstance().isShowAd(name)) return;
        final ATBannerView bannerView = new ATBannerView(ctx);
        bannerView.setPlacementId(CApplication.getInstance().getPlacementId(name));
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerFailed(AdError adError) {
                // On a load failure the view is taken out of the container, so no empty banner
                // space remains.
                container.removeView(bannerView);
            }
        });
        // The view is added before loading, so it sits in the layout while the request runs.
        container.addView(bannerView);
        bannerView.loadAd();
    }
}
