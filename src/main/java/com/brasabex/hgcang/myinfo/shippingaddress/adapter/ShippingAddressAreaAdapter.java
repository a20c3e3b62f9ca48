/*
 * Binds area items to rows that show only the area name; AreaListCallback replaces the contents
 * through clear and addItems.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressAreaItem;
import com.brasabex.hgcang.myinfo.shippingaddress.holder.AreaItemViewHolder;

/**
 * Area of edit shipping address list adapter
 */
public class ShippingAddressAreaAdapter extends BaseRecyclerAdapter<ShippingAddressAreaItem> {

 	public ShippingAddressAreaAdapter(Activity activity) {
		super(activity);
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With no parent passed, the layout_ attributes on the item layout's root are not applied.
		View view = layoutInflater.inflate(R.layout.shipping_address_area_list_item, null);
		return view != null ? new AreaItemViewHolder(view) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AreaItemViewHolder rows holding a ShippingAddressAreaItem are bound.
        if(holder != null && holder instanceof AreaItemViewHolder) {
            if(getItem(position) instanceof ShippingAddressAreaItem) {
				AreaItemViewHolder areaItemHolder = (AreaItemViewHolder)holder;
                ShippingAddressAreaItem areaItem = getItem(position);

                // An empty name leaves the row's previous text in place.
                if (!TextUtils.isEmpty(areaItem.areaName)) {
                    areaItemHolder.areaText.setText(areaItem.areaName);
                }
            }
        }
    }
}
