/*
 * Holds the two picture-recommendation lists for the home page, activities and hotsell; the fields
 * are public, also reachable through getter and setter pairs, and each stays null until set.
 */
package com.brasabex.hgcang.home.data;

import java.util.List;

/**
 * 首页图推数据模型
 */
public class HomeRecommendDO {

    public List<HomeRecommendItem> activities;
    public List<HomeRecommendItem> hotsell;

    public List<HomeRecommendItem> getHotsell() {
        return hotsell;
    }

    public void setHotsell(List<HomeRecommendItem> hotsell) {
        this.hotsell = hotsell;
    }

    public List<HomeRecommendItem> getActivities() {
        return activities;
    }

    public void setActivities(List<HomeRecommendItem> activities) {
        this.activities = activities;
    }
}
