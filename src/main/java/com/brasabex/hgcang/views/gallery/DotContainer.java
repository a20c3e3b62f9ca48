/*
 * Dot indicator for the banner. It adds no behaviour to DotView, but SliderBanner finds it among
 * its children by this type.
 */
package com.brasabex.hgcang.views.gallery;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.DotView;

/**
 * 轮播图的圆点指示器
 */
public class DotContainer extends DotView {

    public DotContainer(Context context) {
        super(context);
    }

    public DotContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
