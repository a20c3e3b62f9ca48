/*
 * Binds the shipping address list and carries out each row's actions: set as default, edit and
 * delete. Every bind attaches AddressActionListeners that dispatch on the tapped view's id.
 * Set-default and delete send API requests whose callbacks, SetDefaultCallback and
 * DeleteAddressCallback, update items and row views afterwards, while edit opens a panel.
 * selectedPosition is shared with SetDefaultCallback, which reads it to uncheck the old default
 * button before this adapter overwrites it.
 */
package com.brasabex.hgcang.myinfo.shippingaddress.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.loginregister.data.UserDO;
import com.brasabex.hgcang.myinfo.shippingaddress.NewOrEditShippingAddressActivity;
import com.brasabex.hgcang.myinfo.shippingaddress.ShippingAddressManagementActivity;
import com.brasabex.hgcang.myinfo.shippingaddress.data.ShippingAddressItem;
import com.brasabex.hgcang.myinfo.shippingaddress.holder.AddressViewHolder;
import com.brasabex.hgcang.shoppingcar.ShoppingCarViewUtils;
import com.brasabex.hgcang.util.TextViewFinder;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.util.ViewUtil;
import com.brasabex.hgcang.views.a.CommonAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Shipping address list adapter
 */
public class ShippingAddressAdapter extends BaseRecyclerAdapter<ShippingAddressItem> {
    /**
     * Index of the row last styled as default, or -1 before any; onDefaultClick ignores taps on
     * this index, and SetDefaultCallback finds the old button by it.
     */
    int selectedPosition = -1;
    /**
     * Lets the block at the end of onBindViewHolder run once per adapter, for the first bound row
     * that is the default.
     */
    private boolean firstBind = true;
    TextViewFinder textViewProvider;

    public ShippingAddressAdapter(ShippingAddressManagementActivity activity) {
        super(activity);
        // The activity is stored as the TextViewFinder, so it must implement that interface;
        // SetDefaultCallback uses it to reach a row's button by index.
        textViewProvider = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the item's layout params are built for
        // the RecyclerView, which adds the view itself.
        View view = layoutInflater.inflate(R.layout.shipping_address_list_item, parent, false);
        return view != null ? new AddressViewHolder(view) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AddressViewHolder rows holding a ShippingAddressItem are bound; anything else is
        // left untouched.
        if(holder != null && holder instanceof AddressViewHolder) {
            if(getItem(position) instanceof ShippingAddressItem) {
                AddressViewHolder addressViewHolder = (AddressViewHolder)holder;
                ShippingAddressItem addressItem = getItem(position);

                // Each text is set only when non-empty, so an empty field keeps whatever text the
                // view held before.
                if (!TextUtils.isEmpty(addressItem.shippingUserName)) {
                    addressViewHolder.nameText.setText(addressItem.shippingUserName);
                }

                if (!TextUtils.isEmpty(addressItem.shippingPhoneNum)) {
                    addressViewHolder.phoneText.setText(addressItem.shippingPhoneNum);
                }

                // Area and detail are joined with no separator, so area "AB" and detail "12" show
                // "AB12"; the text is set when either part is non-empty.
                if (!TextUtils.isEmpty(addressItem.getShippingArea()) || !TextUtils.isEmpty(addressItem.getShippingDetailAddress())) {
                    addressViewHolder.addressText.setText(addressItem.getShippingArea() + addressItem.getShippingDetailAddress());
                }

                // Every bind restyles the button from the item's default flag, so a recycled row
                // does not keep another row's checked look; a default row also moves
                // selectedPosition to its index.
                if (addressItem.isDefaultAddress()) {
                    markDefaultPosition(addressViewHolder.setDefaultButton, position);
                } else {
                    hideDefaultMark(addressViewHolder.setDefaultButton);
                }

                ViewUtil.expandTouchAreaDp(addressViewHolder.setDefaultButton, HaiApplication.screenDensity);
                // The listeners are rebuilt on each bind and capture the bind-time position, so a
                // row shifted by inserts or removals keeps its old index until it is bound again.
                addressViewHolder.setDefaultButton.setOnClickListener(new AddressActionListener(addressItem, position));
                addressViewHolder.editButton.setOnClickListener(new AddressActionListener(addressItem, position));
                addressViewHolder.deleteButton.setOnClickListener(new AddressActionListener(addressItem, position));

                if(firstBind && addressItem.isDefaultAddress()) {
                    firstBind = false;
                    markDefaultPosition(addressViewHolder.setDefaultButton, position);
                }
            }
        }
    }

    /**
     * Only changes the list and ignores null; nothing here notifies the RecyclerView, so the
     * caller has to send the insert notification.
     */
    public void addAddressAtFirst(ShippingAddressItem item) {
        if(item != null) {
            items.add(0, item);
        }
    }

    /**
     * Inserts at index 1, behind the first item; like addAddressAtFirst, it ignores null and sends
     * no notification.
     */
    public void addAddressSecond(ShippingAddressItem item) {
        if(item != null) {
            items.add(1, item);
        }
    }

