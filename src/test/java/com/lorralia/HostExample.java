/*
 * Acts as the host runtime for Robolectric tests: the constructor reads data/dcloud_properties.xml
 * and data/dcloud_uniplugins.json from the assets, creates each listed plug-in class by
 * reflection, wires it in by its type and keeps it in plugins under its name. Tests then drive
 * plug-ins through exec for features, callUni for uni modules and the OAuth methods, and play the
 * device with pushToken, signIn and installApk. Plug-ins answer through callback, which queues
 * lines that next takes in arrival order, so results from other threads can be awaited. Sign-in
 * results reach plug-ins only through the listeners they registered with this host. The run test
 * walks one whole session and prints what comes back.
 */
package com.lorralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.server.UserInfoServer;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IBoot;
import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.ISysEventListener.SysEventType;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.oauth.BaseOAuthService;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The start: plays the host runtime, with the app's one page, and the other parties. */
@RunWith(RobolectricTestRunner.class)
public class HostExample extends AbsMgr implements IApp, IWebview {
    /**
     * Static and created only by the first host, which is also the only one to set
     * hwid.user_info_url; later hosts reuse it, so accounts registered earlier are still answered.
     */
    public static UserInfoServer server;
    /**
     * Built and moved through its setup lifecycle by Robolectric; its application context is the
     * Context every plug-in receives.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final Map<String, Object> plugins = new HashMap<>();
    private final ArrayList<ISysEventListener> listeners = new ArrayList<>();
    /**
     * Thread-safe, so callback can add to it from another thread while a test is blocked in next.
     */
    private final LinkedBlockingQueue<String> callbacks = new LinkedBlockingQueue<>();

