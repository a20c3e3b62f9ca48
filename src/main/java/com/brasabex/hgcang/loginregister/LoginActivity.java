/*
 * Login screen that validates a phone number and password and posts them through RequestSubmitter
 * with HaiRequestApiInfo.LOGIN. On a UserDO result it stores the user with UserManager, closes its
 * panel and tells UserManager of the change. Clicks from the header and several text views all
 * reach one onClick, which dispatches by view ID to panel openers, the password-visibility toggle
 * and submit. A LoginShowKeyboardRunnable posted 500 ms after onCreate puts the keyboard on
 * whichever input is still empty. onResume clears both inputs each time the screen comes back.
 */
package com.brasabex.hgcang.loginregister;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brasabex.hgcang.loginregister.data.UserDO;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.util.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Submit user's phoneNum and password to server for authentication
 */
public class LoginActivity extends TitleBaseActivity implements View.OnClickListener {

    private static final int CODE_USERNAME_OR_PWD_WRONG = 22051;
    private static final int CODE_USER_NOT_REGISTERED = 22023;

    /**
     * Created while the activity is constructed, so it posts to the main thread; it is used only
     * to delay the keyboard task.
     */
    private Handler handler = new Handler();
    private ImageView passwordVisibleSwitch;
    /**
     * Whether the password is shown as plain text; it starts false to match a masked input, and
     * only togglePasswordVisible changes it.
     */
    private boolean passwordVisible = false;
    /**
     * Package-private so LoginShowKeyboardRunnable can read both inputs.
     */
    EditText passwordInput;
    EditText phoneInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);
        initViews();

        delayFocusInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the reset until the views are bound. Because onResume follows
        // onCreate, even the first call finds them set and clears both fields, so each return to
        // this screen shows empty inputs with focus on the phone field.
        if(passwordInput != null && phoneInput != null){
            phoneInput.setText("");
            phoneInput.requestFocus();
            passwordInput.setText("");
        }
    }

    private void initViews() {
        setHeaderTitle(getResources().getString(R.string.login_title_str));
        setRightText(getResources().getString(R.string.login_phone_right_title_str));
        // The header's right-hand text sends its clicks into this onClick, where they are matched
        // under header_bar_right_container.
        mTitleHeaderBar.setRightOnClickListener(this);

        TextView privacyPolicyView = (TextView) findViewById(R.id.tv_login_private_policy);
        TextView confirmButton = (TextView) findViewById(R.id.tv_login_confirm_btn);
        TextView forgetPasswordView = (TextView) findViewById(R.id.tv_login_forget_password);
        TextView fastLoginView = (TextView) findViewById(R.id.tv_login_phone_fast_login);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        phoneInput = (EditText) findViewById(R.id.et_login_phone);
        passwordVisibleSwitch = (ImageView) findViewById(R.id.iv_login_pwd_visible_switch);

        privacyPolicyView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        fastLoginView.setOnClickListener(this);
        passwordInput.setOnClickListener(this);
        passwordVisibleSwitch.setOnClickListener(this);
    }

    @Override
    public int getPanelID() {
        // Panel ID of this screen; RegisterActivity's ID is 10, which the header click opens.
        return 9;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_login_pwd_visible_switch){
            togglePasswordVisible();
        } else if (viewId == R.id.header_bar_right_container){
            // 10 is the value RegisterActivity.getPanelID returns, so the header's right text
            // leads to the registration screen.
            PanelManager.getInstance().open(10, null, null);
        } else if (viewId == R.id.tv_login_confirm_btn){
            submitLogin();
        } else if (viewId == R.id.tv_login_forget_password){
            forgetPassword();
        } else if (viewId == R.id.tv_login_phone_fast_login){
            fastLogin();
        }  else if (viewId == R.id.tv_login_private_policy){
            openPrivacyPolicy();
        }
    }

    /**
     * Opens panel 8 with a bundle holding the privacy-policy URL under webview_load_url and a
     * localized title under webview_title.
     */
    private void openPrivacyPolicy() {
        Bundle bundle = new Bundle();
        bundle.putString("webview_load_url", HelpUrls.PRIVACY_URL);
        bundle.putString("webview_title",
                getResources().getString(R.string.login_priavcy_policy_str));
        PanelManager.getInstance().open(
                8, bundle, null);
    }

    private void fastLogin() {
        PanelManager.getInstance().open(33, null);
    }

    private void forgetPassword() {
        PanelManager.getInstance().open(31, null, null);
    }

    /**
     * Validation runs before anything is sent. An invalid phone, or a password that fails
     * ValidationUtil.isUsername, shows a toast and returns with no request and no loading dialog.
     * Both values are trimmed first, so " 13800000000 " is judged as "13800000000".
     */
    private void submitLogin() {
        String phone = phoneInput.getText().toString().trim();
        if (!ValidationUtil.isPhoneNumber(phone)) {
            ToastUtil.showResource(R.string.register_phone_invalid_msg);
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (!ValidationUtil.isUsername(password)) {
            ToastUtil.showResource(R.string.login_password_hint_str);
            return;
        }

        ApiRequest request = new ApiRequest(new LoginResponseHandler());

        // The parameters are read from the inputs again, trimmed the same way, so they match the
        // values that were just validated.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("password", passwordInput.getText().toString().trim());
        request.addParams(params).setApiInfo(HaiRequestApiInfo.LOGIN);
        RequestSubmitter.submitRequest(request);
        // The dialog is shown after the request is queued; each path in LoginResponseHandler hides
        // it again.
        showLoadingDialog();
    }

    /**
     * Inner class, so it can call the activity's dialog, result and panel methods directly.
     */
    private class LoginResponseHandler extends EmptyCallback {
        @Override
        public void onSuccess(@Nullable ApiResponse response) {
            // A null response or a result that is not a UserDO hides the loading dialog and
            // returns early.
            if (response == null || !(response.result instanceof UserDO)) {
                hideLoadingDialog();
                return;
            }
            // The user is stored before setResult, close and notifyChanged, so the change notice
            // goes out only after the new user is saved; the dialog is hidden last.
            UserManager.getInstance().saveUser((UserDO) response.result);
            setResult(Activity.RESULT_OK, null);
            PanelManager.getInstance().close();
            UserManager.getInstance().notifyChanged();
            hideLoadingDialog();
        }

        @Override
        public void onFailure(int code, String message) {
            // A failure only dismisses the dialog; no message is shown and both inputs keep their
            // text.
            hideLoadingDialog();
        }
    }

    /**
     * Each call flips passwordVisible and swaps both the switch icon and the input type; nothing
     * happens until initViews has bound both views.
     */
    private void togglePasswordVisible(){
        if (passwordVisibleSwitch != null
                && passwordInput != null){
            if (passwordVisible){
                passwordVisible = false;
                passwordVisibleSwitch.setImageResource(R.drawable.ic_display_password_press);
                // Hiding: TYPE_CLASS_TEXT combined with the password variation masks the
                // characters.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                passwordVisible = true;
                passwordVisibleSwitch.setImageResource(R.drawable.ic_display_password_nor);
                // Showing: the visible-password variation displays the characters as typed.
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            Editable editable = passwordInput.getText();
            if(editable != null) {
                // keep the cursor at the end after the input type changes
                passwordInput.setSelection(editable.length());
            }
        }
    }

    private void delayFocusInput(){
        Runnable runnable = new LoginShowKeyboardRunnable(this);
        // The runnable fires 500 ms later on the main thread. By then onResume has cleared the
        // inputs, so the phone field normally gets the keyboard.
        handler.postDelayed(runnable, 500);
    }

}
