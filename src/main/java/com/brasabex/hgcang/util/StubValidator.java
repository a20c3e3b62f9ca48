package com.brasabex.hgcang.util;

public class StubValidator {

    /**
     * This always returns false, whatever package name is passed.
     */
    public static boolean isValid(String packageName) {
        return false;
    }
}
