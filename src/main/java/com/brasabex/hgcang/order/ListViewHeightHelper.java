package com.brasabex.hgcang.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Fixes a ListView's height to the sum of its rows, for a list that cannot scroll on its own
 * inside a scrolling parent.
 */
public class ListViewHeightHelper {

    /**
     * 动态设置listView的高度
     *
     * @param listView
     */
    public static void setListViewHeight(ListView listView, final int extraDividerHeight) {
        // With no adapter there is nothing to measure, so the height is left unchanged.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            //调用measure后才能得到高宽
            listItem.measure(0, 0);
            //　将每一项的高度累加
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Gaps appear only between rows, so count minus one. Example: 3 rows of 100, divider 2,
        // extra 4 gives 300 + 6 × 2 = 312. An empty adapter gives 0.
        params.height = (totalHeight + (listView.getDividerHeight() + extraDividerHeight) * Math.max(adapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
    }
}
