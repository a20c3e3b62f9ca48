/*
 * ProgressDialog bound to an Activity. Its show, dismiss and cancel do nothing once that activity
 * is finishing, and they print any exception from the framework call rather than throw it. The
 * static helpers build, configure and show the dialog in one step, and they return it even when it
 * was not shown.
 */
package com.brasabex.hgcang.views.a;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brasabex.hgcang.exception.SafeProgressDialogException;

public class SafeProgressDialog extends ProgressDialog {

    /**
     * Set only by the constructor, which throws for any context that is not an Activity, so after
     * construction it is never null.
     */
    private Activity activity;

    public SafeProgressDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            return;
        }
        throw new SafeProgressDialogException();
    }

    /**
     * Skipped while the activity is finishing, so in that case no dismiss listener set on this
     * dialog runs.
     */
    public void dismiss() {
        try {
            if (this.activity != null && !this.activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel() {
        try {
            if (this.activity != null && !this.activity.isFinishing()) {
                super.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            if (this.activity != null && !this.activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title, message, indeterminate flag, cancelability and cancel listener before
     * showing. The returned dialog stays unshown if the activity was finishing, so callers can
     * check isShowing().
     */
    public static SafeProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        SafeProgressDialog dialog = new SafeProgressDialog(context);
        if (context instanceof Activity) {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(indeterminate);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            if (context != null) {
                try {
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return dialog;
        }
        throw new SafeProgressDialogException();
    }

    /**
     * Same as above but without a cancel listener. Cancelability still follows the argument.
     */
    public static SafeProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        SafeProgressDialog dialog = new SafeProgressDialog(context);
        if (context instanceof Activity) {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(indeterminate);
            dialog.setCancelable(cancelable);
            if (context != null) {
                try {
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return dialog;
        }
        throw new SafeProgressDialogException();
    }

    /**
     * Sets no cancel listener and leaves cancelability at the dialog's default.
     */
    public static SafeProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        SafeProgressDialog dialog = new SafeProgressDialog(context);
        if (context instanceof Activity) {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(indeterminate);
            if (context != null) {
                try {
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return dialog;
        }
        throw new SafeProgressDialogException();
    }
}
