/*
 * Holds the single text view of one SKU chip laid out by AutoFitViewGroup, looked up once when the
 * holder is created.
 */
package com.brasabex.hgcang.shoppingcar.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.views.AutoFitViewGroup;

public class ShoppingCarSkuViewHolder extends AutoFitViewGroup.AutoFitViewHolder {
    public TextView skuItem;
    public ShoppingCarSkuViewHolder(View itemView) {
        super(itemView);
        skuItem = (TextView) itemView.findViewById(R.id.tv_shopping_car_sku_item);
    }
}
