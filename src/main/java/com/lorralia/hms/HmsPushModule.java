/*
 * Reads the push token saved in the private "hms_push_token" preferences under "push_token", logs
 * it and returns it to the JS side wrapped in the {token:'...'} template.
 */
package com.lorralia.hms;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.dcloud.common.DHInterface.BaseFeature;
import io.dcloud.common.DHInterface.IReflectAble;
import io.dcloud.common.util.JSUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取本地保存的推送token
 */
public class HmsPushModule extends BaseFeature.BaseModule implements IReflectAble {

    public static String TPL_CLIENT_INFO = "{token:'%s'}";
    public static final String TOKEN_NAME = "push_token";

    public String getClientInfo(Context con){
        SharedPreferences preferences = con.getSharedPreferences("hms_push_token", Context.MODE_PRIVATE);
        // A missing token yields an empty string, giving {token:''}.
        String token = preferences.getString(TOKEN_NAME, "");
        Log.i("HmsPushService", "get token: " + token);
        // For example, token abc is formatted as {token:'abc'} before wrapping.
        return JSUtil.wrapJsVar(String.format(TPL_CLIENT_INFO, token), false);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return null;
    }

}
