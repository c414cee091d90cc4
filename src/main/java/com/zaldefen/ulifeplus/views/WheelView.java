/*
 * A joystick for pan-tilt direction. A touch moves a handle inside a circle, and the handle's
 * offset from the centre is mapped to one of eight direction codes, which are reported only when
 * they change. Lifting or cancelling the touch recentres the handle and reports STOP. mDirection
 * holds the last reported code, so repeated moves within one sector give a single callback.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 云台方向盘：拖动中间的圆点，按方向回调一次方向码，松手回调停止。
 * 方向码：8 左，9 右，10 上，11 下，12 左上，13 右上，14 左下，15 右下，16 停止。
 */
public class WheelView extends View {
    public static final int DOWN = 11;
    public static final int RIGHT = 9;
    public static final int LEFT = 8;
    public static final int UP = 10;
    public static final int UP_LEFT = 12;
    public static final int UP_RIGHT = 13;
    public static final int DOWN_LEFT = 14;
    public static final int DOWN_RIGHT = 15;
    public static final int STOP = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HandleCallback mCallback;
    /**
     * -1 means no touch is active, and onDraw then draws the handle at the centre.
     */
    private float mHandleX = -1;
    private float mHandleY = -1;
    /**
     * Starting at STOP means a touch that is released without leaving the dead zone reports
     * nothing.
     */
    private int mDirection = STOP;

    public interface HandleCallback {
        void onHandleMoved(int direction);
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleCallbackListener(HandleCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        // A disabled control is drawn with dimmer colours so it looks inactive.
        mPaint.setColor(isEnabled() ? Color.parseColor("#55000000") : Color.parseColor("#22000000"));
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
        canvas.drawCircle(mHandleX < 0 ? cx : mHandleX, mHandleY < 0 ? cy : mHandleY, r / 3, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are not consumed and the handle stays where it was.
        if (!isEnabled()) {
            return false;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The handle can travel two thirds of the view's half-size; in a 300x300 view cx is 150
        // and r is 100.
        float r = Math.min(cx, cy) * 2 / 3;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                double len = Math.hypot(dx, dy);
                // A touch beyond the circle is scaled back onto its edge, so dx 200, dy 0 with r
                // 100 becomes (100, 0).
                if (len > r) {
                    dx = (float) (dx * r / len);
                    dy = (float) (dy * r / len);
                }
                mHandleX = cx + dx;
                mHandleY = cy + dy;
                // This dead-zone test uses the unclamped distance. With r 100, touches within
                // about 33 px of the centre report nothing, and the last direction stays recorded.
                if (len > r / 3) {
                    report(directionOf(dx, dy));
                }
                invalidate();
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandleX = -1;
                mHandleY = -1;
                report(STOP);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 八个方向，每个 45 度；屏幕 y 向下 */
    static int directionOf(float dx, float dy) {
        // Negating dy turns screen coordinates (y grows downward) into maths coordinates (y grows
        // upward), so dragging straight up gives 90 degrees.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        // Adding 22.5 centres each 45 degree sector on its direction. An angle of 30 gives
        // 52.5/45, sector 1, UP_RIGHT. An angle of 350 gives 372.5 mod 360 = 12.5, sector 0,
        // RIGHT.
        int sector = (int) (((angle + 22.5) % 360) / 45);
        switch (sector) {
            case 0:
                return RIGHT;
            case 1:
                return UP_RIGHT;
            case 2:
                return UP;
            case 3:
                return UP_LEFT;
            case 4:
                return LEFT;
            case 5:
                return DOWN_LEFT;
            case 6:
                return DOWN;
            // Sector is always 0 to 7, so only sector 7 reaches this branch.
            default:
                return DOWN_RIGHT;
        }
    }

    private void report(int direction) {
        // Equal codes are skipped, so the callback fires only on a change of direction, and a STOP
        // is never sent twice in a row.
        if (direction != mDirection) {
            mDirection = direction;
            if (mCallback != null) {
                mCallback.onHandleMoved(direction);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws because the colours in onDraw depend on the enabled state.
        invalidate();
    }
}
