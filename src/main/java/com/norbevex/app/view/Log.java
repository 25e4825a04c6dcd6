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
    public static void i(String TAG, String msg) {
        // The TAG parameter hides the field. Chunks are 2001 minus the tag length, e.g. a
        // 10-character tag gives 1991-character pieces.
        int maxStr = 2001 - TAG.length();
        while (msg.length() > maxStr) {
            Logger.i(TAG, msg.substring(0, maxStr));
            msg = msg.substring(maxStr);
        }
        Logger.i(TAG, msg);
    }
}
