/*
 * Base for top-level screens with a navigation bar, where back must be pressed twice within 2
 * seconds to close every activity. Subclasses create through onCreateWithTint or
 * onCreateWithLayout: each runs the base onCreate, sets the layout, then looks up the
 * NewNavigationBar by ngb_navi_bar. The bar is refreshed with the panel ID on each resume. On a
 * new intent, the "navi_to_home_tag" extra picks which way the slide animation runs.
 */
package com.brasabex.hgcang.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.callback.Callback;
import com.brasabex.hgcang.common.navigation.NavigationBar;
import com.brasabex.hgcang.common.navigation.NavigationItem;
import com.brasabex.hgcang.common.navigation.NewNavigationBar;

/**
 * 二次退出应用程序的基类
 */
public abstract class DoubleClickExitBaseActivity extends TitleBaseActivity implements Callback {

    protected NewNavigationBar navigationBar;

    protected void onCreateWithTint(Bundle savedInstanceState, int layoutId, int resId) {
        super.onCreate(savedInstanceState);
        setContentViewAndSystemBarTint(layoutId, resId);
        initNavigationBar();
    }

    protected void onCreateWithLayout(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initNavigationBar();
    }

    private void initNavigationBar() {
        // This is null when the layout has no ngb_navi_bar, which onResume tolerates.
        navigationBar = (NewNavigationBar) findViewById(R.id.ngb_navi_bar);
    }

    private void onViewClicked(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (navigationBar != null) {
            navigationBar.onResume(getPanelID());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no extras the transition stays disabled; with extras, the later call below replaces
        // this one.
        overridePendingTransition(0, 0);
        if (intent != null && intent.getExtras() != null) {
                // True slides in from the left; false or absent slides in from the right.
                if (intent.getExtras().getBoolean("navi_to_home_tag", false)) {
                    overridePendingTransition(R.anim.app_slide_left_in, R.anim.app_slide_right_out);
                } else {
                    overridePendingTransition(R.anim.app_slide_right_in, R.anim.app_slide_left_out);
                }
        }
    }

    @Override
    public int getPanelID() {
        return 0;
    }

    /**
     * 处理角标
     */
    private void setBadgeCount(int count) {
        // Reads tab 3 from the NavigationBar singleton, not from the navigationBar field. Counts
        // are clamped (150 shows 99; 0 or negative gives 0 and resets the tab), and the tab is
        // redrawn only when the count changed.
        NavigationItem item = NavigationBar.getInstance().findTabById(3);
        if (item != null) {
            if (count != item.badgeCount) {
                if (count > 0) {
                    item.badgeCount = count > 99 ? 99 : count;
                } else {
                    item.badgeCount = 0;
                    item.resetState();
                }
                NavigationBar.getInstance().showTab(getPanelID());
            }
        }
    }

    protected void onPrepareData() {

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void onReleaseData() {

    }

    @Override
    public void execute() {

    }


    /**
     * Starts at 0, so the first back press always falls outside the 2-second window.
     */
    private long lastBackTime = 0;

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 两次返回间隔在2秒内则退出应用
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.click_back_quit_message), Toast.LENGTH_SHORT).show();
                lastBackTime = System.currentTimeMillis();
                return true;
            } else {
                HaiApplication.finishAllActivities();
            }
        }
        // Always returns true, so BaseActivity never calls returnBack for these screens.
        return true;
    }

}
