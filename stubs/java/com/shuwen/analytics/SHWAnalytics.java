// Stand-in for the Shuwen analytics SDK (not served by any registry): writes each event to the log.
package com.shuwen.analytics;

import android.util.Log;

import java.util.Map;

public class SHWAnalytics {

    public static final String TAG = "SHWAnalytics";

    /** Logs "event {field=value, ...}" under the tag SHWAnalytics. */
    public static void recordEvent(String event, Map<String, String> fields, boolean realtime) {
        Log.i(TAG, event + " " + fields);
    }
}
