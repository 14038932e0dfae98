/*
 * Gives the uni-app JS side four read-only values: the channel from the manifest meta-data, the
 * channel read by HumeSDK, the system http.agent property and the Android ID. Each is exposed with
 * uiThread = false and is read directly from the module's SDK instance context without caching.
 */
package com.lorralia.sys;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.bytedance.hume.readapk.HumeSDK;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 获取应用信息(渠道、UA、androidID)
 */
public class AppInfoModule extends UniModule {

    /**
     * 获取应用渠道
     *
     * @throws PackageManager.NameNotFoundException
     */
    @UniJSMethod(uiThread = false)
    public String getChannel() throws PackageManager.NameNotFoundException {
        Context context = mWXSDKInstance.getContext();
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // Reads the application's meta-data key "channel"; a missing key returns null.
        return appInfo.metaData.getString("channel");
    }

    /**
     * 获取字节跳动统计渠道
     */
    @UniJSMethod(uiThread = false)
    public String getBDChannel() {
        return HumeSDK.getChannel(mWXSDKInstance.getContext());
    }

    /**
     * 获取UA
     */
    @UniJSMethod(uiThread = false)
    public String getUA() {
        // Returns null when the http.agent property is not set.
        return System.getProperty("http.agent");
    }

    /**
     * 获取androidID
     */
    @UniJSMethod(uiThread = false)
    public String getAndroidID() {
        ContentResolver cr = mWXSDKInstance.getContext().getContentResolver();
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }
}
