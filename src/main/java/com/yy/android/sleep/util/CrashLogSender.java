/*
 * sendReport builds the form body on the calling thread, posts it from a separate thread through
 * HttpURLConnection, and waits at most 5 s. The report URL is static and volatile, so one
 * setReportUrl call serves every sender. Failures at every step are logged and never thrown to the
 * caller.
 */
package com.yy.android.sleep.util;

import android.content.Context;

import com.yy.android.sleep.log.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a crash report to the app's server as a form: product, mode (1 debug, 2 release), version,
 * phone, os and trace. Nothing is sent until setReportUrl has named the server.
 */
public final class CrashLogSender {

    private static volatile String reportUrl;

    private final Context context;
    private final String product;
    private final int mode;

    public CrashLogSender(Context context, String product, int mode) {
        this.context = context;
        this.product = product;
        this.mode = mode;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    /**
     * The process ends right after the crash handler returns, so this waits up to 5 s for the post,
     * which runs on its own thread (the crash may be on the main thread).
     */
    public void sendReport(String trace) {
        // Read once into a local, so a later setReportUrl cannot change the URL during a send.
        final String url = reportUrl;
        if (url == null) {
            LogUtil.warn("CrashLogSender", "no report url, crash report not sent");
            return;
        }
        try {
            final String body = "product=" + encode(product) + "&mode=" + mode
                    + "&version=" + encode(DeviceInfo.getVersionName(context))
                    + "&phone=" + encode(DeviceInfo.getPhoneModel())
                    + "&os=" + encode(DeviceInfo.getOsVersion())
                    + "&trace=" + encode(trace);
            Thread sender = new Thread(new Runnable() {
                @Override
                public void run() {
                    post(url, body);
                }
            }, "CrashLogSender");
            sender.start();
            // If the post takes longer than 5 s, the method returns anyway and leaves the thread
            // running. An interrupt during the wait is caught below.
            sender.join(5000);
        } catch (Exception e) {
            LogUtil.error("CrashLogSender", "send report failed %s", e);
        }
    }

    private static String encode(String value) throws Exception {
        // A null field is sent as an empty value rather than as the text null.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static void post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // These timeouts cap connecting and reading at 5 s each.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Reading the response code completes the request; only then is the report logged as
            // sent.
            LogUtil.info("CrashLogSender", "crash report sent, response %d", connection.getResponseCode());
        } catch (Exception e) {
            LogUtil.error("CrashLogSender", "send report failed %s", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
