/*
 * Shows the soft keyboard for a given text field, hides it for whatever view has focus in an
 * activity, and reports whether a field is the input method's current target.
 */
package com.brasabex.hgcang.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 打开、关闭键盘。
 */
public class KeyboardUtil {
    /**
     * The field is focused before showSoftInput so that the input method has a target to attach
     * to.
     */
    public static void showKeyboard(EditText et) {
        //输入框获得焦点
        et.requestFocus();
        //调用系统输入法
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a focused view, so the call does nothing when no view
        // has focus.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static boolean isKeyboardActive(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is true when the given field is the view the input method is serving.
        return imm.isActive(editText);
    }
}
