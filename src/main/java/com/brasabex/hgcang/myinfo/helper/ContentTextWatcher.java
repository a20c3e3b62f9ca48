/*
 * Keeps a live character count for a text field: after every edit it writes the current length of
 * the text into the activity's contentCountText view, and it leaves the before-change and
 * during-change callbacks empty.
 */
package com.brasabex.hgcang.myinfo.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 意见内容输入时显示已输入的字数
 */
class ContentTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    ContentTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.contentCountText.setText(String.valueOf(s.length()));
    }
}
