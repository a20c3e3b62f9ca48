/*
 * Positions the back-to-top button after it has been measured. It reuses the button's layout
 * params, sets the right margin so the button is centered within one tab width, and takes the
 * bottom margin from a dimension.
 */
package com.brasabex.hgcang.home;

import android.support.design.widget.FloatingActionButton;
import android.widget.RelativeLayout;

import com.brasabex.hgcang.R;
import com.brasabex.hgcang.activity.HaiApplication;

class HomeBackTopRunnable implements Runnable {
    final HomeActivity activity;
    final FloatingActionButton button;

    HomeBackTopRunnable(HomeActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        int marginBottom = activity.getResources().getDimensionPixelSize(R.dimen.floating_action_button_margin_bottom);
        // The right margin is half the space the button leaves in a tab. For example, a tab width
        // of 216 and a button width of 56 give (216 - 56) / 2 = 80.
        layoutParams.setMargins(0, 0, (HaiApplication.tabWidth - button.getMeasuredWidth()) / 2, marginBottom);
        button.setLayoutParams(layoutParams);
    }
}
