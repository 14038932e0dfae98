/*
 * Signs a user in with a Huawei account through the DCloud OAuth base class, then keeps the access
 * token and profile and reports them to the calling webview. login starts the sign-in activity
 * with request code 1002 and a one-shot activity-result listener; on success saveAuthResult and
 * saveUserInfo store "authResult" and "userInfo" with saveValue and finish the login. getUserInfo
 * later reads both saved values on a pool thread, posts the token to the account service and adds
 * the returned mobile number. It answers -1003 unless a token saved by an earlier login can be
 * read, and logout clears both stored and in-memory state.
 */
package com.lorralia.hms;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.NetTool;
import io.dcloud.common.util.ThreadPool;
import io.dcloud.feature.oauth.BaseOAuthService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为账号服务
 */
public class HwIdOAuthService extends BaseOAuthService {

    public static final String TAG = "HwIdOAuthService";
    /**
     * The system property "hwid.user_info_url" overrides the endpoint; without it the default URL
     * is used.
     */
    public static final String USER_INFO_URL = System.getProperty("hwid.user_info_url",
            "https://account.cloud.huawei.com/rest.php?nsp_svc=GOpen.User.getInfo");

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {
        super.init(context);
        id = "huawei";
        description = "华为";
    }

    @Override
    public void login(IWebview pWebview, JSONArray arrayArgs) {
        super.login(pWebview, arrayArgs);
        //判断错误，若已经发生错误，不继续执行
        if (hasGeneralError(mLoginWebViewImpl, mLoginCallbackId)) {
            return;
        }
        signIn();
    }

    private void signIn() {
        // The access token requested here is the one saveAuthResult stores and queryUserInfo later
        // sends.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setMobileNumber()
                .setProfile()
                .setIdToken()
                .setAccessToken()
                .createParams();
        AccountAuthService service = AccountAuthManager.getService(mLoginWebViewImpl.getActivity(), authParams);
        IApp app = mLoginWebViewImpl.obtainApp();
        // The listener is registered before startActivityForResult so the sign-in result cannot
        // arrive before anyone is listening.
        app.registerSysEventListener(new ISysEventListener() {
            @Override
            public boolean onExecute(SysEventType type, Object o) {
                Object[] args = (Object[]) o;
                int requestCode = (int) args[0];
                Intent intent = (Intent) args[2];
                if (type == SysEventType.onActivityResult) {
                    // 1002 matches the request code passed to startActivityForResult below;
                    // results with other codes are ignored.
                    if (requestCode == 1002) {
                        Task<AuthAccount> task = AccountAuthManager.parseAuthResultFromIntent(intent);
                        if (task.isSuccessful()) {
                            AuthAccount authAccount = task.getResult();
                            // The token is saved first because saveUserInfo calls onLoginFinished,
                            // so the login callback fires only after the token is stored.
                            saveAuthResult(authAccount);
                            saveUserInfo(authAccount);
                            Log.i(TAG, authAccount.getDisplayName() + " signIn success ");
                        } else {
                            Log.d(TAG, "signIn failed: " +((ApiException) task.getException()).getStatusCode());
                            // The caller receives -1002; the HMS status code is only written to
                            // the log.
                            onLoginFinished(getErrorJsonbject(-1002, "signIn failed"), false);
                        }
                    }
                }
                // 登录操作完成后清除listener
                app.unregisterSysEventListener(this, SysEventType.onActivityResult);
                // By this point the listener has already removed itself after the first activity
                // result, whatever its request code.
                return false;
            }
        }, SysEventType.onActivityResult);
        mLoginWebViewImpl.getActivity().startActivityForResult(service.getSignInIntent(), 1002);
    }

    @Override
    public void logout(IWebview pWebview, JSONArray arrayArgs) {
        super.logout(pWebview, arrayArgs);
        //判断错误，若已经发生错误，不继续执行
        if (hasGeneralError(mLogoutWebViewImpl, mLogoutCallbackId)) {
            return;
        }
        // 删除本地保存
        removeToken();
        userInfo = null;
        authResult = null;
        onLogoutFinished(makeResultJSONObject(), true);
    }

