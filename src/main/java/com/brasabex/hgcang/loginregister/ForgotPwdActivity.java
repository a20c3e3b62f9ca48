/*
 * First step of the password reset. The countdown view requests an SMS code of type "2" for a
 * valid phone and starts a countdown from 60. The confirm button sends phone and code to
 * FORGOT_PWD with step "check". On success ResetCallback opens panel 32, the number
 * ChangePwdActivity reports, and passes phone and code under the keys ChangePwdActivity reads; on
 * failure the server's message appears under the inputs.
 */
package com.brasabex.hgcang.loginregister;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.panel.PanelManager;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.ValidationUtil;
import com.brasabex.hgcang.views.CountdownView;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 忘记密码界面
 */
public class ForgotPwdActivity extends TitleBaseActivity
        implements View.OnClickListener {

    public static final int CODE_PHONE_NOT_REGISTERED = 22012;
    public static final int CODE_SMSCODE_WRONG = 22031;
    public static final int CODE_SMSCODE_OVERDUE = 22032;
    EditText phoneInput;
    TextView errorMessage;
    private EditText codeInput;
    private CountdownView countdownView;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_pwd_activity);
        initViews();
        //delay show soft keyboard
        delayFocusPhone();
    }

    private void initViews() {
        setHeaderTitle(getResources().getString(R.string.forgot_password_title_str));
        errorMessage = (TextView) findViewById(R.id.tv_forgot_pwd_verification_code_error_message);
        countdownView = (CountdownView) findViewById(R.id.cdv_forgot_pwd_send_verifacation_code);
        phoneInput = (EditText) findViewById(R.id.et_forgot_pwd_pwd);
        codeInput = (EditText) findViewById(R.id.et_forgot_pwd_confirm_pwd);
        TextView confirmButton = (TextView) findViewById(R.id.tv_forgot_pwd_confirm_btn);
        confirmButton.setOnClickListener(this);
        countdownView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgot_pwd_confirm_btn:
                //点击下一步按钮
                submitCheck();
                break;
            case R.id.cdv_forgot_pwd_send_verifacation_code:
                //点击验证码倒计时按钮
                requestCode();
                break;
        }
    }

    private void submitCheck() {
        // Unlike FastLoginActivity, the checks form one if-else chain with no early returns; a
        // request is built only when the phone is valid and the code is non-empty.
        if (!ValidationUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
            ToastUtil.showResource(R.string.register_phone_invalid_msg);
        } else if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            ToastUtil.showResource(R.string.register_verification_code_hint_str);
        } else {
            ApiRequest request = new ApiRequest(new ResetCallback());
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phoneInput.getText().toString().trim());
            params.put("smscode", codeInput.getText().toString().trim());
            params.put("step", "check");
            request.addParams(params).setApiInfo(HaiRequestApiInfo.FORGOT_PWD);
            RequestSubmitter.submitRequest(request);
            // ResetCallback hides the loading dialog whether the check succeeds or fails.
            showLoadingDialog();
        }
    }

    private void requestCode() {
        // Taps are ignored while countdownView reports isFreezing(), before the phone is even
        // checked.
        if(countdownView.isFreezing()){
            return;
        }
        if (!ValidationUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
            ToastUtil.showResource(R.string.register_phone_invalid_msg);
        } else {
            // Replies go to ForgotPwdErrorHandler, which is given this activity.
            ApiRequest request = new ApiRequest(new ForgotPwdErrorHandler(this));
            Map<String, String> params = new HashMap<String, String>();
            params.put("phone", phoneInput.getText().toString().trim());
            // The type differs per screen: "2" here, "3" in FastLoginActivity.
            params.put("type", "2");
            request.addParams(params).setApiInfo(HaiRequestApiInfo.GET_VERIFICATION_CODE);
            RequestSubmitter.submitRequest(request);
            // Started as soon as the request is sent, not when a reply arrives.
            countdownView.startCountDown(60);
        }
    }

    @Override
    public int getPanelID() {
        return 31;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the activity's destruction on to countdownView once the base class is done.
        countdownView.onDestroy();
    }

    private void delayFocusPhone() {
        this.handler.postDelayed(new ForgotPwdShowKeyboardRunnable(this), 500);
    }

    private class ResetCallback extends EmptyCallback {

        @Override
        public void onSuccess(ApiResponse result) {
            errorMessage.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            // Phone and code are read from the inputs again when the reply arrives, so
            // ChangePwdActivity gets whatever the fields hold at that moment.
            bundle.putString("register_bundle_phone_key", phoneInput.getText().toString().trim());
            bundle.putString("register_bundle_sms_code_key", codeInput.getText().toString().trim());
            // This screen is not closed here, unlike FastLoginActivity, which calls closeCurrent.
            PanelManager.getInstance().launchPanel(32, bundle);
            hideLoadingDialog();
        }

        /**
         * The errorMessage parameter shadows the field, hence the ForgotPwdActivity.this
         * qualifier.
         */
        @Override
        public void onError(int errorCode, String errorMessage) {
            ForgotPwdActivity.this.errorMessage.setVisibility(View.VISIBLE);
            ForgotPwdActivity.this.errorMessage.setText(errorMessage);
            hideLoadingDialog();
        }
    }
}
