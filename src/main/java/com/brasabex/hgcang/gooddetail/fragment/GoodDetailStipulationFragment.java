/*
 * Shows a fixed stipulation layout on the good detail page. onCreateView inflates the layout,
 * keeps the root and passes it to initViews, which has an empty body.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;

/**
 * 商品详情规定Fragment
 */
public class GoodDetailStipulationFragment extends Fragment {
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Because the parent is null, the root element's layout attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.good_detail_stipulation_fragment, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {

    }
}
