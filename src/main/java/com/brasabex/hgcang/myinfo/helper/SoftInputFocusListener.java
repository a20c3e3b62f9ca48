/*
 * Makes the soft keyboard stay visible once the watched field gains focus, by changing the
 * window's soft-input mode.
 */
package com.brasabex.hgcang.myinfo.helper;

import android.view.View;

class SoftInputFocusListener implements View.OnFocusChangeListener {

    final FeedbackActivity activity;

    SoftInputFocusListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the mode stays set afterwards.
        if (hasFocus) {
            activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
