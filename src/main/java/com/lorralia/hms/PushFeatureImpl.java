/*
 * Exposes the push token to JS. init creates the HmsPushModule that execute relies on. execute
 * answers only the "getClientInfo" action, returning that module's token result for the webview's
 * context, and returns null for any other action.
 */
package com.lorralia.hms;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.BaseFeature;
import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONArray;

/**
 * 推送功能：getClientInfo 返回本地保存的推送token
 */
public class PushFeatureImpl extends BaseFeature {

    protected HmsPushModule pushModule;
    public static final String TOKEN_NAME = "push_token";

    @Override
    public String execute(final IWebview pWebview, String pAction, JSONArray pArgs){
        String result = null;
        switch (pAction){
            case "getClientInfo":
                result = pushModule.getClientInfo(pWebview.getContext());
                break;
        }
        return result;
    }

    @Override
    public void init(AbsMgr pFeatureMgr, String pFeatureName) {
        super.init(pFeatureMgr, pFeatureName);
        pushModule = new HmsPushModule();
    }

}
