/*
 * Drives the buttons and actions shown on an order. bindButtons maps an order status string to up
 * to two buttons tagged with action codes, and handleAction turns such a code into a panel, a
 * cancel-reason dialog or a confirmation dialog. The dialog listeners in this package call back
 * into deleteOrder, cancelOrder and confirmReceipt, which each post one ApiRequest carrying the
 * current user's token and id plus the order id. The activity field is shared with those listeners
 * so they can show the loading dialog.
 */
package com.brasabex.hgcang.myinfo.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.log.Logger;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.a.CancelOrderDialog;
import com.brasabex.hgcang.views.a.CommonAlertDialog;
import com.brasabex.hgcang.views.a.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理订单相关的操作
 * <p>
 * [订单状态]
 1.待付款:	"notpay"
 2.待发货:	"notship"
 3.待收货:	"notreceive"
 4.已完成:	"finished"
 5.已取消:	"canceled"
 * </p>
 */
public class OrderActionHelper {
    /**
     * Order status values that bindButtons switches on; any other value leaves the buttons
     * untouched.
     */
    public static final String STATUS_CANCELED = "canceled";//已取消
    public static final String STATUS_NOT_PAY = "notpay";//待付款
    public static final String STATUS_NOT_SHIP = "notship";//待发货
    public static final String STATUS_NOT_RECEIVE = "notreceive";//待收货
    public static final String STATUS_FINISHED = "finished";//已完成

    /**
     * Action codes are distinct powers of two. bindButtons stores them as button tags, and
     * handleAction receives one as its action argument.
     */
    public static final int ACTION_PAY = 1;//立即支付
    /**
     * Equal to ACTION_PAY, so a switch can use only one of the two as a case label; handleAction
     * uses this one.
     */
    public static final int ACTION_PAY_ALIAS = ACTION_PAY;//立即付款
    public static final int ACTION_CANCEL = 2;//取消订单
    public static final int ACTION_CONFIRM_RECEIPT = 4;//确认收货
    public static final int ACTION_VIEW_DETAIL = 8;//查看物流
    public static final int ACTION_DELETE = 16;//删除订单
    /**
     * handleAction has no case for this code, so passing it does nothing.
     */
    public static final int ACTION_CANCEL_OVERDUE = 32;

    public static final String TAG = OrderActionHelper.class.getSimpleName();

    /**
     * Package-private so the dialog listeners can read it and show the loading dialog when it is a
     * TitleBaseActivity.
     */
    Activity activity;

    /**
     * Holds only the latest cancel-reason dialog. The confirmation dialogs are not stored, so
     * dismissDialog cannot close them.
     */
    private CancelOrderDialog dialog;

    public OrderActionHelper(Activity activity) {
        this.activity = activity;
    }

