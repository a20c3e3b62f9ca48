/*
 * Ties the app's loading dialog to page loads: it shows the dialog over the layout's activity when
 * a page starts and dismisses it when the page finishes.
 */
package com.brasabex.hgcang.js.interaction;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasabex.hgcang.util.LoadingDialogUtils;

class HtmlPageClient extends WebViewClient {
    final HtmlLayout layout;

    HtmlPageClient(HtmlLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageFinished (WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialogUtils.dismissLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LoadingDialogUtils.showLoading(layout.mActivity);
    }

}
