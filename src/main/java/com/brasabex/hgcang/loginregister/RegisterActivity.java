/*
 * First registration step: the user enters a phone number, requests an SMS code, then submits
 * phone and code to HaiRequestApiInfo.REGISTER with step=check. The code request goes through
 * RegisterErrorHandler and starts a countdown of 60 on the send button. While that countdown runs,
 * repeat requests are blocked. A successful check opens panel 25, RegisterSetPwdActivity's ID,
 * passing phone and code in a bundle under PHONE_BUNDLE_KEY and SMS_CODE_BUNDLE_KEY. Failures show
 * the server's message in errorMessageView.
 */
package com.brasabex.hgcang.loginregister;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.config.HelpUrls;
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

public class RegisterActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Bundle keys shared with RegisterSetPwdActivity, which reads the phone and code back under
     * these same names.
     */
    public static final String PHONE_BUNDLE_KEY = "register_bundle_phone_key";
    public static final String SMS_CODE_BUNDLE_KEY = "register_bundle_sms_code_key";
    public static final int CODE_SMSCODE_WRONG = 22031;
    /**
     * ChangePwdResponseHandler compares its failure codes against CODE_SMSCODE_OVERDUE to show the
     * expired-code message.
     */
    public static final int CODE_SMSCODE_OVERDUE = 22032;
    public static final int CODE_USER_REGISTERED = 22021;

    private Handler handler = new Handler();
    private EditText smsCodeInput;
    private CountdownView countdownButton;
    private TextView agreementView;
    /**
     * Package-private so RegisterErrorHandler and RegisterShowKeyboardRunnable can reach these
     * views.
     */
    TextView errorMessageView;
    EditText phoneInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_activity);

        initViews();

        delayFocusPhone();
    }

    private void initViews() {
        setHeaderTitle(getResources().getString(R.string.register_title_str));

        agreementView = (TextView) findViewById(R.id.tv_register_confidentiality_agreement);
        errorMessageView = (TextView) findViewById(R.id.tv_register_verification_code_error_message);
        countdownButton = (CountdownView) findViewById(R.id.cdv_register_send_verifacation_code);
        // phoneInput and smsCodeInput are bound to the layout IDs et_register_pwd and
        // et_register_confirm_pwd; RegisterSetPwdActivity binds the same IDs in its own layout.
        phoneInput = (EditText) findViewById(R.id.et_register_pwd);
        smsCodeInput = (EditText) findViewById(R.id.et_register_confirm_pwd);
        TextView confirmButton = (TextView) findViewById(R.id.tv_register_confirm_btn);

        agreementView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The countdown view is itself the send-code button; its clicks reach
        // requestVerificationCode through onClick.
        countdownButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.tv_register_confirm_btn) {
            submitPhoneAndCode();
        } else if (viewId == R.id.cdv_register_send_verifacation_code) {
            requestVerificationCode();
        } else if (viewId == R.id.tv_register_confidentiality_agreement){
            openAgreement();
        }
    }

    private void openAgreement() {
        Bundle bundle = new Bundle();
        bundle.putString("webview_load_url", HelpUrls.PROTOCOL_URL);
        bundle.putString("webview_title",
                getResources().getString(R.string.register_confidentiality_agreement));
        PanelManager.getInstance().open(
                8, bundle, null);
    }

    /**
     * Handles the step=check response; it is an inner class so it can read the inputs and hide the
     * dialog.
     */
    private class RegisterResponseHandler extends EmptyCallback {
        @Override
        public void onSuccess(@Nullable ApiResponse response) {
            errorMessageView.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            // Phone and code are read from the inputs when the response arrives, not when it was
            // sent, and are trimmed as in submitPhoneAndCode.
            bundle.putString(PHONE_BUNDLE_KEY, phoneInput.getText().toString().trim());
            bundle.putString(SMS_CODE_BUNDLE_KEY, smsCodeInput.getText().toString().trim());

            // 25 is the value RegisterSetPwdActivity.getPanelID returns; that screen looks for
            // these two keys in its intent extras.
            PanelManager.getInstance().open(25, bundle);
            hideLoadingDialog();
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            // A failed check shows the server's text and stays on this screen; a later success
            // hides the message again.
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setText(errorMsg);
            hideLoadingDialog();
        }
    }


    /**
     * Local checks run before sending. An invalid phone or an empty code shows a toast and returns
     * with no request and no loading dialog. The code is checked only for emptiness, so "12" is
     * sent and left for the server to judge.
     */
    private void submitPhoneAndCode() {
        String phone = phoneInput.getText().toString().trim();
        if (!ValidationUtil.isPhoneNumber(phone)) {
            ToastUtil.showResource(R.string.register_phone_invalid_msg);
            return;
        }

        String verifyCode = smsCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showResource(R.string.register_verification_code_hint_str);
            return;
        }

        ApiRequest request = new ApiRequest(new RegisterResponseHandler());

        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("smscode", smsCodeInput.getText().toString().trim());
        // This call uses the same REGISTER API as RegisterSetPwdActivity. Only this call sends
        // step=check, and only that one sends passwords.
        params.put("step", "check");
        request.addParams(params).setApiInfo(HaiRequestApiInfo.REGISTER);
        RequestSubmitter.submitRequest(request);
        showLoadingDialog();
    }


    /**
     * While the countdown runs this returns at once, so repeated taps cannot request another code;
     * an invalid phone is then rejected with a toast before any request.
     */
    private void requestVerificationCode() {
        if (countdownButton.isFreezing()) {
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if (!ValidationUtil.isPhoneNumber(phone)) {
            ToastUtil.showResource(R.string.register_phone_invalid_msg);
            return;
        }

        ApiRequest request = new ApiRequest(new RegisterErrorHandler(this));
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("type", "1");
        request.addParams(params).setApiInfo(HaiRequestApiInfo.GET_VERIFICATION_CODE);
        RequestSubmitter.submitRequest(request);
        // The countdown starts as soon as the request is queued, whatever the outcome; a failure
        // only shows errorMessageView through RegisterErrorHandler.
        countdownButton.startCountDown(60);
    }


    @Override
    public int getPanelID() {
        return 10;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownButton.onDestroy();
    }

    private void delayFocusPhone(){
        Runnable runnable = new RegisterShowKeyboardRunnable(this);
        // RegisterShowKeyboardRunnable runs 500 ms later on the main thread and shows the keyboard
        // on phoneInput.
        handler.postDelayed(runnable, 500);
    }
}
