/*
 * Holds one instance of each app-wide manager and model in an enum singleton, all built by init
 * from the Application. init also sets up the message repository, the push service with a log
 * directory on external storage, the EventBus callback classes, the crash handler and image
 * display. It then starts loading the music index and picks a sensor component by API level.
 * shutdown tears this down in a fixed order and kills the process half a second later, and
 * checkAndSetStarted reports whether the app was already marked running.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.yy.android.sleep.CrashHandler;
import com.yy.android.sleep.callback.DownLoadAck;
import com.yy.android.sleep.callback.DownloadDataAck;
import com.yy.android.sleep.callback.MusicIndexCallbackAck;
import com.yy.android.sleep.callback.MusicListCallbackAck;
import com.yy.android.sleep.callback.OnCheckRegisterAck;
import com.yy.android.sleep.callback.OnLoginAck;
import com.yy.android.sleep.callback.OnMailRegisterAck;
import com.yy.android.sleep.callback.OnMessageCountUpdate;
import com.yy.android.sleep.callback.OnModifyByMailAck;
import com.yy.android.sleep.callback.OnModifyByPhoneAck;
import com.yy.android.sleep.callback.OnPhoneRegisterAck;
import com.yy.android.sleep.callback.OnPwdCheckSmsCode;
import com.yy.android.sleep.callback.OnShareCallbackAck;
import com.yy.android.sleep.callback.OnSleepMessageTips;
import com.yy.android.sleep.callback.OnSmsCheckRegisterCode;
import com.yy.android.sleep.callback.OnSmsCodeCallback;
import com.yy.android.sleep.callback.OnUserInfoQueryAck;
import com.yy.android.sleep.callback.OnUserInfoUpdateAck;
import com.yy.android.sleep.callback.SleepAlarmAck;
import com.yy.android.sleep.callback.SleepResultAck;
import com.yy.android.sleep.callback.SuggestionCallback;
import com.yy.android.sleep.callback.UnlockQueCallbackAck;
import com.yy.android.sleep.callback.UploadDataAck;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.callback.WebFullUserInfoAck;
import com.yy.android.sleep.callback.WebLogoutAck;
import com.yy.android.sleep.callback.WebPostMessageAck;
import com.yy.android.sleep.callback.WebPostReplyAck;
import com.yy.android.sleep.callback.WebPostReplyOneAck;
import com.yy.android.sleep.callback.WebQueryPicAck;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.callback.WebUploadPicAck;
import com.yy.android.sleep.component.AppComponent;
import com.yy.android.sleep.component.SensorHelper;
import com.yy.android.sleep.db.DbManager;
import com.yy.android.sleep.db.MessageRepository;
import com.yy.android.sleep.download.DownloadManager;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.pushsvc.PushMgr;

import java.io.File;

/**
 * Single app-wide holder of the managers. init() must run before the getters, or they return
 * null.
 */
public enum AppContext {
	
	/**
	 * The single constant makes the JVM create exactly one holder, on first use of the enum.
	 */
	INSTANCE;

    /**
     * Set first in init; every manager below is constructed with this same Application.
     */
    private Application application;
    private DialogManager dialogManager;
    private com.yy.android.sleep.ui.notification.NotificationHelper notificationHelper;
    /**
     * Filled at the end of init with either SensorHelper or AppComponent, depending on the API
     * level.
     */
    private com.yy.android.sleep.component.BaseComponent component;
    private MusicManager musicManager;
    /**
     * Holds the LoginManager returned by getDataManager; shutdown calls logout on it.
     */
    private LoginManager dataManager;
    private EventReporter eventReporter;
    private UpdateManager updateManager;
    private FeedbackManager feedbackManager;
    private MusicModel musicModel;
    private WebAuthModel webAuthModel;
    private ShareModel shareModel;
    private DownloadHelper downloadHelper;
    private PushModel pushModel;
    private ForumManager forumManager;
    private SleepRecordModel sleepRecordModel;
    private SleepDataConfig sleepDataConfig;
    
    private AlarmScheduler alarmScheduler;
    
    /**
     * Set by checkAndSetStarted and cleared by shutdown.
     */
    private boolean running;
    
    private boolean ready;

