/*
 * Second registration step. It receives phone and SMS code from RegisterActivity through intent
 * extras and lets the user enter a password twice. It then posts phone, code and both passwords to
 * HaiRequestApiInfo.REGISTER. The confirm button routes through RegisterSetPwdClickListener to
 * submitNewPassword. On success, RegisterSetPwdResponseHandler shows a toast and schedules
 * RegisterSetPwdCloseRunnable to close the panel 2 seconds later.
 */
package com.brasabex.hgcang.loginregister;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.ApiResponse;
import com.brasabex.hgcang.common.network.EmptyCallback;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterSetPwdActivity extends TitleBaseActivity {

    private Handler handler = new Handler();
    /**
     * Set by loadIntentArgs; they stay null when the intent has no extras or lacks a key.
     */
    private String phone, smsCode;
    private EditText confirmPwdInput;
    /**
     * Package-private so RegisterSetPwdShowKeyboardRunnable can put the keyboard on it.
     */
    EditText pwdInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_set_pwd_activity);

        loadIntentArgs();

        initViews();

        delayFocusPwd();
    }

    private void loadIntentArgs() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle args = getIntent().getExtras();
            phone = args.getString(RegisterActivity.PHONE_BUNDLE_KEY, null);
            smsCode = args.getString(RegisterActivity.SMS_CODE_BUNDLE_KEY, null);
        }
    }

    private void initViews() {
        setHeaderTitle(R.string.register_set_pwd_title_str);

        pwdInput = (EditText) findViewById(R.id.et_register_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.et_register_confirm_pwd);
        TextView confirmButton = (TextView) findViewById(R.id.tv_register_confirm_btn);
        confirmButton.setOnClickListener(new RegisterSetPwdClickListener(this));
    }

    /**
     * Package-visible for RegisterSetPwdClickListener. The checks run in order, and each failure
     * returns before any request is made. Both trimmed passwords must pass
     * ValidationUtil.isUsername, and they must then be equal; "abc123" against "abc124" shows the
     * inconsistent toast. Finally, a blank phone or code returns silently with no toast.
     */
    final void submitNewPassword() {
        if (!ValidationUtil.isUsername(pwdInput.getText().toString().trim())
                || !ValidationUtil.isUsername(confirmPwdInput.getText().toString().trim())) {
            ToastUtil.showResource(R.string.register_password_invalid_msg);
            return;
        }
        if (!pwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())) {
            ToastUtil.showResource(R.string.register_password_and_confirm_password_inconsistent);
            return;
        }
        if (TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(smsCode.trim())) {
            return;
        }

        ApiRequest request = new ApiRequest(new RegisterSetPwdResponseHandler());

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone.trim());
        params.put("smscode", smsCode.trim());
        params.put("password", pwdInput.getText().toString().trim());
        params.put("password_cfm", confirmPwdInput.getText().toString().trim());

        request.addParams(params).setApiInfo(HaiRequestApiInfo.REGISTER);
        RequestSubmitter.submitRequest(request);
        // The dialog is shown after queuing; both callbacks of RegisterSetPwdResponseHandler hide
        // it.
        showLoadingDialog();
    }

    private void delayFocusPwd(){
        Runnable runnable = new RegisterSetPwdShowKeyboardRunnable(this);
        handler.postDelayed(runnable, 500);
    }

    @Override
    public int getPanelID() {
        return 25;
    }

    /**
     * Non-static inner class, so it can call hideLoadingDialog; a failure only hides the dialog
     * and shows no message.
     */
    class RegisterSetPwdResponseHandler extends EmptyCallback {
        @Override
        public void onSuccess(@Nullable ApiResponse response) {
            hideLoadingDialog();
            ToastUtil.showResource(R.string.register_register_success_msg);
            // The close runnable goes to a Handler on the callback's thread and runs 2000 ms
            // later, while the success toast is on screen.
            new Handler().postDelayed(new RegisterSetPwdCloseRunnable(this), 2000L);
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            hideLoadingDialog();
        }
    }
}
