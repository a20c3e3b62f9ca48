/*
 * RecyclerView adapter that binds MyCouponItemDO records to coupon cards of one category.
 * onBindViewHolder formats coupon number, type name, face value, minimum-spend condition and
 * validity range, then uses the category fixed at construction to hide the status stamp, or to dim
 * the text and show a used or expired stamp.
 */
package com.brasabex.hgcang.myinfo.coupon;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.adapter.BaseRecyclerAdapter;
import com.brasabex.hgcang.myinfo.data.MyCouponItemDO;

/**
 * 优惠券列表适配器，用于加载不同种类的优惠券
 */
public class CouponListAdapter extends BaseRecyclerAdapter<MyCouponItemDO> {

    /*当前优惠券类别*/
    private int couponType;


    /**
     * couponType is expected to be one of MyCouponFragment's TYPE_ constants; other values leave
     * the status icon and text colors as inflated.
     */
    public CouponListAdapter(Activity context,int couponType) {
        super(context);
        this.couponType = couponType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied by this
        // call.
        View itemView = layoutInflater.inflate(R.layout.my_coupon_fragment_list_item,null);
        if(itemView == null){
            return null;
        }
        return new CouponViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null || !(holder instanceof CouponViewHolder)){
            return ;
        }

        //检查并填充数据
        if(getItem(position) instanceof MyCouponItemDO){
            CouponViewHolder couponHolder  = (CouponViewHolder) holder;
            MyCouponItemDO item = getItem(position);

            couponHolder.couponIdText.setText(item.getBonus_sn());
            couponHolder.typeText.setText(item.getType_name());

            String faceValue = item.getType_money().trim(); //优惠券面值  [去掉面值末端 .00]
            // A trailing .00 is cut: "50.00" shows as "50", while "49.90" is shown unchanged.
            if (faceValue.endsWith(".00")){
                couponHolder.valueText.setText(faceValue.substring(0,faceValue.length() - 3));
            } else {
                couponHolder.valueText.setText(faceValue);
            }

            String condition = item.getMin_goods_amount().trim();
            // A zero minimum, written "0" or "0.00", shows the no-condition text; otherwise
            // "100.00" becomes [满100可用] and "99.5" becomes [满99.5可用].
            if(condition.equals("0") || condition.equals("0.00")) {//当优惠券最小商品总价为0时 就意味着无其他条件
                couponHolder.conditionText.setText(R.string.my_coupon_list_item_no_condition);
            } else { //写下条件  --  [满[XX]可用]
                if(condition.endsWith(".00"))
                    couponHolder.conditionText.setText("[满"+condition.substring(0,condition.length() - 3)+"可用]");
                else
                    couponHolder.conditionText.setText("[满"+condition+"可用]");
            }

            couponHolder.expiryValueText.setText(item.getUse_start_date()+" - "+item.getUse_end_date());
            // Only the used and expired branches change text colors; the available branch touches
            // the icon's visibility only.
            switch (couponType){
                case MyCouponFragment.TYPE_AVAILABLE://未使用
                    couponHolder.statusIcon.setVisibility(View.GONE);
                    break;
                case MyCouponFragment.TYPE_USED://已用
                    dimItemText(couponHolder);
                    couponHolder.statusIcon.setVisibility(View.VISIBLE);
                    couponHolder.statusIcon.setImageResource(R.drawable.ic_used);
                    break;
                case MyCouponFragment.TYPE_EXPIRED://已过期
                    dimItemText(couponHolder);
                    couponHolder.statusIcon.setVisibility(View.VISIBLE);
                    couponHolder.statusIcon.setImageResource(R.drawable.ic_expired);
                    break;
            }

        }
    }

    /**
     * 变暗item的文字
     */
    private void dimItemText(CouponViewHolder couponHolder) {
        // One dim color is applied to all seven text fields; the divider and status icon are left
        // as they are.
        int dimColor = activity.getResources().getColor(R.color.app_font_color_a1);

        couponHolder.couponIdText.setTextColor(dimColor);
        couponHolder.typeText.setTextColor(dimColor);
        couponHolder.rmbSignText.setTextColor(dimColor);
        couponHolder.valueText.setTextColor(dimColor);
        couponHolder.conditionText.setTextColor(dimColor);
        couponHolder.expiryKeyText.setTextColor(dimColor);
        couponHolder.expiryValueText.setTextColor(dimColor);
    }

}
