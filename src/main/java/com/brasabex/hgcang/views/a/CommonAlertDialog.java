/*
 * Base alert dialog with a message, an optional middle content area and up to two buttons. The
 * constructors only record text and listeners. onCreate inflates the layout, asks
 * createContentView for extra content, attaches it if there is any, then binds the buttons, so the
 * message and button views exist only after creation. A button with empty text is hidden. Tapping
 * left always dismisses, while tapping right dismisses only when autoDismiss is true, and each
 * runs its listener first.
 */
package com.brasabex.hgcang.views.a;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;

/**
 * 通用警告对话框。可带左右两个按钮。也可指定点下右边按钮是否要关闭窗口。
 */
public class CommonAlertDialog extends BaseDialog implements View.OnClickListener {

    private static final String DEFAULT_CONFIRM = "确认";
    private static final String DEFAULT_CANCEL = "取消";
    private String message;
    /**
     * Every constructor ends in the six-argument one, which overwrites these defaults with its
     * arguments, so a null or empty text passed there hides that button.
     */
    private String rightText = DEFAULT_CONFIRM;
    private String leftText = DEFAULT_CANCEL;
    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;
    private boolean autoDismiss = true;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;

    public CommonAlertDialog(Activity activity, String message, View.OnClickListener listener) {
        this(activity, message, DEFAULT_CONFIRM, DEFAULT_CANCEL, null, listener);
    }

    public CommonAlertDialog(Activity activity, int messageId, String confirm, View.OnClickListener listener) {
        // Passing null as the cancel text hides the left button, which gives a single-button
        // dialog.
        this(activity, HaiApplication.sApplication.getResources().getString(messageId), confirm, null, null, listener);
    }

    public CommonAlertDialog(Activity activity, String message, String confirm, String cancel, View.OnClickListener listener) {
        this(activity, message, confirm, cancel, null, listener);
    }

    public CommonAlertDialog(Activity activity, View.OnClickListener listener) {
        // No message, the default buttons; the listener goes on the right one.
        this(activity, "", DEFAULT_CONFIRM, DEFAULT_CANCEL, listener);
    }

    public CommonAlertDialog(Activity activity, String message, String confirm, String cancel, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(activity);
        // Uses the inherited activity field, which later inflates layouts and gives subclasses
        // their resources.
        this.activity = activity;
        this.message = message;
        rightText = confirm;
        leftText = cancel;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(activity).inflate(R.layout.common_alert_dialog, null);
        // Subclasses supply their extra content here. It is built before setContentView, so it
        // cannot look up this dialog's own views.
        View content = createContentView();
        if (content != null) {
            attachContent(view, content);
        }
        setContentView(view);
        bindButtons();
    }

    private void bindButtons() {
        messageView = (TextView) findViewById(R.id.tv_common_alert_dialog_message);
        // The message is parsed as HTML, so tags in it are rendered and not shown as text.
        messageView.setText(Html.fromHtml(this.message));
        leftButton = (TextView) findViewById(R.id.tv_common_alert_dialog_left_button);
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(leftText);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(this);
        }
        rightButton = (TextView) findViewById(R.id.tv_common_alert_dialog_right_button);
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(rightText);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        }
    }

    /**
     * Only valid after onCreate has run, because before that rightButton is unset.
     */
    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    protected View createContentView() {
        return null;
    }

    public View attachContent(View view, View content) {
        ViewGroup middleContent = (ViewGroup) view.findViewById(R.id.vg_middle_content);
        View divider = view.findViewById(R.id.divider_middle_content);
        middleContent.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // The content is added full width with wrapped height, and the middle section and its
        // divider are made visible only when content exists.
        middleContent.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    /**
     * This is read on each right-button tap after the right listener has run, so that listener may
     * change it first. SelectionClickListener does this to keep the dialog open when nothing is
     * chosen.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_common_alert_dialog_left_button) {
            if (leftListener != null) {
                leftListener.onClick(view);
            }
            // The left button always dismisses, with or without a listener.
            dismiss();
        } else if (id == R.id.tv_common_alert_dialog_right_button) {
            if (rightListener != null) {
                rightListener.onClick(view);
            }
            if (autoDismiss) {
                dismiss();
            }
        }
    }

}