    /**
     * Copies the edited values into the existing item through updateItem instead of replacing it;
     * a position at or past getItemCount is ignored.
     */
    public void updateAddress(int position, ShippingAddressItem item) {
        if(position < getItemCount()) {
            ShippingAddressItem raw = items.get(position);
            raw.updateItem(item);
        }
    }

    /**
     * Checks the button and records position as the default row; the address argument is not read.
     */
    void showDefaultMark(TextView setButton, ShippingAddressItem address, int position) {
        ShoppingCarViewUtils.setCheckedState(setButton);
        selectedPosition = position;
    }

    private void markDefaultPosition(TextView setButton, int position) {
        showDefaultMark(setButton, null, position);
    }

    /**
     * Only restyles the button and leaves selectedPosition as it is.
     */
    void hideDefaultMark(TextView setButton) {
        ShoppingCarViewUtils.setUncheckedState(setButton);
    }

    /**
     * A tap on the row already marked as default sends no request.
     */
    private void onDefaultClick(ShippingAddressItem address, View setButton, int position) {
        if (position != selectedPosition) {
            setDefaultAddress(address, setButton, position);
        }
    }

    /**
     * Shows loading first; SetDefaultCallback hides it on success, error, failure and timeout.
     */
    private void setDefaultAddress(ShippingAddressItem address, final View view, final int position) {
        if (activity instanceof ShippingAddressManagementActivity) {
            ((ShippingAddressManagementActivity) activity).showLoading();
        }

        // The user id and token come from the current UserManager user and go with the address id
        // in the request.
        UserDO user = UserManager.getInstance().getUser();
        String userId = user.getUser_id();
        String token = user.getToken();
        String addressId = address.getAddress_id();
        ApiRequest request = new ApiRequest(new SetDefaultCallback(this, position, view, address));
        Map<String, String> parameters = new HashMap<>();
        parameters.put("temptime", "");
        parameters.put("api_key", "");
        parameters.put("api_sign", "");
        parameters.put("userid", userId);
        parameters.put("token", token);
        parameters.put("address_id", addressId);
        request.addParams(parameters).setApiInfo(HaiRequestApiInfo.ADDRESS_SET_DEFAULT);
        RequestSubmitter.submitRequest(request);
    }

    private void editAddress(ShippingAddressItem address, int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("new_activity_type", false);
        bundle.putSerializable(NewOrEditShippingAddressActivity.ITEM_KEY, address);
        bundle.putInt(NewOrEditShippingAddressActivity.ITEM_POSITION_KEY, position);
        // Opens panel 12 in edit mode (new_activity_type false) with the item and its position,
        // under the REQUEST_EDIT request code.
        PanelManager.getInstance().show(activity, 12, bundle, ShippingAddressManagementActivity.REQUEST_EDIT);
    }

    /**
     * Nothing is sent until the dialog's ConfirmDeleteListener calls deleteAddress.
     */
    private void confirmDelete(ShippingAddressItem address, int position) {
        CommonAlertDialog deleteConfirmDialog = new CommonAlertDialog(activity,
                                                                      activity.getResources().getString(R.string.shipping_address_management_confirm_to_delete_this_address),
                                                                      new ConfirmDeleteListener(this, address, position));
        deleteConfirmDialog.show();
    }

    /**
     * Package-private so that ConfirmDeleteListener can call it; the loading shown here is hidden
     * by DeleteAddressCallback when the request ends.
     */
    final void deleteAddress(ShippingAddressItem item, int position) {
        if (activity instanceof ShippingAddressManagementActivity) {
            ((ShippingAddressManagementActivity) activity).showLoading();
        }
        UserDO user = UserManager.getInstance().getUser();
        String userId = user.getUser_id();
        String token = user.getToken();
        String addressId = item.getAddress_id();
        ApiRequest request = new ApiRequest(new DeleteAddressCallback(this, item, position));
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userid", userId);
        parameters.put("token", token);
        parameters.put("address_id", addressId);
        request.addParams(parameters).setApiInfo(HaiRequestApiInfo.ADDRESS_DEL);
        RequestSubmitter.submitRequest(request);
    }

    /**
     * One listener type serves all three row buttons and picks the action from the clicked view's
     * id; any other id does nothing.
     */
    private class AddressActionListener implements  View.OnClickListener {
        private ShippingAddressItem address;
        private int position;

        public AddressActionListener(ShippingAddressItem address) {
            this.address = address;
        }

        public AddressActionListener(ShippingAddressItem address, int position) {
            this.address = address;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_shipping_address_management_set_to_default_address_btn:
                    onDefaultClick(address, v, position);
                    break;
                case R.id.tv_shipping_address_management_address_edit_str:
                    editAddress(address, position);
                    break;
                case R.id.tv_shipping_address_management_address_delete_btn:
                    confirmDelete(address, position);
                    break;
            }
        }
    }
}
