/*
 * Three stacked web views for the goods description, parameters and FAQ, switched by the
 * TabPositionEvent that GoodDetailImgDetailTabFragment posts on the event bus while this fragment
 * is resumed. The description loads in setupViews if data was already set. The parameter and FAQ
 * pages load on the first switch to their tab. showTab shows one view, hides the other two, and
 * shows the progress wheel only when the shown view's tag is Boolean true. All three web views are
 * destroyed in onDestroy.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;
import com.brasabex.hgcang.webview.HaiWebView;
import com.squareup.otto.Subscribe;
import com.pnikosis.materialishprogress.ProgressWheel;

public class GoodDetailImgDetailFragment extends GoodDetailBizFragment {
    private HaiWebView descWebView;
    private HaiWebView paramWebView;
    private HaiWebView faqWebView;
    ProgressWheel progressWheel;

    /**
     * These flags are set once a load has been requested, even when loadWebPage skipped a non-http
     * URL, so the page is never tried again.
     */
    private boolean paramLoaded;
    private boolean faqLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.good_detail_img_detail_fragment;
    }

    @Override
    protected void setupViews() {
        descWebView = (HaiWebView)rootView.findViewById(R.id.wv_good_detail_desc_webview);
        paramWebView = (HaiWebView)rootView.findViewById(R.id.wv_good_detail_product_param_webview);
        faqWebView = (HaiWebView)rootView.findViewById(R.id.wv_good_detail_bonded_faq_webview);
        progressWheel = (ProgressWheel)rootView.findViewById(R.id.pw_good_detail_webview_progress_wheel);
        progressWheel.setVisibility(View.GONE);
        if (goodDetail != null) {
            // bindGoodDetail does nothing, so this is the only place the description page is
            // loaded.
            loadWebPage(descWebView, goodDetail.goods.goods_desc_url);
        }
    }

    @Override
    protected void bindGoodDetail(@NonNull GoodDetailDO data) {
    }

    @Override
    public void onResume() {
        EventBus.getBus().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        EventBus.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        descWebView.destroy();
        paramWebView.destroy();
        faqWebView.destroy();
        descWebView = null;
        paramWebView = null;
        faqWebView = null;
    }

    private void loadWebPage(HaiWebView webView, String url) {
        // The listener is attached before the URL check, so a skipped URL still replaces the
        // view's listener.
        webView.setWebViewClientListener(new ImgDetailWebViewClient(this));
        // Only URLs that begin with http are loaded, which includes https; a missing one is not.
        if (url != null && (url.startsWith("http") || url.startsWith("https"))) {
            webView.loadUrl(url);
        }
    }

    // 切换显示的webview，参数页和FAQ页在第一次切换到时才加载
    @Subscribe
    public void onNotifyImgDetailChangeWebViewEvent(GoodDetailImgDetailTabFragment.TabPositionEvent event) {
        // Positions follow the tab order added in GoodDetailImgDetailTabFragment: 0 is the
        // description, 1 the parameters, 2 the FAQ; any other position is ignored.
        switch (event.position) {
            case 0 : {
                showTab(descWebView, paramWebView, faqWebView);
                break;
            }
            case 1 : {
                // Without data the flag stays false, so a later switch to this tab after data is
                // set still loads the page.
                if (!paramLoaded && goodDetail != null) {
                    loadWebPage(paramWebView, goodDetail.goods.goods_param_url);
                    paramLoaded = true;
                }
                showTab(paramWebView, descWebView, faqWebView);
                break;
            }
            case 2 : {
                if (!faqLoaded && goodDetail != null) {
                    loadWebPage(faqWebView, goodDetail.goods.bonded_faq_url);
                    faqLoaded = true;
                }
                showTab(faqWebView, paramWebView, descWebView);
                break;
            }
        }
    }

    private void showTab(HaiWebView showingWebView, HaiWebView webView2, HaiWebView webView3) {
        showingWebView.setVisibility(View.VISIBLE);
        webView2.setVisibility(View.GONE);
        webView3.setVisibility(View.GONE);
        // A missing or false tag hides the wheel, for example on a tab whose tag was never set.
        if (showingWebView.getTag() != null && (Boolean)(showingWebView.getTag())) {
            progressWheel.setVisibility(View.VISIBLE);
        } else {
            progressWheel.setVisibility(View.GONE);
        }
    }
}
