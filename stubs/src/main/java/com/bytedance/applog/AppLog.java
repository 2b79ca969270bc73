// Stand-in for ByteDance AppLog (analytics): a no-op of the one called member.
package com.bytedance.applog;

public final class AppLog {
    private AppLog() {
    }

    /**
     * Does nothing; AppLog itself records the event.
     */
    public static void onEventV3(String event) {
    }
}
