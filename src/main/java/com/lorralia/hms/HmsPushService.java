/*
 * Stores each token the push SDK hands to onNewToken in the private hms_push_token preferences
 * under HmsPushModule.TOKEN_NAME, replacing any earlier one; apply writes it asynchronously.
 */
package com.lorralia.hms;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

/**
 * 华为推送服务：保存推送token，供 HmsPushModule 读取
 */
public class HmsPushService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("HmsPushService", "new token: " + token);
        getSharedPreferences("hms_push_token", Context.MODE_PRIVATE).edit()
                .putString(HmsPushModule.TOKEN_NAME, token).apply();
    }
}
