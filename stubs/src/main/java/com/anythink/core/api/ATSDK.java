// Stand-in for the TopOn (AnyThink) ad SDK: init is a no-op, as the stand-in needs no set-up.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    private ATSDK() {
    }

    /**
     * appId and appKey go unused, while the SDK's init sets the app up with them.
     */
    public static void init(Context context, String appId, String appKey) {
    }
}
