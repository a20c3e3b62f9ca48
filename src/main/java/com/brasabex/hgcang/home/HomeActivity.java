/*
 * Main screen. It builds the title bar, plays a welcome logo animation, places a back-to-top
 * button and gives one root view and one inflated header to a HomeController and a CateController.
 * The controllers are created, and the home controller started, before the layout is set; both are
 * then initialised in initViews. onResume registers the category controller and starts the home
 * tabs, onPause undoes both in reverse order, and onDestroy destroys the home controller. Search
 * clicks open panel 7, the button scrolls the category content to the top, and a RefreshEvent
 * refreshes the home controller.
 */
package com.brasabex.hgcang.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.DoubleClickExitBaseActivity;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.home.controller.CateController;
import com.brasabex.hgcang.home.controller.HomeController;
import com.brasabex.hgcang.home.controller.RecommendController;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主界面
 */
public class HomeActivity extends DoubleClickExitBaseActivity implements View.OnClickListener {

    public static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Beyond init, it is started at creation, its tabs run between resume and pause, it refreshes
     * on RefreshEvent and it is destroyed in onDestroy.
     */
    private HomeController homeController;
    /**
     * Registered only between onResume and onPause; it also handles the back-to-top scroll.
     */
    private CateController cateController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Controllers must exist before the base layout setup, because initViews and the
        // lifecycle callbacks use them.
        initControllers();
        super.onCreateWithLayout(savedInstanceState, R.layout.home_activity);
        initViews();
        //友盟分析
        MobclickAgent.enableEncrypt(true);
        //关闭debug模式
        MobclickAgent.setDebugMode(false);
        // Asks the update agent to check for a newer app version.
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cateController.register();
        homeController.startTabs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeController.stopTabs();
        cateController.unregister();
    }

    private void initViews() {
        setupTitleBar();
        //构造welcome动画
        showWelcomeAnimation();
        //构造backTop按钮
        FloatingActionButton backTopBtn = (FloatingActionButton) findViewById(R.id.iv_home_back_top);
        backTopBtn.setOnClickListener(this);
        // Posted so that it runs after layout, when HomeBackTopRunnable can read the button's
        // measured width.
        backTopBtn.post(new HomeBackTopRunnable(this, backTopBtn));
        ViewGroup root = (ViewGroup) findViewById(R.id.rl_home_root_view);
        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated once without a parent, and that single view is passed to both
        // controllers along with the root.
        View headerView = inflater.inflate(R.layout.home_header_layout,null);
        homeController.init(root,headerView,this);
        cateController.init(root,headerView,this);
    }

    /**
     * 展示头部载入动画
     */
    private void showWelcomeAnimation() {
        View welcomeView = findViewById(R.id.ll_home_welcome_logo_layout);
        // The logo grows from 1x to 2.5x while fading from opaque to transparent, all three
        // together over 1300 ms. The listener then removes the logo from layout.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(welcomeView, "scaleX", 1f, 2.5f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(welcomeView, "scaleY", 1f, 2.5f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(welcomeView, "alpha", 1f, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new WelcomeLogoAnimatorListener(this, welcomeView));
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.setDuration(1300);
        animatorSet.start();
    }

    /**
     * 设置标题
     */
    private void setupTitleBar() {
        mTitleHeaderBar.setRightContainerWidth(getResources().getDimensionPixelSize(R.dimen.app_main_right_margin));
        setLeftImage(R.drawable.ic_hai_logo);
        mTitleHeaderBar.setLeftOnClickListener(this);
        // Wrap content lets the left container fit the logo, while the right container takes a
        // fixed width from resources.
        mTitleHeaderBar.setLeftContainerWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleHeaderBar.setBackgroundColor(getResources().getColor(R.color.app_hai_main_color));
        mTitleHeaderBar.setCustomizedCenterView(R.layout.home_search_header_area);
        mTitleHeaderBar.setCenterOnClickListener(this);
    }

    private void initControllers() {
        cateController = new CateController();
        homeController = new HomeController();
        // Started before the layout exists; init gives it its views later, in initViews.
        homeController.start();
    }

    @Override
    public int getPanelID() {
        return 3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeController.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Left and right container clicks are accepted but do nothing.
            case R.id.header_bar_left_container:
            case R.id.header_bar_right_container:
                break;
            //搜索
            case R.id.header_bar_center_container:
                PanelManager.getInstance().switchPanel(7, null, null);
                break;
            //回到顶部
            case R.id.iv_home_back_top:
                cateController.scrollToTop();
            break;
        }
    }

    /**
     * Otto delivers each posted RefreshEvent here only while this activity is registered with the
     * bus.
     */
    @Subscribe
    public void onNotifyHomeToRefreshEvent(RecommendController.RefreshEvent e) {
        homeController.refresh();
    }
}
