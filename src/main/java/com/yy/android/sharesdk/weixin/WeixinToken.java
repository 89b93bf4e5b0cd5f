package com.yy.android.sharesdk.weixin;

import android.text.TextUtils;

import com.yy.android.sharesdk.api.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat token from a WeChat sign-in. authTime and expiresIn are in seconds; it is valid while
 * more than 60 s of its lifetime remain.
 */
public final class WeixinToken implements AccessToken {
    /** Lifetime of a WeChat access token, in seconds. */
    static final long EXPIRES_IN = 7200L;

    private String accessToken;
    private String openId;
    private long expiresIn;
    private long authTime;

    public WeixinToken() {
    }

    WeixinToken(String accessToken, String openId, long authTime) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.expiresIn = EXPIRES_IN;
        this.authTime = authTime;
    }

    @Override
    public String getAccess() {
        return accessToken;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getSnsUid() {
        return openId;
    }

    @Override
    public boolean isTokenValid() {
        long nowSec = System.currentTimeMillis() / 1000;
        return !TextUtils.isEmpty(accessToken) && nowSec - authTime + 60 < expiresIn;
    }

    @Override
    public boolean unzipInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(info);
            accessToken = object.optString("access_token");
            openId = object.optString("open_id");
            expiresIn = object.optLong("expires_in");
            authTime = object.optLong("auth_time");
        } catch (JSONException e) {
            return false;
        }
        return isTokenValid();
    }

    @Override
    public String zipInfo() {
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            return null;
        }
        try {
            return new JSONObject().put("access_token", accessToken).put("open_id", openId)
                    .put("expires_in", expiresIn).put("auth_time", authTime).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
