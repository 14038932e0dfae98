// Stand-in for the host runtime.
package io.dcloud.feature.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOAuthService implements ISysEventListener {
    protected Context mContext;
    protected String id, description;
    protected JSONObject userInfo, authResult;
    protected IWebview mLoginWebViewImpl, mLogoutWebViewImpl, mGetUserInfoWebViewImpl;
    protected String mLoginCallbackId, mLogoutCallbackId, mGetUserInfoCallbackId;

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Only stores the webview and callback id; the subclass does the sign-in and answers later
     * through onLoginFinished.
     */
    public void login(IWebview webview, JSONArray args) {
        mLoginWebViewImpl = webview;
        mLoginCallbackId = args.optString(0);
    }

    public void logout(IWebview webview, JSONArray args) {
        mLogoutWebViewImpl = webview;
        mLogoutCallbackId = args.optString(0);
    }

    public void getUserInfo(IWebview webview, JSONArray args) {
        mGetUserInfoWebViewImpl = webview;
        mGetUserInfoCallbackId = args.optString(0);
    }

    public abstract boolean hasFullConfigData();

    @Override
    public boolean onExecute(SysEventType type, Object args) {
        return false;
    }

    protected boolean hasGeneralError(IWebview webview, String callbackId) {
        return !hasFullConfigData();
    }

    private SharedPreferences preferences() {
        // One preferences file for each service id, so id must be set before any value is saved or
        // read.
        return mContext.getSharedPreferences("oauth_" + id, Context.MODE_PRIVATE);
    }

    protected void saveValue(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    protected String getValue(String key) {
        // A missing key reads as an empty string.
        return preferences().getString(key, "");
    }

    protected void removeToken() {
        // Removes only authResult and userInfo.
        preferences().edit().remove("authResult").remove("userInfo").apply();
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    protected JSONObject getErrorJsonbject(int code, String message) {
        return json("code", code, "message", message);
    }

    protected JSONObject makeResultJSONObject() {
        return json("id", id, "description", description);
    }

    protected JSONObject makeResultJson() {
        return json("id", id, "description", description, "authResult", authResult, "userInfo", userInfo);
    }

    protected void onLoginFinished(JSONObject json, boolean ok) {
        mLoginWebViewImpl.callback(mLoginCallbackId, json, ok);
    }

    protected void onLogoutFinished(JSONObject json, boolean ok) {
        mLogoutWebViewImpl.callback(mLogoutCallbackId, json, ok);
    }

    protected void onGetUserInfoFinished(JSONObject json, boolean ok) {
        mGetUserInfoWebViewImpl.callback(mGetUserInfoCallbackId, json, ok);
    }
}
