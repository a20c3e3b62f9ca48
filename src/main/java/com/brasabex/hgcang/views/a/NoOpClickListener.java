/*
 * Does nothing on click. CancelOrderDialog gives it to its left button.
 */
package com.brasabex.hgcang.views.a;

import android.view.View;

/**
 * 无意义的点击事件
 */
final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {

    }
}
