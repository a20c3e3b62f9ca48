/*
 * Handles the reply to a buy-now request made from the good detail bottom operation bar. Each
 * callback first hides the loading dialog of the fragment's host activity, if the fragment is
 * still attached. A successful reply whose result is a GoodDetailBuyNowItem opens panel 16 with
 * that item's rec_id. Network and server errors show the common network error toast.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.gooddetail.data.GoodDetailBuyNowItem;
import com.brasabex.hgcang.util.ToastUtil;

class BuyNowCallback extends EmptyCallback {
    final GoodDetailBottomOperationBarFragment fragment;

    BuyNowCallback(GoodDetailBottomOperationBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        // getActivity returns null once the fragment is detached, and this check avoids the cast
        // and call in that case. The host must be a TitleBaseActivity, or the cast throws.
        if (fragment.getActivity() != null)
            ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();

        // A missing response, or a result of any other type, ends here with no panel switch and no
        // toast.
        if (response == null || !(response.result instanceof GoodDetailBuyNowItem)) {
            return;
        }
        GoodDetailBuyNowItem result = (GoodDetailBuyNowItem) response.result;
        Bundle args = new Bundle();
        // The rec_id goes to the next panel under the key order_confirm_rec_id, so that key is
        // what the panel has to read it back with.
        args.putString("order_confirm_rec_id", result.rec_id);
        PanelManager.getInstance().switchPanel(16, args, null);
    }

    @Override
    public void onFailure(int code, String msg) {
        // As in the other failure path, only the dialog is hidden and the code and msg are not
        // used.
        if (fragment.getActivity() != null)
            ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();
    }

    @Override
    public void onNetworkError() {
        if (fragment.getActivity() != null)
            ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();
        ToastUtil.showResource(R.string.common_network_error);
    }

    @Override
    public void onServerError() {
        if (fragment.getActivity() != null)
            ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();
        ToastUtil.showResource(R.string.common_network_error);
    }
}
