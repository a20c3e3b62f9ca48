/*
 * Bottom-anchored, full-width dialog that collects the old password and the new one twice, then
 * sends the change request. ChangePasswordSubmitListener checks the fields and calls
 * requestChangePassword. Its ChangePasswordCallback clears and hides this dialog on success, and
 * ChangePasswordCancelListener hides it from the title bar.
 */
package com.brasabex.hgcang.myinfo.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.views.a.BaseDialog;
import com.brasabex.hgcang.views.header.TitleHeaderBar;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordDialog extends BaseDialog {

    /**
     * Package-visible so ChangePasswordSubmitListener can read the typed text directly.
     */
    EditText oldPasswordInput;
    EditText newPasswordInput;
    EditText repeatPasswordInput;

    private TextView submitButton;

    public ChangePasswordDialog(Activity context) {
        super(context, R.style.Hai_AlertDialogFromRight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_change_password_dialog);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the screen's long side minus 100 density-scaled units; e.g. a long side of
        // 1920 px at density 3.0 gives 1920 - 300 = 1620 px.
        getWindow().getAttributes().height = (int) (HaiApplication.screenLongSide - 100 * HaiApplication.screenDensity);

        initViews();
    }



    private void initViews() {
        TitleHeaderBar titleHeaderBar = (TitleHeaderBar) findViewById(R.id.title_header_bar);
        titleHeaderBar.setTitle("修改密码");

        titleHeaderBar.setLeftOnClickListener(new ChangePasswordCancelListener(this));

        oldPasswordInput = (EditText) findViewById(R.id.et_change_password_old_password);
        newPasswordInput = (EditText) findViewById(R.id.et_change_password_new_password);
        repeatPasswordInput = (EditText) findViewById(R.id.et_change_password_repeat_password);

        submitButton = (TextView) findViewById(R.id.tv_btn_change_password_submit);

        submitButton.setOnClickListener(new ChangePasswordSubmitListener(this));
    }

    /**
     * Empties all three fields, which hiding alone does not do.
     */
    final void clearInputs() {
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        repeatPasswordInput.setText("");
    }

    final void requestChangePassword(String userid, String oldPassword, String newPassword, String token, ResponseCallback callback) {
        ApiRequest request = new ApiRequest(callback);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userid);
        // The old password goes under password and the new one under newpassword; the outcome
        // reaches the caller only through callback.
        params.put("password", oldPassword);
        params.put("newpassword", newPassword);

        request.addParams(params).setApiInfo(HaiRequestApiInfo.MY_ACCOUNT_CHANGE_PASSWORD);
        RequestSubmitter.submitRequest(request);
    }

}
