/*
 * Holds the views of one coupon card, found once by id in the constructor so CouponListAdapter can
 * fill and recolor them on each bind without repeated lookups.
 */
package com.brasabex.hgcang.myinfo.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.views.CouponItemDotDivider;

public class CouponViewHolder extends RecyclerView.ViewHolder{

    TextView couponIdText;//优惠券号码
    TextView typeText;//类型
    TextView rmbSignText;//¥ 符号
    TextView valueText;//优惠券面值
    TextView conditionText;//优惠券条件 [满X可用]
    TextView expiryKeyText;//有效期 标识
    TextView expiryValueText;//有效期 值
    ImageView statusIcon;//优惠券状态标识 : 已用 / 已过期
    CouponItemDotDivider dotDivider;

    public CouponViewHolder(View itemView) {
        super(itemView);

        // Each lookup is cast to the expected widget type; if the layout puts another view type
        // under one of these ids, building the holder throws ClassCastException.
        couponIdText = (TextView) itemView.findViewById(R.id.tv_coupon_id);
        typeText = (TextView) itemView.findViewById(R.id.tv_coupon_type);
        rmbSignText = (TextView) itemView.findViewById(R.id.tv_coupon_rmb_sign);
        valueText = (TextView) itemView.findViewById(R.id.tv_coupon_value);
        conditionText = (TextView) itemView.findViewById(R.id.tv_coupon_condition);
        expiryKeyText = (TextView) itemView.findViewById(R.id.tv_coupon_expiry_date_key);
        expiryValueText = (TextView) itemView.findViewById(R.id.tv_coupon_expiry_date_value);

        // Status stamp that the adapter hides for available coupons and shows with a used or
        // expired image otherwise.
        statusIcon = (ImageView) itemView.findViewById(R.id.iv_coupon_status);
        dotDivider = (CouponItemDotDivider) itemView.findViewById(R.id.mid_divider_coupon_item);
    }
}