    public void deleteOrder(final String order_id, ResponseCallback responseCallback) {
        final String token = UserManager.getInstance().getUserInfo().getToken().trim();
        final String userId = UserManager.getInstance().getUserInfo().getUser_id().trim();
        // Returns without submitting, and without calling responseCallback, when the trimmed
        // token, the trimmed user id or order_id is empty. cancelOrder and confirmReceipt have no
        // such check.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(order_id)) {
            return;
        }
        ApiRequest apiRequest = new ApiRequest(responseCallback);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userId);
        params.put("orderid", order_id);
        apiRequest.addParams(params).setApiInfo(HaiRequestApiInfo.ORDER_DELETE);
        RequestSubmitter.submitRequest(apiRequest);
    }

    /**
     * cancelReason is sent under the cancelReasonType key. CancelReasonSelectListener passes the
     * chosen item's title here.
     */
    public void cancelOrder(final String order_id, final String cancelReason, ResponseCallback responseCallback) {
        final String token = UserManager.getInstance().getUserInfo().getToken().trim();
        final String userId = UserManager.getInstance().getUserInfo().getUser_id().trim();
        ApiRequest apiRequest = new ApiRequest(responseCallback);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userId);
        params.put("orderid", order_id);
        params.put("cancelReasonType", cancelReason);
        apiRequest.addParams(params).setApiInfo(HaiRequestApiInfo.ORDER_CANCEL);
        RequestSubmitter.submitRequest(apiRequest);
    }

    /**
     * Posts the receipt confirmation for one order; ReceiptDialogConfirmListener calls it after
     * the user confirms.
     */
    final void confirmReceipt(String order_id, ResponseCallback orderCallback) {
        final String token = UserManager.getInstance().getUserInfo().getToken().trim();
        final String userId = UserManager.getInstance().getUserInfo().getUser_id().trim();
        ApiRequest apiRequest = new ApiRequest(orderCallback);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userId);
        params.put("orderid", order_id);
        apiRequest.addParams(params).setApiInfo(HaiRequestApiInfo.ORDER_CONFIRM_RECEIPT);
        RequestSubmitter.submitRequest(apiRequest);
    }

    /**
     * Sets up the left and right buttons for one status and tags each shown button with its action
     * code. Both buttons get the same listener, so the tag is what separates their actions.
     */
    public void bindButtons(View.OnClickListener listener, String orderStatus, TextView left, TextView right, ViewGroup buttonGroup) {
        // Switching on a String throws NullPointerException when orderStatus is null.
        switch (orderStatus) {
            case STATUS_NOT_PAY://立即支付&&取消订单
                buttonGroup.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                left.setVisibility(View.VISIBLE);
                right.setText("");
                right.setTag(ACTION_PAY);
                right.setTextColor(activity.getResources().getColor(R.color.white));
                right.setBackground(activity.getResources().getDrawable(R.drawable.selector_btn_solid_main_color_corner_2dp));
                left.setText("");
                left.setTag(ACTION_CANCEL);
                break;
            case STATUS_NOT_SHIP://取消订单
                buttonGroup.setVisibility(View.VISIBLE);
                left.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                right.setTextColor(activity.getResources().getColor(R.color.white));
                right.setBackground(activity.getResources().getDrawable(R.drawable.selector_btn_solid_main_color_corner_2dp));
                right.setText("");
                right.setTag(ACTION_CANCEL);
                buttonGroup.setVisibility(View.GONE);
                break;
            case STATUS_NOT_RECEIVE://查看物流&&确认收货
                buttonGroup.setVisibility(View.VISIBLE);
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                right.setTextColor(activity.getResources().getColor(R.color.white));
                right.setBackground(activity.getResources().getDrawable(R.drawable.selector_btn_solid_main_color_corner_2dp));
                right.setText("");
                right.setTag(ACTION_CONFIRM_RECEIPT);
                left.setText("");
                left.setTag(ACTION_VIEW_DETAIL);
                break;
            // Finished orders give the delete button the stroked background with app_font_color_77
            // text, unlike the solid white-text style used for the other statuses.
            case STATUS_FINISHED://查看物流&&删除订单
                buttonGroup.setVisibility(View.VISIBLE);
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                right.setText("");
                right.setTag(ACTION_DELETE);
                right.setTextColor(activity.getResources().getColor(R.color.app_font_color_77));
                right.setBackground(activity.getResources().getDrawable(R.drawable.selector_btn_stroke_a1_1px_solid_white_corner_2dp));
                left.setText("");
                left.setTag(ACTION_VIEW_DETAIL);
                break;
            // Only the left button shows. Its text color and background are not set in this case,
            // so they keep whatever the view already had.
            case STATUS_CANCELED://删除订单
                buttonGroup.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
                left.setVisibility(View.VISIBLE);
                left.setText("");
                left.setTag(ACTION_DELETE);
                break;
            // Unknown statuses change no visibility, text or tag, so the views keep their previous
            // setup; the listeners are still attached below.
            default:
                break;
        }
        right.setOnClickListener(listener);
        left.setOnClickListener(listener);
    }

    /**
     * Carries out one action code. The activity parameter, not the field, hosts the panels and
     * dialogs. Each callback is used only by its matching action: cancel, delete or confirm
     * receipt.
     */
    public void handleAction(final Activity activity, String order_id, String payableMoney, String orderCode, String goodsName, String tax, int action,
                             ResponseCallback cancelCallback, ResponseCallback deleteCallback, ResponseCallback confirmCallback) {
        switch (action) {
            case ACTION_PAY_ALIAS://立即支付
                Logger.d(TAG, "");
                Bundle bundle = new Bundle();
                bundle.putString("total_price", payableMoney);
                bundle.putString("orter_code_key", orderCode);
                bundle.putString("ORTER_ID_KEY", order_id);
                bundle.putString("product_name_key", goodsName);
                // Opens panel 21 with the payable amount, order code, order id and goods name
                // under the keys above.
                PanelManager.getInstance().openPanel(activity, 21, bundle, null);
                break;
            case ACTION_CANCEL://取消订单
                Logger.d(TAG, "");
                List<SelectableItem> reasons = new ArrayList<>();

                // Reason ids run from 1 to 6, with 0 for the other reason, which is added last in
                // the list.
                reasons.add(new SelectableItem("1", activity.getString(R.string.order_cancel_reason_do_not_want_to_buy)));
                reasons.add(new SelectableItem("2", activity.getString(R.string.order_cancel_reason_info_wrong_to_rebuy)));
                reasons.add(new SelectableItem("3", activity.getString(R.string.order_cancel_reason_payment_problem)));
                reasons.add(new SelectableItem("4", activity.getString(R.string.order_cancel_reason_buy_the_wrong_goods)));
                reasons.add(new SelectableItem("5", activity.getString(R.string.order_cancel_reason_duplicated_order)));
                reasons.add(new SelectableItem("6", activity.getString(R.string.order_cancel_reason_forgot_to_use_coupons)));
                reasons.add(new SelectableItem("0", activity.getString(R.string.order_cancel_reason_other)));
                // Keeps the dialog so dismissDialog can close it later; a second cancel action
                // replaces the reference.
                dialog = CancelOrderDialog.showCancelOrderDialog(activity, "", reasons,
                        new CancelReasonSelectListener(this, order_id, cancelCallback));
                dialog.show();
                break;
            case ACTION_VIEW_DETAIL://查看物流
                Logger.d(TAG, "");
                // bundle was declared in the pay case. Switch cases share one scope, so it is
                // reassigned here rather than redeclared.
                bundle = new Bundle();
                bundle.putString(OrderTrackActivity.ORDER_ID_EXTRA, order_id);
                // Panel 24 is the id OrderTrackActivity returns from getPanelID, and that activity
                // reads the order id from ORDER_ID_EXTRA.
                PanelManager.getInstance().openPanel(activity, 24, bundle, null);
                break;
            case ACTION_CONFIRM_RECEIPT://确认收货
                Logger.d(TAG, "");
                // The confirm listener posts confirmReceipt with confirmCallback; the cancel
                // listener only logs.
                new CommonAlertDialog(activity, "", "",
                        "", new ReceiptDialogCancelListener(this),
                        new ReceiptDialogConfirmListener(this, order_id, confirmCallback)).show();
                break;
            case ACTION_DELETE://删除订单
                Logger.d(TAG, "");
                // Confirming calls deleteOrder with deleteCallback; cancelling only logs.
                new CommonAlertDialog(activity, "", "",
                        "", new DeleteDialogCancelListener(this),
                        new DeleteDialogConfirmListener(this, order_id, deleteCallback)).show();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the stored cancel-reason dialog; it does nothing when no cancel action has run yet.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissInstance();
        }
    }
}
