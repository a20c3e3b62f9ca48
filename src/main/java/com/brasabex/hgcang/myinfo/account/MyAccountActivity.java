/*
 * Shows the logged-in user's account details and edits the nickname and sex through the server.
 * onCreate fires the account-info request before building the views, and AccountInfoCallback later
 * replaces accountInfo with the server copy and fills the rows. The nickname and sex dialogs
 * report back through updateNickName and updateSex, which send a request only for a changed value,
 * and the matching callback updates both the row and accountInfo on success. Every request reads
 * the token and user id from UserManager, and every callback hides the loading dialog whatever the
 * outcome.
 */
package com.brasabex.hgcang.myinfo.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.myinfo.data.MyAccountInfoDO;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;

import in.srain.cube.image.CubeImageView;

import java.util.HashMap;
import java.util.Map;

public class MyAccountActivity extends TitleBaseActivity implements View.OnClickListener {

    public static final String KEY_NICK_NAME = "key_nick_name";

    private CubeImageView avatarImage;

    private TextView nameValueText;
    private TextView nickNameValueText;
    private TextView sexValueText;
    private TextView birthValueText;
    private TextView safeValueText;

    private ViewGroup nameRow;
    private ViewGroup nickNameRow;
    private ViewGroup sexRow;
    private ViewGroup birthRow;
    private ViewGroup safeRow;

    private TextView logoutButton;