    /**
     * Set to true partway through init, after the EventBus registrations and before the crash
     * handler, image helper, music index and component steps.
     */
    private boolean initialized;
    
	public final AlarmScheduler getAlarmScheduler() {
		return this.alarmScheduler;
	}
	
    /**
     * Builds every manager before loadMusicIndex() is called on musicModel further down. The
     * AlarmScheduler constructor stores a default alarm on first run.
     */
    public final void init(Application myApplication) {
        this.application = myApplication;
        // The message repository is initialised before any manager is constructed; shutdown closes
        // it after the database.
        com.yy.android.sleep.db.MessageRepository.INSTANCE.init(this.application);
        this.notificationHelper = new com.yy.android.sleep.ui.notification.NotificationHelper(this.application);
        this.alarmScheduler = new AlarmScheduler(this.application);
        this.musicManager = new MusicManager(this.application);
        this.dialogManager = new DialogManager(this.application);
        this.dataManager = new LoginManager(this.application);
        this.eventReporter = new EventReporter(this.application);
        this.updateManager = new UpdateManager(this.application);
        this.feedbackManager = new FeedbackManager(this.application);
        this.musicModel = new MusicModel(this.application);
        this.webAuthModel = new WebAuthModel(this.application);
        this.shareModel = new ShareModel(this.application);
        this.downloadHelper = new DownloadHelper(this.application);
        this.pushModel = new PushModel(this.application);
        this.forumManager = new ForumManager(this.application);
        this.sleepRecordModel = new SleepRecordModel(this.application);
        this.sleepDataConfig = new SleepDataConfig(this.application);
        
        // The push log directory is "Sleep" under the external storage root; mkdirs also creates
        // any missing parent directories.
        String pushLoggerDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Sleep/";
        File file = new File(pushLoggerDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The log directory is handed to PushMgr before PushMgr.init is called.
        PushMgr.getInstace().setPushLogDir(file.getAbsolutePath());
		PushMgr.getInstace().init(this.application);
        
        
        // Each callback class is registered with the bus by its class object. Account and SMS
        // types come first, then web-auth, then forum, music, download, feedback, message, share
        // and sleep-data types. shutdown calls EventBus.clearAll.
        EventBus.INSTANCE.registerClass(OnSmsCodeCallback.class);
        EventBus.INSTANCE.registerClass(OnSmsCheckRegisterCode.class);
        EventBus.INSTANCE.registerClass(OnMailRegisterAck.class);
        EventBus.INSTANCE.registerClass(OnPhoneRegisterAck.class);
        EventBus.INSTANCE.registerClass(OnCheckRegisterAck.class);
        EventBus.INSTANCE.registerClass(OnLoginAck.class);
        EventBus.INSTANCE.registerClass(OnModifyByPhoneAck.class);
        EventBus.INSTANCE.registerClass(OnModifyByMailAck.class);
        EventBus.INSTANCE.registerClass(OnUserInfoUpdateAck.class);
        EventBus.INSTANCE.registerClass(OnUserInfoQueryAck.class);
        EventBus.INSTANCE.registerClass(OnPwdCheckSmsCode.class);
        
        EventBus.INSTANCE.registerClass(WebAuthLoginAck.class);
        EventBus.INSTANCE.registerClass(WebLogoutAck.class);
        EventBus.INSTANCE.registerClass(WebFullUserInfoAck.class);
        EventBus.INSTANCE.registerClass(WebQueryPicAck.class);
        EventBus.INSTANCE.registerClass(WebQueryUserInfoAck.class);
        EventBus.INSTANCE.registerClass(WebUploadPicAck.class);
        
        EventBus.INSTANCE.registerClass(WebQueryPicAck.class);
        EventBus.INSTANCE.registerClass(WebPostReplyOneAck.class);
        EventBus.INSTANCE.registerClass(WebPostMessageAck.class);
        EventBus.INSTANCE.registerClass(WebPostReplyAck.class);
        EventBus.INSTANCE.registerClass(MusicIndexCallbackAck.class);
        EventBus.INSTANCE.registerClass(MusicListCallbackAck.class);
        EventBus.INSTANCE.registerClass(UnlockQueCallbackAck.class);
        EventBus.INSTANCE.registerClass(DownLoadAck.class);
        EventBus.INSTANCE.registerClass(SuggestionCallback.UpdateCallback.class);
        EventBus.INSTANCE.registerClass(SuggestionCallback.class);
        EventBus.INSTANCE.registerClass(SleepAlarmAck.class);
        EventBus.INSTANCE.registerClass(OnMessageCountUpdate.class);
        EventBus.INSTANCE.registerClass(OnShareCallbackAck.class);
        EventBus.INSTANCE.registerClass(OnSleepMessageTips.class);
        EventBus.INSTANCE.registerClass(SleepResultAck.class);
        EventBus.INSTANCE.registerClass(UploadDataAck.class);
        EventBus.INSTANCE.registerClass(DownloadDataAck.class);
        
        this.initialized = true;

        // 异常处理
		CrashHandler crashHandler = new CrashHandler();
		// The crash handler is installed only after all managers exist and initialized is true.
		crashHandler.init(this.application);
        
        ImageDisplayHelper.init(this.application);
        // Runs after musicModel is built and MusicIndexCallbackAck is registered with the bus
        // above.
        musicModel.loadMusicIndex();

        // API 14 (ICE_CREAM_SANDWICH) and above get SensorHelper, older versions get AppComponent;
        // both are stored in the one component field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	this.component = new SensorHelper(this.application);
        } else {
        	this.component = new AppComponent(this.application);
        }

    }

