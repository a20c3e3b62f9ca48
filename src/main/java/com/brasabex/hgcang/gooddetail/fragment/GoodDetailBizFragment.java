/*
 * Base fragment for the goods detail sections. onCreateView inflates the layout given by
 * getLayoutId and builds an image loader. onViewCreated then calls setupViews and binds any data
 * already received. Data can arrive through setGoodDetail before or after the view exists, and
 * subclasses only fill their views in bindGoodDetail, which never receives null.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.image.ImageLoadHandler2;
import com.brasabex.hgcang.common.image.ImageLoaders;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;

import in.srain.cube.image.ImageLoader;

/**
 * 商品详情，接受GoodDetailDO数据
 */

public abstract class GoodDetailBizFragment extends Fragment {
    protected View rootView;
    protected ImageLoader imageLoader;
    protected GoodDetailDO goodDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so root layout params from the XML are not
        // resolved against the container.
        rootView = inflater.inflate(getLayoutId(), null);
        imageLoader = ImageLoaders.createStableLoader(HaiApplication.sApplication);
        imageLoader.setImageLoadHandler(new ImageLoadHandler2(HaiApplication.sApplication));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupViews must run first, because subclasses bind into the views they look up there.
        setupViews();
        if (goodDetail != null) {
            bindGoodDetail(goodDetail);
        }
    }

    /**
     * A null value is ignored and keeps the previous data. Binding happens only when the fragment
     * is attached; otherwise the data is stored and bound once the view is created.
     */
    public void setGoodDetail(GoodDetailDO goodDetailDO) {
        if (goodDetailDO != null) {
            this.goodDetail = goodDetailDO;
            if (getActivity() != null && isAdded()) {
                bindGoodDetail(goodDetailDO);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    protected abstract void bindGoodDetail(@NonNull GoodDetailDO data);

}
