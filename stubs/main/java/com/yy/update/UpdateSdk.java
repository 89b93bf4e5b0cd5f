package com.yy.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yy.update.callback.DownloadListener;
import com.yy.update.callback.InstallListener;
import com.yy.update.callback.QueryCallback;
import com.yy.update.callback.result.DownloadStatus;
import com.yy.update.callback.result.InstallStatus;
import com.yy.update.callback.result.UpdateInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the maker's update SDK, which cannot be had. It asks the app's server (named by
 * setServerUrl, which CrashHandler's setting calls) whether a newer version exists:
 * GET update/query?appId=..&version=<versionCode>&uid=.. answers 200 {"version":n,"apkUrl":".."}
 * or 204. It downloads that APK into the configured folder and hands it to the package installer.
 * Every answer comes on the main looper.
 */
public final class UpdateSdk {
    private static final UpdateSdk INSTANCE = new UpdateSdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private UpdateConfig config;
    private String serverUrl;
    private volatile UpdateInfo offer;
    private volatile File apk;

    public static UpdateSdk getInstance() {
        return INSTANCE;
    }

    public void init(UpdateConfig config) {
        this.config = config;
    }

    /** Where the stand-in asks; the real SDK knows its own server. */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void queryUpdate(final long uid, final QueryCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 101;
                UpdateInfo info = null;
                try {
                    int version = config.context.getPackageManager()
                            .getPackageInfo(config.context.getPackageName(), 0).versionCode;
                    HttpURLConnection connection = open(serverUrl + "update/query?appId="
                            + Uri.encode(config.appId) + "&version=" + version + "&uid=" + uid);
                    code = connection.getResponseCode();
                    if (code == 200) {
                        JSONObject json = new JSONObject(new String(read(connection.getInputStream()), "UTF-8"));
                        info = new UpdateInfo(json.getInt("version"), json.getString("apkUrl"));
                        offer = info;
                    } else if (code != 204) {
                        code = 101;
                    }
                } catch (Exception e) {
                    log(Log.ERROR, "query failed: %s", e);
                    code = 101;
                }
                final int result = code;
                final UpdateInfo answer = info;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQueryResult(result, answer);
                    }
                });
            }
        }, "UpdateSdk").start();
    }

    public void downloadApk(final DownloadListener listener) {
        final UpdateInfo info = offer;
        if (info == null) {
            listener.onDownloadApkStatus(false, 0, DownloadStatus.NO_UPDATE);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(config.downloadDir, "update_" + info.getVersion() + ".apk");
                boolean done = false;
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = open(info.getApkUrl());
                    final long total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long count = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        count += n;
                        final long downloaded = count;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadApkProgress(total, downloaded);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    apk = file;
                    done = true;
                } catch (Exception e) {
                    log(Log.ERROR, "download failed: %s", e);
                }
                final boolean success = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadApkStatus(success, info.getVersion(),
                                success ? DownloadStatus.SUCCESS : DownloadStatus.FAILED);
                    }
                });
            }
        }, "UpdateSdk").start();
    }

    public void installApk(InstallListener listener) {
        File file = apk;
        if (file == null || !file.isFile()) {
            listener.onInstallFailed(offer == null ? 0 : offer.getVersion(), InstallStatus.APK_MISSING);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        config.context.startActivity(intent);
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private void log(int level, String format, Object... args) {
        if (config != null && config.logger != null) {
            config.logger.log(level, format, args);
        }
    }
}
