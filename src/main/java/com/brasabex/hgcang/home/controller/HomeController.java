/*
 * Builds and drives the home screen's banner, recommend, tab and FAQ controllers. start must run
 * before init, because start creates the controllers that init uses. start and refresh both
 * request banners and recommend lists. Tab events are switched on and off through startTabs and
 * stopTabs.
 */
package com.brasabex.hgcang.home.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.views.gallery.SliderBanner;

public class HomeController {
    private BannerController bannerController;
    private RecommendController recommendController;
    private HomeTabController tabController;
    private FaqController faqController;

    public void init(ViewGroup barContainer, View bannerArea, Activity activity) {
        SliderBanner sliderBanner = (SliderBanner) bannerArea.findViewById(R.id.sb_home_banner);
        // initView must come before any banner response arrives, since showBanners uses the views
        // set there.
        bannerController.initView(sliderBanner);

        recommendController.init(barContainer, bannerArea, activity);

        // The tab controller gets only the tab layout container from inside the banner area.
        tabController.init((ViewGroup) bannerArea.findViewById(
                R.id.rl_home_tab_layout_container), activity);

        faqController.bindFaqArea(bannerArea);
    }

    /**
     * Each call creates new controllers, so calling start twice discards the first set.
     */
    public void start() {
        faqController = new FaqController();
        tabController = new HomeTabController();
        bannerController = new BannerController();
        recommendController = new RecommendController();

        bannerController.loadBanners();
        recommendController.loadRecommend();
    }

    public void refresh() {
        bannerController.loadBanners();
        recommendController.loadRecommend();
    }

    public void startTabs() {
        tabController.register();
    }

    public void stopTabs() {
        tabController.unregister();
    }

    public void destroy() {
        bannerController.destroy();
    }
}
