/*
 * Runs the client side of the push service for one app process. It reads the appKey and the
 * service action from the app's manifest meta-data. It then either binds to the push service (in
 * the main process when destroyOnExit is set) or starts PushService so that it keeps running
 * without a bound client. Once bound, the connection callback stores the IPushSvc proxy and
 * registers the app if setLoadLibrary was already called. Register, deregister, message receipts
 * and version queries all go through that proxy and do nothing while it is null. init or start
 * must run first because they set mContext, and every caller shares the one instance from
 * getInstace.
 */
package com.yy.pushsvc;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.yy.pushsvc.util.PushLog;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

public class PushMgr {
	private int mAppKey = 0;
	public long mMaxBroadId = 0;
	private boolean bInit = false;
	/**
	 * Chooses binding over starting in init, and the same choice is repeated by resumePush and
	 * stopPush.
	 */
	private boolean mDestroyOnExit = true;
	
	private String mPushLogDir = null;
	
	private ServiceConnection mRemoteConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mRemoteService = IPushSvc.Stub.asInterface(service);
			mbConnected = true;

			PushLog.inst().log("pushmgr onServiceConnected");
			Log.i("YYPushSvc","onServiceConnected");
			// The flag is read when the connection arrives, so setLoadLibrary must be called
			// before the bind completes or this connection never registers.
			if( mLoadLibrary){
				appRegister();
                Log.i("YYPushSvc","register push service success");
			}else{
                Log.i("YYPushSvc","not register push service for not found library");
			}
		}
		public void onServiceDisconnected(ComponentName className) {
			// With the proxy cleared, the forwarding methods below become no-ops until the next
			// connect.
			mRemoteService = null;
			mbConnected = false;

			Log.i("YYPushSvc","onServiceDisconnected");
		}
	};
	
	private Context mContext = null;

	static PushMgr mIntance = null;

	/**
	 * Lazily creates the single shared instance on first use.
	 */
	public static PushMgr getInstace() {
		if (mIntance == null) {
			mIntance = new PushMgr();
		}

		return mIntance;
	}
	
	// true when running in the application's main process
	private boolean shouldInit(Context context) {  
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));  
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();  
        String mainProcessName = context.getPackageName();  
        int myPid = android.os.Process.myPid();  
        // Both pid and name must match, so a secondary process of this package (whose process name
        // differs from the package name) returns false.
        for (RunningAppProcessInfo info : processInfos) {  
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {  
                return true;  
            }  
        }  
        return false;  
    }
	
	
	/**
	 * Returns null if the package lookup fails; doBindService then falls back to the default
	 * action.
	 */
	String getPushAction() {
		String retStr = null;
	
		try {
			PackageManager packManager = mContext.getPackageManager();
			ApplicationInfo appInfo = packManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			retStr = bundle.getString("PushServiceAction");
		}catch(NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return retStr;
	}
	
	/**
	 * Yields 0 when the lookup fails or the "appKey" entry is absent, since Bundle.getInt defaults
	 * to 0.
	 */
	int getAppKey() {
		int ret = 0;
		
		try {
			PackageManager packManager = mContext.getPackageManager();
			ApplicationInfo appInfo = packManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			ret = bundle.getInt("appKey");
		}catch(NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	public void addBroadcastAction(BroadcastAction action) {
    	PushAppMsgHandler.getInstance().addBroadcastAction(action);
    }
	
	public void removeBroadcastAction(BroadcastAction action) {
		PushAppMsgHandler.getInstance().removeBroadcastAction(action);
	}
	
	boolean mLoadLibrary = false;
	public void setLoadLibrary() {
		mLoadLibrary = true;
	}
	public boolean getLoadLibrary() {
		return mLoadLibrary;
	}
	
	public void init(Context context) {
		init(context, true);
	}
	
	public void init(Context context, boolean destroyOnExit) {
		// Later calls are ignored, so the context and mode are fixed by the first call to init or
		// start.
		if( !bInit ){
			mDestroyOnExit = destroyOnExit;
			mContext = context;
			mAppKey = getAppKey();
			
			// Binding needs both conditions; otherwise the service is started, so it does not
			// depend on this process staying bound.
			if (shouldInit(mContext) && mDestroyOnExit) {
				Log.i("YYPushSvc", "bind service");
				PushLog.inst().log("pushmgr bind service");
				doBindService();
			}
			else {
				Log.i("YYPushSvc", "start service");
				PushLog.inst().log("pushmgr start service");
				doStartService(mAppKey);
			}
			bInit = true;
			
			Log.i("YYPushSvc", "init");
		}
	}
	
	/**
	 * Always starts and never binds, so mRemoteService stays null; mDestroyOnExit keeps its value
	 * (true by default), so a later resumePush binds.
	 */
	public void start(Context context) {
		if( !bInit ){
			
			mContext = context;
			mAppKey = getAppKey();
			doStartService(mAppKey);
			bInit = true;
		}
	}
	
	/**
	 * Set only by the connection callback; it is null before connecting, after a disconnect and
	 * after stopPush unbinds.
	 */
	IPushSvc mRemoteService;
    boolean mbConnected = false;
	private int doBindService() {
		Log.i("YYPushSvc", "doBindService");
		
		
		String aciton = getPushAction();
		if (aciton == null) {
			aciton = "com.yy.pushsvc.IPushSvc";
		}
		
		Log.i("YYPushSvc", "got action = " + aciton);
		
	    Intent intent = new Intent(aciton);
	    // Limits resolution of the action to this app's own package.
	    intent.setPackage(mContext.getPackageName());
	    
	    if( mPushLogDir != null )
	        intent.putExtra("PushLogDir", mPushLogDir);

	    // BIND_AUTO_CREATE creates the service if needed; the proxy arrives asynchronously in
	    // mRemoteConnection, and this method always returns 0.
	    mContext.bindService(intent, mRemoteConnection, Context.BIND_AUTO_CREATE);
	    
	    return 0;
	}
	
	private int doStartService(int appKey) {
		Log.i("YYPushSvc", "doBindService");
		
	    Intent intent = new Intent(mContext, PushService.class);
	    // A key of 0 means no key was found in meta-data, so the AppID extra is left out.
	    if( appKey != 0 ){
			intent.putExtra("AppID", appKey);
		}
	    
	    if( mPushLogDir != null )
	        intent.putExtra("PushLogDir", mPushLogDir);
	    
	    mContext.startService(intent);
	    
	    return 0;
	}
	
	public void appRegister(){
		PushLog.inst().log("pushmgr app register check service:" + (mRemoteService != null) );
		if( mRemoteService != null ){
			try {
				// The key is read again from meta-data here, not from mAppKey.
				mRemoteService.appRegister(this.getAppKey());
				PushLog.inst().log("pushmgr app registed");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
	}
	
	public void appDeregister(){
		if( mRemoteService != null ){
			try {
				mRemoteService.appDeregister(this.getAppKey());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
	}
	
	public void onMsgReceived( long msgID ){
		if( mRemoteService != null ){
			try {
				mRemoteService.msgReceived(msgID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
	}
	
	public void onMsgOpened( long msgID ){
		if( mRemoteService != null ){
			try {
				mRemoteService.msgOpened(msgID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
	}
	
	public int getVersion() {
		if( mRemoteService != null ){		
			try {
				return mRemoteService.getVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
		
		// -1 means either not connected or the remote call threw.
		return -1;
	}
	
	public int resumePush() {
		// Decided by mDestroyOnExit alone, without the main-process check that init applies.
		if( mDestroyOnExit ){
			doBindService();
		}
		else{
			doStartService(mAppKey);
		}
		
		return 0;
	}

	public int stopPush() {
		PushLog.inst().log("in stop Push, destroyOnExit = " + mDestroyOnExit);
		
		if( mDestroyOnExit ){
			if( mRemoteService != null ){
				mContext.unbindService(mRemoteConnection);
				// Cleared by hand because onServiceDisconnected is not called when the client
				// unbinds itself.
				mRemoteService = null;
			}
		}
		else{
			PushLog.inst().log("try to stop service.");
			
			Intent intent = new Intent(mContext, PushService.class);
			// Stops the started service, whether or not clients are bound.
			mContext.stopService(intent);
		}
			
		return 0;
	}
	

	/**
	 * Writes logDir into com.yy.pushsvc/logdir.txt on external storage; any failure is only
	 * logged, and a null logDir writes nothing.
	 */
	public void setPushLogDir(String logDir) {
		if( logDir != null) {
		    try{
		        String strFolder = android.os.Environment.getExternalStorageDirectory() + File.separator + "com.yy.pushsvc";
		        File file = new File( strFolder );
		        if( !file.exists() ){
		            file.mkdirs();
		        }
				File f = new File( strFolder + File.separator + "logdir.txt");    
				// Deleting first means the file ends up holding only the new path.
				if( f.exists() )
	                f.delete();
	            f.createNewFile();  
	            FileWriter fWriter = new FileWriter(f);    
	            fWriter.write(logDir);    
	            fWriter.close();
		    }catch(Exception e) {
		        Log.e("PushLog",e.getMessage());
		    }
		}
	}
}
