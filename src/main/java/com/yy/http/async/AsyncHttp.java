package com.yy.http.async;

import com.a.a.a.m;
import com.a.a.a.r;
import com.yy.lib.core.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;

/**
 * Static helpers that send every request through one shared client instance.
 */
public final class AsyncHttp {

    private static com.a.a.a.a_2 client = new com.a.a.a.a_2();

    /**
     * 通过get请求获取数据
     *
     * @param url 完整url
     * @param callback 结果回调
     * @param headers 头信息
     */
    public static void get(final String url, final ResultCallback callback, Header... headers) {
        m params = new m();
        client.a(url, headers, params, new r() {

            @Override
            public final void a(int resultCode, String string) {
                // Any result delivered here is reported as success, whatever resultCode holds.
                callback.onResult(url, true, resultCode, string);
            }

            @Override
            public final void a(Throwable throwable) {
                Logger.error("AsyncHttp", "http request error %s,thread %s", url, Thread.currentThread().getName(), throwable);
                // Failures never reach the caller as exceptions. They arrive as isSuccess false,
                // EXCEPTION and an empty result.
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
        m requestParams = new m();
        // params must not be null, or the loop throws before any request is sent.
        for (final RequestParam p : params) {
            // Only File entries are read as paths; every other type, including ZipFile, goes
            // through the default branch.
            switch (p.type) {
                case File:
                    try {
                        requestParams.a(p.name, new File(p.value));
                    } catch (FileNotFoundException e) {
                        // A missing file is logged and dropped, and the post still goes out
                        // without that field.
                        Logger.error("AsyncHttp", "file not found %s", p.value, e);
                    }
                    break;
                default:
                    // A ByteParam carries a null value, so its content must come from data.
                    if (p instanceof ByteParam) {
                        ByteParam bp = (ByteParam) p;
                        requestParams.a(bp.name, bp.data);
                    } else {
                        requestParams.a(p.name, p.value);
                    }
                    break;
            }
        }

        client.b(url, headers, requestParams, new r() {

            @Override
            public final void a(int resultCode, String resultString) {
                callback.onResult(url, true, resultCode, resultString);
            }

            @Override
            public final void a(Throwable throwable) {
                Logger.error("AsyncHttp", "http request error %s,thread %s", url, Thread.currentThread().getName(), throwable);
                callback.onResult(url, false, ResultCallback.EXCEPTION, "");
            }
        });
    }

}
