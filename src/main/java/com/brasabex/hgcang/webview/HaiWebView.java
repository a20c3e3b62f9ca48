/*
 * WebView with JavaScript turned on that syncs cookies for a URL before loading it. It forwards
 * page start, page finish and progress to one listener. setWebViewClientListener replaces both the
 * view client and the chrome client, so clients set before it are replaced.
 */
package com.brasabex.hgcang.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasabex.hgcang.util.CookieUtils;

/**
 * 应用内的WebView：开启JS，加载前同步登录cookie，页面开始、结束和进度交给WebViewClientListener
 */
public class HaiWebView extends WebView {

    public HaiWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public HaiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The listener must be non-null, because each callback calls it without a check.
     */
    public void setWebViewClientListener(final WebViewClientListener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onPageFinished(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                listener.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Only this one-argument loadUrl runs CookieUtils.syncCookies, and other load methods go
        // straight to WebView.
        CookieUtils.syncCookies(getContext(), url);
        super.loadUrl(url);
    }

    /**
     * Every callback has an empty default, so subclasses override only what they need.
     */
    public static abstract class WebViewClientListener {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String url) {
        }

        public void onProgressChanged(WebView view, int newProgress) {
        }
    }
}
