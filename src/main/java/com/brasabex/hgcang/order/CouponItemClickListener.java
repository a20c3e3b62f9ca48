/*
 * Handles a tap on a coupon row. It turns the tapped position into a coupon list index and stores
 * it on the activity. It then returns the coupon's amount, index and id to the caller and closes
 * the activity.
 */
package com.brasabex.hgcang.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brasabex.hgcang.config.AppUtils;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final OrderChoiceCouponActivity activity;

    CouponItemClickListener(OrderChoiceCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: the row at position 3 reads couponList entry 2, and that index is also sent
        // back.
        position = position - 1;//position减一后对应数据列表下标
        activity.selectedCouponIndex = position;

        Intent intent = new Intent();
        intent.putExtra("choice_coupon", activity.couponList.get(position).getType_money());
        intent.putExtra("choicecoupan_back_result_code", activity.selectedCouponIndex);
        intent.putExtra("choice_coupon_id", activity.couponList.get(position).getBonus_id());

        // The result code passed is the request-code constant, so the caller has to match on that
        // value.
        activity.setResult(AppUtils.CHOICE_COUPON_REQUEST_CODE, intent);
        activity.finish();
    }
}
