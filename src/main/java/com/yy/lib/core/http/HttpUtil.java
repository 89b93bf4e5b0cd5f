package com.yy.lib.core.http;

import com.yy.http.async.AsyncHttp;
import com.yy.http.async.ResultCallback;

/**
 * The GET request under the name the login SDK uses.
 */
public final class HttpUtil {

    public static void request(String url, ResultCallback callback) {
        AsyncHttp.get(url, callback);
    }
}
