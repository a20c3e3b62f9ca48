/*
 * Wraps each page layout in a shared frame whose header bar sits above the content. The header's
 * left button gets a back listener unless a subclass turns the default back off. The protected
 * title, text and icon helpers all need setContentView to have run first, because mTitleHeaderBar
 * is only assigned there. One loading dialog is created on first show and reused afterwards.
 */
package com.brasabex.hgcang.common.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.views.a.LoadingDialog;
import com.brasabex.hgcang.views.header.TitleHeaderBar;

/**
 * 带标题栏的Activity基类：setContentView把页面布局放在标题栏下方
 */
public abstract class TitleBaseActivity extends BaseActivity {

    protected TitleHeaderBar mTitleHeaderBar;

    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        View frame = getLayoutInflater().inflate(R.layout.title_base_activity_frame, null);
        mTitleHeaderBar = (TitleHeaderBar) frame.findViewById(R.id.ly_header_bar_title_wrap);
        // The page layout is inflated straight into the content container, so it ends up below the
        // header bar in the frame.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) frame.findViewById(R.id.fl_title_base_content));
        if (enableDefaultBack()) {
            mTitleHeaderBar.setLeftOnClickListener(new BackClickListener(this));
        } else {
            // INVISIBLE keeps the left container's space in the header, so the title stays where
            // it would be with the back button shown.
            mTitleHeaderBar.getLeftViewContainer().setVisibility(View.INVISIBLE);
        }
        // frame is a View, so this calls the View overload of setContentView and does not come
        // back into this override.
        setContentView(frame);
    }

    protected void setContentViewAndSystemBarTint(int layoutId, int colorResId) {
        setContentView(layoutId);
        // Window.setStatusBarColor exists from API 21, so this helper needs that level.
        getWindow().setStatusBarColor(getResources().getColor(colorResId));
    }

    /**
     * 是否显示默认的返回按钮
     */
    protected boolean enableDefaultBack() {
        return true;
    }

    /**
     * 标题栏返回按钮被点击，返回true表示已处理
     */
    protected boolean processClickBack() {
        return false;
    }

    /**
     * Returns false for every key, replacing the parent class's handling of panel keys.
     */
    @Override
    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected void setHeaderTitle(String title) {
        mTitleHeaderBar.setTitle(title);
    }

    protected void setHeaderTitle(int resId) {
        mTitleHeaderBar.setTitle(getString(resId));
    }

    protected void setRightText(String text) {
        mTitleHeaderBar.setRightText(text);
    }

    protected void setLeftImage(int drawableRes) {
        mTitleHeaderBar.getLeftImageView().setImageResource(drawableRes);
    }

    protected void setRightImage(int drawableRes) {
        mTitleHeaderBar.getRightImageView().setImageResource(drawableRes);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Showing is skipped while the activity is finishing, and a second call while the dialog
        // is up does nothing.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
