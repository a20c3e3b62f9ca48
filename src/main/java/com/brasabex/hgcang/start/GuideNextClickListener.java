/*
 * Handles taps on the guide screen's enter button by asking the owning GuideActivity to enter the
 * app.
 */
package com.brasabex.hgcang.start;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideNextClickListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onClick(View view) {
        activity.enterApp();
    }

}
