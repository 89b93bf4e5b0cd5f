/*
 * Background service that keeps the CPU awake and feeds accelerometer readings into one
 * SleepAnalyzer. On destroy it releases the wake lock, saves the analyzer's result, and shows a
 * toast when the save reports false. It then unregisters the sensor listener and closes the
 * analyzer's file. Stopping the service is what ends a recording.
 */
package com.yy.android.sleep.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;

/**
 * 睡眠服务
 * 采集记录睡眠数据
 */
public class SleepService extends Service {
	private PowerManager.WakeLock wakeLock;

	private SensorManager sensorManager;
	private Sensor accelerometer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		
		// 防止CPU休眠
		if(wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running with the screen off, so sensor callbacks
			// keep arriving overnight.
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
			if (wakeLock != null) {
				wakeLock.acquire();
			}
		}

		// 注册传感器
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// SENSOR_DELAY_UI sets how often samples reach addSample.
		sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}

		// The result is taken and saved before the listener is unregistered and the analyzer's
		// writer is closed.
		if (!AppContext.INSTANCE.getSleepRecordModel().saveSleepResult(analyzer.getResult())) {
			Toast.makeText(this, R.string.str_date_too_short_no_data, Toast.LENGTH_SHORT).show();
		}

		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		if (analyzer != null) {
			analyzer.close();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, 3, startId);
	}

	/**
	 * Created with the service object itself, so the points file is opened before onCreate runs.
	 */
	SleepAnalyzer analyzer = new SleepAnalyzer();
	
	/**
	 * 传感器监听器
	 * @see SleepAnalyzer
	 */
	private SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy) {
			// not used.
		}

		@Override
		public final void onSensorChanged(SensorEvent event) {
			// The three values are acceleration along the device x, y and z axes.
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			analyzer.addSample(x, y, z);
		}

	};
}
