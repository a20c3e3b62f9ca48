/*
 * Animator listener that, once an animation ends, clears the animation and removes the background
 * of the CubeImageView it was built with.
 */
package com.brasabex.hgcang.common.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import in.srain.cube.image.CubeImageView;

/**
 * ClearAnimationListener
 * <p/>
 * 清除ImageView的动画信息
 *
 */
class ClearAnimationListener extends AnimatorListenerAdapter {

    final ImageLoadHandler2 owner;
    final CubeImageView imageView;

    ClearAnimationListener(ImageLoadHandler2 handler, CubeImageView view) {
        owner = handler;
        imageView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The cleanup acts on the view passed in at construction, not on the target of the
        // animator that ended.
        imageView.clearAnimation();
        // 动画结束后清除背景
        imageView.setBackground(null);
    }
}
