/*
 * Opens a WebView with the "url" extra under the "title" extra, and uses "" when the title is
 * missing. A missing url leaves the page blank. Back first walks the page history and only then
 * leaves the screen.
 */
package com.calbevik.common.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;

/** Shows the page at extra "url" under the title from extra "title". */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int setLayout() {
        return com.jjuugt.jiiajinl.R.layout.cm_activity_web;
    }

    @Override
    protected void setView() {
        setBack(R.mipmap.img_back_black_bg);
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        webView = fvbi(com.jjuugt.jiiajinl.R.id.cm_web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on for pages that need script or web storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a plain WebViewClient, links load inside this WebView instead of opening an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setData() {
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(url);
    }

    @Override
    protected void setClick() {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }
}
