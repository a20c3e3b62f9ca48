/*
 * Text view counting down with a CountDownTimer. setCountDownTimer stores the duration, and
 * setTextViewType sets the text around the time and the text shown at the end. start shows the
 * full time at once, then updates it about every second. At the end it shows 00:00:00, replaces
 * that with finishText if one is set, and calls the listener. A new start, or cancel, stops any
 * running timer first.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文本：显示剩余时间(时:分:秒)，到0时通知监听器
 */
public class CountDownTextView extends TextView {

    /**
     * Duration in milliseconds for the next start; ticking does not change it, so calling start
     * again restarts from the full value.
     */
    private long millis;
    private String prefix;
    private String suffix;
    private String finishText;
    private OnCountDownListener listener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimer(long millis) {
        this.millis = millis;
    }

    public void setCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * 时间前后的文字和结束时的文字，null 表示不显示
     */
    public void setTextViewType(String prefix, String suffix, String finishText) {
        this.prefix = prefix;
        this.suffix = suffix;
        this.finishText = finishText;
    }

    public void start() {
        // Stops any earlier timer so that two timers never write to the same text.
        cancel();
        // Drawn at once so the text is right before the timer's first tick arrives.
        showRemaining(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemaining(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Shows zero first; a non-null finishText then overwrites it, and with null the
                // zero stays.
                showRemaining(0);
                if (finishText != null) {
                    setText(finishText);
                }
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        }.start();
    }

    /**
     * Does nothing when no timer is running; clearing the field makes a second cancel do nothing
     * too.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showRemaining(long remaining) {
        // Rounds up to whole seconds, so 1 ms left reads 00:00:01 and 3,661,000 ms reads 01:01:01.
        // Hours are not capped at 24, so 90,000 s reads 25:00:00.
        long seconds = (remaining + 999) / 1000;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        // A null prefix or suffix adds nothing rather than the text "null".
        setText((prefix == null ? "" : prefix) + time + (suffix == null ? "" : suffix));
    }

    public interface OnCountDownListener {
        void onCountDownFinish();
    }

    /**
     * Adds no methods, so any instance is also an OnCountDownListener and can be passed to
     * setCountDownListener.
     */
    public interface OnCountDownFinishListener extends OnCountDownListener {
    }
}
