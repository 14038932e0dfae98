package com.lorralia.hms;

import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.IWebview;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报分析事件：参数0为事件名，参数1为事件属性的JSON对象
 */
public class AnalyticsFeatureImpl implements IFeature {

    private HiAnalyticsInstance mAnalyticsInstance;

    @Override
    public String execute(IWebview iWebview, String action, String[] args) {
        // Only "eventTrig" is handled; any other action returns null and reports nothing. The
        // action must be non-null.
        if (action.equals("eventTrig")) {
            Bundle bundle = null;
            try {
                // args[1] must be JSON object text. Each value is read with getString, so
                // numbers and booleans are stored in the bundle as text.
                JSONObject attributes = new JSONObject(args[1]);
                bundle = new Bundle();
                for (Iterator<String> keys = attributes.keys(); keys.hasNext();) {
                    String key = keys.next();
                    bundle.putString(key, attributes.getString(key));
                }
            } catch (JSONException e) {
            }
            // If the JSON does not parse, bundle stays null and no event is sent.
            if (bundle != null) {
                // init must have run first, because it sets mAnalyticsInstance.
                mAnalyticsInstance.onEvent(args[0], bundle);
            }
        }
        return null;
    }

    @Override
    public void init(AbsMgr absMgr, String s) {
        HiAnalyticsTools.enableLog();
        mAnalyticsInstance = HiAnalytics.getInstance(absMgr.getContext());
    }

    @Override
    public void dispose(String s) {

    }

}
