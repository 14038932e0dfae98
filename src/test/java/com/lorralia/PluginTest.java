/*
 * Tests each plug-in through a fresh HostExample built before every test, with the huawei OAuth
 * service taken from its plugins. Assertions read return values, callback lines taken with next,
 * or the HiAnalytics log lines that ShadowLog captures. The login and userInfo helpers each start
 * one call and take exactly one callback, so their order matters: userInfo needs an earlier login,
 * and any callback not taken stays queued for the next call to next.
 */
package com.lorralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.hms.support.account.result.AuthAccount;

import io.dcloud.feature.oauth.BaseOAuthService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private HostExample host;
    private BaseOAuthService huawei;

    @Before
    public void start() throws Exception {
        host = new HostExample();
        huawei = (BaseOAuthService) host.plugins.get("huawei");
    }

    private String analyticsLog() {
        // Joins the messages logged under the HiAnalytics tag, for example [log enabled, instance
        // created, log enabled].
        return ShadowLog.getLogsForTag("HiAnalytics").stream().map(log -> log.msg).toList().toString();
    }

    @Test
    public void bootEnablesLogThenCreatesInstance() {
        assertEquals("[log enabled, instance created, log enabled]", analyticsLog());
    }

    @Test
    public void eventTrigReportsAttributesAsTextAndNothingElse() {
        // Attributes that are not JSON and an unknown action must log nothing, so only the third
        // call adds an onEvent line.
        host.exec("HmsAnalytics", "eventTrig", "bad", "count=2");
        assertNull(host.exec("HmsAnalytics", "other", "other", "{}"));
        assertNull(host.exec("HmsAnalytics", "eventTrig", "buy", "{\"count\":2}"));
        // The greedy pattern drops everything up to the last "enabled, ", leaving only the lines
        // logged after boot; the count 2 must come out as the string "2".
        assertEquals("onEvent buy {\"count\":\"2\"}]", analyticsLog().replaceAll(".*enabled, ", ""));
    }

    @Test
    public void pushTokenSavedByServiceIsReadByFeature() throws Exception {
        // Before any token arrives the stored value reads as an empty string.
        assertEquals("{token:''}", host.exec("HmsPush", "getClientInfo"));
        host.pushToken("t-1");
        assertEquals("{token:'t-1'}", host.exec("HmsPush", "getClientInfo"));
    }

    private String login(AuthAccount account) throws Exception {
        huawei.login(host, new JSONArray().put("in"));
        host.signIn(account);
        return host.next();
    }

    private String userInfo() throws Exception {
        huawei.getUserInfo(host, new JSONArray().put("info"));
        return host.next();
    }

    @Test
    public void loginSavesTokenAndUserInfoOrFails() throws Exception {
        // A cancelled sign-in, with a null account, gives error -1002.
        assertEquals("in error {\"code\":-1002,\"message\":\"signIn failed\"}", login(null));
        assertEquals(true, login(new AuthAccount("o", "u", "Li", "a", "p"))
                .endsWith("{\"access_token\":\"a\"},\"userInfo\":{\"openId\":\"o\",\"unionId\":\"u\",\"nickName\":\"Li\",\"avatarUrl\":\"p\"}}"));
    }

    @Test
    public void userInfoAddsMobileFromServer() throws Exception {
        // The token holds + and /, which the server's URL decoding turns back into x+y/z only if
        // the request encodes them, so this also checks how the request is encoded.
        AuthAccount account = new AuthAccount("o", "u", "Han", "x+y/z", "p");
        HostExample.server.register(account, "139");
        login(account);
        assertEquals(true, userInfo().endsWith("\"avatarUrl\":\"p\",\"mobile\":\"139\"}}"));
    }

    @Test
    public void logoutForgetsTheAccount() throws Exception {
        login(new AuthAccount("o", "u", "Mei", "t", "p"));
        huawei.logout(host, new JSONArray().put("out"));
        // Logout answers with only the id and description.
        assertEquals("out success {\"id\":\"huawei\",\"description\":\"华为\"}", host.next());
        // as before any login: no saved token, so no request
        assertEquals("info error {\"code\":-1003,\"message\":\"not logged in\"}", userInfo());
    }

    @Test
    public void channelFromManifest() throws Exception {
        assertEquals("official", host.callUni("AppInfo", "getChannel"));
    }

    @Test
    public void byteDanceChannelFromApk() throws Exception {
        // Null until installApk writes an APK that carries a comment.
        assertNull(host.callUni("AppInfo", "getBDChannel"));
        host.installApk("bd-7");
        assertEquals("bd-7", host.callUni("AppInfo", "getBDChannel"));
    }

    @Test
    public void userAgentOfRuntime() throws Exception {
        assertEquals(System.getProperty("http.agent"), host.callUni("AppInfo", "getUA"));
    }

    @Test
    public void androidIdOfDevice() throws Exception {
        assertEquals("9774d56d", host.callUni("AppInfo", "getAndroidID"));
    }
}
