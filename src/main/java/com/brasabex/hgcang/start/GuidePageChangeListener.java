/*
 * Tracks guide page changes and shows the enter button only while the final guide page is
 * selected; scroll callbacks are ignored.
 */
package com.brasabex.hgcang.start;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // 仅在最后一页显示进入按钮
        if (position == activity.pages.length - 1) {
            activity.enterButton.setVisibility(View.VISIBLE);
        } else {
            activity.enterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
