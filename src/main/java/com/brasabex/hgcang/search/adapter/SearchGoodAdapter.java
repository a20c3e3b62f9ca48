/*
 * Binds search result items to SearchGoodHolder cells, each showing the goods image, name and
 * price, with fixed placeholder text when the name or price is empty.
 */
package com.brasabex.hgcang.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.search.data.SearchGoodItemDO;
import com.brasabex.hgcang.search.holder.SearchGoodHolder;

public class SearchGoodAdapter extends BaseRecyclerAdapter<SearchGoodItemDO> {

    public SearchGoodAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.search_list_item, null);
        return itemView != null ? new SearchGoodHolder(itemView) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        // Unknown holders and items that are not SearchGoodItemDO are left unbound.
        if(!(holder instanceof SearchGoodHolder)){
            return;
        }
        if(!(getItem(position) instanceof  SearchGoodItemDO)){
            return;
        }
        SearchGoodHolder listHolder = (SearchGoodHolder)holder;
        SearchGoodItemDO listItem = getItem(position);
        // An empty image URL clears the recycled view's previous image.
        if(!TextUtils.isEmpty(listItem.goods_img)){
            listHolder.imageView.loadImage(imageLoader,listItem.goods_img);
        }else{
            listHolder.imageView.clearDrawable();
        }
        // Both branches set the text, so a reused holder never keeps an older item's title or
        // price.
        if(!TextUtils.isEmpty(listItem.goods_name)){
            listHolder.titleView.setText(listItem.goods_name);
        }else{
            listHolder.titleView.setText("暂无信息");
        }
        if(!TextUtils.isEmpty(listItem.shop_price)){
            // The price gets a leading ￥; for shop_price "59.00" the text is ￥59.00, and the span
            // over index 0 to 1 sets only the ￥ sign to 12 dip while the digits keep the view's
            // text size.
            SpannableStringBuilder ssb = new SpannableStringBuilder("￥" + listItem.shop_price);
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the sign would take the 12
            // dip size too.
            ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            listHolder.priceView.setText(ssb);
        }else {
            listHolder.priceView.setText("暂无价格");
        }

    }
}
