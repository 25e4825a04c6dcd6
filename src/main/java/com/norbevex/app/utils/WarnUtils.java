package com.norbevex.app.utils;

import android.content.Context;
import android.widget.Toast;

public class WarnUtils {

	/**
	 * Short toast. Toast needs a thread with a Looper.
	 */
	public static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** The message with the points earned, e.g. "分享成功 +5". */
	public static void toast(Context context, String message, int score) {
		toast(context, message + " +" + score);
	}
}
