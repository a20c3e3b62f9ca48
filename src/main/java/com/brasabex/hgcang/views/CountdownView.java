/*
 * Disables the view and shows a per-second countdown, then restores its earlier text and
 * re-enables it. startCountDown posts tick every 1000 ms, and tick decrements secondsLeft and
 * reposts itself until the count reaches zero. onDestroy drops the pending tick.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brasabex.hgcang.R;

/**
 * 获取验证码按钮：倒计时期间不可再点，显示剩余秒数，结束后恢复原文字
 */
public class CountdownView extends TextView {

    private int secondsLeft;
    private CharSequence normalText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                setText(getContext().getString(R.string.countdown_view_resend, secondsLeft));
                postDelayed(this, 1000);
            } else {
                setText(normalText);
                setEnabled(true);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isFreezing() {
        return secondsLeft > 0;
    }

    public void startCountDown(int seconds) {
        // A restart in the middle of a countdown must not save the countdown string as the text to
        // restore.
        if (!isFreezing()) {
            normalText = getText();
        }
        // Drops any pending tick so that only one chain counts down.
        removeCallbacks(tick);
        secondsLeft = seconds;
        setEnabled(false);
        setText(getContext().getString(R.string.countdown_view_resend, secondsLeft));
        postDelayed(tick, 1000);
    }

    public void onDestroy() {
        removeCallbacks(tick);
    }
}
