// Stand-in for the host runtime.
package io.dcloud.common.DHInterface;

public interface IFeature {
    String execute(IWebview webview, String action, String[] args);

    void init(AbsMgr featureMgr, String featureName);

    void dispose(String appId);
}
