/*
 * Turns SelectableItem objects into rows of the cancel-reason list, showing the label, a check
 * mark and a tinted background for the selected row. Rows are re-bound from the items' selected
 * flags whenever the adapter is notified, so the selection lives in the items and not in the
 * views.
 */
package com.brasabex.hgcang.views.a;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;

public class ReasonAdapter extends BaseRecyclerAdapter<SelectableItem> {
    private Activity activity;

    /**
     * Holds the row's label, check icon, background container and bottom divider, looked up once
     * per inflated row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView checkIcon;
        private ViewGroup container;
        private View divider;

        public ItemViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.tv_content);
            this.checkIcon = (ImageView) view.findViewById(R.id.iv_selected);
            this.container = (ViewGroup) view.findViewById(R.id.vg_item);
            this.divider = view.findViewById(R.id.divider);
        }
    }

    public ReasonAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated with a null parent, so the layout parameters on the row's root are
        // not applied against the list.
        View view = this.layoutInflater.inflate(R.layout.order_detail_cancel_order_dialog_list_item, null);
        if (view != null) {
            return new ItemViewHolder(view);
        }
        return null;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows from other holder types, and null items, are skipped and keep whatever they showed
        // before.
        if (holder != null && (holder instanceof ReasonAdapter.ItemViewHolder) && getItem(position) != null && (getItem(position) instanceof SelectableItem)) {
            ReasonAdapter.ItemViewHolder itemVH = (ReasonAdapter.ItemViewHolder) holder;
            SelectableItem item = getItem(position);
            // An empty label leaves the old text in place, which on a recycled row is the previous
            // item's label.
            if (!TextUtils.isEmpty(item.getLabel())) {
                itemVH.textView.setText(item.getLabel());
            }
            if (item.isSelected()) {
                itemVH.textView.setTextColor(this.activity.getResources().getColor(R.color.app_font_color_2f));
                itemVH.checkIcon.setVisibility(View.VISIBLE);
                itemVH.container.setBackgroundColor(this.activity.getResources().getColor(R.color.app_divider_line_bg_e8));
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift
                // between the two states.
                itemVH.checkIcon.setVisibility(View.INVISIBLE);
                itemVH.textView.setTextColor(this.activity.getResources().getColor(R.color.app_font_color_77));
                itemVH.container.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
            }
            // The divider is hidden on the last row only.
            if (getItemCount() - 1 == position) {
                itemVH.divider.setVisibility(View.GONE);
            } else {
                itemVH.divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
