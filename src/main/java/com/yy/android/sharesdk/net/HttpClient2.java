/*
 * Wraps HttpRequestTask for callers that want the whole body as text and a single ResultCallback.
 * It fills the task's url, method, params and listener, registers it with TaskManager, then starts
 * it; errors reach the caller as a null result.
 */
package com.yy.android.sharesdk.net;

import android.content.Context;

import com.yy.android.sharesdk.api.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs one GET or POST in an HttpRequestTask; the callback gets the body of a 200 response as a
 * String, or null when the request failed.
 */
public final class HttpClient2 {

    public void request(Context context, String url, String method, HttpParams params,
            final ResultCallback callback) {
        HttpRequestTask task = new HttpRequestTask() {
            @Override
            protected Object parseResponse(InputStream input) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the stream in 4 KB chunks until read returns -1, so the body may be of
                // any length.
                for (int n; (n = input.read(buffer)) != -1;) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        };
        task.url = url;
        task.httpMethod = method;
        task.params = params;
        task.listener = new HttpCallback() {
            @Override
            public void onResult(Object result) {
                callback.onResult(result);
            }

            @Override
            public void onError(String message) {
                // The message is dropped; null is the only failure signal a ResultCallback gets.
                callback.onResult(null);
            }
        };
        TaskManager.getInstance().add(task);
        task.execute();
    }
}
