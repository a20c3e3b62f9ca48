/*
 * Reacts to each page load of the address list. Every outcome hides the loading dialog and removes
 * the list footer. Success also shows the add button and chooses between the list and the empty
 * view. Each handler calls its superclass handler first.
 */
package com.brasabex.hgcang.myinfo.shippingaddress;

import android.view.View;

import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.util.ToastUtil;

class AddressListCallback extends PagedListLoader.LoadCallback {
    final ShippingAddressManagementActivity activity;

    AddressListCallback(ShippingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ListResult listResult) {
        super.onSuccess(listResult);

        activity.hideLoadingDialog();
        activity.listLoader.removeFooter();
        activity.addButton.setVisibility(View.VISIBLE);
        // A page with no items shows the empty view only when the list holds nothing yet; for
        // example, a second page that returns 0 items while 10 rows are shown keeps the list.
        if (listResult.itemList == null || listResult.itemList.size() == 0) {
            if (activity.recyclerList.getItemCount() == 0) {
                activity.showEmpty();
            } else {
                activity.showList();
            }
        } else {
            activity.showList();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);

        activity.hideLoadingDialog();
        activity.listLoader.removeFooter();
    }

    @Override
    public void onEmpty() {
        super.onEmpty();

        // Of the outcomes, only onEmpty adds a toast.
        ToastUtil.showMessage("请求失败");
        activity.hideLoadingDialog();
        activity.listLoader.removeFooter();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        activity.hideLoadingDialog();
        activity.listLoader.removeFooter();
    }
}
