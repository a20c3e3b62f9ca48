package com.brasabex.hgcang.gooddetail.fragment;

import android.support.annotation.Nullable;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.util.ToastUtil;

/**
 * Handles the add-to-cart request; every path hides the loading dialog that the fragment's
 * activity showed before the call.
 */
class AddToCartCallback extends EmptyCallback {
    final GoodDetailBottomOperationBarFragment fragment;

    AddToCartCallback(GoodDetailBottomOperationBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ApiResponse response) {
        ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();

        // A null response counts as a failure even though onSuccess was called.
        if (response == null) {
            ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_fail_toast_msg);
        } else {
            ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_success_toast_msg);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();
    }

    @Override
    public void onNetworkError() {
        ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();
        ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_fail_toast_msg);
    }

    @Override
    public void onServerError() {
        ((TitleBaseActivity) fragment.getActivity()).hideLoadingDialog();
        ToastUtil.showResource(R.string.good_detail_add_to_shopping_car_fail_toast_msg);

    }
}
