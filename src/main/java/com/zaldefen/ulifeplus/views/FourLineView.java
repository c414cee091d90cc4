/*
 * Draws a fixed timeline across the view: one horizontal line at half height, three short vertical
 * ticks reaching up to it, and five filled circles along it. onMeasure records the spec sizes, and
 * onDraw positions everything from them. The shared Paint changes colour partway through drawing.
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
 * 时间轴的绘制
 */

public class FourLineView extends View {

    private int lineWidth = 16;
    private Paint paint;
    public FourLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        paint.setStrokeWidth(lineWidth);

    }
    /**
     * These are the spec sizes from the last onMeasure, not the final measured size, and onDraw
     * depends on them.
     */
    private int width,height;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        dbg.D("View","widht="+width+";height="+height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is set again because the previous draw left the paint in the circle colour.
        paint.setColor(getResources().getColor(R.color._f3f3f3));
        // Ticks run from a quarter height down to the centre line. The edge ticks are inset by
        // half the 16 px stroke so they stay fully inside the view. With width 400 and height 200,
        // ticks sit at x = 8, 200 and 392, spanning y = 50 to 100.
        canvas.drawLine(lineWidth/2, (int) (height/4), lineWidth/2,height/2,paint);
        canvas.drawLine(width/2, (int) (height/4), width/2,height/2,paint);
        canvas.drawLine(width-lineWidth/2, (int) (height/4), width-lineWidth/2,height/2,paint);
        canvas.drawLine(0, height/2, width,height/2,paint);
        paint.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        // Circles have radius 20 and are centred on the line. In the same 400-wide example they
        // sit at x = 20, 100, 200, 300 and 380, so the end circles just touch the edges.
        canvas.drawCircle(20, height/2, 20, paint);
        canvas.drawCircle(width/4, height/2, 20, paint);
        canvas.drawCircle(width/2, height/2, 20, paint);
        canvas.drawCircle( width*3/4, height/2, 20, paint);
        canvas.drawCircle(width-20, height/2, 20, paint);
    }
}
