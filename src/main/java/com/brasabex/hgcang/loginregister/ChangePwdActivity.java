/*
 * Final screen of the password reset: it takes the phone number and SMS code passed from
 * ForgotPwdActivity, checks the new password entered twice, and submits all three to the
 * FORGOT_PWD API. The confirm button is wired to ChangePwdClickListener and the reply goes to
 * ChangePwdResponseHandler; both are given this activity.
 */
package com.brasabex.hgcang.loginregister;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc  重设密码页面
 */
public class ChangePwdActivity extends TitleBaseActivity {

    private String phone;                //手机号
    private String smsCode;              //验证码
    /**
     * Package-visible, unlike the other inputs.
     */
    EditText newPwdInput;                //新密码
    private EditText confirmPwdInput;    //确认密码
    private TextView confirmButton;      //确认按钮
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd_activity);
        readIntentExtras();
        initViews();
        //delay show soft keyboard
        delayFocusPwd();
    }

    private void readIntentExtras() {
        // With no intent or no extras, phone and smsCode stay null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle inputBundle = getIntent().getExtras();
        phone = inputBundle.getString("register_bundle_phone_key", null);
        smsCode = inputBundle.getString("register_bundle_sms_code_key", null);
    }

    private void initViews() {
        setHeaderTitle(getResources().getString(R.string.change_password_title_str));
        newPwdInput = (EditText) findViewById(R.id.et_change_pwd_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.et_change_pwd_confirm_pwd);
        confirmButton = (TextView) findViewById(R.id.tv_change_pwd_confirm_btn);
        confirmButton.setOnClickListener(new ChangePwdClickListener(this));
    }

    /**
     * 提交数据进行验证
     */
    final void submit () {
        // The checks run in order and stop at the first failure: each field must pass
        // ValidationUtil.isUsername, then the trimmed texts must match (so " abc123 " and "abc123"
        // count as the same), then phone and code must be non-empty, a case that returns without
        // any message.
        if (!ValidationUtil.isUsername(newPwdInput.getText().toString().trim()) ||
                !ValidationUtil.isUsername(confirmPwdInput.getText().toString().trim())) {
            ToastUtil.showResource(R.string.register_password_invalid_msg);
            return;
        }else if(!newPwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())){
            ToastUtil.showResource(R.string.register_password_and_confirm_password_inconsistent);
            return;
        } else if (TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(smsCode.trim())) {
            return;
        }
        ApiRequest request = new ApiRequest(new ChangePwdResponseHandler(this));
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone.trim());
        params.put("smscode", smsCode.trim());
        // The confirm field is sent; the check above made it equal to the new one.
        params.put("newpassword", confirmPwdInput.getText().toString().trim());
        // Same API as ForgotPwdActivity's check step, but this request carries newpassword instead
        // of step.
        request.addParams(params).setApiInfo(HaiRequestApiInfo.FORGOT_PWD);
        RequestSubmitter.submitRequest(request);
        // The loading dialog is shown only after the request has been handed off.
        showLoadingDialog();
    }



    private void delayFocusPwd() {
        this.handler.postDelayed(new ChangePwdShowKeyboardRunnable(this), 500);
    }

    @Override
    public int getPanelID() {
        return 32;
    }
}