    /**
     * Starts as the empty object from initAccountInfo until the server result replaces it; onClick
     * and the update methods read it, so taps before the load finishes see the empty object.
     */
    private MyAccountInfoDO accountInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 页面打开时默认有一个刷新事件
        loadAccountInfo();
        // Shown before super.onCreate and kept up until one of AccountInfoCallback's four methods
        // hides it.
        showLoadingDialog();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_activity);
        // Must come before initViews attaches listeners, since onClick reads accountInfo.
        initAccountInfo();
        initViews();
    }

    private void initAccountInfo() {
        accountInfo = new MyAccountInfoDO();
    }

    private void loadAccountInfo() {
        // Requires a logged-in user with a non-null token and id, as each is trimmed; the same
        // holds in both request methods below.
        String token = UserManager.getInstance().getUser().getToken().trim();
        String userid = UserManager.getInstance().getUser().getUser_id().trim();
        ApiRequest request = new ApiRequest(new AccountInfoCallback());
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("token", token);

        request.addParams(params).setApiInfo(HaiRequestApiInfo.MY_ACCOUNT_INFO);
        RequestSubmitter.submitRequest(request);
    }

    private void initViews() {
        setHeaderTitle("我的账户");
        nameValueText = (TextView) findViewById(R.id.tv_my_account_name_value);
        nickNameValueText = (TextView) findViewById(R.id.tv_my_account_nickname_value);
        sexValueText = (TextView) findViewById(R.id.tv_my_account_sex_value);
        birthValueText = (TextView) findViewById(R.id.tv_my_account_birth_value);
        safeValueText = (TextView) findViewById(R.id.tv_my_account_safe_value);

        nameRow = (ViewGroup) findViewById(R.id.vg_my_account_name);
        nickNameRow = (ViewGroup) findViewById(R.id.vg_my_account_nickame);
        sexRow = (ViewGroup) findViewById(R.id.vg_my_account_sex);
        birthRow = (ViewGroup) findViewById(R.id.vg_my_account_birth);
        safeRow = (ViewGroup) findViewById(R.id.vg_my_account_safe);

        logoutButton = (TextView) findViewById(R.id.tv_btn_my_account_logout);


        nameRow.setOnClickListener(this);
        nickNameRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        birthRow.setOnClickListener(this);
        safeRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

    }

    @Override
    public int getPanelID() {
        // Panel number 27, which MyInfoActivity opens from the avatar.
        return 27;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vg_my_account_nickame:
                NickNameDialog.create(MyAccountActivity.this, accountInfo.getNick_name()).show();
                break;
            case R.id.vg_my_account_sex:
                // Sex is stored as a string, so it is trimmed and parsed; a non-numeric value
                // makes Integer.valueOf throw NumberFormatException.
                AccountSexDialog.newInstance(MyAccountActivity.this, Integer.valueOf(accountInfo.getSex().trim())).show();
                break;
            case R.id.vg_my_account_safe:
                AccountSafetyDialog dialog = new AccountSafetyDialog(this);
                dialog.show();
                break;
            case R.id.tv_btn_my_account_logout:
                // User state is cleared in UserManager before PanelManager is told of the logout.
                UserManager.getInstance().logout();
                PanelManager.getInstance().handleLogout();
                break;
        }

    }

    private void showAccountInfo(MyAccountInfoDO infoDO) {
        nameValueText.setText(infoDO.getUser_name());
        nickNameValueText.setText(infoDO.getNick_name());
        showSex(Integer.valueOf(infoDO.getSex().trim()));
        birthValueText.setText(infoDO.getBirthday());
    }

    private void showSex(int sex) {
        // Codes 1, 2 and 3 map to male, female and undisclosed, and 0 to an empty label; any other
        // code leaves the previous text in place.
        switch (sex) {
            case 0:
                sexValueText.setText("");
                break;
            case 1:
                sexValueText.setText("男");
                break;
            case 2:
                sexValueText.setText("女");
                break;
            case 3:
                sexValueText.setText("保密");
                break;
        }
    }

    public void updateSex(int newSex) {
        // No request for the value already stored; e.g. a stored "2 " trims to 2, so choosing 2
        // again does nothing and no loading dialog appears.
        if (newSex != Integer.valueOf(accountInfo.getSex().trim())) {
            showLoadingDialog();
            requestSetSex(newSex);
        }
    }

    public void updateNickName(String newNickName) {
        // The stored nickname is trimmed but the new one is not, so stored "Tom " with new "Tom"
        // sends nothing, while new "Tom " against stored "Tom" does send.
        if (!newNickName.equals(accountInfo.getNick_name().trim())) {
            showLoadingDialog();
            requestSetNickName(newNickName);
        }
    }

    private void requestSetSex(int newSex) {
        String token = UserManager.getInstance().getUser().getToken().trim();
        String userid = UserManager.getInstance().getUser().getUser_id().trim();
        ApiRequest request = new ApiRequest(new SexCallback(newSex));
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userid);
        // The int is sent as its decimal string, e.g. 3 becomes "3".
        params.put("sex", newSex + "");

        request.addParams(params).setApiInfo(HaiRequestApiInfo.MY_ACCOUNT_SET_SEX);
        RequestSubmitter.submitRequest(request);
    }

    private void requestSetNickName(String newNickName) {
        String token = UserManager.getInstance().getUser().getToken().trim();
        String userid = UserManager.getInstance().getUser().getUser_id().trim();
        ApiRequest request = new ApiRequest(new NickNameCallback(newNickName));
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userid);
        params.put("nickname", newNickName);

        request.addParams(params).setApiInfo(HaiRequestApiInfo.MY_ACCOUNT_SET_NICKNAME);
        RequestSubmitter.submitRequest(request);
    }

    /**
     * Handles the account-info load started in onCreate; only onSuccess touches accountInfo, so
     * after an error, failure or timeout the empty object from initAccountInfo stays.
     */
    private class AccountInfoCallback implements ResponseCallback {

        @Override
        public void onSuccess(ApiResponse response) {
            hideLoadingDialog();
            // response.result must be a MyAccountInfoDO, or the cast throws ClassCastException.
            accountInfo = (MyAccountInfoDO) response.result;
            showAccountInfo(accountInfo);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            hideLoadingDialog();
        }

        @Override
        public void onFailure() {
            hideLoadingDialog();
        }

        @Override
        public void onTimeout() {
            hideLoadingDialog();
        }
    }

    /**
     * Carries the requested sex so onSuccess can show and store it without reading the response.
     */
    private class SexCallback implements ResponseCallback {
        private int sex;

        public SexCallback(int newSex) {
            this.sex = newSex;
        }

        @Override
        public void onSuccess(ApiResponse response) {
            hideLoadingDialog();
            showSex(sex);
            // accountInfo changes only after success, so after a failed request updateSex still
            // compares against the old value.
            accountInfo.setSex("" + sex);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // Server errors only hide the loading dialog, while failure and timeout also show a
            // toast.
            hideLoadingDialog();
        }

        @Override
        public void onFailure() {
            hideLoadingDialog();
            ToastUtil.showMessage("修改性别请求失败");
        }

        @Override
        public void onTimeout() {
            hideLoadingDialog();
            ToastUtil.showMessage("修改性别请求超时");
        }
    }

    private class NickNameCallback implements ResponseCallback {
        private String nickName;

        public NickNameCallback(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public void onSuccess(ApiResponse response) {
            hideLoadingDialog();
            nickNameValueText.setText(nickName);
            accountInfo.setNick_name(nickName);
            // Also passed to UserManager, whose user supplies the nickname MyInfoActivity
            // displays.
            UserManager.getInstance().setNickName(nickName);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            hideLoadingDialog();
        }

        @Override
        public void onFailure() {
            hideLoadingDialog();
            ToastUtil.showMessage("请求失败");
        }

        @Override
        public void onTimeout() {
            hideLoadingDialog();
            ToastUtil.showMessage("请求超时");
        }
    }


}
