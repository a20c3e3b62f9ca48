/*
 * Fills the shipping module of the good detail page from a GoodDetailDO. setupViews looks up the
 * three views once into a holder, and bindGoodDetail depends on that holder being set.
 * bindGoodDetail attaches a click listener that opens the tax-free help dialog and sets a fixed
 * shipping charge text. It also builds a tariff sentence from the item's tax rate and the tax-free
 * threshold, with the threshold part colored.
 */
package com.brasabex.hgcang.gooddetail.fragment;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.gooddetail.data.GoodDetailDO;

/**
 * 商品详情页配送信息模块Fragment
 */
public class GoodDetailShippingInfoFragment extends GoodDetailBizFragment {
    /**
     * Created in setupViews; bindGoodDetail assumes it is already set.
     */
    private ShippingInfoViewHolder viewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.good_detail_shipping_info_fragment;
    }

    @Override
    protected void setupViews() {
        viewHolder = new ShippingInfoViewHolder(rootView);
    }

    @Override
    protected void bindGoodDetail(@NonNull GoodDetailDO goodDetailDO) {
        // Both goods and goods_config are read below. A detail missing either one leaves every
        // view as it was, and no click listener is attached.
        if (null == goodDetailDO.goods) return;
        if (null == goodDetailDO.goods_config) return;

        viewHolder.shippingInfoBoard.setOnClickListener(new ShippingInfoClickListener(this));
        // 运费
        viewHolder.shippingChargeText.setText("配送至全国免费");
        // 关税
        if (!TextUtils.isEmpty(goodDetailDO.goods.format_rate) && !TextUtils.isEmpty(goodDetailDO.goods_config.goods_tariff_derate_minimum)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("本商品适用税率为").append(goodDetailDO.goods.format_rate).append("，");
            // start marks where the threshold sentence begins, so only that part gets the main
            // color. For example, with rate 11.9%, the first part is 8 fixed characters plus 5 for
            // the rate plus the comma, so the span starts at 14.
            int start = sb.length();
            sb.append("若订单总税额≤").append(goodDetailDO.goods_config.goods_tariff_derate_minimum).append("元则免税，直接下单可免税哦！");
            // With SPAN_EXCLUSIVE_INCLUSIVE, text appended right at the span's end also takes the
            // color, while text inserted at its start does not.
            sb.setSpan(new ForegroundColorSpan(HaiApplication.sApplication.getResources().getColor(R.color.app_hai_main_color)), start, sb.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tariffInfoText.setText(sb);
        } else {
            viewHolder.tariffInfoText.setText(R.string.no_info_error_msg);
        }
    }

    /**
     * Holds the views found in the inflated root. findViewById returns null for an id missing from
     * the layout, and binding would then fail on that view.
     */
    private class ShippingInfoViewHolder {
        public TextView tariffInfoText;
        public TextView shippingChargeText;
        public LinearLayout shippingInfoBoard;

        public ShippingInfoViewHolder(View view) {
            shippingChargeText = (TextView) view.findViewById(R.id.tv_good_detail_shipping_charge);
            tariffInfoText = (TextView) view.findViewById(R.id.tv_good_detail_Tariff_info);
            shippingInfoBoard = (LinearLayout) view.findViewById(R.id.ll_good_detail_shipping_info_board);
        }
    }
}
