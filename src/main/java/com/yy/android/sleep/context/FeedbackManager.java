/*
 * Sends user feedback to a feedback endpoint as one form parameter holding JSON, which wraps the
 * app version, uid, phone model, OS version and the escaped text. submitFeedback posts that
 * parameter alone. submitWithLog also gzips the points log into a timestamped file beside it,
 * attaches that file, and deletes it once the post completes. Both report the outcome as true or
 * false through the SuggestionCallback proxy on EventBus. feedbackUrl starts at a fixed address
 * and setFeedbackUrl can replace it before a submit.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.callback.SuggestionCallback;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.util.DeviceInfo;
import com.yy.android.sleep.util.FileUtil;
import com.yy.http.async.AsyncHttp;
import com.yy.http.async.ParamType;
import com.yy.http.async.RequestParam;
import com.yy.http.async.ResultCallback;
import com.yy.lib.core.log.Logger;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public final class FeedbackManager extends PrefsBase {
    /**
     * External-storage log directory and file whose contents submitWithLog compresses and uploads.
     */
    public static final String pointsDir = FileUtil.getSdCardRoot() + File.separator + "Sleep" + File.separator
            + "points";
    public static final String pointsFile = pointsDir + File.separator + "points.txt";

    String feedbackUrl;

    public FeedbackManager(Application application) {
        super(application);
        this.feedbackUrl = "http://feedback.example/userFeedback";
    }

    /**
     * Null is skipped and close failures are logged, not thrown, so the finally block can go on to
     * close every stream even after one of them fails.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null)
            try {
                closeable.close();
            } catch (IOException exp) {
                Logger.error(this, "failed to close file: %s", exp);
            }
    }

    /**
     * Writes gzip data of targetFile to zipFilePath, whatever the path's extension, and returns
     * true only if the whole copy and close succeeded; the for loop makes one pass, since it
     * returns at its end.
     */
    private boolean zipFile(File targetFile, String zipFilePath) {
        boolean ret = false;
        byte[] buffer = new byte[1024];

        for (;;) {
            FileOutputStream zipFileOS = null;
            GZIPOutputStream zipOS = null;
            FileInputStream inputS = null;

            try {
                zipFileOS = new FileOutputStream(zipFilePath);
                zipOS = new GZIPOutputStream(zipFileOS);
                inputS = new FileInputStream(targetFile);

                int count = 0;
                while ((count = inputS.read(buffer)) > 0)
                    zipOS.write(buffer, 0, count);

                // finish writes the gzip trailer before the explicit close, and ret becomes true
                // only after all of these steps complete.
                zipOS.finish();
                zipOS.flush();
                zipOS.close();
                ret = true;
                Logger.info(this, "%s is zipped to %s", targetFile.getCanonicalPath(), zipFilePath);
            } catch (Exception exp) {
                Logger.error(this, "create zip file failed: %s", exp);
                ret = false;
            } finally {
                // Streams are closed in reverse order of opening, and any that never opened are
                // still null and skipped.
                closeQuietly(zipOS);
                closeQuietly(inputS);
                closeQuietly(zipFileOS);
            }
            return ret;
        }
    }

    // Gzips the given file into log_<time>.zip in the same directory and returns the zip path.
    private String createLogZip(String filename) {
        String zipFileDir = null;
        if (filename != null && filename.length() != 0) {
            // For a path such as a/b/points.txt, the last separator gives the directory a/b, so
            // the archive is written next to the log.
            int separatorIndex = filename.lastIndexOf(File.separatorChar);
            if (separatorIndex != -1) {
                zipFileDir = filename.substring(0, separatorIndex);
            }
        }
        String zipFilePath = zipFileDir + java.io.File.separator
                + String.format("log_%d.zip", System.currentTimeMillis());

        // The boolean from zipFile is discarded, so the path is returned whether or not writing
        // succeeded.
        zipFile(new File(filename), zipFilePath);
        return zipFilePath;
    }

    /**
     * A failed delete is reported only through the debug log, using the flag that delete returns.
     */
    private void deleteFile(String filename) {
        File file = new File(filename);
        boolean deleted = file.delete();
        Logger.debug(this, "delete file: %s, %b", filename, deleted);
    }

    /**
     * Fills %s with the body object itself, unquoted, so data is a nested JSON object. Returns a
     * mutable list that submitWithLog later extends with the file parameter.
     */
    final List<RequestParam> buildFeedbackParams(String feedback) {
        String reportBodyObject = "{\"appId\":\"YOUR_APP_ID\",\"sign\":\"\",\"data\":%s}";
        String feedbackJson = String.format(reportBodyObject, buildFeedbackBody(feedback));

        LogUtil.debug("", "-- feedbackJson = %s-- ", feedbackJson);

        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam(ParamType.String, "nyy", feedbackJson));

        return params;
    }

    /**
     * Builds the inner report object with String.format; only the feedback text is escaped, and
     * the version, uid, model and OS values are inserted as returned.
     */
    private String buildFeedbackBody(String feedback) {
        Context context = getApplication();
        String productVer = DeviceInfo.getVersionName(context);
        String phoneType = DeviceInfo.getPhoneModel();
        String osVer = DeviceInfo.getOsVersion();
        // Escape the user's text so it stays a valid JSON string value.
        String quotedFeedback = JSONObject.quote(feedback);
        // quote adds surrounding double quotes, which are stripped here because the template
        // supplies its own; for example, a"b becomes "a\"b" and then a\"b.
        String escapedFeedback = quotedFeedback.substring(1, quotedFeedback.length() - 1);
        String feedbackNyyBody = "{\"reportType\":\"UFB\",\"productVer\":\"%s\",\"uid\":\"%s\",\"phoneType\":\"%s\",\"osVer\":\"%s\",\"feedback\":\"%s\"}";
        feedbackNyyBody = String.format(feedbackNyyBody, productVer, LoginSession.getInstance().getUid(), phoneType, osVer, escapedFeedback);

        try {
            // Round-trips the text through UTF-8 bytes; the catch branch runs only if that charset
            // is reported unsupported.
            return new String(feedbackNyyBody.getBytes("utf-8"), "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.error("", "getFeedbackNyyData", e);
        }

        return "";
    }

    /**
     * Affects posts that start after this call, including a pending submitWithLog, whose Runnable
     * reads the field only when it runs.
     */
    public final void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    /**
     * Returns at once and reports later through the callback; only the library's success flag
     * decides the event, and statusCode and the response body are not examined.
     */
    public final void submitFeedback(String feedback) {
        List<RequestParam> params = buildFeedbackParams(feedback);
        AsyncHttp.post(feedbackUrl, params, new ResultCallback() {

            @Override
            public final void onResult(String url, boolean success, int statusCode, String responseStr) {
                if (success) {
                    EventBus.INSTANCE.getProxy(SuggestionCallback.class).onSuggestionCallback(true);
                } else {
                    EventBus.INSTANCE.getProxy(SuggestionCallback.class).onSuggestionCallback(false);
                }

            }
        });
    }

    public final void submitWithLog(final String feedback) {
        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one, and the zipping and posting run later on that thread.
        new Handler().post(new Runnable() {

            @Override
            public final void run() {
                List<RequestParam> params = buildFeedbackParams(feedback);
                // The archive is made before the post, and its path is kept final so the result
                // callback can delete the same file.
                final String zipFilePath = createLogZip(pointsFile);

                params.add(new RequestParam(ParamType.File, "file", zipFilePath));
                AsyncHttp.post(feedbackUrl, params, new ResultCallback() {

                    @Override
                    public final void onResult(String url, boolean success, int statusCode, String responseStr) {
                        if (success) {
                            EventBus.INSTANCE.getProxy(SuggestionCallback.class).onSuggestionCallback(true);
                        } else {
                            EventBus.INSTANCE.getProxy(SuggestionCallback.class).onSuggestionCallback(false);
                        }
                        // Runs after both outcomes, so the temporary archive is removed whether or
                        // not the upload succeeded.
                        deleteFile(zipFilePath);
                    }
                });

            }
        });
    }

}
