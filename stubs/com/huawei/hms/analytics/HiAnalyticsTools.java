// Stand-in for Huawei's analytics SDK.
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsTools {
    static boolean logEnabled;

    /**
     * Here it only sets onEvent's logging flag.
     */
    public static void enableLog() {
        logEnabled = true;
        Log.i("HiAnalytics", "log enabled");
    }
}
