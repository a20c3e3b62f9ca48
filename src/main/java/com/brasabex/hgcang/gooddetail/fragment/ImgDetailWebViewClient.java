/*
 * Drives the image-detail fragment's progress wheel from web view events: the wheel is shown when
 * a page starts and hidden when it finishes. Loading progress is also recorded on the web view's
 * tag.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.brasabex.hgcang.webview.HaiWebView;

class ImgDetailWebViewClient extends HaiWebView.WebViewClientListener {
    final GoodDetailImgDetailFragment fragment;

    ImgDetailWebViewClient(GoodDetailImgDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The tag holds true while progress is below 100 and false at 100, which leaves the
        // loading state on the view itself.
        if (newProgress == 100) {
            view.setTag(false);
        } else {
            view.setTag(true);
        }
    }
}
