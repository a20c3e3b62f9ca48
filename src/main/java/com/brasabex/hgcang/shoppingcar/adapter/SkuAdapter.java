/*
 * Shows SKU choices as tags in an AutoFitViewGroup and tracks the current choice through
 * selectedView, the TextView selected last, whose tag holds its ShoppingCarSkuItem. Binding styles
 * each tag from the item's isCheck and attaches a SkuClickListener that routes taps to onSkuClick.
 * selectSku and unselectSku update both the style and isCheck, and only selectSku posts
 * SkuSelectedEvent. getSelectedSku reads the choice back from selectedView's tag.
 */
package com.brasabex.hgcang.shoppingcar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.event.EventBus;
import com.brasabex.hgcang.shoppingcar.data.ShoppingCarSkuItem;
import com.brasabex.hgcang.shoppingcar.viewholder.ShoppingCarSkuViewHolder;
import com.brasabex.hgcang.views.AutoFitViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter for SKU card
 */
public class SkuAdapter extends AutoFitViewGroup.AutoFitAdapter<AutoFitViewGroup.AutoFitViewHolder> {

    /**
     * Only addItems fills this list, with ShoppingCarSkuItem values, and nothing here removes
     * them.
     */
    private List<Object> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The view whose SKU was selected last, or null after it is tapped again. Its tag is the SKU
     * it shows.
     */
    private TextView selectedView;

    public SkuAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public AutoFitViewGroup.AutoFitViewHolder onCreateViewHolder() {
        return createSkuViewHolder();
    }

    public ShoppingCarSkuViewHolder createSkuViewHolder() {
        // If inflation yields no view, this returns a null holder.
        View view = inflater.inflate(R.layout.shopping_car_sku_item, null);
        if (view != null) {
            return new ShoppingCarSkuViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AutoFitViewGroup.AutoFitViewHolder holder, int position) {
        if (holder == null || !(holder instanceof ShoppingCarSkuViewHolder)) return;
        if (!(getItem(position) instanceof ShoppingCarSkuItem)) return;
        ShoppingCarSkuViewHolder vh = (ShoppingCarSkuViewHolder) holder;
        ShoppingCarSkuItem sku = (ShoppingCarSkuItem) getItem(position);

        if (!TextUtils.isEmpty(sku.skuTitle)) {
            vh.skuItem.setText(sku.skuTitle);
        }

        // A pre-checked item becomes the current selection while binding, which also posts
        // SkuSelectedEvent.
        if (sku.isCheck) {
            selectSku(vh.skuItem, sku);
        } else {
            unselectSku(vh.skuItem, sku);
        }

        //click listener
        vh.skuItem.setOnClickListener(new SkuClickListener(this, vh, sku));
    }

    /**
     * Tapping the selected view again clears the choice. Tapping another view first unstyles the
     * previous one using the SKU in its tag, then selects the new one. For example, with A
     * selected, tapping B sets A's isCheck to false, restores A's stroke style and makes B the
     * selectedView.
     */
    final void onSkuClick(View v, ShoppingCarSkuViewHolder vh, ShoppingCarSkuItem sku) {
        if (selectedView == v) {
            unselectSku(vh.skuItem, sku);
            selectedView = null;
        } else {
            // restore previous selected SKU
            if (selectedView != null) {
                if (selectedView.getTag() != null) {
                    unselectSku(selectedView, (ShoppingCarSkuItem) selectedView.getTag());
                    selectedView = null;
                }
            }

            selectSku(vh.skuItem, sku);
        }
    }

    /**
     * select as checked sku item, filled color
     *
     * @param tv item view
     */
    private void selectSku(TextView tv, ShoppingCarSkuItem sku) {
        // change background
        tv.setBackgroundResource(R.drawable.shape_bg_solid_main_color_corner_2px);
        // change text color
        tv.setTextColor(HaiApplication.sApplication.getResources().getColor(R.color.white));

        sku.isCheck = true;
        tv.setTag(sku);

        selectedView = tv;

        EventBus.getBus().post(new SkuSelectedEvent());
    }

    /**
     * select as unchecked sku item, only stroke
     *
     * @param tv the sku item view
     */
    private void unselectSku(TextView tv, ShoppingCarSkuItem sku) {
        tv.setBackgroundResource(R.drawable.shape_bg_stroke_e2_1px_solid_transparent_corner_2px);
        tv.setTextColor(HaiApplication.sApplication.getResources().getColor(R.color.app_font_color_77));
        sku.isCheck = false;
        // The tag is reset here too, so onSkuClick and getSelectedSku can find this view's SKU
        // after it is unselected.
        tv.setTag(sku);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null for an index at or past the end, and onBindViewHolder skips such rows.
     */
    private Object getItem(int index) {
        return index < getItemCount() ? items.get(index) : null;
    }


    /**
     * Only appends; no refresh of the host view is triggered here.
     */
    public void addItems(List<ShoppingCarSkuItem> newItems) {
        items.addAll(newItems);
    }

    /**
     * Returns null when nothing is selected or the selected view carries no tag.
     */
    public ShoppingCarSkuItem getSelectedSku() {

        ShoppingCarSkuItem sku = null;

        if (selectedView != null) {
            if (selectedView.getTag() != null) {
                sku = (ShoppingCarSkuItem) selectedView.getTag();
            }
        }

        return sku;
    }

    /**
     * Empty marker posted each time selectSku runs.
     */
    public class SkuSelectedEvent {
    }

}
