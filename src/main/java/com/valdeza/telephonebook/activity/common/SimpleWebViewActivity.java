/*
 * Shows one web page in an embedded WebView, taking its address and toolbar title from the
 * launching intent. newIntent writes both extras. onCreate reads them back, configures the WebView
 * and then loads the page, in that order because loading needs both the url and the configured
 * view. An empty or missing url closes the screen at once. The back key walks the WebView's own
 * history before it leaves the activity.
 */
package com.valdeza.telephonebook.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdeza.nzbaselibrary.activity.BaseActivity;
import com.valdeza.nzbaselibrary.i.ActionBarUtils;
import com.valdeza.telephonebook.R;

/**
 * Simple web view that shows the url passed in the intent
 */
public class SimpleWebViewActivity extends BaseActivity {

    private String url;
    private String title;
    protected WebView webView;

    /**
     * Builds the launch intent; the "IT_URL" and "IT_TITLE" keys must stay identical to the ones
     * read in loadIntentExtras.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("IT_URL", url);
        intent.putExtra("IT_TITLE", title);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_simple_webview);

        loadIntentExtras();
        // Must run before loadPage, which uses both the support action bar set here and the
        // webView field.
        initWebView();
        loadPage();
    }

    private void loadIntentExtras() {
        url = getIntent().getStringExtra("IT_URL");
        title = getIntent().getStringExtra("IT_TITLE");
    }

    private void initWebView() {
        Toolbar toolbar = findViewById(R.id.tbToolBar);
        setSupportActionBar(toolbar);
        webView = findViewById(R.id.wvWebView);

        // JavaScript, geolocation, app cache, database, DOM storage and file access are switched
        // off. Pinch zoom stays on without on-screen zoom buttons, and wide viewport with overview
        // mode fits the page to the screen width.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setAllowFileAccess(false);

        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app; every override below just calls the base behaviour.
        webView.setWebViewClient(new SimpleWebViewClient());
    }

    private void loadPage() {
        // isEmpty covers both a null and an empty url, so the activity finishes without touching
        // the toolbar or loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        ActionBarUtils.setTitle(getSupportActionBar(), title);
        ActionBarUtils.setHomeAsUp(getSupportActionBar(), true);

        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages visited inside the WebView; only when there is no earlier
        // page does the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class SimpleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
