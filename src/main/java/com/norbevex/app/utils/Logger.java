/*
 * Thin forwarders to android.util.Log at error and info levels, keeping the caller's tag.
 */
package com.norbevex.app.utils;

import android.util.Log;

public class Logger {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
