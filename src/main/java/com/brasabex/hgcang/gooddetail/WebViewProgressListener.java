/*
 * Shows the given progress wheel when a page starts loading and removes it once the page finishes,
 * so the wheel appears only while a load is in progress.
 */
package com.brasabex.hgcang.gooddetail;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.brasabex.hgcang.webview.HaiWebView;
import com.pnikosis.materialishprogress.ProgressWheel;

class WebViewProgressListener extends HaiWebView.WebViewClientListener {
    final GoodDetailDialog dialog;
    final ProgressWheel progressWheel;

    WebViewProgressListener(GoodDetailDialog dialog, ProgressWheel progressWheel) {
        this.dialog = dialog;
        this.progressWheel = progressWheel;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // GONE rather than INVISIBLE, so the wheel takes no layout space after loading.
        progressWheel.setVisibility(View.GONE);
    }
}
