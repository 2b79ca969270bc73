/*
 * Interstitial events. After a load failure, adClose follows adLoadFail.
 */
package com.calbevik.common.ad.myinterface;

import com.anythink.core.api.AdError;

public interface IntersititialAdListener {
    void adLoaded();

    void adClose();

    void adLoadFail(AdError adError);
}
