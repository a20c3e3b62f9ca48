/*
 * Guide screen shown as its own panel. A ViewPager shows the three images in pages, building a
 * stretched ImageView for each page on demand and removing it when the pager drops it. Clicks on
 * the enter button go to GuideNextClickListener and page changes go to GuidePageChangeListener,
 * both given this activity. enterApp stores the current version name under
 * WelcomeActivity.VERSION_KEY, opens panel 3 and finishes this activity.
 */
package com.brasabex.hgcang.start;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.cache.CacheManager;
import com.brasabex.hgcang.common.activity.BaseActivity;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.util.AppUtil;

/**
 * 新安装或新版本首次启动时的引导页, 最后一页显示进入按钮.
 */
public class GuideActivity extends BaseActivity {

    /**
     * The order of this array is the page order, and its length is the page count.
     */
    final int[] pages = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    View enterButton;

    @Override
    public int getPanelID() {
        return 2;
    }

    /**
     * Returns false for every key code.
     */
    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        enterButton = findViewById(R.id.guide_enter_btn);
        enterButton.setOnClickListener(new GuideNextClickListener(this));
        pager.setAdapter(new GuidePagerAdapter());
        pager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * 记下当前版本, 下次启动不再显示引导页, 然后进入首页
     */
    void enterApp() {
        // Stores the version first so a later launch with the same version name finds it in the
        // cache; finish() then closes the guide so going back does not return here.
        CacheManager.put(WelcomeActivity.VERSION_KEY, AppUtil.getVersionName(this));
        PanelManager.getInstance().openPanel(3, null);
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returns, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is made for each position and never reused; FIT_XY stretches the image to
            // fill the page without keeping its aspect ratio.
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(pages[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so the container holds only the
            // pages the pager keeps.
            container.removeView((View) object);
        }
    }
}
