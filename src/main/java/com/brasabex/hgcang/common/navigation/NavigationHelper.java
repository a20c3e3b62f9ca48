/*
 * Holds the BaseActivity it was built with and, on a panel switch, asks the NavigationBar
 * singleton to show the tab for the panel id that the given activity reports.
 */
package com.brasabex.hgcang.common.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.common.activity.BaseActivity;
import com.brasabex.hgcang.common.activity.DoubleClickExitBaseActivity;

/**
 * 导航帮助类
 */
public class NavigationHelper {
    private BaseActivity activity;
    private static ViewGroup sPanelContainer;

    private static boolean sVisible;
    private static boolean sLocked;
    private static boolean sEnabled;
    private ViewGroup panelContainer;

    public NavigationHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public View getPanel(int panelId) {
        return panelContainer;
    }

    public View getPanel(View container) {
        return panelContainer;

    }

    /**
     * The activity must be a DoubleClickExitBaseActivity. Any other type fails the cast with a
     * ClassCastException before the bar is touched.
     */
    public void switchPanel(Activity activity, boolean removed) {

        int id = ((DoubleClickExitBaseActivity) activity).getPanelID();

        NavigationBar.getInstance().showTab(id);

    }



    private void clearState() {
    }

    /**
     * True only for values above zero, so 0 and every negative value give false.
     */
    private boolean isPositive(int prop) {
        return prop > 0;
    }
}
