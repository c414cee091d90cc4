/*
 * A view that draws a thermometer bitmap with a temperature string after it. Its measured size is
 * the text width plus the bitmap width, by the bitmap height plus 20 px. updateTemp swaps the text
 * and the alarm flag, then requests a new layout and a redraw. The bitmap is drawn 20 px down, and
 * the text starts 2 px before the bitmap's right edge.
 */
package com.zaldefen.ulifeplus.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class TempView extends View {

	private Paint txtPaint;
	private Bitmap bitmapAlerm, bitmapNor;
	private int txtLength;
	private boolean isAlarm;
	private int width;
	private int heigh;

	private Context context;

	private String temp = "00℃";

	public TempView(Context context) {
		super(context);
		init(context);
	}

	public TempView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context ct) {
		context = ct;
		bitmapAlerm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_temperature_s1);
		bitmapNor = BitmapFactory.decodeResource(getResources(), R.drawable.icon_temperature_s1);
		// The bitmap's size fixes the icon part of the view, and its width also sets the text size
		// below.
		width = bitmapNor.getWidth();
		heigh = bitmapNor.getHeight();

		txtPaint = new Paint();
		txtPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		txtPaint.setStyle(Paint.Style.STROKE);
		txtPaint.setColor(Color.WHITE);
		// The text size is half the bitmap width.
		txtPaint.setTextSize(width / 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With empty text, txtLength keeps the width measured last time.
		if (!TextUtils.isEmpty(temp)) {
			txtLength = (int) txtPaint.measureText(temp, 0, temp.length());
		}
		setMeasuredDimension(MeasureSpec.makeMeasureSpec(txtLength + width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heigh + 20, MeasureSpec.EXACTLY));
	}

	public void updateTemp(String temp, boolean isAlarm) {
		this.isAlarm = isAlarm;
		this.temp = temp;
		// The width follows the text, so the view is measured again and redrawn.
		requestLayout();
		postInvalidate();
	}

	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The alarm flag picks the bitmap; the 20 px offset matches the extra height added in
		// onMeasure.
		canvas.drawBitmap(isAlarm ? bitmapAlerm : bitmapNor, 0, 20, null);

		if (!TextUtils.isEmpty(temp)) {
			float adescent = txtPaint.ascent();
			float cdescent = txtPaint.descent();
			// The gap from ascent to descent is the full text height; using it as the baseline
			// puts the text's top about one descent below the view's top, e.g. ascent −18 and
			// descent 5 give a baseline at 23.
			float tm = Math.abs(adescent - cdescent);
			canvas.drawText(temp, width - 2, tm, txtPaint);
		}
	}

}
