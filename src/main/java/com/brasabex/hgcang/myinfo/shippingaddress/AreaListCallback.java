/*
 * Receives the child areas for one level of AddressAreaDialog and writes straight into the
 * dialog's fields. Every outcome hides the spinner and sets canSelect back to true, so taps work
 * again. A ListResult with items replaces the adapter's contents and scrolls to the top. An empty
 * one ends the selection by reporting the ids and the collected name to
 * NewOrEditShippingAddressActivity and hiding the dialog.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.ListResult;

class AreaListCallback extends EmptyCallback {
    final AddressAreaDialog dialog;
    /**
     * The name of the area the dialog loads the children of; it is appended to the selected-area
     * text.
     */
    final String areaName;

    AreaListCallback(AddressAreaDialog dialog, String areaName) {
        this.dialog = dialog;
        this.areaName = areaName;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        super.onSuccess(response);

        dialog.progressWheel.setVisibility(View.GONE);
        dialog.canSelect = true;
        // Any other response type only re-enables taps; the list and the name stay as they are.
        if (response != null && response instanceof ListResult) {
            ListResult listResult = (ListResult) response;

            // Names are joined without a separator: the first load passes "" and leaves the text
            // unset, then tapping "A" and "B" shows "A" and then "AB".
            dialog.areaNameBuilder.append(areaName);
            if (!TextUtils.isEmpty(dialog.areaNameBuilder)) {
                dialog.selectedAreaView.setText(dialog.areaNameBuilder);
            }

            if (listResult.itemList != null && listResult.itemList.size() != 0) {
                dialog.areaItems.clear();
                dialog.areaItems.addAll(listResult.itemList);

                // The count is read before clear so that the removal notification covers the old
                // rows; read after clear, it would be 0.
                final int rawItemCount = dialog.areaAdapter.getItemCount();
                dialog.areaAdapter.clear();
                dialog.areaAdapter.notifyItemRangeRemoved(0, rawItemCount);
                dialog.areaAdapter.addItems(dialog.areaItems);
                dialog.areaAdapter.notifyItemRangeInserted(0, dialog.areaItems.size());

                // Posted to the current thread's looper, so the scroll runs in a later message
                // after the insert notifications; new Handler() needs a looper on this thread.
                Handler handler = new Handler();
                handler.post(new ScrollToPositionRunnable(this));
            } else {
                // No children means the last tapped area is a leaf, so the selection is reported
                // here.
                if(dialog.activity instanceof NewOrEditShippingAddressActivity) {
                    ((NewOrEditShippingAddressActivity)dialog.activity).onAreaSelected(dialog.provinceId, dialog.cityId, dialog.districtId, dialog.areaNameBuilder.toString());
                }

                dialog.areaItems.clear();
                dialog.areaAdapter.notifyDataSetChanged();
                dialog.hide();
            }
        }
    }

    @Override
    public void onTimeout() {
        super.onTimeout();

        dialog.progressWheel.setVisibility(View.GONE);
        dialog.canSelect = true;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);

        dialog.progressWheel.setVisibility(View.GONE);
        dialog.canSelect = true;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        dialog.progressWheel.setVisibility(View.GONE);
        dialog.canSelect = true;
    }
}