    @Override
    public void getUserInfo(IWebview pWebview, JSONArray arrayArgs) {
        super.getUserInfo(pWebview, arrayArgs);
        //判断错误，若已经发生错误，不继续执行
        if (hasGeneralError(mGetUserInfoWebViewImpl, mGetUserInfoCallbackId)) {
            return;
        }
        // queryUserInfo makes a blocking HTTP post, so it runs on a pool thread instead of the
        // calling one.
        ThreadPool.self().addThreadTask(new Runnable() {
            public void run() {
                queryUserInfo();
            }
        });
    }

    /**
     * Adds the mobile number from the account service to the saved user info as "mobile". Fails
     * without a saved token and user info, or without a JSON reply.
     */
    protected void queryUserInfo() {
        JSONObject jtoken = new JSONObject();
        JSONObject juserInfo = new JSONObject();
        String accessToken = "";
        try {
            jtoken = new JSONObject(getValue("authResult"));
            juserInfo = new JSONObject(getValue("userInfo"));
            accessToken = URLEncoder.encode(jtoken.getString("access_token"), StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "URLEncode failed");
        } catch (JSONException e) {
            Log.d(TAG, "JSONObject failed");
        }
        // accessToken stays empty if either saved value is missing or not JSON, or if the token
        // has no "access_token", so this one check covers every such case.
        if (accessToken.isEmpty()) {
            onGetUserInfoFinished(getErrorJsonbject(-1003, "not logged in"), false);
            return;
        }

        // The token was URL-encoded above so it can sit in this form-encoded body.
        String params = "access_token=" + accessToken + "&getNickName=1";
        Log.i(TAG, "queryUserInfo request sent");
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/x-www-form-urlencoded");
        byte[] result = NetTool.httpPost(USER_INFO_URL, params, header, 5000, false);
        if (result != null && result.length > 0) {
            String httpResult = new String(result);
            Log.i(TAG, "queryUserInfo result: " + httpResult);
            try {
                JSONObject json = new JSONObject(httpResult);
                // optString yields an empty string when "mobileNumber" is absent, so such a reply
                // still succeeds with an empty "mobile".
                juserInfo.put("mobile", json.optString("mobileNumber"));
            } catch (JSONException e) {
                Log.d(TAG, "queryUserInfo failed");
                onGetUserInfoFinished(getErrorJsonbject(-1003, "queryUserInfo failed"), false);
                return;
            }
        } else {
            Log.d(TAG, "queryUserInfo result is null");
            onGetUserInfoFinished(getErrorJsonbject(-1003, "queryUserInfo failed"), false);
            return;
        }
        // userInfo is replaced only on success and the stored "userInfo" value is not rewritten,
        // so "mobile" exists only in memory.
        userInfo = juserInfo;
        onGetUserInfoFinished(makeResultJson(), true);
    }

    @Override
    public boolean hasFullConfigData() {
        return true;
    }

    private void saveAuthResult(AuthAccount account) {
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", account.getAccessToken());
            authResult = json;
            saveValue("authResult", authResult.toString());
            Log.i(TAG, "authResult saved");
        } catch (JSONException e) {
            Log.d(TAG, "authResult parse failed");
        }
    }

    private void saveUserInfo(AuthAccount account) {
        JSONObject userInfoJson = new JSONObject();
        try {
            userInfoJson.put("openId", account.getOpenId());
            userInfoJson.put("unionId", account.getUnionId());
            userInfoJson.put("nickName", account.getDisplayName());
            userInfoJson.put("avatarUrl", account.getAvatarUri());
        } catch (JSONException e) {
            Log.d(TAG, "saveUserInfo failed");
        }
        Log.i(TAG, "userInfo: " + userInfoJson.toString());
        userInfo = userInfoJson;
        saveValue("userInfo", userInfo.toString());
        onLoginFinished(makeResultJson(), true);
        Log.i(TAG, "login return: " + makeResultJson().toString());
    }
}
