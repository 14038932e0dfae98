// Stand-in for the host runtime.
package io.dcloud.feature.uniapp.common;

import io.dcloud.common.DHInterface.IWebview;

public class UniModule {
    public IWebview mWXSDKInstance;
}
