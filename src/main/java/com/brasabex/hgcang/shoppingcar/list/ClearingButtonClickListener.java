/*
 * Starts checkout when the footer's clearing button is pressed. It collects the rec_id of each
 * valid, selected good in the bound list item and opens panel 16 with them as one comma-joined
 * string.
 */
package com.brasabex.hgcang.shoppingcar.list;

import android.os.Bundle;
import android.view.View;

import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarGoodDO;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarListItemDO;

class ClearingButtonClickListener implements View.OnClickListener {

    final ShoppingCarFooterView footer;
    final ShoppingCarListItemDO listItem;

    ClearingButtonClickListener(ShoppingCarFooterView footer, ShoppingCarListItemDO listItem) {
        this.footer = footer;
        this.listItem = listItem;
    }

    @Override public void onClick(View v) {
        if (listItem != null && listItem.goods_list != null && listItem.goods_list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (ShoppingCarGoodDO item : listItem.goods_list) {
                // 找到有效的并且选中的
                if (item.isGoodValid() && !"0".equals(item.is_selected)) {
                    sb.append(item.rec_id).append(",");
                }
            }
            // With nothing selected no panel opens. Otherwise the trailing comma is cut, so ids 5
            // and 9 become "5,9".
            if (sb.length() == 0) return;
            Bundle args = new Bundle();
            args.putString("order_confirm_rec_id", sb.substring(0, sb.length() - 1));
            PanelManager.getInstance().openPanel(16, args, null);
        }
    }
}
