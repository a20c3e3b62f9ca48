/*
 * When the shipping board is clicked, opens a GoodDetailDialog in the fragment's activity. The
 * dialog loads the tax-free help URL with a source=android parameter appended.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.view.View;

import com.brasabex.hgcang.config.HelpUrls;
import com.brasabex.hgcang.gooddetail.GoodDetailDialog;

class ShippingInfoClickListener implements View.OnClickListener {
    final GoodDetailShippingInfoFragment fragment;

    ShippingInfoClickListener(GoodDetailShippingInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new GoodDetailDialog(fragment.getActivity(), HelpUrls.TAX_FREE_URL + "&source=android").show();
    }
}
