/*
 * Opens the destination behind a banner item when it is clicked.
 */
package com.brasabex.hgcang.category.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.category.data.CategoryCatItem;
import com.brasabex.hgcang.common.panel.PanelManager;

class CategoryCatClickListener implements View.OnClickListener {
    final CategoryCatPresenter controller;
    final CategoryCatItem item;

    CategoryCatClickListener(CategoryCatPresenter presenter, CategoryCatItem item) {
        this.controller = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // goodsid wins over thumb_url. A goods id shows panel 15 with detail_goods_id; only
        // without one is thumb_url passed as webview_load_url, with ad_name as webview_title, to
        // panel 8. With neither set nothing happens, and showBanner does not attach this listener
        // in that case.
        if (!TextUtils.isEmpty(item.goodsid)) {
            Bundle args = new Bundle();
            args.putString("detail_goods_id", item.goodsid);
            PanelManager.getInstance().show(15,
                    args, null);
        } else if (!TextUtils.isEmpty(item.thumb_url)) {
            Bundle args = new Bundle();
            args.putString("webview_load_url", item.thumb_url);
            args.putString("webview_title", item.ad_name);
            PanelManager.getInstance().show(8,
                    args, null);
        }
    }
}
