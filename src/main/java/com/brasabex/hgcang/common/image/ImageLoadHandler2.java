/*
 * Image-load callbacks for CubeImageView. While loading, the view is emptied and given a grey
 * background, darker after setDark(true). When the bitmap arrives it is set and faded in from
 * alpha 0 to 1, with a ClearAnimationListener attached. On error a failure icon is shown. The
 * handler keeps no per-view state, so one instance can serve many views.
 */
package com.brasabex.hgcang.common.image;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.brasabex.hgcang.R;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageLoadHandler;

/**
 * 图片加载回调：加载中显示底色，加载完成后淡入并清除底色，失败时显示失败图
 */
public class ImageLoadHandler2 implements ImageLoadHandler {

    private Context context;
    private boolean dark;

    public ImageLoadHandler2(Context context) {
        this.context = context;
    }

    /**
     * 加载中使用深色底色
     */
    public ImageLoadHandler2 setDark(boolean dark) {
        // Returns this so the call can be chained, e.g. new ImageLoadHandler2(ctx).setDark(true).
        this.dark = dark;
        return this;
    }

    @Override
    public void onLoading(ImageTask imageTask, CubeImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor(context.getResources().getColor(dark ? R.color.app_font_color_77 : R.color.app_divider_line_bg_e8));
        }
    }

    @Override
    public void onLoadFinish(ImageTask imageTask, CubeImageView imageView, BitmapDrawable drawable) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
            fadeIn.addListener(new ClearAnimationListener(this, imageView));
            fadeIn.start();
        }
    }

    @Override
    public void onLoadError(ImageTask imageTask, CubeImageView imageView, int reason) {
        if (imageView != null) {
            // Only the image is replaced here; the background color set in onLoading is left as it
            // was.
            imageView.setImageResource(R.drawable.ic_load_image_failed);
        }
    }
}
