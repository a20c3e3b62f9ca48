/*
 * Caches the single text view of an area list row, so an adapter can set the area name on recycled
 * rows without a fresh lookup.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

public class AreaItemViewHolder extends RecyclerView.ViewHolder {
    public TextView areaText;
    public AreaItemViewHolder(View itemView) {
        super(itemView);
        areaText= (TextView) itemView.findViewById(R.id.tv_shipping_address_area_item);
    }
}
