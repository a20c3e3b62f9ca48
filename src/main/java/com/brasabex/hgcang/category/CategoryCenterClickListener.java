/*
 * Click handler for the category header's center area; each tap asks the shared PanelManager to
 * show panel 7, with both extra arguments null.
 */
package com.brasabex.hgcang.category;

import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;

class CategoryCenterClickListener implements View.OnClickListener {

    final CategoryActivity activity;

    CategoryCenterClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 打开搜索面板
        PanelManager.getInstance().show(7, null, null);
    }
}
