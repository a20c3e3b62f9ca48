/*
 * Binds collected goods to rows of the my-collection list. A row is inflated into a
 * MyCollectionViewHolder. Each bind fills the title, location, both prices and the discount tag,
 * and shows the check image only while MyCollectionActivity is in edit mode. It also attaches a
 * fresh MyCollectionClickListener to the check image. Empty prices read "暂无价格", and an empty
 * discount shows a "失效" tag on a different background.
 */
package com.brasabex.hgcang.myinfo.mycollection;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.myinfo.data.MyCollectionItemDO;

public class CollectionAdapter extends BaseRecyclerAdapter<MyCollectionItemDO> {


    public CollectionAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, unattached, so the row root keeps its layout params.
        View converView = layoutInflater.inflate(R.layout.my_collection_goods_list_item, parent, false);
        if (converView != null) {
            return new MyCollectionViewHolder(converView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A row is bound only when both the holder and the item have the expected types.
        if (holder != null && holder instanceof MyCollectionViewHolder && getItem(position) instanceof MyCollectionItemDO) {
            final MyCollectionViewHolder viewHolder = (MyCollectionViewHolder) holder;
            final MyCollectionItemDO item = getItem(position);
            if (activity instanceof MyCollectionActivity) {//activity存在
                if (((MyCollectionActivity) activity).editMode) {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    // The image is set only in edit mode, where it follows the item's isSelected
                    // flag; outside edit mode it is hidden.
                    viewHolder.checkBox.setImageResource(item.isSelected ? R.drawable.ic_selected_press : R.drawable.ic_selected_nor);
                } else {
                    viewHolder.checkBox.setVisibility(View.GONE);
                }
            }
            viewHolder.title.setText(item.strGoodTitle);
            viewHolder.location.setText(item.strLocation);
            // TextUtils.isEmpty treats null and "" alike, so both get the fallback text.
            if (!TextUtils.isEmpty(item.strGoodShopPrice)) {
                // The currency sign is the first character, so span 0 to 1 is sized 10 dip.
                SpannableStringBuilder span = new SpannableStringBuilder("￥" + item.strGoodShopPrice);
                span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.shopPrice.setText(span);
            } else {
                viewHolder.shopPrice.setText("暂无价格");
            }
            if (!TextUtils.isEmpty(item.strGoodMarketPrice)) {
                // For example, "538" shows as "￥538", with a line drawn through it below.
                viewHolder.marketPrice.setText("￥" + item.strGoodMarketPrice);
                TextPaint paint = viewHolder.marketPrice.getPaint();
                // Setting flags replaces all paint flags; the else branch clears the strike-through
                // a reused holder may keep.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                viewHolder.marketPrice.setText("暂无价格");
                // Keeps anti-aliasing on while dropping the strike-through.
                viewHolder.marketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }

            if (!TextUtils.isEmpty(item.strDiscount)) {
                // With a discount the tag gets its own background, 6dp left padding and 3dp right;
                // at density 3.0 that is 18 px and 9 px. A value such as "7.0" shows as "7.0折".
                viewHolder.discount.setPadding((int) (6 * HaiApplication.screenDensity), 0, (int) (3 * HaiApplication.screenDensity), 0);
                viewHolder.discount.setBackgroundResource(R.drawable.ic_discount_bg);
                viewHolder.discount.setText(item.strDiscount + "折");
            } else {
                // Both paddings and the background are set in each branch, so a reused row never
                // keeps the other case's look.
                viewHolder.discount.setPadding((int) (3 * HaiApplication.screenDensity), 0, (int) (3 * HaiApplication.screenDensity), 0);
                viewHolder.discount.setBackgroundResource(R.drawable.shape_bg_solid_a1_corner_1dp);
                viewHolder.discount.setText("失效");
            }
            // A new listener on each bind holds the item and position this row shows now.
            viewHolder.checkBox.setOnClickListener(new MyCollectionClickListener(this, item, viewHolder, position));
        }
    }
}
