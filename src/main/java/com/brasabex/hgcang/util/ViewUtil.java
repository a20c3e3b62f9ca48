package com.brasabex.hgcang.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    private static long lastClickTime;

    /**
     * Clicks within 800 ms of the last accepted click count as rapid. Rejected clicks do not reset
     * the timer, and a clock moved backwards is not counted as rapid.
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 设置单列的RecyclerView，高度为 itemCount * itemHeight
     * @param recyclerView
     * @param itemCount item数
     * @param itemHeight item高度
     */
    public static void setupGrid(RecyclerView recyclerView, int itemCount, int itemHeight){
        // This is a single-column vertical layout, and the height is fixed at itemCount times
        // itemHeight pixels. For example, 3 × 100 gives 300. The setHasFixedSize call depends on
        // this fixed height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1/*columns*/, StaggeredGridLayoutManager.VERTICAL);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = itemCount * itemHeight;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 扩展touch区域 (touch区域是相对于父控件也subView.getParent)
     * @param subView
     * @param addL
     * @param addT
     * @param addR
     * @param addB
     */
    public static void expandTouchArea(final View subView, final int addL, final int addT, final int addR, final int addB) {
        // The expansion is posted to the parent so it runs after layout, when the hit rect is
        // known. The view must already have a parent.
        View view = (View) subView.getParent();
        // Note the argument order: top, bottom, left, right, to match the TouchAreaExpander
        // constructor.
        view.post(new TouchAreaExpander(subView, addT, addB, addL, addR));
    }

    public static void expandTouchAreaDp(View v, float dp) {
        // This multiplies by 10 and does not use display density. For example, 2.5 gives 25 px on
        // every side.
        int span = (int) (dp * 10);
        expandTouchArea(v, span, span, span, span);
    }

}
