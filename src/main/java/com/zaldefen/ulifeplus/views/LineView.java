/*
 * Draws a light-gray horizontal line across the middle of the view, with a short vertical tick and
 * a filled dot at the left edge, the center and the right edge. The size comes from the measure
 * specs captured in onMeasure.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.R;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Horizontal line with three ticks and three dots at the left, middle and right.
 */
public class LineView extends View {
    private int width;
    private int height;
    private int lineWidth = 16;
    private Paint paint;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes offered by the parent rather than the measured size.
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
        dbg.D("View", "widht=" + width + ";height=" + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        // Ticks are inset by half the 16 px stroke (8 px) so they stay inside the view; each runs
        // from a quarter to half of the height, e.g. from 20 to 40 when height is 80.
        canvas.drawLine(lineWidth / 2, (int) (height / 4f), lineWidth / 2, height / 2, paint);
        canvas.drawLine(width / 2, (int) (height / 4f), width / 2, height / 2, paint);
        canvas.drawLine(width - lineWidth / 2, (int) (height / 4f), width - lineWidth / 2, height / 2, paint);
        canvas.drawLine(0, height / 2, width, height / 2, paint);
        // Dots use a second color, so the gray is set again at the start of each draw.
        paint.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        // Radius-20 dots centered 20 px in from the edges just touch the left and right edges.
        canvas.drawCircle(20, height / 2, 20, paint);
        canvas.drawCircle(width / 2, height / 2, 20, paint);
        canvas.drawCircle(width - 20, height / 2, 20, paint);
    }
}
