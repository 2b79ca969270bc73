// Stand-in for the TopOn (AnyThink) ad SDK: banner view; every load answers onBannerFailed (no ad to fill), stays empty.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATMain;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    /**
     * The placement id is dropped here; the SDK loads ads for it.
     */
    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final ATBannerListener l = listener;
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onBannerFailed(AdError.noFill());
            }
        });
    }
}
