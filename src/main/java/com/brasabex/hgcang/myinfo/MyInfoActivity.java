/*
 * Builds the personal-info screen. It binds the layout's rows, shows either a login prompt or the
 * logged-in user's nickname, and sends each tapped row to a panel through PanelManager. onStart
 * reads the login state from UserManager each time the screen becomes visible. onActivityResult
 * refreshes the nickname only for REQUEST_CODE_LOGIN together with RESULT_OK. The phone row opens
 * a confirmation dialog whose CallServiceClickListener calls back into callPhone, and all view
 * fields are set in initViews, so the display helpers may only run after onCreate.
 */
package com.brasabex.hgcang.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.DoubleClickExitBaseActivity;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.loginregister.data.UserDO;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.views.a.CommonAlertDialog;

public class MyInfoActivity extends DoubleClickExitBaseActivity implements View.OnClickListener {

    /**
     * Number dialed by callPhone; package-visible so CallServiceClickListener can pass it back.
     */
    static final String CUSTOMER_SERVICE_PHONE = "400-555-0100";

    /**
     * Passed when the login row opens panel 9, and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 0x0201;
    private static final int REQUEST_LOGIN = 0x0022;

    private ImageView avatarView;
    private TextView loginOrRegisterText;
    private TextView userNameView;
    private LinearLayout loginBoard;

    private LinearLayout myCollectionButton;
    private LinearLayout myFootprintButton;
    private TextView myCollectionNumView;
    private TextView myFootprintNumView;

    @Override
    protected boolean enableDefaultBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated through the base class helper, so every findViewById in
        // initViews must run after this call.
        super.onCreateWithLayout(savedInstanceState, R.layout.my_info_activity);
        initViews();
    }

    private void initViews() {
        // Hides the inherited title bar, so this screen shows no header.
        mTitleHeaderBar.setVisibility(View.GONE);
        avatarView = (ImageView) findViewById(R.id.iv_my_info_avatar);
        TextView myOrderView = (TextView) findViewById(R.id.tv_my_info_my_order);
        loginOrRegisterText = (TextView) findViewById(R.id.tv_my_info_login_or_register);
        myCollectionButton = (LinearLayout) findViewById(R.id.tv_my_info_my_collection_btn);
        myFootprintButton = (LinearLayout) findViewById(R.id.tv_my_info_my_footprint_btn);

        myCollectionNumView = (TextView) findViewById(R.id.tv_my_info_my_collection_num);
        myFootprintNumView = (TextView) findViewById(R.id.tv_my_info_my_footprint_num);

        loginBoard = (LinearLayout) findViewById(R.id.ll_my_info_login_board);
        userNameView = (TextView) findViewById(R.id.tv_my_info_user_name);


        TextView toBePaidView = (TextView) findViewById(R.id.tv_my_info_to_be_paid);
        TextView toBeSendView = (TextView) findViewById(R.id.tv_my_info_to_be_send);
        TextView toBeReceivedView = (TextView) findViewById(R.id.tv_my_info_to_be_received);
        TextView toBeReturnedView = (TextView) findViewById(R.id.tv_my_info_to_be_returned);

        TextView addressManageView = (TextView) findViewById(R.id.tv_my_info_my_address_manage);
        TextView myCouponView = (TextView) findViewById(R.id.tv_my_info_my_coupon);
        TextView myMessageView = (TextView) findViewById(R.id.tv_my_info_my_message);
        TextView helpAndFeedbackView = (TextView) findViewById(R.id.tv_my_info_help_and_feedback);
        TextView phoneView = (TextView) findViewById(R.id.tv_my_info_phone);
        ViewGroup phoneGroup = (ViewGroup) findViewById(R.id.vg_my_info_phone);


        // Every bound row reports to this activity's onClick, which tells them apart by view id.
        myOrderView.setOnClickListener(this);
        loginOrRegisterText.setOnClickListener(this);
        myCollectionButton.setOnClickListener(this);
        myFootprintButton.setOnClickListener(this);

        //订单
        toBePaidView.setOnClickListener(this);
        toBeSendView.setOnClickListener(this);
        toBeReceivedView.setOnClickListener(this);
        toBeReturnedView.setOnClickListener(this);

        addressManageView.setOnClickListener(this);
        myCouponView.setOnClickListener(this);
        myMessageView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        helpAndFeedbackView.setOnClickListener(this);
        phoneGroup.setOnClickListener(this);

    }
    private void showLoginState() {
            // Logged-out users get the login prompt; otherwise the UserManager user is shown, and
            // a null user leaves the views as they were because showUserInfo ignores null.
            if (!UserManager.getInstance().isLogin()) {
                showLoggedOut();
            } else {
                showUserInfo(UserManager.getInstance().getUser());
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so a login or logout done elsewhere shows up
        // here without extra wiring.
        showLoginState();
    }

    @Override
    public int getPanelID() {
        // Identifies this screen as panel 6; the avatar row opens panel 27, the number
        // MyAccountActivity returns.
        return 6;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_my_info_login_or_register) {
            // Opens panel 9 with REQUEST_CODE_LOGIN, the code onActivityResult checks before
            // refreshing the nickname.
            PanelManager.getInstance().openPanelFrom(this, 9, null, REQUEST_CODE_LOGIN);
        } else if (id == R.id.tv_my_info_to_be_paid) {
            // The three order-status rows all open panel 19 and differ only in the open_page
            // value; the my-order row opens the same panel with no bundle.
            Bundle bundle = new Bundle();
            bundle.putString("open_page", "notpay");
            PanelManager.getInstance().openPanelFrom(this, 19, bundle, null);
        } else if (id == R.id.tv_my_info_to_be_send) {
            Bundle bundle = new Bundle();
            bundle.putString("open_page", "notship");
            PanelManager.getInstance().openPanelFrom(this, 19, bundle, null);
        } else if (id == R.id.tv_my_info_to_be_received) {
            Bundle bundle = new Bundle();
            bundle.putString("open_page", "notreceive");
            PanelManager.getInstance().openPanelFrom(this, 19, bundle, null);
        } else if (id == R.id.tv_my_info_to_be_returned) {

        } else if (id == R.id.tv_my_info_my_address_manage) {
            PanelManager.getInstance().openPanel(11, null, null);
        } else if (id == R.id.tv_my_info_my_coupon) {
            PanelManager.getInstance().openPanel(17, null, null);
        } else if (id == R.id.tv_my_info_my_order) {
            PanelManager.getInstance().openPanel(19, null, null);
        } else if (id == R.id.tv_my_info_my_message) {
            PanelManager.getInstance().openPanel(22, null, null);
        } else if (id == R.id.tv_my_info_my_collection_btn) {
            PanelManager.getInstance().openPanel(13, null, null);
        } else if (id == R.id.tv_my_info_my_footprint_btn) {

        } else if (id == R.id.iv_my_info_avatar) {
            // Uses openPanelFrom with this activity, like the login and order-status rows, while
            // the other rows call openPanel.
            PanelManager.getInstance().openPanelFrom(this, 27, null, null);
        } else if (id == R.id.tv_my_info_help_and_feedback) {
            PanelManager.getInstance().openPanel(30, null, null);
        } else if (id == R.id.vg_my_info_phone) {
            // Tapping the phone row only asks for confirmation; the call comes from the
            // CallServiceClickListener handed to the dialog.
            CommonAlertDialog dialog = new CommonAlertDialog(this, "拨打客服电话", "确定", "取消", new CallServiceClickListener(this));
            dialog.show();
        }
    }

    void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only once the CALL_PHONE permission is granted.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is ignored here.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
            // Only moves toward the logged-in view; a null user leaves the screen as is rather
            // than showing the login prompt.
            UserDO userDO = UserManager.getInstance().getUser();

            if (userDO != null) {
                showUserInfo(userDO);
            }
    }

    private void showUserInfo(UserDO userDO) {
        // Swaps the login prompt for the board that holds the nickname.
        if (userDO != null) {
            userNameView.setText(userDO.getNick_name());
            loginOrRegisterText.setVisibility(View.GONE);
            loginBoard.setVisibility(View.VISIBLE);
        }
    }

    private void showLoggedOut() {
        // Reverses showUserInfo's visibility changes; the nickname text itself is not cleared.
        loginOrRegisterText.setVisibility(View.VISIBLE);
        loginBoard.setVisibility(View.GONE);
    }

}
