// Stand-in for the Umeng common SDK (see UMConfigure): page statistics, recorded nowhere.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
