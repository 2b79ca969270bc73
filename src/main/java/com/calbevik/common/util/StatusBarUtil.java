package com.calbevik.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Transparent status bar with the content drawn beneath it. */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status draws its own scrim, which would override the transparent color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Required for setStatusBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR keeps flags already set, such as a light-bar flag.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** color is an ARGB int, not a resource id. */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * flag true: light (white) status-bar icons; false: dark icons (BaseActivity passes false for
     * black font, FeedbackActivity true under its coloured bar). isFullMode keeps the content
     * drawn beneath the bar.
     */
    public static void setLightStatusBar(Activity activity, boolean flag, boolean isFullMode) {
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so other system-UI flags survive.
        int v = decor.getSystemUiVisibility();
        if (isFullMode) {
            v |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Clearing LIGHT_STATUS_BAR gives light icons; setting it gives dark.
        v = flag ? v & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : v | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(v);
    }
}
