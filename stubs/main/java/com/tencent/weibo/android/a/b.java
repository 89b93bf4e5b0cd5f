package com.tencent.weibo.android.a;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.weibo.android.b.a_2;
import com.tencent.weibo.android.b.c;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Tencent Weibo SDK's posting API (obfuscated name kept). Nothing is sent: each
 * call checks what a post needs (a token, a text, a picture file that exists or an http URL) and
 * answers with the new post or an error, as a result object.
 */
public final class b {
    private static final AtomicLong nextId = new AtomicLong(1);
    private final a_2 oauth;

    public b(a_2 oauth) {
        this.oauth = oauth;
    }

    /** Posts a text with the picture at a URL. */
    public void b(Context context, String content, String format, String url, com.tencent.weibo.android.c.a_2 callback) {
        callback.onResult(post(content, url != null && url.startsWith("http")));
    }

    /** Posts a text with a local picture. */
    public void a(Context context, String content, String format, String path, com.tencent.weibo.android.c.a_2 callback) {
        callback.onResult(post(content, path != null && new File(path).isFile()));
    }

    /** Posts a text. */
    public void a(Context context, String content, String format, com.tencent.weibo.android.c.a_2 callback) {
        callback.onResult(post(content, true));
    }

    /**
     * format is never read, so the answer is always JSON, while the real API answers in the format
     * it names, json or xml.
     */
    private c post(String content, boolean pictureFound) {
        int ret = 0;
        if (oauth == null || TextUtils.isEmpty(oauth.accessToken)) {
            ret = 3;
        } else if (TextUtils.isEmpty(content) || !pictureFound) {
            ret = 4;
        }
        try {
            JSONObject answer = new JSONObject().put("ret", ret);
            if (ret == 0) {
                answer.put("data", new JSONObject().put("id", nextId.getAndIncrement()));
            }
            return new c(ret, answer.toString());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
