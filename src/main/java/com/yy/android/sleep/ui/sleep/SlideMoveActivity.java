/*
 * Lock-screen stop control: a stop icon rests near the bottom of a full-screen SlideView. Each
 * touch event updates the shared touch fields, resets the step counter and, when no
 * SlideMoveThread is alive, starts one that is given this activity. Redraws reach the view through
 * requestRedraw. Releasing far enough above the start stops the music and the sleep service, opens
 * the main screen and finishes.
 */
package com.yy.android.sleep.ui.sleep;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;

public class SlideMoveActivity extends BaseActivity {
	boolean sliding;
	private float touchX;
	float touchY;
	SlideView slideView;
	private float startX;
	float startY;
	private float dragRatio;
	private float unusedOffset;
	float anchorY;
	private Bitmap startBitmap;
	Bitmap stopBitmap;
	private float acceleration;
	private float initialVelocity;
	int animationStep;
	Handler invalidateHandler ;
	private int screenWidth;
	private int screenHeight;
	private int dismissThreshold;
	private int dismissDistance;
	private Thread slideThread;

	public SlideMoveActivity() {
		this.sliding = false;
		this.slideView = null;
		this.unusedOffset = 0.0F;
		this.anchorY = 0.0F;
		this.stopBitmap = null;
		this.startBitmap = null;
		this.acceleration = 1.5F;
		this.initialVelocity = 50.0F;
		this.animationStep = 0;
		this.screenWidth = 0;
		this.screenHeight = 0;
		this.dismissThreshold = 0;
		this.dismissDistance = 0;
		// Built in the constructor, so it uses the main thread's looper; only message 1 is
		// handled, and it invalidates slideView on that thread.
		invalidateHandler = new Handler(){
			public void handleMessage(Message message)
			{
				super.handleMessage(message);
				if(message.what ==  1)
				{
					slideView.invalidate();
				}
			}
		};
	}

	/**
	 * Whatever thread calls this, the invalidate runs on the handler's thread.
	 */
	final void requestRedraw()
	{
		Message message = new Message();
		message.what = 1;
		invalidateHandler.sendMessage(message);
	}

	/**
	 * The distance for step n is s(n) - s(n-1), where s(n) = v*n + a*n*n/2, floored at 1; steps of
	 * 0 or less give 0. With onCreate's v=50 and a=2, step 1 gives 51 and step 2 gives 104 - 51 =
	 * 53.
	 */
	public final float computeStepDistance(int step)
	{
		float distance = 1.0F;
		if (step > 0){
			float current = (float)(initialVelocity * step + acceleration * 0.5d * step * step);
			float last = (float)(initialVelocity * (step - 1) + acceleration * 0.5 * (step - 1) * (step -1));
			distance = current - last;
			if(distance < 1.0F){
				distance = 1.0F;
			}
		}else{
			distance = 0.0F;
		}
		return distance;
	}

	@Override
	public void finish(){
		super.finish();
		this.sliding = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		setContentView(R.layout.activity_slide_move);

		stopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stop_sleep_music);

		slideView =  (SlideView)findViewById(R.id.slide_view);

		startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_start_sleep);
		slideView.setContent(this.stopBitmap, startBitmap, getString(R.string.stop));

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// Centers the icon and puts its bottom 80 dp above the screen bottom; a 1080 px wide
		// screen with a 200 px icon gives startX 440.
		startX = screenWidth / 2.0F - stopBitmap.getWidth() / 2.0F;
		int offset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, getResources().getDisplayMetrics());
		startY = screenHeight - stopBitmap.getHeight() - offset;
		slideView.x = startX;
		slideView.y = startY;
		requestRedraw();

		// A stop needs the release to be more than a fifth of the screen height above startY, e.g.
		// 384 px on a 1920 px screen.
		dismissThreshold = (int)(screenHeight / 5.0f);
		dismissDistance = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75.0f, getResources().getDisplayMetrics()));

		acceleration = 2f;
		initialVelocity = 50.0f;
	}

	@Override
	protected void onDestroy(){
		sliding = false;
		super.onDestroy();
		// The view's references are dropped before recycling, so a later draw skips the bitmaps
		// instead of drawing recycled ones.
		slideView.clearBackground();
		slideView.clearForeground();
		if (stopBitmap != null && !stopBitmap.isRecycled()) {
			stopBitmap.recycle();
		}
		if (startBitmap != null && !startBitmap.isRecycled()) {
			startBitmap.recycle();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		touchX = event.getX();
		touchY = event.getY();
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			LogUtil.error("jdoe", " ACTION_DOWN ");
			// A press farther from the icon's row than 1.5 icon widths returns here, so sliding
			// stays false and no thread starts.
			if (Math.abs(startY - touchY) > stopBitmap.getWidth() * 1.5){
				sliding = false; 
				return true;
			}
			sliding = true;
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			LogUtil.error("jdoe", " ACTION_UP ");
			// Stops only if the finger also ends within dismissDistance (75 dp) of anchorY;
			// otherwise the touch point goes back to the start position.
			if (startY - touchY > dismissThreshold && Math.abs(touchY - anchorY) < dismissDistance){
				EventReporter.reportEvent("audio_slide_stop");
				AppContext.INSTANCE.getMusicManager().stop();
				Navigator.stopSleepService(SlideMoveActivity.this);
				Navigator.openMain(SlideMoveActivity.this);
				finish();
			} else {
				sliding = true;
				touchX = startX;
				touchY = startY;
			}
		}

		// Every event that reaches here, including moves, resets the step count. A SlideMoveThread
		// starts only when none is running; the running one follows the new touch.
		animationStep = 0;
		if (slideThread == null || !slideThread.isAlive()) {
			slideThread = new SlideMoveThread(this);
			slideThread.start();
		}
		// Horizontal over vertical drag, or 1 when either delta is zero, which avoids division by
		// zero; 30 across and 60 up gives 0.5.
		if (touchY - startY != 0 && touchX - startX != 0){
			dragRatio = Math.abs((touchX - startX) / (touchY - startY));
		}else{
			dragRatio = 1.0f;
		}
		return super.onTouchEvent(event);
	}
}
