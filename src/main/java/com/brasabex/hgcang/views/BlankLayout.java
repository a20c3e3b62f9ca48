/*
 * Empty-state view that inflates common_blank_layout into itself and keeps its image, message and
 * button. setBlankLayoutInfo sets the image and message from resource ids, hideBlankBtn hides the
 * button, and clicks on the button go to BlankLayoutClickListener.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasabex.hgcang.R;

/**
 * 空白页：图片、提示文字和"去逛逛"按钮(回到首页)
 */
public class BlankLayout extends LinearLayout {

    private ImageView imageView;
    private TextView messageView;
    private TextView blankButton;

    public BlankLayout(Context context) {
        this(context, null);
    }

    public BlankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's views as children, so the
        // lookups below find them before the click listener is set.
        LayoutInflater.from(context).inflate(R.layout.common_blank_layout, this);
        imageView = (ImageView) findViewById(R.id.iv_blank_layout_image);
        messageView = (TextView) findViewById(R.id.tv_blank_layout_message);
        blankButton = (TextView) findViewById(R.id.tv_blank_layout_button);
        blankButton.setOnClickListener(new BlankLayoutClickListener(this));
    }

    public void setBlankLayoutInfo(int drawableRes, int stringRes) {
        imageView.setImageResource(drawableRes);
        // stringRes must be a string resource id; setText(int) looks it up and throws if no such
        // resource exists.
        messageView.setText(stringRes);
    }

    public void hideBlankBtn() {
        // GONE also gives up the button's space in the layout.
        blankButton.setVisibility(GONE);
    }
}
