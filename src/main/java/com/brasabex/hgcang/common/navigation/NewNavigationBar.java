/*
 * Builds one equal-width, fixed-height item for each entry of NavigationBar.tabs and stores that
 * entry as the item's tag. onResume highlights the item whose panelId matches the page passed in.
 * A click on another tab asks PanelManager to switch to that tab's panel; a click on the current
 * tab does nothing.
 */
package com.brasabex.hgcang.common.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.panel.PanelManager;

/**
 * 放在各tab页面布局里的底部导航栏，tab取自NavigationBar.tabs
 */
public class NewNavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at -1 so that, until onResume gets a real panel id, no tab with a real id is
     * highlighted and clicks always switch.
     */
    private int currentPanelId = -1;

    public NewNavigationBar(Context context) {
        this(context, null);
    }

    public NewNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.white);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < NavigationBar.tabs.length; i++) {
            View item = inflater.inflate(R.layout.navigation_bar_item, this, false);
            item.setTag(NavigationBar.tabs[i]);
            item.setOnClickListener(this);
            ((TextView) item.findViewById(R.id.tv_navi_text)).setText(NavigationBar.tabs[i].label);
            // Width 0 with weight 1 splits the bar evenly, e.g. four tabs each take a quarter of
            // the width.
            addView(item, new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.navigation_bar_height), 1));
        }
        onResume(currentPanelId);
    }

    /**
     * 高亮当前页面对应的tab
     */
    public void onResume(int panelId) {
        currentPanelId = panelId;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // The cast holds because every child was added in the constructor with a
            // NavigationItem tag; any other child added to this layout would fail here.
            NavigationItem tab = (NavigationItem) item.getTag();
            boolean selected = tab.panelId == panelId;
            ((ImageView) item.findViewById(R.id.tv_navi_image)).setBackgroundResource(selected ? tab.selectedIconRes : tab.normalIconRes);
            ((TextView) item.findViewById(R.id.tv_navi_text)).setTextColor(selected ? tab.selectedTextColor : tab.normalTextColor);
            item.setSelected(selected);
        }
    }

    @Override
    public void onClick(View v) {
        NavigationItem tab = (NavigationItem) v.getTag();
        if (tab.panelId != currentPanelId) {
            PanelManager.getInstance().switchPanel(tab.panelId, null, null);
        }
    }
}
