// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFeature implements IFeature {

    @Override
    public String execute(IWebview webview, String action, String[] args) {
        return execute(webview, action, new JSONArray(Arrays.asList(args)));
    }

    public abstract String execute(IWebview webview, String action, JSONArray args);

    @Override
    public void init(AbsMgr featureMgr, String featureName) {
    }

    @Override
    public void dispose(String appId) {
    }

    public abstract static class BaseModule {
        public abstract JSONObject toJSONObject() throws JSONException;
    }
}
