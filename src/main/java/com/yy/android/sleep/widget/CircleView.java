/*
 * Draws a score ring: a gradient arc sweeps around a circle while a two-digit score counts up in
 * its centre, with a label beside the score and an optional tip below. Paints and geometry are
 * fixed once in init from the screen size, not from the view's measured size. Callers set the
 * target, colours and tip, then call start, which posts ScoreRunnable. That runnable updates this
 * view's package-private animation fields and asks for a redraw each tick until score reaches
 * target.
 */
package com.yy.android.sleep.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yy.android.sleep.R;
import com.yy.android.sleep.util.ScreenUtils;

public class CircleView extends View{
	private RectF arcBounds;
	private Paint ringPaint;
	private Paint labelPaint;
	private Paint tipPaint;
	private Paint scorePaint;
	private Paint shadowPaint;
	private float centerX;
	private float centerY;
	private float radius;
	private float topOffset;
	private float halfRadius;
	private float strokeWidth;
	private float textStroke;
	private int textHeight;
	private int tipWidth;
	private String tip;
	int target;
	/**
	 * Animation state shared with ScoreRunnable, which adds scoreStep to score and sweepStep to
	 * sweepAngle every interval milliseconds. The handler uses the looper of the thread that
	 * constructs the view.
	 */
	Handler handler = new Handler();
	long interval = 30;
	int score = 0;
	float sweepAngle = 0;
	int scoreStep = 9;
	float sweepStep;
	
	Runnable tick = new ScoreRunnable(this);

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CircleView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		float screenWidth = ScreenUtils.getScreenWidth(getContext());
		float screenHeight = ScreenUtils.getScreenHeight(getContext());
		// Example on a 1080×1920 screen: radius 320, centerX 540, centerY 320 + 192 = 512,
		// halfRadius 160. Only the sweep gradient uses centerY as its centre.
		radius = screenHeight / 6f;
		centerX = screenWidth / 2f;
		centerY = radius + screenHeight / 10f;
		halfRadius = radius / 2f;
		
		// The stroke is 1.3% of screen width, e.g. 14.04 at 1080 wide. topOffset (28.08) is both
		// the blur radius and the gap above the ring.
		strokeWidth = screenWidth / 100f  * 1.3f;
		textStroke = 15f;
		topOffset = strokeWidth * 2;
		
		BlurMaskFilter shadow = new BlurMaskFilter(topOffset, BlurMaskFilter.Blur.SOLID);
		
		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setAntiAlias(true);
		ringPaint.setStrokeWidth(strokeWidth); 
		ringPaint.setMaskFilter(shadow);
		// Hardware-accelerated canvases do not draw mask filters, so the view switches to a
		// software layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, ringPaint);
		}
		
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(halfRadius / 3f);
		labelPaint.setStrokeWidth(textStroke / 2f);
		
		tipPaint = new Paint();
		tipPaint.setAntiAlias(true);
		tipPaint.setTextSize(halfRadius / 2.5f);
		tipPaint.setStrokeWidth(textStroke / 2f);
		
		scorePaint = new Paint();
		scorePaint.setAntiAlias(true);
		scorePaint.setTextSize(halfRadius * 3);
		scorePaint.setStrokeWidth(textStroke);
		Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "sleep_custom_font.ttf");
		scorePaint.setTypeface(myTypeface);
		
		shadowPaint = new Paint();
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(Color.BLACK);
		shadowPaint.setStrokeWidth(strokeWidth);

		// A square of side 2·radius centred on (centerX, topOffset + radius), the same centre the
		// circles in onDraw use, so the arc lies on the black track.
		arcBounds = new RectF(centerX - radius, topOffset, centerX + radius, topOffset + radius * 2);

		Paint.FontMetrics fm = scorePaint.getFontMetrics();
		// Line height of the score font plus 2 px. onDraw places each text baseline a fraction of
		// this below the ring centre.
		textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
	}
	
	public final void whiten(){
		scorePaint.setColor(Color.WHITE);
		labelPaint.setColor(Color.WHITE);
		tipPaint.setColor(Color.WHITE);
	}
	
	public final void setTarget(int target) {
		this.target = target;
	}
	
	public final void setTip(String tip) {
		this.tip = tip;
		tipWidth = measureText(labelPaint, this.tip);
	}
	
	public final void setColors(int[] colors){
		// There are five stop positions, so colors must hold exactly five entries or SweepGradient
		// throws. Angles start at 3 o'clock, and the first colour fills everything before 0.32 of
		// the turn.
		SweepGradient sweepShader = new SweepGradient(centerX, centerY, colors, new float[]{0.32f, 0.42f,0.62f,0.93f, 1f});
		ringPaint.setShader(sweepShader);
	}
	
	/**
	 * A target of 0 draws a full ring once, with no animation. Otherwise each tick turns by 360 /
	 * (target / scoreStep) degrees, using integer division and at least 1 as the divisor. Example:
	 * target 90 gives 10 ticks of 36°. The step is negative, so the arc grows counterclockwise.
	 */
	public final void start(){
		if(target == 0){
			invalidate();
		} else {
			float scrollInc =  360f / Math.max(1, target / scoreStep);
			sweepStep = -scrollInc;
			// score and sweepAngle are not reset here, so calling start again continues from the
			// current values.
			handler.post(tick);
		}
	}
	
	public final float getRadius(){
		return radius;
	}
	
	public final float getTopOffset(){
		return topOffset;
	}
	
	@Override
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas); 
		// With a target, the black circle is drawn first as a track and the arc is painted over it
		// starting at 0°.
		if(target == 0){
			canvas.drawCircle(centerX, topOffset + radius, radius, ringPaint);
		} else {	
			canvas.drawCircle(centerX, topOffset + radius, radius, shadowPaint);
			canvas.drawArc(arcBounds, 0, sweepAngle, false, ringPaint); 
		}
		
		// Scores below 10 get a leading zero, e.g. 7 becomes "07".
		String scorestr = score < 10 ? "0" + score : String.valueOf(score),
				scoretip = getContext().getString(R.string.score_str);
		int textWidth = measureText(scorePaint, scorestr);
		// The score is centred on centerX with its baseline textHeight/4 below the ring centre.
		// The label starts just right of it, slightly higher, at textHeight/4.05.
		canvas.drawText(scorestr, centerX - textWidth / 2f, topOffset + radius + ((textHeight / 4f)), scorePaint);
		canvas.drawText(scoretip, centerX + textWidth / 2.2f, topOffset + radius + (textHeight / 3f / 1.35f), labelPaint);
		if(!TextUtils.isEmpty(tip)){
			canvas.drawText(tip, centerX  - tipWidth / 1.7f, topOffset + radius + (textHeight / 2.4f), tipPaint);
		}
	}
	
	/**
	 * Adds up the ceiling of each character's advance, giving a whole-pixel width, e.g. advances
	 * 10.2 and 5.5 give 11 + 6 = 17. Null or empty text gives 0.
	 */
	private static int measureText(Paint paint, String text){
		int text_width = 0;
		if(text != null && text.length() > 0){
			int len = text.length();
			float[] widths = new float[len];
			paint.getTextWidths(text, widths);
			for(int i = 0; i < len; i++){
				text_width += (int)(Math.ceil(widths[i]));
			}
		}
		return text_width;
	}
	
}
