/*
 * Shows a titled screen whose WebView loads the page named in the launching intent. onCreate binds
 * views, sets the header from KEY_TITLE, turns on JavaScript and turns off caching, then loads
 * KEY_URL. The inner client keeps every followed link inside the same WebView and shows the
 * loading indicator while each page is loading.
 */
package com.teldenex.hypp.app;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.util.LogUtil;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra keys that a caller sets to choose the header title and the page address.
     */
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();

        Intent intent = getIntent();
        setHeaderTitle(intent.getStringExtra(KEY_TITLE));
        String url = intent.getStringExtra(KEY_URL);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8"); //设置数据的编码
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);//允许访问文件数据
        // With the app cache also off, each page is fetched from the network rather than from
        // stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);//设置JS支持
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        webSettings.setSupportZoom(true);// 使页面获得缩放页面的能力

        webView.setWebViewClient(new MyClient());
        webView.setWebChromeClient(new WebChromeClient());
        // A missing or empty KEY_URL leaves the WebView blank, with only the header shown.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    class MyClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // showLoading and dismissLoading are paired per page, so each started load is closed
            // by its matching finish callback.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
        }

        /**
         * The framework calls this overload only on API 23 and later, so older devices never reach
         * this logging.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request != null && error != null) {
                LogUtil.e("webView error: " + request.toString() + "  error: " + error.toString());
            }
        }

    }

}
