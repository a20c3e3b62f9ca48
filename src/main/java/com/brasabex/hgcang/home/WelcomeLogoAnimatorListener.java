/*
 * When the welcome logo animation ends, sets the logo view to GONE so it no longer takes space,
 * and clears any view animation still attached to it.
 */
package com.brasabex.hgcang.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class WelcomeLogoAnimatorListener extends AnimatorListenerAdapter {
    final HomeActivity activity;
    final View view;

    WelcomeLogoAnimatorListener(HomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        view.clearAnimation();
    }
}
