/*
 * Sends push-service log lines to logcat and, once set up, also to a text file on external storage
 * that is rotated into a single backup file. Callers get the shared instance, call setupLogDir,
 * then init, then log. Without a directory or mounted storage, init does nothing and log reaches
 * only logcat.
 */
package com.yy.pushsvc.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PushLog {	
	private static PushLog inst = new PushLog();
	private String logDir = null;
	private boolean bLog = false;
	private FileWriter writer = null;
	/**
	 * Counts lines written since the last rotation or process start, not lines already in the
	 * file.
	 */
	private int logCount = 0;
	private static int MAX_LOG_COUNT = 10000;
	
	private PushLog(){
		
	}
	
	// Moves the current log to the backup file and starts a fresh one
	private void checkLogCount(boolean force){
		if(force || logCount >= MAX_LOG_COUNT){
			try{
				if(writer != null)
					writer.close();
				
				String fileName0 = logDir + File.separator + "pushsvc_log.txt";
				String fileName1 = logDir + File.separator + "pushsvc_logbak.txt";
				File f0 = new File(fileName0);
				File f1 = new File(fileName1);
				// Deleting the old backup first means only one backup generation is ever kept.
				if(f1.exists())
					f1.delete();
				f0.renameTo(f1);	
				f0.createNewFile();
				writer = new FileWriter(f0);
			}catch(Exception e){
				
			}finally{
				// Reset even when rotation throws, so a failing rotation is retried only after
				// another 10000 lines.
				logCount = 0;
			}
		}	
	}
	
	private static boolean externalStorageExist(){
		boolean ret = false;
		
		try {
			String status = Environment.getExternalStorageState();	
			ret = status.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
		}catch (Exception e) {
			
		}	
		
		return ret;
	}

	public static PushLog inst(){
		return inst;
	}	
	
	public void init(Context context){			
		if(externalStorageExist() && logDir != null){
			try{
				String fileName = logDir + File.separator + "pushsvc_log.txt";
				
				File f = new File(fileName);
				File p = f.getParentFile();
				if (!p.exists()) {
					p.mkdirs();
				}
				
				// Forced rotation is needed here because logCount is still zero at startup; a file
				// over 1 MB from an earlier run is moved to the backup.
				if (f.length() > 1024 * 1024) {
					checkLogCount(true);
				}
				
				f.createNewFile();
				Log.i("PushLog", "log to : " + f.getPath());
				
				if(writer != null)
					writer.close();
				// Append mode keeps earlier lines of a file still under 1 MB across restarts.
				writer = new FileWriter(f, true);				
				bLog = true;
				
				log("---- log start ----");
			}catch(Exception e){
				Log.e("PushLog", e.getMessage());
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public synchronized void log(String line) {
		Log.i("PushLog", line);
		
		if(bLog){
			try{
				// After 10000 counted writes, the 10001st call rotates before writing its line.
				checkLogCount(false);
				
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				line = sdf.format(new Date()) + " " + line + '\n';
				try{
					writer.write(line);
					writer.flush();
					
					logCount++;
				}catch(Exception e){
					Log.e("PushLog", e.getMessage());
				}
			}catch(Exception e){
				Log.e("PushLog", e.getMessage());
			}
		}
	}
	
	public void setupLogDir(String logDir){
		this.logDir = logDir;
	}
}
