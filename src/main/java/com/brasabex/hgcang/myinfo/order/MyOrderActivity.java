/*
 * Shows the user's orders as four fixed tabs (all, awaiting payment, awaiting shipment, awaiting
 * receipt), each a MyOrderFragment created for its type string. The optional "open_page" intent
 * extra is read before the base onCreate. After the tabs are built, that extra selects the
 * matching tab, and any other value stays on the first tab.
 */
package com.brasabex.hgcang.myinfo.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.adapter.FragmentStateTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends TitleBaseActivity {

    public static final String OPEN_PAGE_EXTRA = "open_page";
    private String openPage;

    private ViewPager viewPager;

    @Override public void onCreate(Bundle savedInstanceState) {
        //在onCreate之前执行
        readIntent();
        // readIntent runs first only to store the extra; the tab switch that uses it happens later
        // in setupTabs, after setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_activity);
        setupTabs();
    }

    private void readIntent(){
        if (getIntent() != null){
            openPage = getIntent().getStringExtra(OPEN_PAGE_EXTRA);
        }
    }

    private void setupTabs(){
        setHeaderTitle(R.string.my_order_title_str);

        // Fragments and titles are added in the same order, and the setCurrentItem indexes below
        // rely on that order: notpay is 1, notship is 2, notreceive is 3.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(MyOrderFragment.newInstance("all"));
        fragments.add(MyOrderFragment.newInstance("notpay"));
        fragments.add(MyOrderFragment.newInstance("notship"));
        fragments.add(MyOrderFragment.newInstance("notreceive"));

        List<String> titles= new ArrayList<String>();
        titles.add(getResources().getString(R.string.my_order_all_tab_str));
        titles.add(getResources().getString(R.string.my_order_to_be_paid_tab_str));
        titles.add(getResources().getString(R.string.my_order_to_be_send_tab_str));
        titles.add(getResources().getString(R.string.my_order_to_be_received_tab_str));

        viewPager = (ViewPager) findViewById(R.id.vp_my_order_view_pager);
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_my_order_tabs);

        FragmentStateTabAdapter viewPagerAdapter = new FragmentStateTabAdapter(getSupportFragmentManager(), fragments,titles);
        viewPager.setAdapter(viewPagerAdapter);

        // Fixed mode gives the four tabs equal width with no scrolling.
        tabs.setTabMode(TabLayout.MODE_FIXED);

        tabs.setupWithViewPager(viewPager);
        tabs.setTabsFromPagerAdapter(viewPagerAdapter);
        // Example: open_page "notship" selects index 2. A missing extra, "all" or an unknown value
        // leaves the pager on index 0.
        if (!TextUtils.isEmpty(openPage)){
            switch (openPage){
                case "notpay":
                    viewPager.setCurrentItem(1);
                    break;
                case "notship":
                    viewPager.setCurrentItem(2);
                    break;
                case "notreceive":
                    viewPager.setCurrentItem(3);
                    break;
            }
        }

    }


    @Override public int getPanelID() {
        return 19;
    }

}
