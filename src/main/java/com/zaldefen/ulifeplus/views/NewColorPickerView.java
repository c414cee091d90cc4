/*
 * Draws a fixed color wheel on white: a 20 px sweep-gradient ring, twelve gray ticks just outside
 * it and a blue dot at 300 degrees. One shared Paint is reconfigured by each drawing step in turn,
 * so each step relies on the settings the one before it left. onSizeChanged supplies the center
 * and radius that all three steps use.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NewColorPickerView extends View {
    private Paint paint;
    private int centerX;
    private int centerY;
    private float radius;
    private int[] gradientColors = new int[]{
            0xFF00FF00,
            0xFFFFFF00,
            Color.rgb(255, 165, 0), // Orange
            0xFFFF0000,
            0xFFFF00FF,
            0xFF0000FF,
    };

    public NewColorPickerView(Context context) {
        super(context);
        init();
    }

    public NewColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(20);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;

        // For a 500 x 800 view the ring radius is 500 * 0.4 - 30 = 170 px.
        radius = Math.min(w, h) * 0.4f - 30;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        //绘制最外层的 环形渐变色
        drawColorRing(canvas);
        //绘制刻度线
        drawScaleLines(canvas);
        //绘制指针
        drawSelectedMarker(canvas);

    }

    /**
     * One Paint serves the ring, the ticks and the marker. The ring sets its own width and clears
     * its shader after drawing, so the ticks and the marker are drawn in their own colors.
     */
    private void drawColorRing(Canvas canvas) {

        Matrix matrix = new Matrix();
        matrix.postRotate(180f, centerX, centerY);
        // Style and width are reset on every frame because drawSelectedMarker leaves the shared
        // Paint set to FILL and drawScaleLines leaves it 2 px wide.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
        paint.setShader(sweepGradient);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setShader(null);
    }

    private void drawScaleLines(Canvas canvas) {
        paint.setStrokeWidth(2);
        paint.setColor(Color.LTGRAY);
        // Twelve ticks, one every 30 degrees, each running from 15 to 25 px outside the ring.
        for (int i = 0; i < 360; i += 30) {
            float angle = (float) Math.toRadians(i);
            float startX = (float) (centerX + (radius + 15) * Math.cos(angle));
            float startY = (float) (centerY + (radius + 15) * Math.sin(angle));
            float stopX = (float) (centerX + (radius + 25) * Math.cos(angle));
            float stopY = (float) (centerY + (radius + 25) * Math.sin(angle));

            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    private void drawSelectedMarker(Canvas canvas) {
        // On screen, angles grow clockwise, so 300 degrees lands up and to the right: with radius
        // 170 the dot sits 190 px out, about 95 px right of and 164 px above the center.
        float angle = (float) Math.toRadians(300);
        float markerX = (float) (centerX + (radius + 20) * Math.cos(angle));
        float markerY = (float) (centerY + (radius + 20) * Math.sin(angle));
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(markerX, markerY, 12, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view;
            // all other actions go to the default handling.
            case MotionEvent.ACTION_DOWN:
                // Calculate the angle from the center
                float dx = event.getX() - centerX;
                float dy = event.getY() - centerY;
                Math.atan2(dy, dx);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

}
