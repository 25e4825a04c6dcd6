package com.norbevex.app.view;

import com.norbevex.app.utils.Logger;

public class Log {
    private static final String TAG = "android-crop";

    public static final void e(String msg) {
        Logger.e(TAG, msg);
    }

    public static final void e(String msg, Throwable tr) {
        Logger.e(TAG, msg, tr);
    }
    public static void i(String tag, String msg) {
        // Chunks are 2001 minus the tag length, e.g. a 10-character tag gives 1991-character
        // pieces.
        int maxStr = 2001 - tag.length();
        while (msg.length() > maxStr) {
            Logger.i(tag, msg.substring(0, maxStr));
            msg = msg.substring(maxStr);
        }
        Logger.i(tag, msg);
    }
}
