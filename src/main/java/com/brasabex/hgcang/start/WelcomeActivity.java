/*
 * Shows the welcome screen, then after one second opens either the guide or the main panel.
 * onCreate calls checkVersion, which compares the installed version name with the cached one and
 * posts a WelcomeNavigateTask on the handler. onPause and onDestroy cancel that post and clear
 * both the handler and the task; onResume posts again only when the task is null.
 */
package com.brasabex.hgcang.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.activity.BaseActivity;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.util.AppUtil;

public class WelcomeActivity extends BaseActivity {

    /**
     * Replaced in onResume after cancelDelayedNavigation has set it to null.
     */
    private Handler handler = new Handler();

    public static final String VERSION_KEY = "app_current_version_key";

    /**
     * Non-null while a navigation is pending; null tells onResume it must post again.
     */
    private Runnable navigateTask;

    @Override
    public int getPanelID() {
        return 1;
    }

    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 版本检测,和导航模块的启动主界面.
     * 1.检测到有新版本，则会跳转引导界面{@code GuideActivity}
     * 2.检测到没有新版本，则会打开应用的主面板
     */
    public void checkVersion() {
        try {
            String currentVersionInStore = CacheManager.get(VERSION_KEY, String.class);
            if(TextUtils.isEmpty(currentVersionInStore)){
                // With nothing cached, "0" makes any version whose first part is above 0, such as
                // "1.0", count as newer, so the guide is shown.
                currentVersionInStore = "0";
            }

            String appVersion = AppUtil.getVersionName(HaiApplication.sApplication);

            boolean appHasUpdate = this.isNewerVersion(appVersion, currentVersionInStore);

            navigateTask = new WelcomeNavigateTask(this, appHasUpdate);

            // If anything above throws, nothing is posted and navigateTask stays null, so the next
            // onResume tries again.
            this.handler.postDelayed(navigateTask, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when left is newer: "1.3" against "1.2" gives true, "1.2.1" against "1.2"
     * gives false because just the shared parts are compared, and a non-numeric part gives true.
     */
    private boolean isNewerVersion(final String left, final String right){
        String[] leftParts = left.split("\\.");
        String[] rightParts = right.split("\\.");

        if (leftParts.length == 0 || rightParts.length == 0) {
            return true;
        }

        int len = leftParts.length <= rightParts.length ? leftParts.length : rightParts.length;

        try {
            for (int i = 0; i < len; i++) {
                int a = Integer.parseInt(leftParts[i]);
                int b = Integer.parseInt(rightParts[i]);
                // The first part that differs decides.
                if (a > b) {
                    return true;
                }
                if (a < b) {
                    return false;
                }
            }
        } catch (NumberFormatException error) {
            error.printStackTrace();
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The navigation cancelled in onPause is posted again on return.
        if (navigateTask == null && !isFinishing()) {
            handler = new Handler();
            this.checkVersion();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.cancelDelayedNavigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.cancelDelayedNavigation();
    }

    private void cancelDelayedNavigation(){
        // onDestroy usually follows onPause, which has already cleared both fields, so this check
        // keeps the second call harmless.
        if (handler != null && navigateTask != null) {
            handler.removeCallbacks(navigateTask);
        }
        // onResume makes a new handler before it posts the navigation again.
        handler = null;
        navigateTask = null;
    }

    /**
     * 打开应用的主面板.
     */
    final void openMainPanel(){
        PanelManager.getInstance().openPanel(3, null, 0, 0);//启动主Activity
    }

    final void navigateToGuide(){
        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
        // Finishing removes the welcome screen from the back stack, so Back from the guide does
        // not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.welcome_activity);

            this.checkVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
