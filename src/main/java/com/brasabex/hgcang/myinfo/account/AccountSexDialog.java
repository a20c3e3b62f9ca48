/*
 * Bottom-anchored dialog where the user picks one of three sex options, coded 1, 2 and 3.
 * newInstance stores the starting code before the dialog is shown, and initViews, run from
 * onCreate, marks that option's icon. Clicking a row marks only that icon, updates the code, hides
 * the dialog and, when the owning activity is a MyAccountActivity, passes the code to its
 * updateSex.
 */
package com.brasabex.hgcang.myinfo.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;
import com.brasabex.hgcang.views.a.BaseDialog;
import com.brasabex.hgcang.views.header.TitleHeaderBar;

/**
 * @className：AccountSexDialog
 */
public class AccountSexDialog extends BaseDialog implements View.OnClickListener {
    private TitleHeaderBar titleBar;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private ImageView secretIcon;

    private ViewGroup maleLayout;
    private ViewGroup femaleLayout;
    private ViewGroup secretLayout;

    /**
     * Selected option as 1, 2 or 3; a fresh dialog holds 0, and any value outside 1 to 3
     * highlights no row.
     */
    private int gender;

    /**
     * Sets gender right after construction so it is in place before onCreate reads it in
     * initViews; the public constructor alone leaves it at 0.
     */
    public static AccountSexDialog newInstance(Activity context, int sex){
        AccountSexDialog dialog = new AccountSexDialog(context);
        dialog.gender = sex;
        return dialog;
    }

    public AccountSexDialog(Activity activity) {
        super(activity, R.style.Hai_AlertDialogFromRight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        setContentView(R.layout.my_account_sex_dialog);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Same sizing as the account safety dialog: the long screen side minus 100 density-scaled
        // units.
        getWindow().getAttributes().height = (int) (HaiApplication.screenLongSide - (HaiApplication.screenDensity * 100.0F));
        initViews();
    }

    private void prepare() {

    }

    private void initViews() {
        titleBar = (TitleHeaderBar) findViewById(R.id.title_header_bar);
        titleBar.setTitle("性别");
        titleBar.setLeftOnClickListener(new AccountSexBackListener(this));
        maleIcon = (ImageView) findViewById(R.id.iv_my_account_sex_dialog_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_my_account_sex_dialog_female);
        secretIcon = (ImageView) findViewById(R.id.iv_my_account_sex_dialog_secret);

        femaleLayout = (ViewGroup) findViewById(R.id.vg_my_account_sex_dialog_female);
        maleLayout = (ViewGroup) findViewById(R.id.vg_my_account_sex_dialog_male);
        secretLayout = (ViewGroup) findViewById(R.id.vg_my_account_sex_dialog_secret);
        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        secretLayout.setOnClickListener(this);
        // Only the starting code's icon is set to the selected drawable; the others keep what the
        // layout gives them, e.g. code 2 changes femaleIcon alone.
        switch (this.gender){
            case 1:
                maleIcon.setImageResource(R.drawable.ic_selected_press);
                break;
            case 2:
                femaleIcon.setImageResource(R.drawable.ic_selected_press);
                break;
            case 3:
                secretIcon.setImageResource(R.drawable.ic_selected_press);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each row sets its own icon to selected and explicitly resets the other two, so after a
        // click exactly one icon is marked.
        switch (v.getId()) {
            case R.id.vg_my_account_sex_dialog_male:
                maleIcon.setImageResource(R.drawable.ic_selected_press);
                femaleIcon.setImageResource(R.drawable.ic_selected_nor);
                secretIcon.setImageResource(R.drawable.ic_selected_nor);
                gender = 1;
                break;
            case R.id.vg_my_account_sex_dialog_female:
                femaleIcon.setImageResource(R.drawable.ic_selected_press);
                maleIcon.setImageResource(R.drawable.ic_selected_nor);
                secretIcon.setImageResource(R.drawable.ic_selected_nor);
                gender = 2;
                break;
            case R.id.vg_my_account_sex_dialog_secret:
                secretIcon.setImageResource(R.drawable.ic_selected_press);
                maleIcon.setImageResource(R.drawable.ic_selected_nor);
                femaleIcon.setImageResource(R.drawable.ic_selected_nor);
                gender = 3;
                break;
            // An id outside the three rows leaves gender unchanged, yet the dialog still hides and
            // reports the current value below.
            default:
                break;
        }
        // Hiding comes first; the instanceof check lets the dialog be opened from other
        // activities, which simply receive no updateSex call.
        hide();
        if(activity instanceof MyAccountActivity)
            ((MyAccountActivity)activity).updateSex(gender);
    }
}
