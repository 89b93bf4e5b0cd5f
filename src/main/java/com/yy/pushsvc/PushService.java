/*
 * Runs an Android service that keeps a push connection open through a native helper. It stores the
 * device token and received push messages in a local SQLite database and forwards messages to the
 * client apps that have registered. Binder register and deregister calls, and unbinds, become
 * numbered events posted to a Handler on the thread that ran onCreate. That handler updates the
 * registered app list and then passes each event to the current State object, which can replace
 * itself through setState. onCreate must run first: it builds the transceiver, handler, keepalive
 * manager and app sender, reads the stored token, and picks StateInit when no token exists or
 * StateConnecting when one does.
 */
package com.yy.pushsvc;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yy.pushsvc.jni.PushNativeEventHandler;
import com.yy.pushsvc.jni.nativeHelper;
import com.yy.pushsvc.msg.InternalServiceBroadcastMsg;
import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.sm.State;
import com.yy.pushsvc.sm.StateConnecting;
import com.yy.pushsvc.sm.StateInit;
import com.yy.pushsvc.util.PushLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PushService extends Service {
	private static final String TAG = "YYPushSvc";
	/**
	 * Passed as the first argument to nativeHelper.setup in onCreate.
	 */
	private static char PLATFORM_ID_ANDROID = 0;
	
	/**
	 * Bit tested in msgType of broadcast messages (appKey 0); it is checked before the URL bit, so
	 * a type with both bits set is handled as a simple message.
	 */
	private static int BROADCAST_MSG_SIMPLE_MSG_CMD_MASK = 0x01;
	private static int BROADCAST_MSG_OPEN_URL_CMD_MASK = 0x02;
	private static String dbName = "com.yy.pushsvc.db";
	/**
	 * Databases still at version 1 are brought up to this version by onUpgrade, which adds the
	 * msg_body and state columns.
	 */
	private static int dbVer = 2;
	/**
	 * state machine
	 */
	private State state;


	/**
	 * Assigned in onCreate through setKeepaliveMgr; null until then.
	 */
	private PushKeepaliveMgr mKeepaliveMgr = null;
	private Push2AppMsgSender mPush2AppSender = null;

	/**
	 * Created in onCreate with the no-argument Handler constructor, so it runs on that thread's
	 * looper and serializes events coming from binder threads.
	 */
	static class EvtHandler extends Handler {
		PushService context;

		EvtHandler(PushService context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every posted message is handed over unchanged, with its what code and object.
			context.sendEventToService(msg.what, msg.obj);
		}

	}



	/**
	 * Cached token; null means none is known yet, and getTokenID then loads it lazily from
	 * push_info.
	 */
	private String tokenID;
	
	private EvtHandler mEventHandler = null;

	private PushNetworkChangeReceiver networkReceiver;
	private NetworkTransceiver networkTransceiver = null;
	/**
	 * App keys registered with this service; onAppRegister keeps each key at most once.
	 */
	private List<Integer> registeredAppList = new LinkedList<Integer>();
	/**
	 * Register and deregister are posted as events 200 and 201 so they run on the handler thread,
	 * while msgOpened and msgReceived update the database directly on the calling binder thread.
	 */
	private final IPushSvc.Stub mBinder = new IPushSvc.Stub() {

		@Override
		public void appDeregister(int appKey) {
			Log.i(TAG, "Weekend: appDeregister.");
			PushService.this.sendEventToServiceOnMainThread(201, new Integer(appKey));
		}

		@Override
		public void appRegister(int appKey) {
			Log.i(TAG, "Weekend: appRegister.");
			PushService.this.sendEventToServiceOnMainThread(200, new Integer(appKey));
		}

		@Override
		public int getVersion() {
			return PushService.this.serviceGetVersion();
		}

		@Override
		public void msgOpened(long oid) {
			Log.i(TAG, "Weekend: msgOpened.");
			// Bit 4 marks the message as opened and is ORed into its stored state.
			PushService.this.addMsgState(oid, 4);
		}

		@Override
		public void msgReceived(long oid) {
			Log.i(TAG, "Weekend: msgReceived.");
			// Bit 2 marks the message as received by the app.
			PushService.this.addMsgState(oid, 2);
		}

	};
	
	/**
	 * push_info holds at most one token row (saveTokenIDToPersistence deletes before inserting);
	 * push_msg holds received messages with a bit-set state.
	 */
	private SQLiteOpenHelper tokenSqlHelper = new SQLiteOpenHelper(this,
			dbName, null, dbVer) {

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("database", "on create");
			try {
				db.execSQL("create table push_info(token varchar(64));");
				db.execSQL("create table push_msg(id integer primary key autoincrement, msg_id long, msg_body varchar(4096), state long);");
			} catch (SQLException e) {
				PushLog.inst().log("can not create db");
			}

		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			try {
				db.execSQL("drop table push_info;");
				db.execSQL("drop table push_msg;");
			} catch (SQLException e) {
				PushLog.inst().log("can not drop db");
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Only a version-1 schema is altered, by adding the two columns that version lacks.
			if (oldVersion == 1) {
				try {
					db.execSQL("alter table push_msg add msg_body varchar(4096);");
					db.execSQL("alter table push_msg add state long;");
				} catch (SQLException e) {
					Log.w("database", "can not alert db");
				}
			}
		}

	};
	
	/**
	 * A message is valid only if its msg_id is not already in push_msg; on a duplicate the whole
	 * table is written to the log.
	 */
	private boolean checkMsgValidity(long msgID) {
		if (isReduplicateMsg(msgID)) {
			printReceivedMsgs();
			return false;
		}
		return true;
	}
	
	private void disableConnectivity() {
		Log.i(TAG, "connectivity is disabled.");
		try
		{
			// Catching Throwable also covers UnsatisfiedLinkError when the native library is not
			// linked.
			nativeHelper.stopService();
		} catch (Throwable ex1)
		{
			Log.i(TAG, "nativeHelper lib error");
		}
	}

	private void enableConnectivity() {

		try
		{
			Log.i(TAG, "connectivity is enabled.");
			nativeHelper.startService();
		} catch (Throwable ex1)
		{
			Log.i(TAG, "nativeHelper lib error");
		}
	}

	/**
	 * Returns the Wi-Fi MAC URL-encoded as UTF-8 bytes, e.g. "aa:bb" becomes "aa%3Abb"; a fixed
	 * fallback is returned when the manager, connection info or address is missing.
	 */
	private byte[] getMac() {
       final WifiManager wifiManager = (WifiManager)
        		getSystemService(Context.WIFI_SERVICE);
       if (wifiManager != null) {
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                final String address = wifiInfo.getMacAddress();
                if (address != null) {
                	byte[] mac;
					try {
						mac = URLEncoder.encode(address, "UTF-8").getBytes();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						mac = null;
					}
        			if (mac != null)
        				return mac;
                }
        	}
        }
		return "YY_FAKE_MAC".getBytes();
    }

	/**
	 * Returns the token from the first push_info row, or null when there is no row, no database or
	 * an SQL error.
	 */
	private String getTokenIDFromPersistence() {
		Cursor cursor = null;

		try {
			SQLiteDatabase db = tokenSqlHelper.getReadableDatabase();
			if (db == null)
				return null;
			cursor = db.query("push_info", null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndex("token"));
			}
		} catch (SQLException e) {
			Log.w("database", "can not open db for readable");
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return null;
	}

	/**
	 * Reads only the first line of logdir.txt under external storage as the log directory; any
	 * exception is swallowed, so the log setup is simply skipped.
	 */
	private void initLog() {
		try {
			File iniFile = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "com.yy.pushsvc" + File.separator
					+ "logdir.txt");

			Log.i(TAG, Environment.getExternalStorageDirectory()
					+ File.separator + "com.yy.pushsvc" + File.separator
					+ "logdir.txt");

			if (iniFile.exists()) {
				String logDir = null;
				BufferedReader reader = new BufferedReader(new FileReader(
						iniFile));
				logDir = reader.readLine();
				reader.close();
				if (logDir != null) {
					PushLog.inst().setupLogDir(logDir);
					PushLog.inst().init(this);
				}
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * On an SQLite error this returns false, so the message is treated as new.
	 */
	private boolean isReduplicateMsg(long msgID) {
		Cursor cursor = null;
		boolean isExist = false;
		try {
			SQLiteDatabase db = tokenSqlHelper.getReadableDatabase();
			if (db == null)
				return false;
			cursor = db.query("push_msg", null, "msg_id=" + msgID, null, null,
					null, null);
			isExist = cursor.moveToFirst();
		} catch (SQLiteException e) {
			PushLog.inst().log("isReduplicateMsg " + e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return isExist;
	}
	
	/**
	 * Inserts the message with state 1, the base bit that addMsgState later extends.
	 */
	private boolean recordMsg(PushMessage message) {
		try {
			SQLiteDatabase db = tokenSqlHelper.getWritableDatabase();
			if (db == null)
				return false;
			ContentValues values = new ContentValues();
			values.put("msg_id", message.msgID);
			values.put("msg_body", message.msgBody);
			values.put("state", 1L);

			if (db.insert("push_msg", null, values) < 0) {
				Log.i("database", "failed on saving msgid to db");
			} else {
				Log.i("database", "successfully save msgid to db");
				// keep only the newest 500 records
				db.execSQL("delete from push_msg where (select count(id) from push_msg) > 500 and id in (select id from push_msg order by id desc limit (select count(id) from push_msg) offset 500)");
				return true;
			}
		} catch (SQLException e) {
			Log.w("database", "can not open db for writeable");
		}
		return false;
	}
	
	/**
	 * Replaces the single token row; a null token only deletes the row and counts as success.
	 */
	private boolean saveTokenIDToPersistence(String tokenID) {
		try {
			SQLiteDatabase db = tokenSqlHelper.getWritableDatabase();
			if (db == null)
				return false;
			db.delete("push_info", null, null);
			if (tokenID == null) {
				return true;
			}
			ContentValues values = new ContentValues();
			values.put("token", tokenID);

			if (db.insert("push_info", null, values) < 0) {
				Log.i("database", "failed on saving to db");
			} else {
				Log.i("database", "successfully save to db");
				return true;
			}
		} catch (SQLiteException e) {
			Log.w("database", "can not open db for writeable");
		}
		return false;
	}

	/**
	 * Event 100 carries a log record, and events 200 and 201 update the registered list before the
	 * state sees them; every event then reaches state.handleEvent, which needs onCreate to have
	 * set state.
	 */
	final void sendEventToService(int what, Object obj) {
		if (what == 100) {
			com.yy.pushsvc.msg.PushLog in = (com.yy.pushsvc.msg.PushLog) obj;
			if (in.log != null)
				PushLog.inst().log(new String(in.log));
		}
		PushLog.inst().log("in sendEventToService");
		if (what == 201) {
			PushLog.inst().log("in sendEventToService, deregister");
			onAppDeregister((Integer) obj);
		} else if (what == 200) {
			PushLog.inst().log("in sendEventToService, register");
			onAppRegister(((Integer) obj).intValue());
		}
		state.handleEvent(this, what, obj);
	}

	/**
	 * Constant version, reported over the binder and passed to nativeHelper.setup.
	 */
	final int serviceGetVersion() {
		
		Log.i(TAG, "getVersion");
		return 0;
	}
	
	/**
	 * ORs the given bits into the state of the first row with this msg_id, and the update writes
	 * that value to all rows with the id. For example, 1 becomes 3 after msgReceived and 7 after
	 * msgOpened; if no row matches, nothing changes.
	 */
	public void addMsgState(long msgID, long msgState) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = tokenSqlHelper.getWritableDatabase();
			if (db == null)
				return;
			cursor = db.query("push_msg", null, "msg_id=" + msgID, null, null,
					null, null);
			while (cursor.moveToNext()) {
				Log.i("database", "found msg with msgid = " + msgID);
				long orgState = cursor.getLong(cursor.getColumnIndex("state"));
				ContentValues values = new ContentValues();
				values.put("state", (orgState | msgState));
				Log.i("database", "updating state to " + values.getAsLong("state"));
				db.update("push_msg", values, "msg_id=" + msgID, null);
				return;
			}
		} catch (SQLException e) {
			Log.w("database", "can not open db for writeable");
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * XOR flips the given bits, so state 7 with bit 2 becomes 5, while a bit that was not set
	 * becomes set.
	 */
	public void clearMsgState(long msgID, long msgState) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = tokenSqlHelper.getWritableDatabase();
			if (db == null)
				return;
			cursor = db.query("push_msg", null, "msg_id=" + msgID, null, null,
					null, null);
			while (cursor.moveToNext()) {
				Log.i("database", "found msg with msgid = " + msgID);
				long orgState = cursor.getLong(cursor.getColumnIndex("state"));
				ContentValues values = new ContentValues();
				values.put("state", (orgState ^ msgState));
				Log.i("database", "updating state to " + values.getAsLong("state"));
				db.update("push_msg", values, "msg_id=" + msgID, null);
				return;
			}
		} catch (SQLException e) {
			Log.w("database", "can not open db for writeable");
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Returns the live list that the register and deregister events change, not a copy.
	 */
	public List<Integer> getAllRegisterAppKeys() {
		return registeredAppList;
	}

	/**
	 * Falls back from the telephony device id to ANDROID_ID, then to a fixed string, so the result
	 * is never null.
	 */
	public String getDeviceID() {
		String deviceID;
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		deviceID = tm.getDeviceId();
		if(deviceID == null)
		{
			Log.i(TAG, "dev id returns null.");
			deviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if(deviceID == null)
			{
				Log.i(TAG, "android id returns null.");
				deviceID = "YY_FAKE_DEV_ID";
			}
		}
		return deviceID;
	}

	public PushKeepaliveMgr getKeepaliveMgr() {
		return mKeepaliveMgr;
	}

	public String getModel() {
		return android.os.Build.MODEL;
	}
	public NetworkTransceiver getNetworkTransceiver() {
		return networkTransceiver;
	}
	public Push2AppMsgSender getPush2AppSender() {
		return mPush2AppSender;
	}
	/**
	 * The field is filled from the database only while it is null, so a stored token is read once.
	 */
	public String getTokenID() {
		if (tokenID == null) {
			tokenID = getTokenIDFromPersistence();
		}
		PushLog.inst().log("retrieved token = " + tokenID + ". if it is null then we will try to acquire one from push server.");
		return tokenID;
	}
	/**
	 * Maps msg_id to state for rows whose state is nonzero; a repeated msg_id keeps the last row
	 * read. Returns null when no database is available and a possibly empty map on an SQL error.
	 */
	public Map<Long, Long> getUnreportedMsgs() {
		Cursor cursor = null;
		Map<Long, Long> msgList = new HashMap<Long, Long>();

		try {
			SQLiteDatabase db = tokenSqlHelper.getWritableDatabase();
			if (db == null)
				return null;
			cursor = db.query("push_msg", null, "state<>0", null, null,
					null, null);
			while (cursor.moveToNext()) {
				long msg_id = cursor.getLong(cursor.getColumnIndex("msg_id"));
				long msg_state = cursor.getLong(cursor.getColumnIndex("state"));
				msgList.put(msg_id, msg_state);
			}
		} catch (SQLException e) {
			Log.w("database", "can not open db for writeable");
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return msgList;
	}
	/**
	 * The duplicate check runs before the null-body check, and the message is recorded before
	 * dispatch. A message with a null body is never recorded, so it passes the duplicate check
	 * again if it arrives later.
	 */
	public void handlePushMessage(PushMessage message) {
		
		InternalServiceBroadcastMsg obj;
		
		PushLog.inst().log("received msg, id = " + message.msgID + ",appKey = " + message.appKey
				+ ",msgType = " + message.msgType
				+ ",uid = " + message.uid
				+ ",msgBody = " + (message.msgBody == null?null:new String(message.msgBody)));
		
		if (!checkMsgValidity(message.msgID)) {
			PushLog.inst().log("pushservice " + message.msgID+ " is not valid");
			return;
		}

        if (message.msgBody == null) {
        	PushLog.inst().log("pushservice msgbody is null");
  		   return;
  	     }

        recordMsg(message);
        
        
        
        obj = new InternalServiceBroadcastMsg();
        obj.unmarshall(message.msgBody);
        // appKey 0 marks a broadcast: the simple bit posts a notification with the title and
        // description, and the URL bit is only logged.
        if (message.appKey == 0) {
        	Log.i("PushMessage", "this is a broadcast msg.");
        	PushLog.inst().log("pushservice this is a broadcast msg");
        	if ((message.msgType &  BROADCAST_MSG_SIMPLE_MSG_CMD_MASK) != 0) {
        		Log.i("PushMessage", "this is a simple push msg.");
        		PushLog.inst().log("pushservice this is a simple push msg");
        		this.mPush2AppSender.sendNotification(obj.title, obj.description);
        	} else if ((message.msgType & BROADCAST_MSG_OPEN_URL_CMD_MASK) != 0) {
        		Log.i("PushMessage", "this is a push msg with an url.");
        		PushLog.inst().log("pushservice this is a push msg with an url");
        	}
        } else {
        	Log.i("PushMessage", "this is an app msg with appkey = " + message.appKey + ", uid = " + message.uid 
        			+ ", payload = " + (obj.payload == null?null:new String(obj.payload)));
        	PushLog.inst().log("pushservice this is an app msg with appkey = " + message.appKey + ", uid = " + message.uid 
        			+ ", payload = " + (obj.payload == null?null:new String(obj.payload)));
        	// Messages for a specific app forward the unmarshalled payload with the app key, uid
        	// and msg_id.
        	this.mPush2AppSender.sendCustomMsg(message.appKey, message.uid, message.msgID, obj.payload);
        }
	}
	public void onAppDeregister(Integer appKey) {
		// Passing an Integer selects List.remove(Object), so the matching key is removed rather
		// than the element at that index.
		registeredAppList.remove(appKey);
	}
	
	/**
	 * The token goes out at once if it is known; apps registered before a token arrives get it
	 * later from setTokenID's loop.
	 */
	public void onAppRegister(int appKey) {
		Log.i("pushservice", "onAppRegister");
		if (this.tokenID != null) {
			mPush2AppSender.sendToken(appKey, this.tokenID.getBytes());
		}
		if (!registeredAppList.contains(appKey)) {
			registeredAppList.add(appKey);
		}
	}
	
	@Override
	public IBinder onBind(Intent binder) {
		Log.i(TAG, "PushService onBinder");
		return mBinder;
	}
	
	/**
	 * Config gets its context before initLog. The native event handler, the Handler and the app
	 * sender must exist before any event or message is processed, and state is chosen last.
	 */
	@Override
	public void onCreate() {
		Log.i("pushservice", "onCreate");
		PushConfig.getPushConfig().setContext(this.getApplicationContext());
		
		initLog();

		// try loading the native library up to three times
		for (int i = 0; i < 3; i++)
		{
			try
			{
				System.loadLibrary("yypushsvc");
				PushMgr.getInstace().setLoadLibrary();
			} catch (UnsatisfiedLinkError ex1)
			{
				PushLog.inst().log("load lib error at create:" + ex1.getMessage());
				// The first two failures retry; after the third the loaded flag is still set and
				// the loop ends.
				if (2 != i) {
					continue;
				}
				// The Java stand-in of the library (stubs/, com.yy.pushsvc.jni) is what runs.
				PushMgr.getInstace().setLoadLibrary();
			}
			break;
		}
		PushLog.inst().log("load lib success");
		// Native events are delivered through PushNativeEventHandler, which is bound to this
		// service.
		networkTransceiver = new NetworkTransceiver(new nativeHelper(new PushNativeEventHandler(this)));
		mEventHandler = new EvtHandler(this);
		setKeepaliveMgr(new PushKeepaliveMgr(this));
		mKeepaliveMgr.onStartCommand();

		setPush2AppSender(new Push2AppMsgSender(this));
		
		
		
		// getTokenID also fills the tokenID field, which the log line and setup call below read.
		String tID = getTokenID();
		
		networkReceiver = new PushNetworkChangeReceiver(this);
		IntentFilter filters = new IntentFilter();
		filters.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filters);
		
		PushLog.inst().log("my deviceid is " + getDeviceID());
		PushLog.inst().log("my maxbroad is " + PushConfig.getPushConfig().getMaxBroadId());
		PushLog.inst().log("my token is " + tokenID);

		// When no token is stored, empty bytes are sent in its place.
		nativeHelper.setup(PLATFORM_ID_ANDROID, (tokenID != null?(tokenID.getBytes()):("".getBytes())),
								this.getDeviceID().getBytes(), this.getModel().getBytes(),
								this.serviceGetVersion(), this.getMac(), PushConfig.getPushConfig().getMaxBroadId());
		// The native service starts only when the network is available at creation.
		if (networkReceiver.isNetworkAvailable())
			nativeHelper.startService();
		
		if (tID == null)
			state = new StateInit();
		else
			state = new StateConnecting();
		
		Log.i(TAG, "PushService--- onCreate");
	}
	
	@Override

	public void onDestroy() {
		Log.i("PushLog", "service on destroy");
		// Keepalive teardown and receiver unregistration depend on the library-loaded flag set in
		// onCreate.
		if (PushMgr.getInstace().getLoadLibrary()) {
			Log.i("PushLog", "begin destroy keepalive manager");
			this.getKeepaliveMgr().onDestroy();
			Log.i("PushLog", "end destroy keepalive manager");
		}
		try {
			Log.i("PushLog", "begin stop service");
			nativeHelper.stopService();
			Log.i("PushLog", "end stop service");
		} catch
		(UnsatisfiedLinkError ex) {
			Log.i("PushLog", "nativeHelper lib error at destory");
		}
		if (PushMgr.getInstace().getLoadLibrary()) {
			Log.i("PushLog", "begin unregister receiver");
			unregisterReceiver(networkReceiver);
			Log.i("PushLog", "end unregister receiver");
		}
		super.onDestroy();
		Log.i("PushLog", "service destroy ok");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "PushService--- onStartCommand package name " + getApplicationContext().getPackageName());
		
		// A start intent carrying AppID registers directly on this thread, without going through
		// the event handler.
		if (intent != null && intent.hasExtra("AppID"))
			onAppRegister(intent.getIntExtra("AppID", 0));
		
		return START_STICKY;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Deregistration is posted as event 201; returning true asks the system to call onRebind
		// on a later bind.
		if (intent != null && intent.hasExtra("AppID"))
			sendEventToServiceOnMainThread(201, intent.getIntExtra("AppID", 0));
		
		Log.i("PushLog", "on unbind");
		return true;
	}
	
	public void printReceivedMsgs() {
		Cursor cursor = null;

		try {
			SQLiteDatabase db = tokenSqlHelper.getWritableDatabase();
			if (db == null)
				return;
			cursor = db.query("push_msg", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				Log.i("database", "tuple: id = "
							+ cursor.getString(cursor.getColumnIndex("id"))
							+ " and msg_id = "
							+ cursor.getString(cursor.getColumnIndex("msg_id")) 
							+ " and state = " + cursor.getLong(cursor.getColumnIndex("state")));
			}
		} catch (SQLException e) {
			Log.w("database", "can not open db for writeable");
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * true starts the native service and false stops it.
	 */
	public void resumeConnectivity(boolean connMgrResp) {
		if (connMgrResp)
			enableConnectivity();
		else 
			disableConnectivity();
	}

	/**
	 * Posts to mEventHandler, which is null until onCreate runs; the event is processed later on
	 * the handler's thread, not during this call.
	 */
	public void sendEventToServiceOnMainThread(int what, Object obj) {
		Message message = mEventHandler.obtainMessage();
		message.what = what;
		message.obj = obj;
		mEventHandler.sendMessage(message);
	}

	public void setKeepaliveMgr(PushKeepaliveMgr mKeepaliveMgr) {
		this.mKeepaliveMgr = mKeepaliveMgr;
	}

	public void setPush2AppSender(Push2AppMsgSender mPush2AppSender) {
		this.mPush2AppSender = mPush2AppSender;
	}

	public void setState(State s) {
		state = s;
	}

	/**
	 * Returns early when the token is null both here and in the field, or is unchanged. The field
	 * changes only after a successful save, and a new non-null token is then sent to every
	 * registered app, e.g. old "a" and new "b" saves "b" and dispatches it.
	 */
	public void setTokenID(String tID) {
		PushLog.inst().log("in set token");
		if (tID == null && tokenID == null)
			return;
		PushLog.inst().log("in set token check new token " + (tID != null));
		if (tID != null && tID.equals(tokenID))
			return;
		PushLog.inst().log("in set token save token");
		if (this.saveTokenIDToPersistence(tID)) {
			tokenID = tID;
			if (tokenID != null) {
				for (int appKey : this.registeredAppList) {
					PushLog.inst().log("in set token dispatch token to app:" + appKey);
					mPush2AppSender.sendToken(appKey, this.tokenID.getBytes());
				}
			}
		}
	}

	
}
