/*
 * Shows category goods as rows of a RecyclerView, one CateGoodsViewHolder per row, each inflated
 * from home_cate_good_list_item. On each bind, every field of the row is written. An empty value
 * gets fixed placeholder text, an empty string or a cleared image, so a recycled holder keeps
 * nothing from the item it showed before. Images load through the imageLoader inherited from
 * BaseRecyclerAdapter.
 */
package com.brasabex.hgcang.home.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.home.data.HomeCateGoodListItem;
import com.brasabex.hgcang.home.holder.CateGoodsViewHolder;

public class CateGoodListAdapter extends BaseRecyclerAdapter<HomeCateGoodListItem> {

    public CateGoodListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.home_cate_good_list_item, null);
        if (view != null) {
            return new CateGoodsViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding runs only when the holder is a CateGoodsViewHolder and the item at this position
        // is a HomeCateGoodListItem; in any other case the row is left as it was.
        if (holder != null && holder instanceof CateGoodsViewHolder
                && getItem(position) instanceof HomeCateGoodListItem) {
            CateGoodsViewHolder cateGoodsViewHolder = (CateGoodsViewHolder) holder;
            HomeCateGoodListItem item = getItem(position);
            if (!TextUtils.isEmpty(item.shop_price)) {
                // The shop price is prefixed with the currency sign, and a span is set over just
                // that one character. For example, "99" becomes "￥99", where the sign is drawn at
                // 10dp (the true flag means density-independent units) and "99" keeps the text
                // view's own size.
                SpannableStringBuilder builder = new SpannableStringBuilder("￥" + item.shop_price);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(10, true);
                builder.setSpan(span, 0, "￥".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                cateGoodsViewHolder.shopPrice.setText(builder);
            } else {
                cateGoodsViewHolder.shopPrice.setText("暂无价格");
            }
            if (!TextUtils.isEmpty(item.market_price)) {
                cateGoodsViewHolder.marketPrice.setText("￥" + item.market_price);
                // setFlags replaces all of the paint's flags with strike-through plus anti-alias,
                // so the market price is shown crossed out.
                cateGoodsViewHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                cateGoodsViewHolder.marketPrice.setText("暂无价格");
                // Only the strike-through bit is cleared and the other paint flags are kept.
                // Without this, a recycled row that last showed a struck-out price would also
                // strike out the placeholder.
                cateGoodsViewHolder.marketPrice.getPaint().setFlags(
                        cateGoodsViewHolder.marketPrice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if (!TextUtils.isEmpty(item.goods_name)) {
                cateGoodsViewHolder.title.setText(item.goods_name);
            } else {
                cateGoodsViewHolder.title.setText("暂无信息");
            }
            // Empty images, warehouse and discount are cleared, so a recycled holder keeps none of
            // the previous item's values.
            if (!TextUtils.isEmpty(item.goods_img)) {
                cateGoodsViewHolder.image.loadImage(imageLoader, item.goods_img);
            } else {
                cateGoodsViewHolder.image.clearDrawable();
            }
            if (!TextUtils.isEmpty(item.country_logo)) {
                cateGoodsViewHolder.countryLogo.loadImage(imageLoader, item.country_logo);
            } else {
                cateGoodsViewHolder.countryLogo.clearDrawable();
            }
            if (!TextUtils.isEmpty(item.warehouse_name)) {
                cateGoodsViewHolder.warehouseName.setText(item.warehouse_name);
            } else {
                cateGoodsViewHolder.warehouseName.setText("");
            }
            if (!TextUtils.isEmpty(item.discount)) {
                // The discount value is shown with a fixed suffix character appended.
                cateGoodsViewHolder.discount.setText(item.discount + "折");
            } else {
                cateGoodsViewHolder.discount.setText("");
            }
        }
    }
}
