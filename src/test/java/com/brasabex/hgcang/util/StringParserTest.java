/*
 * Checks parseTwoDigitDecimal: exactly two decimal digits give their number, so 25 stays 25 and 00
 * gives 0, while one decimal digit or none gives the default.
 */
package com.brasabex.hgcang.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringParserTest {

    @Test
    public void twoDigitDecimalTakesTheCentsOrGivesTheDefault() {
        assertEquals("25", StringParser.parseTwoDigitDecimal("12.25", "-"));
        assertEquals("0", StringParser.parseTwoDigitDecimal("12.00", "-"));
        assertEquals("-", StringParser.parseTwoDigitDecimal("12.5", "-"));
        assertEquals("-", StringParser.parseTwoDigitDecimal("12", "-"));
    }
}
