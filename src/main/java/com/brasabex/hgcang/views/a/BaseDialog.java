/*
 * Dialog that keeps the activity it was created with in a public field and removes the window
 * title.
 */
package com.brasabex.hgcang.views.a;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * 对话框基类：持有所在的Activity，不显示系统标题栏
 */
public class BaseDialog extends Dialog {

    public Activity activity;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Window features must be requested before any content is set, which is why this runs in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
