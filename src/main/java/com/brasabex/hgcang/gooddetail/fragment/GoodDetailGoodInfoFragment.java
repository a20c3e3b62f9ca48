/*
 * Goods title block that binds the name, country logo, warehouse, struck-through market price and
 * shop price from the goods item. The target views are looked up once by InfoViewHolder. Each
 * field is set only when it is non-empty, so an empty value leaves whatever the layout already
 * shows.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;
import com.brasabex.hgcang.gooddetail.data.GoodDetailItem;

import in.srain.cube.image.CubeImageView;

public class GoodDetailGoodInfoFragment extends GoodDetailBizFragment {
    private InfoViewHolder views;

    @Override
    protected int getLayoutId() {
        return R.layout.good_detail_good_info_fragment;
    }

    @Override
    protected void setupViews() {
        views = new InfoViewHolder(rootView);
    }

    @Override
    protected void bindGoodDetail(@NonNull GoodDetailDO data) {
        if (data.goods != null) {
            GoodDetailItem item = data.goods;
            if (!TextUtils.isEmpty(item.goods_name)) {
                views.titleView.setText(item.goods_name);
            }
            if (!TextUtils.isEmpty(item.country_logo)) {
                views.countryImage.loadImage(imageLoader, item.country_logo);
            }
            if (!TextUtils.isEmpty(item.warehouse_name)) {
                views.warehouseView.setText(item.warehouse_name);
            }
            if (!TextUtils.isEmpty(item.market_price)) {
                // Prefixed with the yuan sign; for example, 199.00 shows as ￥199.00.
                views.marketPriceView.setText("￥" + item.market_price);
                // setFlags replaces all paint flags, so ANTI_ALIAS is combined with the
                // strike-through to keep the text smooth.
                views.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            if (!TextUtils.isEmpty(item.shop_price)) {
                // For example, shop_price 88 gives ￥88, where only the first character (index 0 to
                // 1) is resized and the digits keep the view's own text size.
                SpannableStringBuilder builder = new SpannableStringBuilder("￥" + item.shop_price);
                // 前面的￥使用12dp字号
                builder.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                views.shopPriceView.setText(builder);
            }
        }
    }

    /**
     * Holds the five views bindGoodDetail writes to, found once in setupViews.
     */
    private class InfoViewHolder {
        public TextView titleView;
        public CubeImageView countryImage;
        public TextView warehouseView;
        public TextView marketPriceView;
        public TextView shopPriceView;

        public InfoViewHolder(View rootView) {
            titleView = (TextView)rootView.findViewById(R.id.tv_good_detail_good_title);
            countryImage = (CubeImageView)rootView.findViewById(R.id.iv_good_detail_good_country_img);
            warehouseView = (TextView)rootView.findViewById(R.id.tv_good_detail_good_warehouse_name);
            marketPriceView = (TextView)rootView.findViewById(R.id.tv_good_detail_market_price);
            shopPriceView = (TextView)rootView.findViewById(R.id.tv_good_detail_shop_price);
        }
    }
}
