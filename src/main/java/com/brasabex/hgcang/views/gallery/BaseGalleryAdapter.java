/*
 * Banner adapter that repeats a list of two or more items to make a pager that seems endless.
 * getCount multiplies the size by LOOPS, and getRealPosition folds a pager position back with
 * modulo. getStartPosition begins in the middle of the repeated range.
 */
package com.brasabex.hgcang.views.gallery;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.banner.BannerAdapter;

/**
 * 轮播图适配器：多于一项时循环播放，position 为 ViewPager 的位置
 */
public abstract class BaseGalleryAdapter<T> extends BannerAdapter {

    /** 循环播放时每项重复的次数 */
    private static final int LOOPS = 1000;

    private List<T> items = new ArrayList<T>();

    public void setItems(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() > 1 ? items.size() * LOOPS : items.size();
    }

    /**
     * ViewPager 位置对应的数据位置
     */
    public int getRealPosition(int position) {
        // With 3 items, pager position 1501 maps to item 1, and an empty list gives 0.
        return items.isEmpty() ? 0 : position % items.size();
    }

    @Override
    public int getPositionForIndicator(int position) {
        return getRealPosition(position);
    }

    public T getItem(int position) {
        return items.isEmpty() ? null : items.get(getRealPosition(position));
    }

    /**
     * 循环播放时从中间开始，左右都可滑动
     */
    int getStartPosition() {
        // With 3 items this gives 3 × 500 = 1500, which maps to item 0.
        return items.size() > 1 ? items.size() * (LOOPS / 2) : 0;
    }
}
