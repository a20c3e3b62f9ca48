/*
 * Builds the bottom tab bar into the current panel's root view and switches panels when a tab is
 * tapped. showTab maps a panel id to the position of a visible entry in the static tabs array,
 * stores it as selectedIndex and calls attachNavigationBar. That method inflates a fresh bar,
 * fills one item per tab through populateItems, removes any bar already present by its view id and
 * adds the new one with bottom-aligned layout parameters. Each item view carries its array
 * position as its tag, which onClick reads back to look up the tab and ask PanelManager to switch
 * to its panel.
 */
package com.brasabex.hgcang.common.navigation;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.panel.PanelHost;
import com.brasabex.hgcang.common.panel.PanelManager;

/**
 * NavigationBar
 * <p>
 * 管理导航栏界面
 */
public class NavigationBar implements View.OnClickListener {

    /**
     * Colors and bar height are read once from application resources when the class initializes,
     * so HaiApplication.sApplication must already be set by then.
     */
    private static final int mainColor = HaiApplication.sApplication.getResources().getColor(R.color.app_hai_main_color);
    private static final int normalTextColor = HaiApplication.sApplication.getResources().getColor(R.color.app_font_color_77);
    private static final int barHeight = HaiApplication.sApplication.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);

    // 导航栏
    public static NavigationItem[] tabs = new NavigationItem[]{
            // 首页
            new NavigationItem(mainColor, normalTextColor, 3, "首页", true, R.drawable.ic_navi_home_nor,
                    R.drawable.ic_navi_home_press, "TabHome"),
            // 分类
            new NavigationItem(mainColor, normalTextColor, 4, "分类", true, R.drawable.ic_navi_category_nor,
                    R.drawable.ic_navi_category_press, "TabCategory"),
            // 购物车
            new NavigationItem(mainColor, normalTextColor, 5, "购物车", true, R.drawable.ic_navi_car_nor,
                    R.drawable.ic_navi_car_press, "TabShoppingCar"),
            // 我的
            new NavigationItem(mainColor, normalTextColor, 6, "我的", true, R.drawable.ic_navi_my_info_nor,
                    R.drawable.ic_navi_my_info_press, "TabMyInfo"),

    };

    // 当前选中Tab
    private int selectedIndex = -1;

    /*
     * Singleton
     */

    private static NavigationBar instance;

    /**
     * The holder class is loaded, and the instance created, on the first call, and the JVM does
     * this only once even under concurrent first calls.
     */
    public static NavigationBar getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /*
     * Click Action
     */
    @Override
    public void onClick(View v) {

        // The tag is the Integer position set on the item view in populateItems.
        int position = (Integer) v.getTag();

        // Tapping the tab recorded as selected does nothing, so the current panel is never
        // switched to itself.
        if (position == selectedIndex) {
            return;
        }

        NavigationItem tab = tabs[position];

        // Switching panels is keyed by the tab's panel id, not its index.
        PanelManager.getInstance().switchPanel(tab.panelId, null, null);
    }

    /**
     * 添加tab至布局
     *
     * @param index index
     */
    private synchronized ViewGroup attachNavigationBar(int index) {

        // Returns null without building anything when there is no current panel or it has no root
        // view.
        PanelHost currentPanel = PanelManager.getInstance().getCurrentPanel();
        if (currentPanel == null) {
            return null;
        }

        ViewGroup rootView = (ViewGroup) currentPanel.getRootView();
        if (rootView == null) {
            return null;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(HaiApplication.sApplication);
        // Inflated without a parent, so the layout root's own parameters are not applied; the
        // parameters built below take their place.
        ViewGroup barLayout = (ViewGroup) layoutInflater.inflate(R.layout.navigation_bar, null);
        barLayout.setVisibility(View.VISIBLE);


        // 按根布局类型生成底部对齐的布局参数
        ViewGroup.MarginLayoutParams barLayoutParams;
        // A RelativeLayout root gets full parent width with the bottom rule, while FrameLayout and
        // LinearLayout roots get the screen's short side as width and bottom gravity.
        if (rootView instanceof RelativeLayout) {
            barLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    barHeight);
            ((RelativeLayout.LayoutParams) barLayoutParams)
                    .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (rootView instanceof FrameLayout) {
            barLayoutParams = new FrameLayout.LayoutParams(HaiApplication.screenShortSide, barHeight);
            ((FrameLayout.LayoutParams) barLayoutParams).gravity = Gravity.BOTTOM;
        } else if (rootView instanceof LinearLayout) {
            barLayoutParams = new LinearLayout.LayoutParams(
                    HaiApplication.screenShortSide, barHeight);

            ((LinearLayout.LayoutParams) barLayoutParams).gravity = Gravity.BOTTOM;
        } else {
            // 其他布局类型不设置参数
            barLayoutParams = null;
        }

        // Items are added before the bar is attached, with the entry at index highlighted; an
        // index of -1 highlights none.
        populateItems(index, layoutInflater, barLayout);

        // Removing the bar left by an earlier call keeps repeated showTab calls from stacking bars
        // in the same root.
        View oldView = rootView
                .findViewById(R.id.navigation_bar_layout);

        rootView.removeView(oldView);

        rootView.addView(barLayout, barLayoutParams);

        return barLayout;
    }

    /**
     * 添加每一个Item
     *
     * @param selectedIndex 选中的Item
     * @param inflater      Inflater
     * @param parent        Parent view
     */
    private void populateItems(int selectedIndex, LayoutInflater inflater, ViewGroup parent) {
        int itemCount = tabs.length;
        LinearLayout.LayoutParams params;
        // Each item gets the fixed width HaiApplication.tabWidth rather than a layout weight.
        for (int i = 0; i < itemCount; i++) {
            // 每一个item平均分配
            params = new LinearLayout.LayoutParams(
                    HaiApplication.tabWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //每个item都有个父布局，父布局里是item的图片和文字
            ViewGroup itemContent = (ViewGroup) inflater.inflate(
                    R.layout.navigation_bar_item, null);

            // The loop position becomes the tag that onClick reads back to find this tab.
            itemContent.setTag(i);
            itemContent.setOnClickListener(this);

            ImageView navigationImage = (ImageView) itemContent.findViewById(R.id.tv_navi_image);
            TextView navigationText = (TextView) itemContent.findViewById(R.id.tv_navi_text);
            ImageView newPoint = (ImageView) itemContent.findViewById(R.id.info_point);
            TextView newNumber = (TextView) itemContent.findViewById(R.id.info_num);
            ImageView messageNew = (ImageView) itemContent.findViewById(R.id.info_image);

            NavigationItem tab = tabs[i];
            navigationText.setText(tab.label);
            // Set tab and navigation text color
            if (i == selectedIndex) {
                // Only the entry at selectedIndex shows the pressed icon and selected text color;
                // every other entry gets the normal pair.
                navigationImage.setBackgroundResource(tab.selectedIconRes);
                navigationText.setTextColor(tab.selectedTextColor);
            } else {
                navigationImage.setBackgroundResource(tab.normalIconRes);
                navigationText.setTextColor(tab.normalTextColor);
            }

            // Set message

            int badgeCount = tab.badgeCount;
            // State -1 shows a dot, a positive state is used as an image resource, otherwise
            // badgeCount is shown as a count.
            int state = tab.state;

            if (state == -1) {
                //-1---新消息小点
                newPoint.setVisibility(View.VISIBLE);
                newNumber.setVisibility(View.GONE);
            } else if (state > 0) {
                // 显示消息图片
                newPoint.setVisibility(View.GONE);
                newNumber.setVisibility(View.GONE);

                messageNew.setVisibility(View.VISIBLE);
                // A positive state is passed straight to setImageResource, so it must be a
                // drawable resource id.
                messageNew.setImageResource(state);
            } else {
                messageNew.setVisibility(View.GONE);
                // When state is neither -1 nor positive, the count decides: 0 or less hides both
                // badges, 1 to 99 shows the number, and a count of 150 shows 99.
                if (badgeCount <= 0) {
                    newPoint.setVisibility(View.GONE);
                    newNumber.setVisibility(View.GONE);
                } else if (badgeCount < 100) {
                    newPoint.setVisibility(View.GONE);
                    newNumber.setVisibility(View.VISIBLE);
                    newNumber.setText(String.valueOf(badgeCount));
                } else {
                    newPoint.setVisibility(View.GONE);
                    newNumber.setVisibility(View.VISIBLE);
                    // 超过99只显示99
                    newNumber.setText(String.valueOf(99));
                }
            }
            parent.addView(itemContent, params);
        }
    }

    /**
     * 获取NavigationTab
     *
     * @param tabIndex tab position index
     * @return item tab
     */
    public NavigationItem getTab(int tabIndex) {
        // Out-of-range indexes, including the -1 that indexOfVisibleTab returns for no match, give
        // null instead of throwing.
        if (tabIndex < 0 || tabIndex > tabs.length - 1) {
            return null;
        }

        return tabs[tabIndex];
    }

    /**
     * Find Tab by ID
     *
     * @param panelId the tab's panel id
     * @return NavigationTab
     */
    public NavigationItem findTabById(int panelId) {
        NavigationItem result = null;

        // Returns the first tab with the matching panel id, or null when none matches.
        for (NavigationItem navigationTab : tabs) {
            if (navigationTab.panelId == panelId) {
                result = navigationTab;
                break;
            }
        }

        return result;
    }

    /**
     * Find visible tab
     *
     * @param panelId the tab's panel id
     * @return Visible Tab
     */
    public static int indexOfVisibleTab(int panelId) {
        // The result is the array position, not a count of visible tabs, so a match on the third
        // entry gives 2 even when an earlier entry is hidden.
        int index = -1;

        for (int i = 0; i < tabs.length; i++) {
            NavigationItem tab = tabs[i];
            // Only visible tabs are matched, and -1 is returned for no match.
            if (tab.visible) {
                if (panelId == tab.panelId) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Release instance
     */
    public void releaseInstance() {
        // Clears only the static instance field; getInstance returns the holder's instance and is
        // not affected by this.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Show Tab by id
     *
     * @param id Tab id
     * @return 导航栏布局
     */
    public ViewGroup showTab(int id) {
        // An id with no visible tab gives -1, so the bar is still attached with no tab
        // highlighted; the result is null when no panel root is available.
        this.selectedIndex = indexOfVisibleTab(id);
        return attachNavigationBar(this.selectedIndex);
    }

    /**
     * 移除底部tabbar
     */
    private void removeNavigationBar() {
        // Like attachNavigationBar, this stops quietly when there is no current panel or root
        // view, and finds the bar by its layout id.
        PanelHost currentPanel = PanelManager.getInstance().getCurrentPanel();
        if (currentPanel == null) {
            return;
        }

        ViewGroup rootView = (ViewGroup) currentPanel.getRootView();
        if (rootView == null) {
            return;
        }

        View barLayout = rootView
                .findViewById(R.id.navigation_bar_layout);

        rootView.removeView(barLayout);
    }

    /**
     * 静态内部类--单例实现
     */
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        static final NavigationBar INSTANCE = new NavigationBar();
    }
}
