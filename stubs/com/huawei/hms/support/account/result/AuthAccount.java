// Stand-in for Huawei's account SDK: sign-in is not rebuilt.
package com.huawei.hms.support.account.result;

import android.net.Uri;

import java.io.Serializable;

/**
 * Built directly and sent as a Serializable Intent extra here; the SDK's account comes from
 * sign-in.
 */
public class AuthAccount implements Serializable {
    public static final String EXTRA = "authAccount";

    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String accessToken;
    private final String avatarUri;

    public AuthAccount(String openId, String unionId, String displayName, String accessToken, String avatarUri) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.accessToken = accessToken;
        this.avatarUri = avatarUri;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Uri getAvatarUri() {
        return Uri.parse(avatarUri);
    }
}
