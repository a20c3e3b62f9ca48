/*
 * Bottom-anchored, full-width dialog that loads one URL into a web view and shows a progress wheel
 * while the page loads. onCreate inflates the layout, sets the window gravity and width, then
 * calls initViews. initViews wires the close button to CloseClickListener and the web view to
 * WebViewProgressListener before loading the URL. dismiss hides the dialog and then destroys the
 * web view.
 */
package com.brasabex.hgcang.gooddetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.views.a.BaseDialog;
import com.brasabex.hgcang.webview.HaiWebView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class GoodDetailDialog extends BaseDialog {
    private String url;
    private HaiWebView webView;

    public GoodDetailDialog(Activity context, String url) {
        super(context, R.style.Hai_AlertDialogFromBottom);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_detail_info_board);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        initViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // webView is assigned only in initViews, so this step depends on onCreate having already
        // run.
        webView.destroy();
    }

    private void initViews() {
        TextView closeBtn = (TextView) findViewById(R.id.tv_good_detail_board_close_btn);
        closeBtn.setOnClickListener(new CloseClickListener(this));

        ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.pw_good_detail_webview_progress_wheel);
        webView = (HaiWebView)findViewById(R.id.wv_good_detail_info_webview);
        // The listener is attached before loadUrl so that the page-start callback can show the
        // wheel for this first load.
        webView.setWebViewClientListener(new WebViewProgressListener(this, progressWheel));
        webView.loadUrl(url);
    }
}
