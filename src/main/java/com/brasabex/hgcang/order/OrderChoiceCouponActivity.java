/*
 * Shows the coupons usable for the cart entries passed in by the caller and returns the user's
 * choice as an activity result. onCreate fires the coupon request first and then builds the list
 * with a header row meaning "use no coupon". The adapter is attached only when the request
 * succeeds, after couponList has been filled. selectedCouponIndex, read from the starting intent,
 * drives the tick icon on both the header and the coupon rows. Tapping the header returns -1 with
 * an empty id and closes the screen.
 */
package com.brasabex.hgcang.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.ListResult;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.config.AppUtils;
import com.brasabex.hgcang.myinfo.data.MyCouponItemDO;
import com.brasabex.hgcang.util.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠券页面
 */
public class OrderChoiceCouponActivity extends TitleBaseActivity implements View.OnClickListener{

    private ListView listView;
    private  CouponAdapter couponAdapter;
    List<MyCouponItemDO> couponList;
    /**
     * -1 means no coupon is selected; any other value is compared with the adapter position of
     * each coupon row.
     */
    int selectedCouponIndex = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView and initViews, so listView is still null while the
        // request is submitted; only the success handler touches it later.
        loadCouponList();
        setContentView(R.layout.order_confirmation_choice_coupon);
        initViews();
    }

    private void loadCouponList() {
        showLoadingDialog();
        Bundle bundle=getIntent().getExtras();
        // A missing key reads as 0 from Bundle.getInt, which is the first coupon row, not -1.
        selectedCouponIndex = bundle.getInt("choicecoupan_coupon_id_key");
        ApiRequest request = new ApiRequest(new CouponCallback());
        Map<String,String> hashMap=new HashMap<String,String>();
        // The session user id and token go with the request, and cartidstr names the cart entries
        // whose coupons are wanted.
        hashMap.put("userid", UserManager.getInstance().getUserInfo().getUser_id());
        hashMap.put("token",UserManager.getInstance().getUserInfo().getToken());
        hashMap.put("cartidstr",bundle.getString("choicecoupan_cart_id_key"));
        request.addParams(hashMap).setApiInfo(HaiRequestApiInfo.COUPON_CHOICE);
        RequestSubmitter.submitRequest(request);
    }

    private void initViews() {
        initHeader();
        listView = (ListView) findViewById(R.id.choice_coupon_listview);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is created here but not attached, because attaching it before couponList
        // exists would make getCount dereference a null list.
        couponAdapter = new CouponAdapter(OrderChoiceCouponActivity.this);
        View v = LayoutInflater.from(OrderChoiceCouponActivity.this).inflate(R.layout.choice_coupon_nor_user_choice_layout, null);
        // The header takes ListView position 0, so ListView positions are one higher than the
        // adapter positions used in getView.
        listView.addHeaderView(v);
        ImageView chioceImage= (ImageView) v.findViewById(R.id.choice_coupon_nor_user_choice_iamge);
        // The header's tick is set once, from the index passed in by the caller.
        if(selectedCouponIndex==-1){
            chioceImage.setImageResource(R.drawable.ic_selected_press);
        }else{
            chioceImage.setImageResource(R.drawable.ic_selected_nor);
        }
        // Both the whole header row and its text view route to onClick, so a tap on either returns
        // the no-coupon result.
        v.setOnClickListener(this);
        TextView noCoupon = (TextView) v.findViewById(R.id.choice_coupon_nor_user_choice_content);
        noCoupon.setOnClickListener(this);
        listView.setOnItemClickListener(new CouponItemClickListener(this));

    }

    private void initHeader() {
        setHeaderTitle(getResources().getString(R.string.choice_coupon_title));
        setLeftImage(R.drawable.ic_back);
    }

    @Override
    public int getPanelID() {
        return 20;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.choice_coupon_nor_user_choice_content:
            case R.id.choice_coupon_nor_user_choice_layout://不使用优惠券选择控件的点击事件
                Intent intent=new Intent();
                intent.putExtra("choice_coupon",-1);
                intent.putExtra("choice_coupon_id","");
                // The result code sent back is the request-code constant, with -1 and an empty
                // coupon id as the payload.
                setResult(AppUtils.CHOICE_COUPON_REQUEST_CODE,intent);
                finish();

                break;
        }
    }


    class CouponAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        public CouponAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return couponList.size();
        }

        @Override
        public Object getItem(int i) {
            return couponList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            CouponItemViewHolder holder;
            if(view==null) {
                holder = new CouponItemViewHolder();
                view = inflater.inflate(R.layout.choice_coupon_list_item, null);
                holder.typeText = (TextView) view.findViewById(R.id.choice_coupon_type);//优惠券名字
                holder.rangeText = (TextView) view.findViewById(R.id.choice_coupon_usable_range);//优惠券使用范围
                holder.expiryText = (TextView) view.findViewById(R.id.choice_coupon_expiry_date);//优惠券过期日期
                holder.itemImage= (ImageView)view.findViewById(R.id.choice_coupon_iten_iamge);//每个优惠券点选框
                view.setTag(holder);
            }else{
                holder = (CouponItemViewHolder) view.getTag();
            }
            // A missing minimum amount or face value blanks both the name and the value in the
            // stored item itself. Example: name "满减" with value "10" gives "满减  ￥10", with the
            // amount in #f24979, while a blanked item renders only "  ￥" in pink.
            if(TextUtils.isEmpty(couponList.get(i).getMin_goods_amount())||TextUtils.isEmpty(couponList.get(i).getType_money())){
                couponList.get(i).setType_name("");
                couponList.get(i).setType_money("");
            }
             holder.typeText.setText(Html.fromHtml(couponList.get(i).getType_name()+"<font color = #f24979>"+"  ￥"+couponList.get(i).getType_money()+"</font>"));//优惠券类型名字

            // Null becomes "" so later text never shows "null"; an empty amount is not "0", so it
            // takes the first branch below.
            if(TextUtils.isEmpty(couponList.get(i).getMin_goods_amount())){
                couponList.get(i).setMin_goods_amount("");
            }
            // Only the exact strings "0" and "0.00" count as no threshold. "100" gives "消费满100可用",
            // while "0.0" still takes the first branch.
            if(!"0".equals(couponList.get(i).getMin_goods_amount())&&!"0.00".equals(couponList.get(i).getMin_goods_amount())){
                holder.rangeText.setText("消费满"+couponList.get(i).getMin_goods_amount()+"可用");//可使用范围
            }else{
                holder.rangeText.setText("不限条件使用");//可使用范围
            }
            // If either date is missing, both are cleared, so the row shows just the dash instead
            // of half a range.
            if(TextUtils.isEmpty(couponList.get(i).getUse_start_date())||TextUtils.isEmpty(couponList.get(i).getUse_end_date())){
                couponList.get(i).setUse_start_date("");
                couponList.get(i).setUse_end_date("");
            }
            holder.expiryText.setText(couponList.get(i).getUse_start_date()+"—"+couponList.get(i).getUse_end_date());//优惠券使用期限
            // One branch or the other always runs, so a recycled row never keeps the icon of the
            // coupon it showed before.
            if(selectedCouponIndex == i){

                holder.itemImage.setImageResource(R.drawable.ic_selected_press);
            }else{
                holder.itemImage.setImageResource(R.drawable.ic_selected_nor);
            }

            return view;
        }
        class CouponItemViewHolder {
            TextView typeText;
            TextView rangeText;
            TextView expiryText;
            ImageView itemImage;
        }
    }

    /**
     * The loading dialog closes after any outcome, a failed connection too; on failure the list
     * stays empty.
     */
    private class CouponCallback extends EmptyCallback {
        @Override
        public void onSuccess(ApiResponse response) {
            Log.i("devtag",response.result.toString());
            hideLoadingDialog();
           // The unchecked cast relies on COUPON_CHOICE responses arriving as ListResult.
           // couponList must be assigned before setAdapter, because attaching the adapter is what
           // first makes the ListView call getCount.
           ListResult<MyCouponItemDO> result = (ListResult<MyCouponItemDO>) response;
           couponList=result.itemList;
            listView.setAdapter(couponAdapter);

        }

        @Override
        public void onFinish() {
            hideLoadingDialog();
        }
    }

}
