/*
 * Shows a feedback form and sends it to the server. Picking a type in the dialog lets
 * FeedbackTypeSelectListener write selectedType and typeText. Tapping the title bar's right button
 * goes through FeedbackSubmitListener into submit, which validates the form and posts it via
 * sendFeedback, and FeedbackRequestCallback then handles the reply. The helper classes share state
 * through the package-private fields, and initTypeOptions must run before initViews because the
 * dialog is built from typeOptions.
 */
package com.brasabex.hgcang.myinfo.helper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.common.activity.TitleBaseActivity;
import com.brasabex.hgcang.common.network.ApiRequest;
import com.brasabex.hgcang.common.network.HaiRequestApiInfo;
import com.brasabex.hgcang.common.network.RequestSubmitter;
import com.brasabex.hgcang.common.network.contract.ResponseCallback;
import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.UserManager;
import com.brasabex.hgcang.util.ViewUtil;
import com.brasabex.hgcang.views.a.CancelOrderDialog;
import com.brasabex.hgcang.views.a.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity
        extends TitleBaseActivity
        implements View.OnClickListener {

    /**
     * Left package-private so the listener classes in this package can reach these views.
     */
    EditText contentInput;
    TextView typeText;
    TextView contentCountText;

    private EditText contactInput;
    private ImageView arrowIcon;
    private CancelOrderDialog typeDialog;
    private List<SelectableItem> typeOptions;

    /**
     * Null until the user picks an option in the type dialog; submit treats null as "no type
     * chosen" and stops with a toast.
     */
    SelectableItem selectedType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        initTypeOptions();
        initViews();
    }

    /**
     * Options reach the dialog in the order they are listed here, so this list must be filled
     * before initViews builds typeDialog.
     */
    private void initTypeOptions() {
        typeOptions = new ArrayList<>();
        typeOptions.add(new SelectableItem("0", ""));
        typeOptions.add(new SelectableItem("1", ""));
        typeOptions.add(new SelectableItem("3", ""));
        typeOptions.add(new SelectableItem("4", ""));
        typeOptions.add(new SelectableItem("5", ""));
    }

    private void initViews() {
        setHeaderTitle("");
        setRightText("");
        mTitleHeaderBar.setRightOnClickListener(new FeedbackSubmitListener(this));

        typeText = (TextView) findViewById(R.id.tv_btn_feedback_type);
        arrowIcon = (ImageView) findViewById(R.id.iv_feedback_ic_arrow);
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        contactInput = (EditText) findViewById(R.id.et_feedback_contact);
        contentCountText = (TextView) findViewById(R.id.tv_feedback_content_text_ems);

        typeText.setOnClickListener(this);
        arrowIcon.setOnClickListener(this);
        contactInput.setOnClickListener(this);
        contentInput.setOnClickListener(this);
        contentCountText.setOnClickListener(this);

        // Expand hit area of typeText
        ViewUtil.expandTouchAreaDp(typeText, HaiApplication.screenDensity);

        contentInput.addTextChangedListener(new ContentTextWatcher(this));
        // The dialog is created once here and reused by every later tap handled in onClick.
        typeDialog = CancelOrderDialog.showCancelOrderDialog(
                this, "", typeOptions,
                new FeedbackTypeSelectListener(this)
        );
        contentInput.setOnFocusChangeListener(new SoftInputFocusListener(this));
    }

    /**
     * Checks run in the order type, content, contact, and the first one that fails shows its own
     * toast and sends nothing. For example, with a type picked and content typed but the contact
     * field blank, only the contact prompt appears. Token and user id are read and trimmed before
     * any check runs.
     */
    final void submit(SelectableItem item) {
        String token = UserManager.getInstance().getUserInfo().getToken().trim();
        String userId = UserManager.getInstance().getUserInfo().getUser_id().trim();
        if (item == null) {
            ToastUtil.showMessage("");
        } else if (TextUtils.isEmpty(contentInput.getText().toString())) {
            ToastUtil.showMessage("\u8bf7\u8f93\u5165\u610f\u89c1\u5185\u5bb9");
        } else if (TextUtils.isEmpty(contactInput.getText().toString())) {
            ToastUtil.showMessage("\u8bf7\u8f93\u5165\u8054\u7cfb\u65b9\u5f0f");
        } else {
            // Shown before the request goes out; every callback path in FeedbackRequestCallback
            // hides it again.
            showLoadingDialog();
            sendFeedback(token, userId, item, new FeedbackRequestCallback(this));
        }
    }

    /**
     * Content and contact are sent untrimmed, token and userid arrive already trimmed from submit,
     * and the chosen type is sent as its title, not its label.
     */
    private void sendFeedback(String token, String userId,
                              SelectableItem item, ResponseCallback callback) {
        ApiRequest request = new ApiRequest(callback);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userid", userId);
        params.put("", item.getTitle());
        params.put("content", contentInput.getText().toString());
        params.put("contact", contactInput.getText().toString());
        request.addParams(params).setApiInfo(HaiRequestApiInfo.FEEDBACK);
        RequestSubmitter.submitRequest(request);
    }

    @Override
    public int getPanelID() {
        return 28;
    }

    @Override
    public void onClick(View v) {
        // Only the arrow and the type text open the dialog; the other views registered in
        // initViews reach this switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_feedback_ic_arrow:
            case R.id.tv_btn_feedback_type:
                typeDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity.
        typeDialog.dismiss();
    }
}
