// Stand-in for Huawei's analytics SDK.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HiAnalyticsInstance {
    /**
     * Only logs the event here; the SDK reports it.
     */
    public void onEvent(String eventId, Bundle params) {
        if (HiAnalyticsTools.logEnabled) {
            Map<String, Object> values = new HashMap<>();
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
            Log.i("HiAnalytics", "onEvent " + eventId + " " + new JSONObject(values));
        }
    }
}
