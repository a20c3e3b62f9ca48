/*
 * Methods that page scripts call as jsObjAndroid.openDetails(id) and the like; each opens an app
 * panel through PanelManager with a fixed panel number and returns an empty string.
 */
package com.brasabex.hgcang.js.interaction;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.brasabex.hgcang.common.panel.PanelManager;

class JsBridge {
    final HtmlLayout layout;

    JsBridge(HtmlLayout layout) {
        this.layout = layout;
    }

    @JavascriptInterface
    public String showLogin () {
        PanelManager.getInstance().openPanel(9, null, null);
        return "";
    }

    /**
     * 打开详情页
     */
    @JavascriptInterface
    public String openDetails (String goodsId) {
        Bundle bundle = new Bundle();
        // The goods ID reaches the panel in the bundle under "detail_goods_id".
        bundle.putString("detail_goods_id", goodsId);
        PanelManager.getInstance().openPanel(15, bundle, null);
        return "";
    }

    /**
     * 打开优惠券
     */
    @JavascriptInterface
    public String openMyCoupon () {

        PanelManager.getInstance().openPanel(17, null, null);
        return "";
    }

}
