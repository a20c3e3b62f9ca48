/*
 * Base for every activity: it registers itself with PanelManager under getPanelID and with
 * HaiApplication when created, and removes both entries on destroy; the panel is also removed on
 * finish. Lifecycle callbacks forward visibility changes to a LifeCycleComponentManager, so
 * components passed to addComponent follow the activity's lifecycle. While resumed, the activity
 * is HaiApplication.currentActivity and is registered on the EventBus; it unregisters on pause.
 * The back key goes first to the subclass's onPanelKeyDown, and if that returns false, returnBack
 * asks PanelManager to step back. Subclasses must supply getPanelID and onPanelKeyDown.
 */
package com.brasabex.hgcang.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.debug.DebugFlag;
import com.brasabex.hgcang.debug.DebugPanel;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.common.log.NetworkUtils;
import com.brasabex.hgcang.common.panel.PanelHost;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.common.panel.PanelUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;

import java.util.Map;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements PanelHost, IComponentContainer {

    public static final String TAG = "【BaseActivity】---->";

    protected String src = "";

    /**
     * 判断该页面有没有显示
     */
    private int panelstatus = 0;

    /**
     * The instanceof check means this is false only for DoubleClickExitBaseActivity and its
     * subclasses, and true for every other activity.
     */
    private boolean needHideActionBar() {
        if (this instanceof DoubleClickExitBaseActivity) {
            return false;
        }
        return true;
    }

    //Component 生命周期管理容器
    private LifeCycleComponentManager mComponentContainer = new LifeCycleComponentManager();

    /**
     * 设置这个Activity代表的页面ID
     */
    public void createPage(String pageName) {
        // Same as the three-argument form with null args and a null map.
        createPage(pageName, null);
    }

    protected void createPage(String pageName, String pageArgs) {
        createPage(pageName, pageArgs, null);
    }

    /**
     * 设置这个Activity代表的页面ID
     */
    protected void createPage(String pageName, String pageArgs, Map<String, String> pageArgsMap) {
        // replaceAll drops every occurrence of "Page_", not just the prefix: "Page_Home" becomes
        // "Home", and "Page_A_Page_B" becomes "A_B".
        if (pageName != null && pageName.startsWith("Page_")) {
            pageName = pageName.replaceAll("Page_", "");
        }
        this.pageName = pageName;
        this.pageArgs = pageArgs;
        // The first non-null map is kept by reference, and later calls putAll into it, so new keys
        // overwrite old ones. A null map leaves any held map untouched, even though pageName and
        // pageArgs are replaced.
        if (this.pageArgsMap != null) {
            if (pageArgsMap != null) {
                this.pageArgsMap.putAll(pageArgsMap);
            }
        } else {
            this.pageArgsMap = pageArgsMap;
        }
    }

    /**
     * These stay empty strings until createPage sets them; pageArgsMap stays null until a non-null
     * map is passed.
     */
    private String pageName = "";
    private String pageArgs = "";
    private Map<String, String> pageArgsMap;

    @Override
    public void setContentView(View view) {
        if (needHideActionBar()) {

        }
        super.setContentView(view);
    }


    /**
     * @description:Activity Life Cycle Start
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, and onDestroy undoes both entries.
        PanelManager.getInstance().addPanel(getPanelID(), this);
        HaiApplication.addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is a one-shot flag: the first activity to start after it is set clears it and opens
        // panel 3.
        if (HaiApplication.openHomeOnStart) {
            HaiApplication.openHomeOnStart = false;
            PanelManager.getInstance().openPanel(3, null);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only follows onStop, so components hear they became visible from fully hidden;
        // onResume covers the partially hidden case.
        mComponentContainer.onBecomesVisibleFromTotallyInvisible();
    }

    @Override
    protected void onResume() {
        HaiApplication.currentActivity = this;
        super.onResume();
        mComponentContainer.onBecomesVisibleFromPartiallyInvisible();
        // Registering here and unregistering in onPause limits the bus subscription to the resumed
        // period.
        EventBus.getBus().register(BaseActivity.this);
        // The network check runs on every resume, so each return to the screen while offline shows
        // the long toast again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), R.string.notice_networkerror, Toast.LENGTH_LONG).show();
        }
        // Umeng session tracking needs onResume and onPause to be called in pairs; onPause below
        // makes the matching call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tells PanelManager that this panel was reused with a new intent.
        PanelManager.getInstance().onPanelNewIntent(getPanelID());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        EventBus.getBus().unregister(this);
        super.onPause();
        mComponentContainer.onBecomesPartiallyInvisible();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mComponentContainer.onBecomesTotallyInvisible();
    }

    @Override
    protected void onDestroy() {
        // Components are destroyed first. Any exception from unbindDrawables is caught and
        // printed, so removePanel and super.onDestroy still run.
        mComponentContainer.onDestroy();
        HaiApplication.removeActivity(this);
        if (getRootView() != null) {
            try {
                unbindDrawables(getRootView());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // finish also calls removePanel, so the same ID can be removed twice for one activity.
        PanelManager.getInstance().removePanel(getPanelID());
        super.onDestroy();
    }

    /**
     * 用于Destroy时释放View的背景引用并移除子View
     */
    public void unbindDrawables(View view) {
        // Only the given view's background is cleared and only its direct children removed; the
        // method does not recurse into those children.
        if (view != null) {
            view.setBackgroundDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * @description:Activity Life Cycle End
     */

    @Override
    public void finish() {
        // The panel is dropped as soon as finish is requested, before onDestroy runs.
        PanelManager.getInstance().removePanel(getPanelID());
        super.finish();
    }

    /**
     * abstract
     */
    @Override
    public abstract int getPanelID();

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Always returns true without calling super.
        return true;
    }

    @Override
    public int getPanelLevel() {
        return PanelUtils.getLevel(getPanelID());
    }

    @Override
    public int getPanelStatus() {
        // Holds whatever setPanelStatus last stored; it starts at 0 and this class never changes
        // it on its own.
        return panelstatus;
    }

    @Override
    public void setPanelStatus(int panelstatus) {
        this.panelstatus = panelstatus;
    }

    protected abstract boolean onPanelKeyDown(int keyCode, KeyEvent event);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts true, so both the back branch and the debug branch report the key as handled.
        boolean isOnKeyDown = true;
        // While finishing, every key is swallowed.
        if (isFinishing()) {
            return true;
        }
        /*
         * KEYCODE_BACK 先交给onPanelKeyDown处理，未处理时再回退
		 */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first event of a press acts; repeats from a held back key do nothing but
            // still return true.
            if (event.getRepeatCount() == 0 && !onPanelKeyDown(keyCode, event)) {
                returnBack();
            }
        } else if (DebugFlag.isDebuggable && event.getRepeatCount() > 0 && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            DebugPanel panel = new DebugPanel(BaseActivity.this);
            panel.show();
        } else {
            // All other keys get AppCompatActivity's default handling.
            isOnKeyDown = super.onKeyDown(keyCode, event);
        }
        return isOnKeyDown;
    }

    public void returnBack() {
        // Going back is left to PanelManager rather than calling finish here.
        PanelManager.getInstance().back();
    }

    /***
     * 为标题BaseActivity的子类提供Activity自己本身
     */
    public final Activity getActivity() {
        return this;
    }

    /**
     * 获取rootview
     * 默认值是窗口的根节点也就是整个user view所有的view的父view
     */
    @Override
    public View getRootView() {
        // This is the content frame that holds the layout set with setContentView; onDestroy
        // unbinds it.
        return findViewById(android.R.id.content);
    }

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Components added here receive the lifecycle calls forwarded above.
        mComponentContainer.addComponent(component);
    }

    /**
     * 隐藏当前焦点对应的软键盘
     */
    public void hideKeyboardForCurrentFocus() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no view has focus, there is no window token and nothing is hidden.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
