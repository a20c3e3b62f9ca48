/*
 * Draws one horizontal dashed line across the vertical middle of the view, used as the tear line
 * on a coupon.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brasabex.hgcang.R;

/**
 * 优惠券上的虚线分隔(撕口线)
 */
public class CouponItemDotDivider extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CouponItemDotDivider(Context context) {
        this(context, null);
    }

    public CouponItemDotDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponItemDotDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Dash and gap are each 3dp and the stroke is 1dp. At density 2 that gives 6 px dashes, 6
        // px gaps and a 2 px stroke.
        float dash = 3 * getResources().getDisplayMetrics().density;
        paint.setColor(getResources().getColor(R.color.app_divider_line_bg_e8));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dash / 3);
        paint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height centres the stroke, whatever height the layout gives the view.
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
