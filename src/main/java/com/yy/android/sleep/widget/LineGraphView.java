/*
 * Draws a sleep-depth line graph with three labelled rows (wake, sleep, deep), grey grid lines and
 * two-digit hour labels along the bottom. Values are percentages: 100 sits on the top row, and
 * every 50 points moves one rowSpacing down. setValues and setHours work out horizontal steps from
 * the screen width. onDraw then draws one segment and its grid pieces for each pair of consecutive
 * values.
 */
package com.yy.android.sleep.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.yy.android.sleep.R;
import com.yy.android.sleep.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LineGraphView extends View {
	private Paint textPaint, hourPaint, gridPaint;
	private Paint linePaint;
	private Shader lineShader;
	private BlurMaskFilter blurFilter;
	
	private int labelWidth, textHeight;
	private String wakeText, sleepText, deepText;
	
	private List<Float> values = new ArrayList<Float>();
	private List<Integer> hours = new ArrayList<Integer>();
	
	private float rowSpacing;
	private float stepX, hourStep;
	
	public LineGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public LineGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * Adds up the ceiling of each character's advance, so widths are whole pixels. Null or empty
	 * text gives 0.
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
	
	private void initView() {
		// Blur radius in pixels. SOLID keeps the line opaque and adds a glow outside it.
		float radius = 15;
		
		blurFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.SOLID);
		
		wakeText = getContext().getString(R.string.wake_str);
		sleepText = getContext().getString(R.string.sleep_str);
		deepText = getContext().getString(R.string.deep_str);
		
		// rowSpacing is a ninth of screen height, e.g. 213.3 on a 1920-tall screen. Every row,
		// grid and label y is built from it.
		rowSpacing = ScreenUtils.getScreenHeight(getContext()) / 3f / 3f;
		
		// Vertical gradient from y = 0.5·rowSpacing to 1.5·rowSpacing. It is clamped, so the line is
		// green above that band and yellow below it.
		lineShader = new LinearGradient(rowSpacing, rowSpacing * 0.5f, rowSpacing, rowSpacing * 1.5f, Color.rgb(124, 236, 27), Color.rgb(231, 217, 22), Shader.TileMode.CLAMP);
		
		//行高或大小
		float textSize = ((ScreenUtils.getScreenWidth(getContext()) / 43f) * 23f) / 12f, strokeWidth = ScreenUtils.getScreenWidth(getContext()) / 100f;
		// textSize is screenWidth·23/(43·12), e.g. about 48.14 at 1080 wide. The line stroke is a
		// hundredth of the width.
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(0f);
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setMaskFilter(blurFilter);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setShader(lineShader);
		// Hardware-accelerated canvases do not draw mask filters, so the view switches to a
		// software layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, linePaint);
		}
		 
		gridPaint = new Paint();
		gridPaint.setColor(Color.GRAY);
		gridPaint.setAntiAlias(true);
		gridPaint.setStrokeWidth(0f);
		
		hourPaint = new Paint();
		hourPaint.setColor(Color.GRAY);
		hourPaint.setTextSize(textSize / 1.1f);
		hourPaint.setStrokeWidth(0f);
		
		Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "sleep_custom_font.ttf");
		hourPaint.setTypeface(myTypeface);
		
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);
		// The width of the wake label is the unit for all left margins below.
		labelWidth = measureText(textPaint, wakeText);
	}
	
	public final void setValues(List<Float> values){
		this.values = values;
		// Example: width 1080, no padding, labelWidth 100 and 9 values give (1080 − 200) / 8 = 110
		// per segment. postInvalidate allows calls from any thread.
		stepX = (ScreenUtils.getScreenWidth(getContext()) - getPaddingRight() * 0.4f - labelWidth * 2f) / (this.values.size() - 1);
		postInvalidate();
	}
	
	/**
	 * hourStep is the horizontal gap between hour labels. It is 0 when there are one or no hours.
	 */
	public final void setHours(List<Integer> hours){
		// Example: 7 hours with labelWidth 100 and no padding give (1080 − 370) / 6 ≈ 118.3.
		this.hours = hours;
		if(this.hours.size() <= 1)
			hourStep = 0;
		else
			hourStep = (ScreenUtils.getScreenWidth(getContext()) - getPaddingRight() * 2.5f - labelWidth * 3.7f) / (this.hours.size() - 1);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//画文本
		canvas.drawText(wakeText, getPaddingLeft(), 0 + textHeight, textPaint);
		// Row labels sit at multiples of rowSpacing. The fourth reuses sleepText one textHeight
		// below the deep row.
		canvas.drawText(sleepText, getPaddingLeft(), rowSpacing * 1 + textHeight, textPaint);
		canvas.drawText(deepText, getPaddingLeft(), rowSpacing * 2 + textHeight, textPaint);
		canvas.drawText(sleepText, getPaddingLeft(), rowSpacing * 2 + textHeight * 2, textPaint);
		
		//画画
		for(int i = 0 ; i < values.size() - 1; i++){
			// Example with rowSpacing 200 and textHeight 50: value 100 maps to y 50, 50 to 250,
			// and 0 to 450.
			float value1 = values.get(i), 
			value2 = values.get(i + 1),
			startX1 = labelWidth * 1.3f, 
			startX2 = startX1 + getPaddingLeft(),
			y1 = (100f - value1) / 50f * rowSpacing + textHeight,
			y2 = (100f - value2) / 50f * rowSpacing + textHeight;
			
			// Segment i starts at paddingLeft + 1.3·labelWidth + i·stepX.
			float x1 = startX2 + stepX * i;
			float x2 = x1 + stepX;
			
			// Grid lines are drawn one segment at a time, so they only span the plotted data. The
			// deep-row line sits lower, at 1.25·textHeight instead of 0.75.
			canvas.drawLine(x1, 0 + textHeight * 0.75f, x1 + stepX, 0 + textHeight*0.75f, gridPaint);
			canvas.drawLine(x1, rowSpacing * 1 + textHeight * 0.75f, x1 + stepX, rowSpacing * 1 + textHeight*0.75f, gridPaint);
			canvas.drawLine(x1, rowSpacing * 2 + textHeight * 1.25f, x1 + stepX, rowSpacing * 2 + textHeight*1.25f, gridPaint);
			canvas.drawLine(x1, y1, x2, y2, linePaint);
		}
		
		for(int i = 0; i < hours.size(); i ++){
			float stopX = labelWidth * 2.3f;
			// Hours start at paddingLeft + 2.3·labelWidth and are zero-padded, e.g. 7 becomes
			// "07". Their baseline is 2.7·textHeight below the deep row.
			canvas.drawText(String.format("%02d", hours.get(i)), getPaddingLeft() + stopX + hourStep * i, rowSpacing * 2 + textHeight * 2.7f, hourPaint);
		}
	}

}
