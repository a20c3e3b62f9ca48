/*
 * TextView that draws an outline in the app's main color, with an upward triangular notch near the
 * top-right corner, and then draws its text. The box's top edge sits triHeight pixels down, which
 * leaves room for the triangle above it. The padding set in init keeps the text inside the box.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brasabex.hgcang.R;

/**
 * 右上角带三角形箭头的边框TextView.
 */
public class SpecialBoardTextView extends TextView {
    /**
     * All sizes are raw pixels, not dp, so the shape looks physically smaller on denser screens.
     */
    private int line_width = 1;
    private int rightFixedMargin = 40;
    private int triWidth = 25;
    private int triHeight = 15;
    private int padding = 20;

    public SpecialBoardTextView(Context context) {
        super(context);
        init();
    }

    public SpecialBoardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpecialBoardTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Top padding adds triHeight so the text starts below the notch line: 20 + 15 = 35 px.
        setPadding(padding, padding + triHeight, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.app_hai_main_color));
        // Anti-aliasing applies only to the two slanted triangle sides. For a view 300 px wide,
        // they run from (235,15) up to the apex (248,0), where integer division makes 25/2 equal
        // 12, and down to (260,15).
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //单独画 三角形的第一条边
        canvas.drawLine(
                getWidth() - rightFixedMargin - triWidth, triHeight,
                getWidth() - rightFixedMargin - triWidth / 2, 0, paint);

        //单独画 三角形的第二条边
        canvas.drawLine(
                getWidth() - rightFixedMargin - triWidth / 2, 0,
                getWidth() - rightFixedMargin, triHeight, paint);

        // Clearing the flags draws the straight edges without anti-aliasing.
        paint.setFlags(0);

        //画 4条实体边框
        canvas.drawLine(
                0, triHeight,
                getWidth() - rightFixedMargin - triWidth, triHeight, paint);

        // The second part of the top edge starts at the notch's right corner, so the gap under the
        // triangle stays open.
        canvas.drawLine(
                getWidth() - rightFixedMargin, triHeight,
                getWidth() - line_width, triHeight, paint);

        canvas.drawLine(
                0, triHeight,
                0, getHeight() - line_width, paint);

        // Subtracting line_width keeps the right and bottom edges inside the view's bounds.
        canvas.drawLine(
                getWidth() - line_width, triHeight,
                getWidth() - line_width, getHeight() - line_width,
                paint);

        canvas.drawLine(0, getHeight() - line_width,
                getWidth() - line_width, getHeight() - line_width, paint);

        // The text is drawn last, so it sits over the border.
        super.onDraw(canvas);
    }
}
