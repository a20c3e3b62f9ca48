/*
 * AlertDialog builder that accepts only an Activity context, throwing SafeProgressDialogException
 * otherwise. It shows its dialog only while that activity is not finishing.
 */
package com.brasabex.hgcang.views.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.brasabex.hgcang.exception.SafeProgressDialogException;

public class SafeAlertDialogBuilder extends AlertDialog.Builder {

    private Activity activity;

    public SafeAlertDialogBuilder(Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            return;
        }
        throw new SafeProgressDialogException();
    }

    /**
     * Returns null when the activity is finishing or when showing throws, so callers must check
     * the result.
     */
    public AlertDialog show() {
        try {
            if (this.activity != null && !this.activity.isFinishing()) {
                return super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
