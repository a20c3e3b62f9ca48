/*
 * Passes a title-bar tap to FeedbackActivity.submit with the current selectedType, which is null
 * if no type was picked.
 */
package com.brasabex.hgcang.myinfo.helper;

import android.view.View;

class FeedbackSubmitListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit(activity.selectedType);
    }
}
