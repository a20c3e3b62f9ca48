/*
 * Click handler for one home tab: it clears the indicator of every tab in the controller's row,
 * shows its own indicator, and posts a TabSelectedEvent with its pids.
 */
package com.brasabex.hgcang.home.controller;

import android.view.View;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.event.EventBus;

class TabClickListener implements View.OnClickListener {

    final View indicator;
    final String pids;
    final HomeTabController controller;

    TabClickListener(HomeTabController controller, View indicator, String pids) {
        this.controller = controller;
        this.indicator = indicator;
        this.pids = pids;
    }

    @Override
    public void onClick(View v) {
        //给Tab添加点击事件
        for (int j = 0; j < controller.tabLayout.getChildCount(); j++) {
            // Hiding all indicators before showing this tab's leaves only this one visible; the
            // other order would hide it again.
            controller.tabLayout.getChildAt(j).findViewById(R.id.v_home_header_tab_item_indicator).setVisibility(View.GONE);
        }
        indicator.setVisibility(View.VISIBLE);
        EventBus.getBus().post(controller.new TabSelectedEvent(pids));
    }
}
