/*
 * Holds a Weibo access token with its uid, lifetime and authorization time, and converts it to and
 * from a JSON string. zipInfo writes JSON only for a complete token that passes isTokenValid.
 * unzipInfo reads the same keys back and returns isTokenValid's verdict on the result.
 */
package com.yy.android.sharesdk.weibo;

import android.text.TextUtils;

import com.yy.android.sharesdk.api.AccessToken;
import com.yy.lib.core.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboTokenInfo implements AccessToken {

    private String accessToken;
    private String uid;
    private String expiresIn;
    private String remindIn;
    private long authTime;

    public final String getExpiresIn() {
        return expiresIn;
    }

    public final void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    public final void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setRemindIn(String remindIn) {
        this.remindIn = remindIn;
    }

    @Override
    public final String getAccess() {
        return accessToken;
    }

    @Override
    public final String getSnsUid() {
        return uid;
    }

    @Override
    public final boolean isTokenValid() {
        // Both strings must be non-empty, so a missing lifetime makes the token invalid whatever
        // authTime holds.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)) {

            long nowSec = System.currentTimeMillis() / 1000L;

            long expiresInTime = 0l;
            // Only plain digits are parsed; a signed or decimal lifetime stays 0, which fails the
            // check below unless authTime lies in the future.
            if (expiresIn.matches("[0-9]+")) {
                expiresInTime = Long.parseLong(expiresIn);
            }

            Logger.info("SinaTokenInfo", "expiresInTime = %s ," +
                    "nowSec = %s,authTime = %s ", expiresInTime, nowSec, authTime);

            // valid while at least 60 seconds of the lifetime remain
            if (nowSec - authTime + 60 < expiresInTime) {
                // For example, authTime 1000 with expiresIn "7200" stays valid while nowSec is
                // below 8140, that is 1000 + 7200 - 60.
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean unzipInfo(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        try {
            // Invalid JSON throws here before any field changes, so the result reflects the
            // token's previous state.
            JSONObject jObj = new JSONObject(token);
            // optString yields an empty string for a missing key, which makes isTokenValid return
            // false; remindIn is not read back.
            this.accessToken = jObj.optString("key_token");
            this.expiresIn = jObj.optString("key_expires_in");
            this.uid = jObj.optString("key_uid");
            String timeStr = jObj.optString("key_auth_time");
            // authTime stays unchanged unless the stored value is all digits; zipInfo writes it as
            // a number, which optString returns in that digit form.
            if (timeStr.matches("[0-9]+")) {
                this.authTime = Long.parseLong(timeStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isTokenValid();
    }

    @Override
    public final String zipInfo() {
        // Returns null for any missing or empty field, or for a token that already fails
        // isTokenValid; remindIn is never written.
        if (this.accessToken == null || expiresIn == null || uid == null
                || !isTokenValid()) {
            return null;
        }
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expiresIn)
                || TextUtils.isEmpty(uid)) {
            return null;
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("key_token", this.accessToken);
            jObj.put("key_expires_in", this.expiresIn);
            jObj.put("key_uid", this.uid);
            jObj.put("key_auth_time", this.authTime);

            return jObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final String getCode() {
        return null;
    }
}
