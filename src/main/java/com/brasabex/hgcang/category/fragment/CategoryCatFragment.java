/*
 * Hosts the root-category list and the subcategory grid, each run by its own presenter. Presenters
 * are created and the root list requested on attach, and their views are bound once the layout
 * exists. The fragment listens on the bus only while resumed. A TopCatScrollEvent scrolls the root
 * list and loads that category's subcategories.
 */
package com.brasabex.hgcang.category.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.category.adapter.CategoryTopCatAdapter;
import com.brasabex.hgcang.common.event.EventBus;
import com.squareup.otto.Subscribe;

public class CategoryCatFragment extends Fragment {

    private CategoryCatPresenter catPresenter;
    private CategoryTopCatPresenter topCatPresenter;

    @Override
    public void onAttach(Activity activity) {
        // Runs before the view exists, so the root request is already out when bindViews happens.
        initPresenters();
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_cat_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            bindViews(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getBus().unregister(this);
    }

    private void bindViews(View view) {
        // Both presenters must be bound before any TopCatScrollEvent is handled, because the
        // handler uses each presenter's views.
        topCatPresenter.bindViews(view, getActivity());
        catPresenter.bindViews(view, getActivity());
    }

    private void initPresenters() {
        catPresenter = new CategoryCatPresenter();
        topCatPresenter = new CategoryTopCatPresenter();
        topCatPresenter.loadData();
    }

    @Subscribe
    public void onNotifyCategoryTopCatListToScrollEvent(CategoryTopCatAdapter.TopCatScrollEvent event) {
        topCatPresenter.scrollToCategory(event.position);
        catPresenter.loadCategory(event.item);
    }

}
