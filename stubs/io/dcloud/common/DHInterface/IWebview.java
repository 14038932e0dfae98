// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Only a small subset here.
 */
public interface IWebview {
    Context getContext();

    Activity getActivity();

    IApp obtainApp();

    void callback(String callbackId, JSONObject result, boolean ok);
}
