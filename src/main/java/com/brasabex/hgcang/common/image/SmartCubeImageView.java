/*
 * Image view that tells recycling bitmap drawables when they start or stop being shown as its
 * background. setBackgroundDrawable marks the new drawable as displayed and the previous one as
 * not displayed through notifyDrawable, which descends into layer drawables.
 */
package com.brasabex.hgcang.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.drawable.RecyclingBitmapDrawable;

public class SmartCubeImageView extends CubeImageView {

    public SmartCubeImageView(Context context) {
        super(context);
    }

    public SmartCubeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartCubeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

      /**
       * Sets the background and marks the new drawable as displayed and the old one as no longer displayed.
       * @param newDrawable the new background
       */
      @Override
      public void setBackgroundDrawable(Drawable newDrawable) {
        // The old background is captured before it is replaced so that it can be marked as no
        // longer displayed.
        Drawable orgDrawable = this.getBackground();
        super.setBackgroundDrawable(newDrawable);
        notifyDrawable(newDrawable, true);
        notifyDrawable(orgDrawable, false);
        super.setBackgroundDrawable(newDrawable);
      }

       /**
        * Null and drawable types other than RecyclingBitmapDrawable or LayerDrawable fail both
        * checks and are ignored; layers are visited recursively, so nested layer drawables are
        * reached too.
        */
       private static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable)drawable).setIsDisplayed(isDisplayed);
          } else if (drawable instanceof LayerDrawable) {
            // Notify layer drawables individually
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int layerCount = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < layerCount; i++) {
              notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
          }
      }
}
