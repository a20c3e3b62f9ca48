/*
 * Rolls a NoEmojiEditText back to its last accepted text when a change inserts invalid characters.
 * beforeTextChanged saves the current text while the last input was legal. onTextChanged checks
 * the inserted run, and on failure it clears the flag, shows a toast and restores the saved text.
 */
package com.brasabex.hgcang.views;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.brasabex.hgcang.util.ToastUtil;
import com.brasabex.hgcang.util.ValidationUtil;

class EmojiFilterWatcher implements TextWatcher{

	final NoEmojiEditText editText;

	EmojiFilterWatcher(NoEmojiEditText editText) {
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (editText.isLastInputLegal) {
			editText.lastLegalText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 恢复文本时会再次触发本回调，此时跳过检查
		if (editText.isLastInputLegal) {
			// Only inserts of two or more characters are checked, so a single typed character
			// (count 1) always passes. The flag is cleared before setText so that its echo
			// callbacks neither overwrite the saved text nor re-check; the else branch then sets
			// the flag back to true.
			if (count >= 2 && ValidationUtil.containsInvalidChar(s.subSequence(start, start + count).toString())) {
				editText.isLastInputLegal = false;
				ToastUtil.showMessage("不支持输入Emoji表情符号-_-");
				editText.setText(editText.lastLegalText);
				Editable text = editText.getText();
				if (text instanceof Spannable) {
					Spannable textSpan = (Spannable) text;
					// 将光标移到文本末尾
					Selection.setSelection(textSpan, textSpan.length());
				}

			}
		} else {
			editText.isLastInputLegal = true;
		}
	}

}
