/*
 * Bottom-anchored, full-width dialog for account safety whose only action opens a change-password
 * dialog. onCreate sets the layout, sizes the window, then wires the back button and the
 * change-password row to listener classes that call back into this dialog.
 */
package com.brasabex.hgcang.myinfo.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.views.a.BaseDialog;
import com.brasabex.hgcang.views.header.TitleHeaderBar;

public class AccountSafetyDialog extends BaseDialog {
    private TitleHeaderBar titleBar;
    ChangePasswordDialog changePasswordDialog;
    private ViewGroup changePasswordLayout;

    public AccountSafetyDialog(Activity activity) {
        super(activity, R.style.Hai_AlertDialogFromRight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        setContentView(R.layout.my_account_safety_dialog);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the screen's long side minus 100 density-scaled units, e.g. 1920 with density
        // 3.0 gives 1920 - 300 = 1620 pixels.
        getWindow().getAttributes().height = (int) (HaiApplication.screenLongSide - (HaiApplication.screenDensity * 100.0F));
        initViews();
    }

    private void prepare() {

    }

    private void initViews() {
        titleBar = (TitleHeaderBar) findViewById(R.id.title_header_bar);
        titleBar.setTitle("账户安全");
        titleBar.setLeftOnClickListener(new AccountSafetyBackListener(this));
        // Created before the row listener is attached, so the listener always finds this field
        // set.
        changePasswordDialog = new ChangePasswordDialog(activity);
        changePasswordLayout = (ViewGroup) findViewById(R.id.vg_my_account_change_password);
        changePasswordLayout.setOnClickListener(new AccountChangePasswordListener(this));
    }
}
