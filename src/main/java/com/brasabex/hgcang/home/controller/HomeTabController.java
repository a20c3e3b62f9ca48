/*
 * Builds the home screen's row of category tabs and keeps it in step with the event bus. After
 * init stores the views, register subscribes this controller and posts a TabViews event carrying
 * the container and the tab row. A CateController.CateTabsEvent then triggers renderTabs, which
 * rebuilds one equal-width tab per category and hides the progress wheel. Taps go to
 * TabClickListener, which reads tabLayout and posts a TabSelectedEvent.
 */
package com.brasabex.hgcang.home.controller;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.home.data.HomeTopCateItem;
import com.squareup.otto.Subscribe;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class HomeTabController {

    private ViewGroup container;//home view container
    /**
     * Package-visible so TabClickListener can walk its children when a tab is tapped.
     */
    ViewGroup tabLayout;
    private ProgressWheel progressWheel;
    private Activity activity;


    public void init(ViewGroup containerView, Activity activity) {
        this.activity = activity;
        this.container = containerView;
        tabLayout = (ViewGroup) containerView.findViewById(R.id.ll_home_tab_layout);
        progressWheel = (ProgressWheel) containerView.findViewById(R.id.pw_home_cate_list_progress_wheel);
    }

    /**
     * init must run first, because the posted TabViews is built from container and tabLayout,
     * which are null until then.
     */
    public void register() {
        EventBus.getBus().register(this);
        EventBus.getBus().post(new TabViews(container, tabLayout));
    }

    public void unregister() {
        EventBus.getBus().unregister(this);
    }


    /**
     * A null or empty list is ignored, so the previous tabs and the progress wheel stay as they
     * are.
     */
    @Subscribe
    public void onNotifyTabControllerUpdateEvent(CateController.CateTabsEvent event) {
        //重新render tabs
        if (event.cats != null && event.cats.size() > 0) {
            renderTabs(event.cats);
        }
    }

    public void renderTabs(@NonNull List<HomeTopCateItem> cats) {

        // Clears earlier tabs so that a repeated event replaces the row instead of appending to
        // it.
        tabLayout.removeAllViews();

        LinearLayout.LayoutParams params;

        for (int i = 0; i < cats.size(); i++) {
            //装载每个Tab
            ViewGroup tab = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.home_cat_tab_layout_item, null);
            TextView title = (TextView) tab.findViewById(R.id.tv_home_header_tab_item);
            final View indicator = tab.findViewById(R.id.v_home_header_tab_item_indicator);
            if (!TextUtils.isEmpty(cats.get(i).name)) {
                title.setText(cats.get(i).name);
            }
            // A tab with empty pids gets no listener and cannot be selected.
            if (!TextUtils.isEmpty(cats.get(i).pids)) {
                tab.setOnClickListener(new TabClickListener(this, indicator, cats.get(i).pids));
            }
            if (i == 0) {
                //设置第一个tab为默认的选中态
                indicator.setVisibility(View.VISIBLE);
            }
            // Zero width with weight 1 splits the row evenly, so with four categories each tab
            // takes a quarter.
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            tabLayout.addView(tab, params);
        }

        // Also hidden when cats is empty and the row ends up blank.
        progressWheel.setVisibility(View.GONE);
    }



    public class TabViews {
        public ViewGroup container;
        public ViewGroup tabLayout;

        public TabViews(ViewGroup container, ViewGroup tabLayout) {
            this.container = container;
            this.tabLayout = tabLayout;
        }

    }

    /**
     * An inner class, so it is created through a controller instance, as TabClickListener does
     * with controller.new.
     */
    public class TabSelectedEvent {
        public String pids; // pids 当前Tab的ID

        public TabSelectedEvent(String pids) {
            this.pids = pids;
        }
    }
}
