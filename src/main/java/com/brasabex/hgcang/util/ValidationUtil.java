/*
 * Checks user input: phone numbers of exactly 11 digits, usernames of 4 to 20 word characters, and
 * strings with characters outside the XML 1.0 allowed set.
 */
package com.brasabex.hgcang.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 用来验证界面输入内容的有效性。
 */
public class ValidationUtil {

    /**
     * 判断是不是有效的手机号。
     *
     * @param phoneNum
     * @return
     */
    public static boolean isPhoneNumber(String phoneNum) {
        // Surrounding spaces are removed before matching, and a null argument throws
        // NullPointerException.
        String trimedStr = phoneNum.trim();
        if (TextUtils.isEmpty(trimedStr)) {
            return false;
        } else {
            final String phoneRegexp = "^\\d{11}$";
            // Java's \d matches only ASCII 0–9 by default. For example, " 13800138000 " passes
            // after trimming.
            return Pattern.matches(phoneRegexp, trimedStr);
        }
    }

    /**
     * 判断是不是有效的用户名(只能是数字、字母和下划线)。
     *
     * @param username
     * @return
     */
    public static boolean isUsername(String username) {
        String trimedStr = username.trim();
        if (TextUtils.isEmpty(trimedStr)) {
            return false;
        } else {
            // Java's \w matches only ASCII letters, digits and underscore by default.
            final String usernameRegexp = "^\\w{4,20}$"; // a-z A-Z _ 0-9 四到20位
            return Pattern.matches(usernameRegexp, trimedStr);
        }
    }

    public static boolean containsInvalidChar(String str) {
        boolean hasInvalidChar = false;

        // The scan stops at the first disallowed character, and an empty string gives false.
        int strLength = str.length();
        for (int i = 0; i < strLength; ++i) {
            if (!isValidXmlChar(str.charAt(i))) {
                hasInvalidChar = true;
                break;
            }
        }

        return hasInvalidChar;
    }

    private static boolean isValidXmlChar(char character) {
        // This follows the XML 1.0 Char ranges: tab, line feed, carriage return, and the listed
        // code ranges.
        return character == 0x9 ||
                character == 0xA ||
                character == 0xD ||
                (character >= 0x20 && character <= 0xD7FF) ||
                (character >= 0xE000 && character <= 0xFFFD) ||
                (character >= 0x10000 && character <= 0x10FFFF);
    }
}
