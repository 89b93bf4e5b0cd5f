/*
 * Provides static GET and POST helpers over one shared AsyncHttpClient, and reports each outcome
 * through ResultCallback.onResult. For POST, a RequestParam list is turned into form parameters:
 * File entries become file uploads, ByteParam entries become byte streams, and all other entries
 * are sent as text. Success passes the HTTP code and response text. Failure is logged and reported
 * as EXCEPTION with an empty result.
 */
package com.yy.http.async;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.yy.lib.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;

public final class AsyncHttp {

    /**
     * Shared by every get and post call, so client-wide settings apply to all requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 通过get请求获取数据
     *
     * @param url 完整url
     * @param callback 结果回调
     * @param headers 头信息
     */
    public static void get(final String url, final ResultCallback callback, Header... headers) {
        // Empty params add no query string, so any query must already be in url.
        RequestParams params = new RequestParams();
        // The null context leaves the request not grouped under any Android Context.
        client.get(null, url, headers, params, new TextHttpResponseHandler() {

            @Override
            public final void onSuccess(int resultCode, Header[] responseHeaders, String string) {
                callback.onResult(url, true, resultCode, string);
            }

            @Override
            public final void onFailure(int statusCode, Header[] responseHeaders, String body, Throwable throwable) {
                Logger.error("AsyncHttp", "http request error %s,thread %s", url, Thread.currentThread().getName(), throwable);
                // The status code and body are discarded. A 404, for example, reaches the callback
                // as EXCEPTION (-3) with an empty string.
                callback.onResult(url, false, ResultCallback.EXCEPTION, "");
            }
        });
    }

    /**
     * 通过post请求发送数据
     *
     * @param url 完整url
     * @param params 参数列表
     * @param callback 结果回调
     * @param headers 头信息
     */
    public static void post(final String url, List<RequestParam> params, final ResultCallback callback, Header... headers) {
        RequestParams requestParams = new RequestParams();
        // params must not be null. An empty list posts an empty form.
        for (final RequestParam p : params) {
            switch (p.type) {
                // value is a local file path. A missing file is logged and that parameter is
                // skipped, but the request is still sent.
                case File:
                    try {
                        requestParams.put(p.name, new File(p.value));
                    } catch (FileNotFoundException e) {
                        Logger.error("AsyncHttp", "file not found %s", p.value, e);
                    }
                    break;
                default:
                    // ByteParam is detected by class rather than by type, so its data is streamed
                    // whatever its type is. Other types are sent as plain string values.
                    if (p instanceof ByteParam) {
                        ByteParam bp = (ByteParam) p;
                        requestParams.put(bp.name, new ByteArrayInputStream(bp.data));
                    } else {
                        requestParams.put(p.name, p.value);
                    }
                    break;
            }
        }

        // The null content type leaves the choice of request encoding to the library.
        client.post(null, url, headers, requestParams, null, new TextHttpResponseHandler() {

            @Override
            public final void onSuccess(int resultCode, Header[] responseHeaders, String resultString) {
                callback.onResult(url, true, resultCode, resultString);
            }

            @Override
            public final void onFailure(int statusCode, Header[] responseHeaders, String body, Throwable throwable) {
                Logger.error("AsyncHttp", "http request error %s,thread %s", url, Thread.currentThread().getName(), throwable);
                callback.onResult(url, false, ResultCallback.EXCEPTION, "");
            }
        });
    }

}
