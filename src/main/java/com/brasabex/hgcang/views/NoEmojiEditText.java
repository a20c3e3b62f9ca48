/*
 * Edit text that attaches an EmojiFilterWatcher in each constructor. The watcher receives this
 * view and can reach the two package fields below.
 */
package com.brasabex.hgcang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入Emoji表情的输入框
 */
public class NoEmojiEditText extends EditText {

    boolean isLastInputLegal = true;
    String lastLegalText;

    public NoEmojiEditText(Context context) {
        super(context);
        addTextChangedListener(new EmojiFilterWatcher(this));
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new EmojiFilterWatcher(this));
    }
}
