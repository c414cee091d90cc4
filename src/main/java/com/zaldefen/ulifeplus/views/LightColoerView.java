/*
 * Draws a sweep-gradient color ring with gray tick marks and a white selector circle, and reports
 * the color under the finger when a touch ends. onSizeChanged sets the center, rebuilds the paints
 * through init() and sets the tick radius. onDraw then paints the ring, the ticks and the selector
 * in that order, so the selector stays on top. Touches go through calculateSelectorPosition, which
 * snaps the selector onto the ring and stores the blended color in selectedColor for ACTION_UP to
 * pass to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LightColoerView extends View {
    private Paint paint;
    private Paint selectorPaint;
    private Paint scalePaint;
    /**
     * Starts and ends with red so the sweep closes without a seam; getColorAtPosition reads the
     * same array, so any edit changes the drawn ring and the reported color together.
     */
    private int[] colors = new int[] {
            0xFFFF0000, //红色
            Color.parseColor("#FF8C00"), //橙色
            0xFFFFFF00,  //黄色
            0xFF00FF00, //绿色
            0xFF0000FF, //蓝色
            Color.parseColor("#800080"),  //紫色
            0xFFFF0000,  //红色
    };
    private float selectorX;
    private float selectorY;
    private float selectorRadius = 50;
    private float outerRadius = 20;
    private float centerX = 150;
    private float centerY = 150;
    private int selectedColor = Color.RED;

    private float segmentAngle = 60;  //每个颜色段的角度
    private OnColorSelectedListener listener;

    public LightColoerView(Context context) {
        this(context, null);
    }

    public LightColoerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightColoerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // The last color repeats the first, so seven colors form six segments of 60 degrees,
        // matching the gradient's stops.
        segmentAngle = 360f / (colors.length - 1);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centered on the current centerX/centerY, which is why onSizeChanged sets them before
        // calling init().
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        paint.setShader(sweepGradient);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * outerRadius);

        selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectorPaint.setColor(Color.WHITE);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(5);

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStrokeWidth(5);
        scalePaint.setColor(Color.GRAY);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        init();
        // For a 600 x 800 view this is 300 - 100 = 200, so the ticks run from 185 to 195 px out
        // from the center.
        outerRadius = Math.min(w, h) / 2f - 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring radius is centerX / 2, the same radius calculateSelectorPosition and isThumb
        // use, so the selector lands on the drawn ring.
        canvas.drawCircle(centerX, centerY, centerX / 2f, paint);
        drawScales(canvas);
        canvas.drawCircle(selectorX, selectorY, selectorRadius, selectorPaint);
    }

    private void drawScales(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < 36; i++) {
            canvas.drawLine(
                    centerX + (outerRadius - 15)* (float) Math.cos(Math.toRadians(i*10)),
                    centerY + (outerRadius - 15) * (float) Math.sin(Math.toRadians(i * 10)),
                    centerX + (outerRadius - 5) * (float) Math.cos(Math.toRadians(i*10)),
                    centerY + (outerRadius - 5) * (float) Math.sin(Math.toRadians(i * 10)),
                    scalePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // No break follows, so a press inside the area also runs the ACTION_MOVE branch and
            // moves the selector at once, after asking the parent not to intercept the drag.
            case MotionEvent.ACTION_DOWN:
                if (isThumb(event.getX(),event.getY())) {
                    return true;
                }
                // 检查是否需要滑动
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:

                if (isThumb(event.getX(),event.getY())) {
                    return true;
                }
                calculateSelectorPosition(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }

                return true;
        }
        return super.onTouchEvent(event);
    }

    private void calculateSelectorPosition(float x,float y) {
        float centerX1 = centerX;
        float centerY1 = centerY;
        // Only the direction is kept: a touch anywhere straight right of the center puts the
        // selector at (1.5 * centerX, centerY).
        float angle = (float) Math.atan2(y-centerY1,x-centerX1);
        selectorX = centerX + centerX / 2f * (float) Math.cos(angle);
        selectorY = centerY + centerX / 2f * (float) Math.sin(angle);
        getColorAtPosition(x, y);
    }

    /**
     * Splits the angle of (x, y) into segments of segmentAngle degrees and blends linearly between
     * the two neighbouring colors. For example, angle 90 with segmentAngle 60 gives index 1 and
     * fraction 0.5, halfway from orange to yellow.
     */
    private void getColorAtPosition(float x, float y) {
        // Screen y grows downward, so atan2 measures clockwise from 3 o'clock, the same start and
        // direction SweepGradient uses, and colors[0] lines up with the ring's start.
        float dx = x - centerX, dy = y - centerY;
        double angle = Math.toDegrees(Math.atan2(dy, dx));

        // 将角度转换为 0 到 360 之间的值
        angle = (angle + 360) % 360;

        // 确保角度在 0 到 360 之间
        if (angle < 0) {
            angle += 360;
        }

        // 获取当前位置颜色的 segment 索引
        int layerIndex = (int) (angle / segmentAngle);

        // 计算在某个颜色范围内的比例

        float startColor = (float) (angle % segmentAngle/segmentAngle);

        int color0 = colors[layerIndex];
        int color1 = colors[(layerIndex + 1) % colors.length]; // 如果超出数组边界则回到起始颜色（形成环形效果）

        // 插值计算颜色
        int newColor = Color.rgb(
                (int) (Color.red(color0) + (Color.red(color1) - Color.red(color0)) * startColor),
                (int) (Color.green(color0) + (Color.green(color1) - Color.green(color0)) * startColor),
                (int) (Color.blue(color0) + (Color.blue(color1) - Color.blue(color0)) * startColor)
        );
        selectedColor = newColor;
    }


    /**
     * True when (x, y) lies outside the ring's bounding square enlarged by 20 px on each side; for
     * centerX 300 and centerY 400 that square spans x 130 to 470 and y 230 to 570.
     */
    private boolean isThumb(float x, float y) {

        if (x < (centerX / 2f) - 20
                || x > (centerX / 2f) + centerX + 20
                || y < (centerY - (centerX / 2f) -20)
                || y > (centerY + (centerX / 2f) +20)
        ) {
            return true;
        }
        return false;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }



    public  interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

}
