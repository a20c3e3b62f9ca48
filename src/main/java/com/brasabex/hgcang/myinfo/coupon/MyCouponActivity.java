/*
 * Coupon screen that pages through three MyCouponFragment tabs: available, used and expired.
 * initViews builds the fragments and their titles in matching order, binds them to a ViewPager
 * through FragmentTabAdapter and links the TabLayout to it. updateTabTitles later rewrites the tab
 * labels with counts, relying on that same tab order.
 */
package com.brasabex.hgcang.myinfo.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-优惠券
 */
public class MyCouponActivity extends TitleBaseActivity {

    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prepare();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupon_activity);
        initViews();
    }

    private void prepare() {

    }

    private void initViews() {
        initTitleBar();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyCouponFragment.newInstance(MyCouponFragment.TYPE_AVAILABLE));
        fragments.add(MyCouponFragment.newInstance(MyCouponFragment.TYPE_USED));
        fragments.add(MyCouponFragment.newInstance(MyCouponFragment.TYPE_EXPIRED));

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.my_coupon_unused_str));
        titles.add(getResources().getString(R.string.my_coupon_has_been_used_str));
        titles.add(getResources().getString(R.string.my_coupon_expired));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_coupon_view_pager);

        tabLayout = (TabLayout) findViewById(R.id.tl_coupon_tabs);
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(),fragments,titles);

        viewPager.setAdapter(tabAdapter);
        // A limit of 3 with three pages keeps every page alive, so each fragment is created and
        // starts loading without being swiped to.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager links tab selection with paging; the next call fills the tabs from
        // the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabAdapter);
    }

    private void initTitleBar() {
        setHeaderTitle(getString(R.string.my_coupon_title));
        setRightText("使用说明");
        mTitleHeaderBar.setRightOnClickListener(new CouponUsageGuideListener(this));
    }

    @Override
    public int getPanelID() {
        return 17;
    }


    public void hideLoading() {
        hideLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * 刷新tab上的标题统计number
     */
    public void updateTabTitles(String availableCount, String usedCount, String expiredCount) {
        // Positions 0, 1 and 2 must match the fragment order in initViews; e.g. counts "3", "1",
        // "0" append (3), (1) and (0) to the base titles. initViews must have run first, or
        // tabLayout is null.
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.my_coupon_unused_str) + "("+availableCount+")");
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.my_coupon_has_been_used_str) + "("+usedCount+")");
        tabLayout.getTabAt(2).setText(getResources().getString(R.string.my_coupon_expired)+ "("+expiredCount+")");
    }
}
