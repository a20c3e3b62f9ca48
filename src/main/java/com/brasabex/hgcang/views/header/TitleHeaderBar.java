/*
 * Title bar inflated from a layout with left, center and right containers and the title, text and
 * image views inside them. The constructors look up every view once. The setters change text,
 * width or click listeners on those stored references, and the getters hand them out for further
 * setup.
 */
package com.brasabex.hgcang.views.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;

/**
 * 标题栏：左(返回)、中(标题或自定义视图)、右(文字或图片)三个容器
 */
public class TitleHeaderBar extends RelativeLayout {

    private RelativeLayout leftViewContainer;
    private RelativeLayout centerViewContainer;
    private RelativeLayout rightViewContainer;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private TextView titleTextView;
    private TextView rightTextView;

    public TitleHeaderBar(Context context) {
        this(context, null);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleHeaderBar(Context context, AttributeSet attrs, int defStyle) {
        // The layout is inflated into this view, so every view found here is one of its
        // descendants.
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.title_header_bar_content, this);
        leftViewContainer = (RelativeLayout) findViewById(R.id.header_bar_left_container);
        centerViewContainer = (RelativeLayout) findViewById(R.id.header_bar_center_container);
        rightViewContainer = (RelativeLayout) findViewById(R.id.header_bar_right_container);
        leftImageView = (ImageView) findViewById(R.id.iv_header_bar_left);
        rightImageView = (ImageView) findViewById(R.id.iv_header_bar_right);
        titleTextView = (TextView) findViewById(R.id.tv_header_bar_title);
        rightTextView = (TextView) findViewById(R.id.tv_title_bar_right);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * Showing the view here means callers need not do it, and nothing in this class hides it
     * again.
     */
    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    /**
     * The getters return the live views, so changes that callers make show directly.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * 用自定义布局替换中间的标题，返回该布局
     */
    public View setCustomizedCenterView(int layoutRes) {
        // Removing first means repeated calls leave only the newest custom view.
        centerViewContainer.removeAllViews();
        // Passing the container with attachToRoot false applies the layout's own layout params
        // before addView.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, centerViewContainer, false);
        centerViewContainer.addView(view);
        return view;
    }

    public void setLeftContainerWidth(int width) {
        // Width is in pixels and is written into the stored params, and requestLayout makes it
        // take effect.
        leftViewContainer.getLayoutParams().width = width;
        leftViewContainer.requestLayout();
    }

    public void setRightContainerWidth(int width) {
        rightViewContainer.getLayoutParams().width = width;
        rightViewContainer.requestLayout();
    }

    public RelativeLayout getLeftViewContainer() {
        return leftViewContainer;
    }

    public RelativeLayout getRightViewContainer() {
        return rightViewContainer;
    }

    /**
     * Listeners go on whole containers, so a tap anywhere in a side's area counts, not only a tap
     * on its image.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftViewContainer.setOnClickListener(listener);
    }

    public void setCenterOnClickListener(OnClickListener listener) {
        centerViewContainer.setOnClickListener(listener);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        rightViewContainer.setOnClickListener(listener);
    }
}
