package com.calbevik.common.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Server-driven H5 media slot: loads the promote link in the given WebView. Called on every resume,
 * so a link already loaded is not loaded again.
 */
public class WebAdUtil {
    private static WebAdUtil instance;

    public static synchronized WebAdUtil getInstance() {
        if (instance == null) instance = new WebAdUtil();
        return instance;
    }

    public void initWebView(WebView wv, Context ctx, DisplayMetrics dm, String putLink, String appId, String channel, String appName) {
        // The tag holds the last loaded link: the same link is skipped, a new one reloads. A null
        // or empty link leaves the view as it is.
        if (wv == null || putLink == null || putLink.isEmpty() || putLink.equals(wv.getTag())) return;
        // The tag is set before loading, so a quick second resume does not load again.
        wv.setTag(putLink);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(putLink);
    }
}
