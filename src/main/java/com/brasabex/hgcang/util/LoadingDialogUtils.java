/*
 * Keeps the current LoadingDialog in one static field; showLoading dismisses the previous one
 * before creating the next.
 */
package com.brasabex.hgcang.util;

import android.app.Activity;
import android.content.Context;

import com.brasabex.hgcang.views.a.LoadingDialog;

/**
 * 加载对话框工具类
 */
public class LoadingDialogUtils {

    private static LoadingDialog loadingDialog = null;

    public static void showLoading(Context context) {
        dismissLoading();
        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        loadingDialog = new LoadingDialog((Activity) context);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The field is cleared only when the dialog was showing; a dialog already hidden stays
            // referenced until the next showLoading replaces it.
            loadingDialog = null;
        }
    }
}
