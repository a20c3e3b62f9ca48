/*
 * A wrapping flow layout: children run left to right, and a new row starts when the next child
 * would pass the content width. onMeasure and onLayout walk the children with the same rule,
 * skipping GONE children, adding margins, and taking each row's height from its tallest child;
 * onMeasure sums the rows into a height, and onLayout places each child. Children come from a
 * small adapter, and setAdapter creates and binds one holder per item. Only MarginLayoutParams are
 * accepted, so margins can always be read.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的标签容器：子视图从左到右排列，一行放不下时换到下一行
 */
public class AutoFitViewGroup extends ViewGroup {

    public AutoFitViewGroup(Context context) {
        super(context);
    }

    public AutoFitViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按适配器重新生成全部子视图
     */
    public void setAdapter(AutoFitAdapter adapter) {
        // Each call discards all existing views and builds new holders, with nothing recycled; a
        // null holder skips that position.
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AutoFitViewHolder holder = adapter.onCreateViewHolder();
            if (holder != null) {
                adapter.onBindViewHolder(holder, i);
                addView(holder.itemView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children inside the padding; the group reports the full spec width
        // whatever its content.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's whole spec with no used space, so a
            // child can be as wide as the group.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int w = child.getMeasuredWidth() + marginsOf(child, true);
            int h = child.getMeasuredHeight() + marginsOf(child, false);
            // A row breaks only once it already holds a child, so a child wider than maxWidth gets
            // a row to itself instead of leaving an empty row. With maxWidth 100 and widths 40,
            // 50, 30: 40 and then 90 fit, 120 does not, so the third child starts row two at x 0.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // y covers all finished rows and lineHeight covers the last row; resolveSize then fits
        // this height to the spec's mode.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are recomputed from the final bounds with the same rule as onMeasure, so the two
        // walks must be changed together.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // Padding and the leading margins give the position; the child occupies only its
            // measured size, and its margins stay as gaps.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * The cast holds because checkLayoutParams accepts only MarginLayoutParams and every generate
     * method returns them.
     */
    private static int marginsOf(View child, boolean horizontal) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params: wrap-content with zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins when p already has them; otherwise only width and height are carried
        // over.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(p) when a child is added.
        return p instanceof MarginLayoutParams;
    }

    /**
     * setAdapter reads getItemCount once per loop test, then for each position calls
     * onCreateViewHolder and, for a non-null holder, onBindViewHolder.
     */
    public static abstract class AutoFitAdapter<VH extends AutoFitViewHolder> {

        public abstract VH onCreateViewHolder();

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public static class AutoFitViewHolder {
        public final View itemView;

        public AutoFitViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
