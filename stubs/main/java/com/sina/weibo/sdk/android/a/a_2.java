package com.sina.weibo.sdk.android.a;

import android.text.TextUtils;

import com.sina.weibo.sdk.android.g;
import com.sina.weibo.sdk.android.net.e;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Sina Weibo SDK's statuses API (obfuscated name kept). Nothing is sent: each
 * call checks what a post needs (a usable token, a text of at most 140 characters, a picture file
 * that exists or an http URL) and answers with the new status as JSON, or with an API error.
 */
public final class a_2 {
    private static final AtomicLong nextId = new AtomicLong(1);
    private final com.sina.weibo.sdk.android.a_2 token;

    public a_2(com.sina.weibo.sdk.android.a_2 token) {
        this.token = token;
    }

    /** Posts a text with a local picture. */
    public void a(String content, String picturePath, e listener) {
        post(content, picturePath != null && new File(picturePath).isFile(), picturePath, listener);
    }

    /** Posts a text with the picture at a URL. */
    public void b(String content, String url, e listener) {
        post(content, url != null && url.startsWith("http"), url, listener);
    }

    /** Posts a text. */
    public void a(String content, e listener) {
        post(content, true, null, listener);
    }

    private void post(String content, boolean pictureFound, String picture, e listener) {
        try {
            if (token == null || !token.a()) {
                listener.onError(new g(error(21327, "expired_token")));
            } else if (TextUtils.isEmpty(content) || content.length() > 140) {
                listener.onError(new g(error(20012, "text too long or empty")));
            } else if (!pictureFound) {
                listener.onError(new g(error(20007, "picture not found")));
            } else {
                JSONObject status = new JSONObject().put("id", nextId.getAndIncrement())
                        .put("text", content);
                if (picture != null) {
                    status.put("original_pic", picture);
                }
                listener.onComplete(status.toString());
            }
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String error(int code, String message) throws JSONException {
        return new JSONObject().put("error_code", code).put("error", message).toString();
    }
}
