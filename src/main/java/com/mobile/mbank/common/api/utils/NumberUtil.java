/*
 * Turns a string into a double, long, int or float without throwing for bad input. An empty
 * string, as judged by StringUtils.emptyString, or text the JDK parser rejects yields zero, and
 * the rejection is logged. For example, parseInt("12a") and parseInt("2147483648"), which
 * overflows int, both return 0, so callers can't tell a parsed zero from a failure.
 */
package com.mobile.mbank.common.api.utils;

import com.mpaas.mas.adapter.api.MPLogger;

public class NumberUtil {
	private static final String TAG = "NumberUtil";
	public static double parseDouble(String s) {
		double result = 0.0d;
		if (!StringUtils.emptyString(s)) {
			try {
				result = Double.parseDouble(s);
			} catch (NumberFormatException ex) {
				MPLogger.error(TAG, ex.fillInStackTrace());
			}
		}

		return result;
	}
	
	public static long parseLong(String s) {
		long result = 0l;
		if (!StringUtils.emptyString(s)) {
			try {
				result = Long.parseLong(s);
			} catch (NumberFormatException ex) {
				MPLogger.error(TAG, ex.fillInStackTrace());
			}
		}
		
		return result;
	}

	public static int parseInt(String s) {
		int result = 0;
		if (!StringUtils.emptyString(s)) {
			try {
				result = Integer.parseInt(s);
			} catch (NumberFormatException ex) {
				MPLogger.error(TAG, ex.fillInStackTrace());
			}
		}

		return result;
	}
	
	public static float parseFloat(String s) {
		float result = 0.0f;
		if (!StringUtils.emptyString(s)) {
			try {
				result = Float.parseFloat(s);
			} catch (NumberFormatException ex) {
				MPLogger.error(TAG, ex.fillInStackTrace());
			}
		}

		return result;
	}
}
