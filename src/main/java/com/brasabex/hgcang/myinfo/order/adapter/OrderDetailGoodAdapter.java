/*
 * Binds the goods on an order's detail screen: icon, title, tag, price, quantity and tax rate for
 * each good. Each field is written only when its getter returns non-empty text. A currency, "x" or
 * tax-rate prefix is added to the numeric ones.
 */
package com.brasabex.hgcang.myinfo.order.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.common.image.ImageLoadHandler2;
import com.brasabex.hgcang.myinfo.data.OrderDetailGoodItemDO;
import com.brasabex.hgcang.myinfo.order.holder.OrderDetailGoodHolder;

/**
 * 订单详情界面商品列表使用的适配器类
 */
public class OrderDetailGoodAdapter extends
        BaseRecyclerAdapter<OrderDetailGoodItemDO> {
    public OrderDetailGoodAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // Inflated with a null root, so the item's root layout_ attributes are not applied as
        // layout params here.
        View view = layoutInflater.inflate(
                R.layout.order_detail_goods_list_item, null);
        RecyclerView.ViewHolder holder = view != null ? new OrderDetailGoodHolder(
                view) : null;
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // A null holder or item, or a holder of another type, leaves the row unbound without
        // error.
        if (holder != null && holder instanceof OrderDetailGoodHolder
                && getItem(position) instanceof OrderDetailGoodItemDO) {
            final OrderDetailGoodHolder itemHolder = (OrderDetailGoodHolder) holder;
            final OrderDetailGoodItemDO good = getItem(position);
            new ImageLoadHandler2(activity)
                    .setDark(true);// 暗
            if (!TextUtils.isEmpty(good.getStrIcon())) {
                // The icon loads through the base adapter's imageLoader, and only when the icon
                // string is non-empty.
                itemHolder.icon.loadImage(imageLoader,
                        good.getStrIcon());
            }
            if (!TextUtils.isEmpty(good.getStrTitle())) {
                itemHolder.title.setText(good.getStrTitle());
            }
            if (!TextUtils.isEmpty(good.getStrTag())) {
                itemHolder.tag.setText(good.getStrTag());
            }
            if (!TextUtils.isEmpty(good.getStrPrice())) {
                // Example: price "12.5" shows as "￥12.5".
                itemHolder.price.setText("￥" + good.getStrPrice());
            }
            if (!TextUtils.isEmpty(good.getStrCount())) {
                // Example: count "2" shows as "x2".
                itemHolder.count.setText("x" + good.getStrCount());
            }
            if (!TextUtils.isEmpty(good.getStrTaxRate())) {
                // The rate text is appended unchanged after the 税率 prefix.
                itemHolder.tax.setText("税率" + good.getStrTaxRate());
            }

        }

    }

}
