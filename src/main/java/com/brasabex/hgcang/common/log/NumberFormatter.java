/*
 * Formats numbers with exactly one decimal place through a shared, lazily created DecimalFormat
 * that uses the default locale.
 */
package com.brasabex.hgcang.common.log;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatter {
    private NumberFormat formatter;

    private NumberFormatter() {

    }

    private static NumberFormatter instance;

    public static NumberFormatter getInstance() {
        if (instance == null) {
            instance = new NumberFormatter();
            NumberFormat format = DecimalFormat.getInstance();
            // Maximum and minimum are both 1: 3 becomes "3.0" and 3.14 becomes "3.1".
            format.setMaximumFractionDigits(1);
            format.setMinimumFractionDigits(1);
            instance.setFormatter(format);
        }
        return instance;
    }

    public void setFormatter(NumberFormat formatter) {
        this.formatter = formatter;
    }

    public String format(double value) {
        return formatter.format(value);
    }

    /**
     * 格式化字符串类型数字
     */
    public String formatString(String value) {
        double doubleValue = Double.parseDouble(value);
        // Only positive values are reformatted; "0" or "-2" come back unchanged, and text that is
        // not a number makes parseDouble throw.
        return doubleValue > 0.0 ? format(doubleValue) : value;
    }
}
