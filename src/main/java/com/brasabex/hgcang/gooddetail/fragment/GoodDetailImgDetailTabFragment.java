/*
 * Tab strip with three fixed tabs: description, product parameters and tax FAQ. Each selection is
 * posted on the event bus as a TabPositionEvent, which GoodDetailImgDetailFragment uses to switch
 * web views. Reselecting or unselecting a tab posts nothing.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.event.EventBus;

public class GoodDetailImgDetailTabFragment extends Fragment implements TabLayout.OnTabSelectedListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.good_detail_img_detail_tab_fragment, null);
        initTabs(rootView);
        return rootView;
    }

    private void initTabs(View rootView) {
        TabLayout tabLayout = (TabLayout)rootView.findViewById(R.id.tl_good_detail_img_detail_tab_layout);
        // The order of these calls defines the positions 0, 1 and 2 that receivers switch on.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.good_detail_img_detail_tab_str));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.good_detail_product_parameter_tab_str));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.good_detail_tax_faq_tab_str));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The listener is set after the tabs are added, so the automatic selection of the first
        // tab posts no event.
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only the tab's position is posted; receivers map it to content themselves.
        EventBus.getBus().post(new TabPositionEvent(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * A non-static inner class, so each event holds a reference to the fragment that posted it.
     */
    public class TabPositionEvent {
        public int position;
        public TabPositionEvent(int pos) {
            position = pos;
        }
    }
}
