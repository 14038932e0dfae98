// Stand-in for Huawei's analytics SDK.
package com.huawei.hms.analytics;

import android.content.Context;
import android.util.Log;

public class HiAnalytics {
    private static HiAnalyticsInstance instance;
    private static Context app;

    public static HiAnalyticsInstance getInstance(Context context) {
        if (app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            instance = new HiAnalyticsInstance();
            // This log line is the stub's own, for tests.
            Log.i("HiAnalytics", "instance created");
        }
        return instance;
    }
}
