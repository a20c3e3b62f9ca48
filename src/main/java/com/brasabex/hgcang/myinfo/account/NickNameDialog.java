/*
 * Bottom-anchored, full-width dialog for editing the nickname, built through create so the current
 * name is known before the views exist. onCreate sizes the window and binds the title bar to the
 * cancel and confirm listeners and the clear icon to the clear listener. It also gives the field a
 * text watcher and a focus listener, and those listeners reach the field and clear icon through
 * package-visible fields.
 */
package com.brasabex.hgcang.myinfo.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.views.a.BaseDialog;
import com.brasabex.hgcang.views.header.TitleHeaderBar;

public class NickNameDialog extends BaseDialog {

    private TitleHeaderBar titleBar;
    EditText nickNameInput;
    ImageView clearButton;

    private String nickName;


    public static NickNameDialog create(Activity context, String nickName) {
        NickNameDialog dialog =  new NickNameDialog(context);
        // Set before show, because initViews in onCreate reads it and calls length(); a dialog
        // built with the public constructor alone has a null name there and would throw.
        dialog.nickName = nickName;
        return dialog;
    }

    public NickNameDialog(Activity context) {
        super(context, R.style.Hai_AlertDialogFromRight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPreLayout();
        setContentView(R.layout.my_account_nick_name_dialog);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // 高度比屏幕长边少 100dp
        getWindow().getAttributes().height = (int) (HaiApplication.screenLongSide - 100 * HaiApplication.screenDensity);
        initViews();
    }

    private void initPreLayout() {
    }

    private void initViews() {
        titleBar = (TitleHeaderBar) findViewById(R.id.title_header_bar);
        nickNameInput = (EditText) findViewById(R.id.et_my_account_nickame_dialog_name);
        clearButton = (ImageView) findViewById(R.id.iv_my_account_nickame_dialog_delete);

        titleBar.setTitle("昵称");
        titleBar.setRightText("完成");
        titleBar.setLeftOnClickListener(new NickNameCancelListener(this));
        titleBar.setRightOnClickListener(new NickNameConfirmListener(this));

        // The starting text is set before the text watcher is added, so filling in the current
        // name never reaches the watcher.
        nickNameInput.setText(nickName);
        if(nickName.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));
        // Places the cursor after the last character.
        nickNameInput.setSelection(nickNameInput.getText().toString().length());
        nickNameInput.setOnFocusChangeListener(new NickNameFocusListener(this));

        clearButton.setOnClickListener(new NickNameClearListener(this));
    }

}
