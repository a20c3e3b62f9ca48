/*
 * Takes the type dialog's choice and stores it on FeedbackActivity, where submit later reads it.
 */
package com.brasabex.hgcang.myinfo.helper;

import android.view.View;

import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.views.a.CancelOrderDialog;
import com.brasabex.hgcang.views.a.SelectableItem;

class FeedbackTypeSelectListener implements CancelOrderDialog.OnReasonSelectedListener {

    final FeedbackActivity activity;

    FeedbackTypeSelectListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReasonSelected(View view, SelectableItem option) {
        // Sets both the stored type and its visible label, so what the screen shows matches what
        // gets sent.
        activity.selectedType = option;
        activity.typeText.setText(option.getLabel());
    }

    @Override
    public void onNoneSelected(View view) {
        // Leaves any earlier selectedType unchanged and only shows a toast.
        ToastUtil.showMessage("");
    }
}
