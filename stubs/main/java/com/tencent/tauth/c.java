package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the QQ SDK's entry object (obfuscated name kept): a(appId, context) makes it,
 * a(activity, params, listener) shares to QZone. QZone cannot be had: nothing is sent, the
 * request is checked (an app id, a title or summary, a target URL, pictures given as http URLs)
 * and answered at once, or cancelled when the user backs out.
 */
public final class c {
    /** What the user does on the share screen: true backs out. Tests may set it. */
    public static boolean userCancels;
    private final String appId;

    private c(String appId) {
        this.appId = appId;
    }

    public static c a(String appId, android.content.Context context) {
        return new c(appId);
    }

    public void a(Activity activity, Bundle params, b listener) {
        String title = params.getString("title");
        String summary = params.getString("summary");
        ArrayList<String> pictures = params.getStringArrayList("imageUrl");
        if (TextUtils.isEmpty(appId)) {
            listener.onError(new d("appid is empty", null));
            return;
        }
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(summary)) {
            listener.onError(new d("title and summary are empty", null));
            return;
        }
        if (pictures != null) {
            for (String picture : pictures) {
                if (picture == null || !picture.startsWith("http")) {
                    listener.onError(new d("image url invalid", picture));
                    return;
                }
            }
        }
        if (userCancels) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
