// Stand-in for the TopOn (AnyThink) ad SDK: posts the stand-in's answers on the main thread.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class ATMain {
    private ATMain() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
