/*
 * Sets up Huawei analytics when the host boots this component: onStart keeps the context, turns on
 * the analytics SDK log and obtains the HiAnalytics instance for that context. The remaining
 * lifecycle callbacks do nothing.
 */
package com.lorralia.hms;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

import io.dcloud.common.DHInterface.IBoot;
import io.dcloud.common.DHInterface.ISysEventListener;

/**
 * 华为高级数据分析
 */
public class AnalyticsBootImpl implements IBoot {

    private Context mContext;
    private HiAnalyticsInstance mAnalyticsInstance;

    @Override
    public void onStart(Context ctx, Bundle bundle, String[] strings) {
        mContext = ctx;
        // 开启日志
        HiAnalyticsTools.enableLog();
        // 创建HiAnalytics实例
        mAnalyticsInstance = HiAnalytics.getInstance(mContext);
    }

    @Override
    public boolean onExecute(ISysEventListener.SysEventType type, Object o) {
        // Always returns false for every system event type, with no other work.
        return false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
