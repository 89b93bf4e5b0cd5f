/*
 * Checks for app updates and fetches them, reporting results through the UpdateCallback proxy on
 * EventBus. Snapshot builds post to a text URL whose body names a snapshot version, and that
 * version is compared with the installed build number. Other builds query UpdateSdk, where
 * UpdateQueryCallback stores the APK url and maps the result code. downloadApk hands progress and
 * installation to ApkDownloadListener, which shares the downloadNotifier field with this class.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.content.Context;

import com.yy.android.sleep.callback.SuggestionCallback;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.util.DeviceInfo;
import com.yy.android.sleep.util.ImageFile;
import com.yy.android.sleep.widget.DownloadNotifier;
import com.yy.http.async.AsyncHttp;
import com.yy.http.async.RequestParam;
import com.yy.http.async.ResultCallback;
import com.yy.update.UpdateConfig;
import com.yy.update.UpdateConfigBuilder;
import com.yy.update.UpdateSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpdateManager extends PrefsBase {
    /**
     * Set by UpdateQueryCallback when the query returns code 200.
     */
    String apkUrl;
    /**
     * Created on the first progress callback and cleared when the download ends, both in
     * ApkDownloadListener; null means no notification is shown.
     */
    DownloadNotifier downloadNotifier;

    private String updateConfigUrl;
    String snapshotVersion;
    private boolean checking;

    public UpdateManager(Application application) {
        super(application);
        this.updateConfigUrl = "http://update.example/sleep.txt";
        this.checking = false;


        // UpdateSdk is initialised here, so constructing this manager must come before any
        // checkUpdate or downloadApk call.
        String downloadBase = ImageFile.getBaseDir() + File.separator + "update" + File.separator;
        UpdateConfig updateConfig = new UpdateConfigBuilder(getApplication()).setDownloadDir(downloadBase)
                .setLogger(new UpdateSdkLogger())
                .setAppId("YOUR_APP_ID").build();
        UpdateSdk.getInstance().init(updateConfig);
    }

    // 0: apk url available, 1: query error, 2: no update needed
    static void dispatchUpdateResult(int updateStatus) {
        // Any value other than 0, 1 or 2 matches no case and sends no event.
        switch (updateStatus) {
        case 0:
            EventBus.INSTANCE.getProxy(SuggestionCallback.UpdateCallback.class).onUpdateAPkUrl();
            break;
        case 1:
            EventBus.INSTANCE.getProxy(SuggestionCallback.UpdateCallback.class).onUpdateError();
            break;
        case 2:
            EventBus.INSTANCE.getProxy(SuggestionCallback.UpdateCallback.class).onUpdateNoNeed();
            break;
        }
    }

    /**
     * Takes the number after SNAPSHOT- from the fetched body and fires onSnapshot only if it
     * exceeds the installed build number; 1.0-SNAPSHOT-412 against build 400 notifies, but against
     * build 412 it does not. A null body, no match or an older number all end in onUpdateNoNeed.
     */
    private void notifySnapshot() {
        if (snapshotVersion != null) {
            Pattern p = Pattern.compile("SNAPSHOT-(\\d+)");
            Matcher matcher = p.matcher(snapshotVersion);
            if (matcher.find()) {
                int svnId = Integer.parseInt(matcher.group(1));
                LogUtil.verbose("notifySnapShot", "svn build %s", svnId);

                int buildVer = DeviceInfo.getBuildNumber(getApplication());
                if (svnId > buildVer) {
                    EventBus.INSTANCE.getProxy(SuggestionCallback.UpdateCallback.class).onSnapshot(svnId, snapshotVersion);
                    LogUtil.verbose("notifySnapShot", "notify %s %s", buildVer, snapshotVersion);

                    return;
                }

            }
        }

        EventBus.INSTANCE.getProxy(SuggestionCallback.UpdateCallback.class).onUpdateNoNeed();
    }


    /**
     * Returns immediately, and the outcome arrives later through callbacks; a failed snapshot
     * request is only logged, so listeners get no event in that case.
     */
    public final void checkUpdate() {
        checking = true;

        final Context context = getApplication();

        if (DeviceInfo.isSnapshotBuild(context)) {
            AsyncHttp.post(updateConfigUrl, new ArrayList<RequestParam>(), new ResultCallback() {

				@Override
				public void onResult(String requestId, boolean succ, int statusCode, String responseBody) {
					 if (succ) {
	                        snapshotVersion = responseBody;
	                        notifySnapshot();
	                    } else {
	                        LogUtil.debug("querySnapShot", "obj %s", responseBody);
	                    }
				}
			});
           
        } else {

            // The uid from LoginManager goes to UpdateSdk together with the callback that will
            // receive the result code.
            long currentUid = LoginManager.getUid();
            UpdateSdk.getInstance().queryUpdate(currentUid, new UpdateQueryCallback(this));
        }

    }

    public final void downloadApk() {
        UpdateSdk.getInstance().downloadApk(new ApkDownloadListener(this));
    }

    public final String getSnapshotVersion() {
        return snapshotVersion;
    }

}
