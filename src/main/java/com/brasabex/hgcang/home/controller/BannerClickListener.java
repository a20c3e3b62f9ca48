/*
 * Handles a tap on a banner page by reading the BannerTag that BannerController.BannerAdapter set
 * on the page view. The tap opens either a goods detail panel or a web view panel through
 * PanelManager.
 */
package com.brasabex.hgcang.home.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.home.data.HomeBannerItemDO;

class BannerClickListener implements View.OnClickListener {
    final BannerController controller;

    BannerClickListener(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // A view with no tag, or with a tag of another type, is ignored.
        if (tag == null || !(tag instanceof BannerController.BannerTag)) {
            return;
        }

        BannerController.BannerTag bannerTag = (BannerController.BannerTag) tag;
        HomeBannerItemDO bannerItemDO = bannerTag.item;
        // A goods id takes priority over ad_link. If both are empty, the tap does nothing.
        if (!TextUtils.isEmpty(bannerItemDO.goodsid)) {
            Bundle bundle = new Bundle();
            bundle.putString("detail_goods_id", bannerItemDO.goodsid);
            // Panel 15 receives the goods id under detail_goods_id.
            PanelManager.getInstance().open(15, bundle, null);
        } else if (!TextUtils.isEmpty(bannerItemDO.ad_link)) {
            Bundle bundle = new Bundle();
            bundle.putString("webview_load_url", bannerItemDO.ad_link);
            bundle.putString("webview_title", bannerItemDO.ad_name);
            // Panel 8 receives the link and the banner name under the webview keys.
            PanelManager.getInstance().open(8, bundle, null);
        }
    }
}