    public final MusicManager getMusicManager() {
        return musicManager;
    }

    public final DialogManager getDialogManager() {
        return this.dialogManager;
    }

    public final LoginManager getDataManager() {
        return this.dataManager;
    }

    public final EventReporter getEventReporter() {
        return this.eventReporter;
    }

    public final com.yy.android.sleep.ui.notification.NotificationHelper getNotificationHelper() {
        return notificationHelper;
    }

    public final UpdateManager getUpdateManager() {
        return this.updateManager;
    }

    public final FeedbackManager getFeedbackManager() {
        return this.feedbackManager;
    }

    public final MusicModel getMusicModel() {
        return musicModel;
    }

    public final WebAuthModel getWebAuthModel() {
        return webAuthModel;
    }

    public final ShareModel getShareModel() {
        return shareModel;
    }

    public final DownloadHelper getDownloadHelper() {
        return downloadHelper;
    }

    /**
     * Returns DbManager's own singleton rather than a field built in init.
     */
    public final DbManager getWhiteListManager() {
        return DbManager.getInstance();
    }

    public final PushModel getPushModel() {
        return pushModel;
    }

    public final ForumManager getForumManager() {
        return forumManager;
    }

    public final SleepRecordModel getSleepRecordModel() {
        return sleepRecordModel;
    }

    public final SleepDataConfig getSleepDataConfig() {
    	return this.sleepDataConfig;
    }

    /**
     * Test-and-set of running: the first call returns false and sets the flag, and later calls
     * return true until shutdown clears it. Example: app start calls it, gets false; a second
     * entry point gets true.
     */
    public final boolean checkAndSetStarted() {
        boolean oldVal = this.running;
        this.running = true;
        return oldVal;
    }

    /**
     * Order: running cleared, user logged out, dialogs dismissed, bus cleared, downloads
     * cancelled, database and repository closed, then the process is killed. The manager calls
     * need init to have run, or the getters return null.
     */
    public final void shutdown() {
        this.running = false;
        AppContext.INSTANCE.getDataManager().logout();
        AppContext.INSTANCE.getDialogManager().dismissAll();
        EventBus.INSTANCE.clearAll();
        DownloadManager.cancelAll();
        DbManager.getInstance().closeDatabase();
        MessageRepository.INSTANCE.close();
        
        // new Handler() binds to the calling thread's Looper, so shutdown has to run on a thread
        // that has one, such as the main thread. 1000 / 2 is a 500 ms delay before killProcess
        // ends this app's own process.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 1000 / 2);       
    }

    public final Application getApplication() {
        return application;
    }

    /**
     * Only ever sets the flag to true. Nothing resets it.
     */
    public final void markReady() {
        this.ready = true;
    }

}
