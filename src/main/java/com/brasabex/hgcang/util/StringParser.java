/*
 * Parses strings into numbers and returns the caller's default for null, empty or unparsable
 * input. parseTwoDigitDecimal instead returns the two characters after the first decimal point.
 */
package com.brasabex.hgcang.util;

import android.text.TextUtils;

/**
 * 一个通用的字符串解析器.
 */
public class StringParser {
	/**
	 * 解析两位小数
	 */
	public static String parseTwoDigitDecimal(String twoDigitDecimal, String defaultValue) {
		String price = defaultValue;
		try {
			if (!TextUtils.isEmpty(twoDigitDecimal)) {
				// A point at index 0 (".5") or no point returns defaultValue, and so do fewer than
				// two characters after the point.
				if (twoDigitDecimal.indexOf(".") > 0) {
					// Returns only the fractional digits, never the integer part. "12.345" has its
					// point at 2, so substring(3, 5) gives "34". "12.00" gives "00", which becomes
					// "0". For "12.5", substring(3, 5) throws, and the default is returned.
					price = twoDigitDecimal.substring(twoDigitDecimal.indexOf(".") + 1, twoDigitDecimal.indexOf(".") + 3);
					if ("00".equals(price)) {
						price = "0";
					}
				}
			}
		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return price;
	}

	public static int parseIntOrDefault(String number, int defaultValue) {
		int value = defaultValue;
		if (!TextUtils.isEmpty(number)) {
			try {
				value = Integer.parseInt(number);
			} catch (NumberFormatException ignored) {
			}
		}

		return value;
	}

	public static long parseLongOrDefault(String number, long defaultValue) {
		long value = defaultValue;
		// isDigitsOnly rejects a sign, so "-5" gives the default here while parseIntOrDefault
		// returns -5. A 20-digit string passes the check but overflows in parseLong, which also
		// yields the default.
		if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
			try {
				value = Long.parseLong(number);
			} catch (NumberFormatException ignored) {
			}
		}
		return value;
	}

	public static float parseFloatOrDefault(String number, float defaultValue) {
		float value = defaultValue;
		if (!TextUtils.isEmpty(number)) {
			try {
				// Float.parseFloat also accepts forms such as "1e3", "NaN" and a trailing "f", and
				// it ignores leading and trailing whitespace.
				value = Float.parseFloat(number);
			} catch (NumberFormatException ignored) {
			}
		}

		return value;
	}

	public static double parseDoubleOrDefault(String number, double defaultValue) {
		double value = defaultValue;
		if (!TextUtils.isEmpty(number)) {
			try {
				value = Double.parseDouble(number);
			} catch (NumberFormatException ignored) {
			}
		}

		return value;
	}
}
