/*
 * Drives the single-column root-category list and keeps at most one row highlighted. A row is
 * selected either by a click, through TopCatClickListener, or by the first bind of row 0.
 * Selection restyles the row, records selectedPosition and posts a TopCatScrollEvent on the shared
 * bus for CategoryCatFragment. Rebinding restyles from selectedPosition only and posts nothing.
 */
package com.brasabex.hgcang.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.category.holder.CategoryTopCatViewHolder;
import com.brasabex.hgcang.category.data.CategoryCatItem;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.util.TextViewFinder;

public class CategoryTopCatAdapter extends BaseRecyclerAdapter<CategoryCatItem> {

    /**
     * Supplied by the presenter, to reach the old selection's view.
     */
    private TextViewFinder itemViewProvider;
    /**
     * Stays -1 until a row is highlighted, so no row matches on the first bind pass.
     */
    private int selectedPosition = -1;
    /**
     * Cleared after row 0 is auto-selected once, so later binds of row 0 do not post the event
     * again.
     */
    private boolean firstLoad = true;

    public CategoryTopCatAdapter(Activity activity, TextViewFinder finder) {
        super(activity);
        this.itemViewProvider = finder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = layoutInflater.inflate(R.layout.category_top_cat_list_item,
                null);
        if (itemView != null) {
            return new CategoryTopCatViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof CategoryTopCatViewHolder
                && getItem(position) instanceof CategoryCatItem) {
            CategoryTopCatViewHolder categoryTopCatViewHolder = (CategoryTopCatViewHolder) holder;
            CategoryCatItem item = getItem(position);

            if (!TextUtils.isEmpty(item.cat_name)) {
                // Recycled holders may carry another row's style, so the style is set from
                // selectedPosition on every bind.
                if (position == selectedPosition) {
                    highlightPosition(categoryTopCatViewHolder.name, position);
                } else {
                    resetStyle(categoryTopCatViewHolder.name);
                }
                categoryTopCatViewHolder.name.setText(item.cat_name);
                categoryTopCatViewHolder.name.setOnClickListener
                        (new TopCatClickListener(this, item, position));
            }
            // 首次加载，默认选中第一项
            if (firstLoad && position == 0) {
                firstLoad = false;
                highlightItem(categoryTopCatViewHolder.name, item, position);
            }
        }
    }

    /**
     * Clicking the selected row again does nothing. Otherwise the old row's view is reset if it is
     * on screen; an off-screen one is reset by onBindViewHolder when it comes back.
     */
    final void selectItem(TextView tv, CategoryCatItem item, int position) {
        if (position != selectedPosition) {
            TextView itemView = itemViewProvider.findTextView(selectedPosition);
            if (itemView != null) {
                resetStyle(itemView);
            }
            highlightItem(tv, item, position);
        }
    }

    /**
     * Posts the event only for a real item. highlightPosition passes null, so restyling during
     * bind never triggers a new load.
     */
    private void highlightItem(TextView tv, CategoryCatItem item, int position) {
        tv.setBackgroundResource(R.drawable.layer_list_bg_stroke_0_0_0_0_1px_white);
        tv.setTextColor(activity.getResources().getColor(R.color.app_hai_main_color));
        selectedPosition = position;
        if (item != null) {
            EventBus.getBus().post(new TopCatScrollEvent(item, position));
        }
    }

    private void highlightPosition(TextView tv, int position) {
        highlightItem(tv, null, position);
    }

    private void resetStyle(TextView tv) {
        tv.setBackgroundResource(R.drawable.layer_list_bg_stroke_0_0_0_1px_1px_transparent);
        tv.setTextColor(activity.getResources().getColor(R.color.app_font_color_2f));
    }

    public class TopCatScrollEvent {
        public CategoryCatItem item;
        public int position;

        public TopCatScrollEvent(CategoryCatItem item, int position) {
            this.item = item;
            this.position = position;
        }
    }

}
