// Stand-in for the TopOn (AnyThink) ad SDK: native loader; every request answers onNativeAdLoadFail (no ad to fill).
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATMain;
import com.anythink.core.api.AdError;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        ATMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onNativeAdLoadFail(AdError.noFill());
            }
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
