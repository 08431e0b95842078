/*
 * Logging facade tagged "dzzs". Every method body is empty, so calls produce no output.
 */
package com.brarania.dzzs.utils;

public class LogUtils {
	public static final String TAG = "dzzs";

	public static void i(String tag, String content) {
	}

	public static void e(String tag, String content) {
	}

	public static void i(String content) {
	}

	public static void e(String content) {
	}

}
