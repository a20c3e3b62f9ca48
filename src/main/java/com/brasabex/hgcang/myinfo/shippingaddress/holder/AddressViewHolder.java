/*
 * Caches the six text views of one shipping-address list row, so a RecyclerView adapter can fill a
 * recycled row without searching its view tree again. The set-default, edit and delete controls
 * are plain TextViews used as buttons, and no click handling is attached here.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;

/**
 * 收货地址管理列表item的Holder
 */
public class AddressViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public TextView setDefaultButton;
    public TextView editButton;
    public TextView deleteButton;

    public AddressViewHolder(View itemView) {
        // Each lookup is cast to TextView, so a layout whose id points at another view type fails
        // here with a ClassCastException, and an id absent from the row leaves its field null.
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.tv_shipping_address_management_user_name);
        phoneText = (TextView) itemView.findViewById(R.id.tv_shipping_address_management_phone_num);
        addressText = (TextView) itemView.findViewById(R.id.tv_shipping_address_management_user_address);
        setDefaultButton = (TextView) itemView.findViewById(R.id.tv_shipping_address_management_set_to_default_address_btn);
        editButton = (TextView) itemView.findViewById(R.id.tv_shipping_address_management_address_edit_str);
        deleteButton = (TextView) itemView.findViewById(R.id.tv_shipping_address_management_address_delete_btn);
    }
}
