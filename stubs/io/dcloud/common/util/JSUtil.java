// Stand-in for the host runtime.
package io.dcloud.common.util;

import org.json.JSONObject;

public class JSUtil {
    public static String wrapJsVar(String value, boolean isString) {
        return isString ? JSONObject.quote(value) : value;
    }
}