    /** The runtime and the device as the app starts; then the host loads the plug-in. */
    public HostExample() throws Exception {
        if (server == null) {
            server = new UserInfoServer();
            System.setProperty("hwid.user_info_url", server.url());
        }
        // Built from the Robolectric SDK's release for each host, so getUA can be compared with
        // this property.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + ")");
        // A fixed ANDROID_ID, which androidIdOfDevice expects AppInfo to return.
        Settings.Secure.putString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d");

        // The "*" tag matches every element at any depth, in document order, so nested entries are
        // visited too.
        NodeList entries = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(activity.getAssets().open("data/dcloud_properties.xml")).getElementsByTagName("*");
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            // a feature that holds modules is the runtime's own, which hands calls on to them
            if (entry.hasAttribute("value") && entry.getElementsByTagName("module").getLength() == 0) {
                create(entry.getAttribute("name"), entry.getAttribute("value"));
            }
        }
        // Every plug-in of every nativePlugins group is created; a later entry with an existing
        // name replaces the earlier one in plugins, though the earlier one was already started.
        JSONArray groups = new JSONObject(new String(activity.getAssets().open("data/dcloud_uniplugins.json").readAllBytes()))
                .getJSONArray("nativePlugins");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray list = groups.getJSONObject(i).getJSONArray("plugins");
            for (int j = 0; j < list.length(); j++) {
                create(list.getJSONObject(j).getString("name"), list.getJSONObject(j).getString("class"));
            }
        }
    }

    /**
     * Needs a public no-argument constructor; the instanceof checks run in order, so a class that
     * is both IBoot and IFeature gets only onStart.
     */
    private void create(String name, String className) throws Exception {
        Object plugin = Class.forName(className).getDeclaredConstructor().newInstance();
        plugins.put(name, plugin);
        if (plugin instanceof IBoot boot) {
            boot.onStart(getContext(), new Bundle(), new String[0]);
        } else if (plugin instanceof IFeature feature) {
            feature.init(this, name);
        } else if (plugin instanceof BaseOAuthService service) {
            service.init(getContext());
        } else if (plugin instanceof UniModule module) {
            // Uni modules get no init call; they see this host only as their webview through
            // mWXSDKInstance.
            module.mWXSDKInstance = this;
        }
    }

    public String exec(String feature, String action, String... args) {
        // An unknown name gives a NullPointerException and a plug-in that is not an IFeature a
        // ClassCastException; the string array reaches execute unchanged.
        return ((IFeature) plugins.get(feature)).execute(this, action, args);
    }

    public Object callUni(String module, String jsMethod) throws Exception {
        // Only public methods without parameters can be called this way; their return value comes
        // back boxed.
        return plugins.get(module).getClass().getMethod(jsMethod).invoke(plugins.get(module));
    }

    /** The next callback: "id success|error result". */
    public String next() throws InterruptedException {
        // Waits up to 10 seconds and gives null on timeout, so a missing callback shows as null
        // instead of hanging the test.
        return callbacks.poll(10, TimeUnit.SECONDS);
    }

    @Override
    public void callback(String callbackId, JSONObject result, boolean ok) {
        // For example callbackId "out", ok true and {"id":"huawei"} queue the line out success
        // {"id":"huawei"}.
        String callback = callbackId + (ok ? " success " : " error ") + result;
        System.out.println("callback " + callback);
        callbacks.add(callback);
    }

    @Override
    public Context getContext() {
        return activity.getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public IApp obtainApp() {
        return this;
    }

    @Override
    public void registerSysEventListener(ISysEventListener listener, SysEventType type) {
        // The event type is ignored; each listener receives every event that signIn sends.
        listeners.add(listener);
    }

    @Override
    public void unregisterSysEventListener(ISysEventListener listener, SysEventType type) {
        listeners.remove(listener);
    }

    /** Huawei push hands a new token to the app's messaging service. */
    public void pushToken(String token) throws Exception {
        // Matches only services in this app's own package whose manifest filter takes this action.
        Intent action = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(getContext().getPackageName());
        for (ResolveInfo info : getContext().getPackageManager().queryIntentServices(action, 0)) {
            // Each service goes through Robolectric's create step before onNewToken, so it has a
            // context for its preferences.
            Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(HmsMessageService.class)).create().get().onNewToken(token);
        }
    }

    /** The sign-in page returns the account, or is cancelled without one. */
    public void signIn(AuthAccount account) {
        // Takes and consumes the next activity started for result, so a plug-in must already have
        // started one; if none was started the shadow gives null and this line throws.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // A null account means a cancelled page: a null Intent sent with RESULT_CANCELED.
        Intent result = account == null ? null : new Intent().putExtra(AuthAccount.EXTRA, account);
        // Iterates over a copy, so a listener may unregister itself while handling the result.
        for (ISysEventListener listener : new ArrayList<>(listeners)) {
            // The arguments are an array of request code, result code and Intent.
            listener.onExecute(SysEventType.onActivityResult,
                    new Object[] {requestCode, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result});
        }
    }

    /** The installed APK, with the channel as its zip comment. */
    public void installApk(String channel) throws Exception {
        File apk = new File(getContext().getCacheDir(), "base.apk");
        // The archive is empty; its comment is its only content.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.setComment(channel);
        }
        // From here on, anything reading getApplicationInfo().sourceDir, such as
        // HumeSDK.getChannel, opens this file.
        getContext().getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including the analytics log lines, to standard output.
        ShadowLog.stream = System.out;
        System.out.println("eventTrig: " + exec("HmsAnalytics", "eventTrig", "buy", "{\"item\":\"book\",\"count\":2}"));
        pushToken("push-token-1");
        System.out.println("getClientInfo: " + exec("HmsPush", "getClientInfo"));

        BaseOAuthService huawei = (BaseOAuthService) plugins.get("huawei");
        AuthAccount account = new AuthAccount("open-1", "union-1", "Li Lei", "token+1", "https://example.com/a.png");
        server.register(account, "13800000000");
        huawei.login(this, new JSONArray().put("login"));
        signIn(account);
        huawei.getUserInfo(this, new JSONArray().put("getUserInfo"));
        // Drains the login and user-info callbacks, each waiting up to 10 seconds; their content
        // is only printed, never checked.
        next();
        next();
        huawei.logout(this, new JSONArray().put("logout"));

        installApk("bd_channel_1");
        // Runs after installApk, so getBDChannel prints bd_channel_1.
        for (String method : new String[] {"getChannel", "getBDChannel", "getUA", "getAndroidID"}) {
            System.out.println(method + ": " + callUni("AppInfo", method));
        }
    }
}
