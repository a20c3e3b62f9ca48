/*
 * Shows one order's detail. The order ID from the intent drives a single detail request, and on
 * success renderOrder fills a header (notice, receiver, status), the goods list and a payment
 * footer, then binds the control-bar buttons for the order's type through OrderActionHelper. Each
 * control button carries an action code in its view tag, and onClick passes the order's data and
 * three OperationCallbacks to the helper. A successful action updates the local type and status,
 * sets RESULT_ORDER_CHANGED for the opener and rebinds the buttons. An unpaid order shows a
 * payment countdown and is cancelled as overdue when no time remains.
 */
package com.brasabex.hgcang.myinfo.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.loader.PagedListLoader;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.myinfo.data.OrderDetailDO;
import com.brasabex.hgcang.myinfo.data.OrderDetailGoodItemDO;
import com.brasabex.hgcang.myinfo.order.adapter.OrderDetailGoodAdapter;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.CountDownTextView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends TitleBaseActivity implements View.OnClickListener {
    public static final String TAG = "OrderDetailActivity";

    /**
     * The opener puts the order ID under this key. Without it the request is skipped and only the
     * loading dialog is hidden.
     */
    public static final String EXTRA_ORDER_ID = "order_id";

    //Variables only to footerView
    private TextView expressDetail;
    private TextView taxValue;
    private TextView taxDetail;
    private TextView couponValue;
    private TextView finalPriceValue;

    //control bar
    private ViewGroup controlBar;
    private TextView greyButton;
    private TextView submitButton;

    /**
     * Null until DetailCallback.onSuccess. renderOrder, onClick and OperationCallback all read it,
     * so they depend on a successful load first.
     */
    private OrderDetailDO orderDetail;

    private OrderActionHelper actionHelper;


    TRecyclerView recyclerView;
    private OrderDetailGoodAdapter goodsAdapter;
    private StaggeredGridLayoutManager layoutManager;
    private PagedListLoader pageLoader;

    /**
     * Copy of the order's goods; onClick names the order after its first entry.
     */
    List<OrderDetailGoodItemDO> goodsList;




    private View footerView;

    private View headerView;

    private ViewGroup notificationLayout;
    private TextView notificationTitle;
    private TextView notificationBrief;
    private ViewGroup waitPaymentLayout;
    private  CountDownTextView countDownView;

    private TextView receiverName;
    private TextView receiverPhone;
    private TextView receiverAddress;

    private TextView statusValue;
    private TextView orderTimeValue;
    private TextView orderCodeValue;
    private TextView expressIdValue;
    private TextView expressIdKey;
    private TextView warehouseName;

    private TextView paymentTypeValue;
    private TextView paymentTotalValue;
    private TextView expressPriceValue;

    @Override public void onCreate(Bundle savedInstanceState) {
        // The request is submitted before setContentView, so its response is expected after
        // setupViews has bound the views that renderOrder fills.
        initHelpers();

        showLoadingDialog();
        fetchOrderDetail();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        setupViews();
    }

    private void initHelpers(){
        actionHelper = new OrderActionHelper(this);
        goodsList = new ArrayList<>();
        pageLoader = new PagedListLoader<>(this);
    }

    private void fetchOrderDetail(){
        // Assumes the stored user info, token and user ID are non-null, as the trims throw
        // otherwise.
        String token = UserManager.getInstance().getUserInfo().getToken().trim();
        String userId = UserManager.getInstance().getUserInfo().getUser_id().trim();

        Intent intent = getIntent();
        if (intent != null) {
            String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
            // With no order ID the header stays invisible, because renderOrder never runs.
            if (TextUtils.isEmpty(orderId)){
                hideLoadingDialog();
                return;
            }
            ApiRequest request = new ApiRequest(new DetailCallback());
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("userid", userId);
            params.put("orderid", orderId);

            request.addParams(params).setApiInfo(HaiRequestApiInfo.ORDER_DETAIL);
            RequestSubmitter.submitRequest(request);
        }
    }

    private void setupViews(){
        setHeaderTitle("订单详情");
        bindViews();

        // The notice stays hidden and the header invisible until renderOrder knows the order type.
        notificationLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        headerView.setVisibility(View.INVISIBLE);
        recyclerView.addHeaderView(headerView);


        //adapter
        goodsAdapter = new OrderDetailGoodAdapter(this);
        //LayoutManager
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Unlike the order list, no refresh layout, footer or load callback is set; renderOrder
        // fills the goods directly.
        pageLoader
                .setRecyclerView(recyclerView)
                .setAdapter(goodsAdapter)
                .setLayoutManager(layoutManager)
                .attach();
        //ItemClick
        recyclerView.setOnItemClickListener(new OrderDetailGoodsClickListener(this));
    }
    private void bindViews(){
        recyclerView = (TRecyclerView) findViewById(R.id.rv_order_detail_good_list_view);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Header and footer are inflated without a parent and added to the list by hand: the
        // header in setupViews, the footer only after the goods are rendered.
        headerView = inflater.inflate(R.layout.order_detail_activity_list_header,null);
        footerView = inflater.inflate(R.layout.order_detail_activity_list_footer,null);

        //headerview
        notificationLayout = (ViewGroup)headerView.findViewById(R.id.vg_order_detail_notification);
        notificationTitle = (TextView)headerView.findViewById(R.id.tv_order_detail_head_noti_title);
        notificationBrief = (TextView)headerView.findViewById(R.id.tv_order_detail_head_noti_brief);
        waitPaymentLayout = (ViewGroup)headerView.findViewById(R.id.tv_order_detail_head_noti_brief_wait_payment);
        countDownView = (CountDownTextView)headerView.findViewById(R.id.tv_order_detail_head_noti_brief_count_down);


        //headerView
        receiverName = (TextView)headerView.findViewById(R.id.tv_order_detail_receiver_name);
        receiverPhone = (TextView)headerView.findViewById(R.id.tv_order_detail_receiver_phone);
        receiverAddress = (TextView)headerView.findViewById(R.id.tv_order_detail_receiver_address);

        statusValue = (TextView)headerView.findViewById(R.id.tv_order_detail_status_value);
        orderTimeValue = (TextView)headerView.findViewById(R.id.tv_order_detail_status_order_time_vaule);
        orderCodeValue = (TextView)headerView.findViewById(R.id.tv_order_detail_status_order_code_vaule);
        expressIdValue = (TextView)headerView.findViewById(R.id.tv_order_detail_status_express_id_vaule);
        expressIdKey = (TextView)headerView.findViewById(R.id.tv_order_detail_status_express_id_key);

        warehouseName = (TextView)headerView.findViewById(R.id.tv_order_detail_warehouse);

        //footerView
        paymentTypeValue = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_type_value);
        paymentTotalValue = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_total_price_value);
        expressPriceValue = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_express_price_value);
        expressDetail = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_express_detail);
        taxValue = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_tax_value);
        taxDetail = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_tax_detail);
        couponValue = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_coupon_value);
        finalPriceValue = (TextView) footerView.findViewById(R.id.tv_order_detail_payment_final_price_value);


        // The control bar and its two buttons come from the activity layout, not the list header.
        controlBar = (ViewGroup) findViewById(R.id.vg_order_detail_control_bar);
        greyButton = (TextView) findViewById(R.id.tv_order_detail_control_bar_btn_grey);
        submitButton = (TextView) findViewById(R.id.tv_order_detail_control_bar_btn_submit);
    }

    @Override public int getPanelID() {
        return 26;
    }

    private void renderOrder(){
        headerView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        String type = orderDetail.getType();
        // A string switch throws NullPointerException on a null type. Types outside these five
        // cases leave the notice as setupViews set it.
        switch (type) {
            case "notpay":
                notificationTitle.setText("等待买家付款");
                notificationLayout.setVisibility(View.VISIBLE);
                waitPaymentLayout.setVisibility(View.VISIBLE);

                // Remaining payment time in seconds, going by the ×1000 below; for example "90"
                // starts a 90000 ms countdown. Long.valueOf throws on a non-numeric string.
                long reaming = Long.valueOf(orderDetail.getPay_overtime_remain());
                // Zero or negative remaining time cancels the order as overdue at once instead of
                // starting the countdown.
                if (reaming > 0l){
                    countDownView.setCountDownTimer(reaming * 1000l);
                    countDownView.setCountDownListener(new OrderDetailCountDownListener(this));
                    countDownView.start();
                }else if (!orderDetail.getType().equals("finished")){
                    cancelOverdueOrder();
                }
                break;
            case "canceled":
                notificationLayout.setVisibility(View.GONE);
                // Canceled orders relabel the grey button as delete and hide the submit button.
                // bindButtons runs right after this and receives both buttons.
                greyButton.setText("删除订单");
                submitButton.setVisibility(View.GONE);
                break;
            case "notship":
                notificationLayout.setVisibility(View.GONE);
                break;
            case "notreceive":
                notificationLayout.setVisibility(View.GONE);
                break;
            case "finished":
                notificationLayout.setVisibility(View.GONE);
                break;
        }
        actionHelper.bindButtons(this,type,greyButton,submitButton,controlBar);

        receiverName.setText(orderDetail.getConsignee());
        // Masks the phone as the first three characters, four stars, then characters 8 to 11; for
        // example 12345678901 becomes 123****8901. This needs at least 11 characters, or substring
        // throws.
        receiverPhone.setText(orderDetail.getTel().substring(0,3)+"****"+orderDetail.getTel().substring(7,11));
        receiverAddress.setText(orderDetail.getProvince_name()+orderDetail.getCity_name()+orderDetail.getDistrict_name()+orderDetail.getAddress());

        statusValue.setText(orderDetail.getStatus());
        orderTimeValue.setText(orderDetail.getAdd_time());
        orderCodeValue.setText(orderDetail.getOrder_sn());
        // With no tracking number, both the label and the value are hidden.
        if (!TextUtils.isEmpty(orderDetail.getInvoice_no())){
            expressIdValue.setText(orderDetail.getInvoice_no());
        }else {
            expressIdValue.setVisibility(View.GONE);
            expressIdKey.setVisibility(View.GONE);
        }

        warehouseName.setText(orderDetail.getWarehouse_name());

        paymentTypeValue.setText(orderDetail.getPay_name());
        paymentTotalValue.setText("￥"+orderDetail.getGoods_amount());
        expressPriceValue.setText("￥"+orderDetail.getShipping_fee());
        // Shipping mode 1 shows the free-shipping note and strikes through the fee. setFlags there
        // replaces all paint flags with strike-through plus anti-alias, while the other branch
        // clears only the strike-through bit.
        if (Integer.valueOf(orderDetail.getShipping_mode()) == 1){
            expressDetail.setVisibility(View.VISIBLE);
            expressDetail.setText("全场包邮");
            expressPriceValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
        }else {
            expressDetail.setVisibility(View.GONE);
            expressPriceValue.setPaintFlags(expressPriceValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        taxValue.setText("￥"+orderDetail.getGoods_rate_price());
        // If the tax does not exceed the waiver minimum, the tax is struck through and the note is
        // shown. For example, tax 30 with minimum 50 shows "关税≤50免征", and tax 60 hides the note.
        // Double.valueOf throws on non-numeric strings.
        if (Double.valueOf(orderDetail.getGoods_rate_price()) > Double.valueOf(orderDetail.getGoods_tariff_derate_minimum())){
            taxDetail.setVisibility(View.GONE);
        }else {
            taxDetail.setVisibility(View.VISIBLE);
            taxDetail.setText("关税≤"+orderDetail.getGoods_tariff_derate_minimum()+"免征");
            taxValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
        }
        couponValue.setText("-￥"+orderDetail.getBonus());
        finalPriceValue.setText("￥"+orderDetail.getOrder_amount());

        // The goods are replaced only when the order has some. The insert notification then covers
        // positions 0 to size-1 of the new list.
        if (orderDetail.getGoodslist().size()>0){
            goodsList.clear();
            goodsList.addAll(orderDetail.getGoodslist());
            goodsAdapter.clear();
            goodsAdapter.addItems(goodsList);
            goodsAdapter.notifyItemRangeInserted(0,goodsList.size());
        }
        // The footer goes in after the goods. OrderDetailScrollTopTask is posted to run 300 ms
        // later on this thread's looper.
        recyclerView.addFooterView(footerView);
        new Handler().postDelayed(new OrderDetailScrollTopTask(this),300l);
    }

    /**
     * Switches the header to "closed by timeout" and asks the server to cancel with reason "7";
     * success is handled as ACTION_CANCEL_OVERDUE.
     */
    final void cancelOverdueOrder(){
        // The countdown is swapped for the closed notice before the request is sent, so the header
        // shows the timeout even if the request fails.
        waitPaymentLayout.setVisibility(View.GONE);
        notificationBrief.setVisibility(View.VISIBLE);

        notificationTitle.setText("交易关闭");
        notificationBrief.setText("超时关闭");
        actionHelper.cancelOrder(orderDetail.getOrder_id(),"7",new OperationCallback(OrderActionHelper.ACTION_CANCEL_OVERDUE,"订单超时关闭"));

    }
    @Override public void onClick(View v) {
        // The tag must be an Integer action code; a null tag throws on unboxing.
        int actionCode = (int) v.getTag();

        // The name sent with the action is the first good's title, plus a suffix when there are
        // more. This requires goodsList to be non-empty.
        String name = goodsList.get(0).getStrTitle();
        if (goodsList.size()>1)
            name += getString(R.string.goods_and_so_on);
        // All three callbacks carry the same action code and differ only in their success toast.
        actionHelper.handleAction(this,orderDetail.getOrder_id()
                ,orderDetail.getOrder_amount()
                ,orderDetail.getOrder_sn()
                ,name
                ,orderDetail.getGoods_rate_price()
                ,actionCode,
                new OperationCallback(actionCode,getActivity().getString(R.string.order_success_cancel)),
                new OperationCallback(actionCode,getActivity().getString(R.string.order_success_delete)),
                new OperationCallback(actionCode,getActivity().getString(R.string.order_success_confirm)));
    }

    /**
     * Every outcome hides the loading dialog. Only success stores the order and renders it, so
     * errors and empty results leave the header invisible.
     */
    private class DetailCallback implements ResponseCallback{
        @Override public void onSuccess(ApiResponse response) {
            hideLoadingDialog();
            orderDetail = (OrderDetailDO) response.result;

            renderOrder();
        }

        @Override public void onError(int errorcode, String errorMsg) {
            hideLoadingDialog();
        }

        @Override public void onEmpty() {
            hideLoadingDialog();
        }

        @Override public void onFinish() {
            hideLoadingDialog();
        }
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the payment countdown and closes any helper dialog when the screen is destroyed.
        countDownView.cancel();
        actionHelper.dismissDialog();
    }

    /**
     * Handles the result of one action, identified by actionCode; message is the toast shown on
     * success.
     */
    private class OperationCallback implements ResponseCallback{
        private String message;
        private int actionCode;

        public OperationCallback(int actionCode,String message){
            this.message = message;
            this.actionCode = actionCode;
        }
        @Override public void onSuccess(ApiResponse response) {
            hideLoadingDialog();
            ToastUtil.showMessage(message);
            switch (actionCode){
                case OrderActionHelper.ACTION_CANCEL:
                    // Updating the local type lets the rebind below show the canceled buttons
                    // without reloading the order.
                    orderDetail.setType("canceled");
                    statusValue.setText("已取消");
                    notificationLayout.setVisibility(View.GONE);
                    setResult(MyOrderFragment.RESULT_ORDER_CHANGED,null);
                    break;
                // Deleting closes the panel and returns early, skipping the button rebind below.
                case OrderActionHelper.ACTION_DELETE:
                    // Sets the result before closing, so the order list sees RESULT_ORDER_CHANGED
                    // and refreshes.
                    setResult(MyOrderFragment.RESULT_ORDER_CHANGED,null);
                    PanelManager.getInstance().closeCurrentPanel();
                    return;
                case OrderActionHelper.ACTION_CONFIRM_RECEIPT:
                    // Confirming receipt marks the order finished locally, and the rebind then
                    // shows the finished-state buttons.
                    orderDetail.setType("finished");
                    statusValue.setText("已完成");
                    setResult(MyOrderFragment.RESULT_ORDER_CHANGED,null);
                    break;
                case OrderActionHelper.ACTION_CANCEL_OVERDUE://特别的，超时取消
                    // Unlike a manual cancel, the notice stays visible, still showing the timeout
                    // message set in cancelOverdueOrder.
                    orderDetail.setType("canceled");
                    statusValue.setText("已取消");
                    setResult(MyOrderFragment.RESULT_ORDER_CHANGED,null);
                    break;
            }
            // Rebinds the buttons for the new type. This is reached for every action code except
            // delete, and unknown codes rebind with the type unchanged.
            actionHelper.bindButtons(OrderDetailActivity.this, orderDetail.getType(), greyButton, submitButton, controlBar);
        }

        @Override public void onError(int errorcode, String errorMsg) {
            // Errors only hide the dialog; the screen keeps its previous state and no result is
            // set.
            hideLoadingDialog();
        }

        @Override public void onEmpty() {
            hideLoadingDialog();
            ToastUtil.showMessage("连接失败");
        }

        @Override public void onTimeout() {
            hideLoadingDialog();
            ToastUtil.showMessage("连接超时，请重试");
        }
    }



}
