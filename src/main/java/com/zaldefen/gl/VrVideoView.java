/*
 * Hosts a GL2JNIView child and feeds it two streams of input: frames pushed by the caller through
 * pushVideoFrame, and touch gestures turned into static fields on GL2JNIView. Both paths end in
 * the same mView.update call. That call reads the frame size held in the static m_width and
 * m_heigh and the touch state held in GL2JNIView's statics, so all instances share this state.
 * Touch status codes are 0, 1 and 2 for one finger down, moving and up, and 3, 4 and 5 for a
 * second finger down, a two-finger move and a lift.
 */
package com.zaldefen.gl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.nio.ByteBuffer;

import ulife.zaldefen.com.loglib.dbg;

public class VrVideoView extends RelativeLayout {
    /**
     * Time in milliseconds of the last single-finger press, used to detect a double tap; 0 means
     * no earlier press counts.
     */
    private long lastClickTime = 0;
    /**
     * When true, onInterceptTouchEvent claims every touch and pinches go to the scale detector
     * instead of the shared zoom fields.
     */
    public static boolean isWide = false;
    public GL2JNIView mView;
    private boolean reverse;
    private OnSingleTapListener singleTapListener;
    private ScaleGestureDetector mScaleGestureDetector;
    public static int flagRun = 0;
    public static boolean m_firstrun = true;
    /**
     * The last frame size, kept for touch-driven updates. m_heigh follows every frame; m_width
     * follows every frame except the first after construction or onResume. Both start at 0.
     */
    public static int m_width;
    public static int m_heigh;

    public VrVideoView(Context context) {
        super(context);
        init();
        // onFinishInflate runs only when this view is inflated from XML, so the view is attached
        // here.
        mView = new GL2JNIView(context);
        addView(mView, -1, -1);
    }

    /**
     * The child is created here but added only in onFinishInflate, so adding it here as well would
     * attach it twice.
     */
    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mView = new GL2JNIView(context);
    }

    /**
     * Replaces the child: the old view is cleaned, hidden and removed, and videoDefin is set
     * before the new view is built. The new view gets RelativeLayout's default wrap-content
     * parameters, not the match-parent (-1, -1) the constructors use. Once cleanCache has set
     * mView to null, this does nothing.
     */
    public synchronized void switchDefinition(int videoDefin) {
        if (mView != null) {
            mView.cleanCache();
            mView.setVisibility(GONE);
            removeView(mView);
            GL2JNIView.videoDefin = videoDefin;
            mView = new GL2JNIView(getContext());
            addView(mView);
        }
    }

    public void setScaleXX(int windowWidth, int window_Height, double scaleX) {
        // The view is centered, and both sides are scaled by scaleX and truncated, so a 1080 by
        // 1920 window at 1.5 gives 1620 by 2880.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        params.width = (int) (windowWidth * scaleX);
        params.height = (int) (window_Height * scaleX);
        dbg.E("zzkong", "width : " + params.width + "  height : " + params.height);
        setLayoutParams(params);

    }

    private void init() {
        GL2JNIView.getCiphertext();
        // onScaleBegin returns true so the detector keeps reporting the pinch; onScale stores
        // nothing, so pinches while isWide is set leave the zoom fields unchanged.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            public void onScaleEnd(ScaleGestureDetector detector) {

            }

            public boolean onScaleBegin(ScaleGestureDetector detector) {

                return true;
            }

            public boolean onScale(ScaleGestureDetector detector) {
                detector.getScaleFactor();
                return true;
            }
        });
    }

    /**
     * Works only when the context is an Activity. A brightness at or below 0, such as the -1 that
     * means no override, starts from 0.5, and the result is clamped to 0.01 to 1. From -1, a
     * percent of 0.2 gives 0.7 and a percent of 0.8 gives 1.0.
     */
    private void onBrightnessSlide(float percent) {
        Context context = getContext();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lpa = window.getAttributes();
            if (lpa.screenBrightness <= 0.0f) {
                lpa.screenBrightness = 0.5f;
            }

            if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }

            lpa.screenBrightness = lpa.screenBrightness + percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            window.setAttributes(lpa);
        }
    }

    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mView, -1, -1);
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public void reverse() {
        reverse = !reverse;
    }

    public void setCorrectMode(int mode) {
        GL2JNIView.correctMode = mode;
    }

    public void setScreenMode(int mode) {
        GL2JNIView.screen = mode;
    }

    /**
     * Copies the caller's flags into GL2JNIView's statics and sends the frame with the current
     * touch and zoom state. While m_firstrun is set, the call only clears the flag, so m_width
     * keeps its old value for that frame.
     */
    public void pushVideoFrame(ByteBuffer byteBuffer, int width, int height, int clickSig, boolean autoRotSig, boolean disOld) {
        if (m_firstrun) {
            m_firstrun = false;
        } else {
            m_width = width;
        }
        m_heigh = height;
        GL2JNIView.m_clickSig = clickSig;
        GL2JNIView.m_autoRotSig = autoRotSig;
        GL2JNIView.m_disOld = disOld;
        mView.update(byteBuffer, width, height, GL2JNIView.m_touchStatus, GL2JNIView.m_tx, GL2JNIView.m_ty, GL2JNIView.m_clickSig, GL2JNIView.m_autoRotSig,
                GL2JNIView.m_zoomSig0, GL2JNIView.m_zoomSig1, GL2JNIView.m_zoomSig2, disOld, GL2JNIView.clickDouble, VrVideoView.isWide);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        dbg.E("zzkong", " -----  是否消费了 : ---- :  " + isWide);
        return isWide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mode = event.getPointerCount();
        float sx = 0, sy = 0;
        // sx and sy give the gap between the two fingers. Pointers at (100,200) and (400,600) give
        // a distance of 500, stored as m_zoomSig0 when the second finger lands; moving to a gap of
        // 650 sets m_zoomSig1 to 650 and m_zoomSig2 to 150.
        if (mode == 2) {
            if (isWide) {
                // The method returns early here, so no update is sent for this pinch.
                return mScaleGestureDetector.onTouchEvent(event);
            }
            sx = event.getX(1) - event.getX(0);
            sy = event.getY(1) - event.getY(0);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    GL2JNIView.m_touchStatus = 3;
                    GL2JNIView.m_touchStatus = 3;
                    GL2JNIView.m_zoomSig0 = (float) Math.sqrt(sx * sx + sy * sy);
                    Log.i("zxxeDown", String.format("intarrary[0] = %f %f %f\n", GL2JNIView.m_zoomSig0, event.getX(0), event.getX(1)));
                    Log.i("zxxd", String.format("intarrary[0] = %f %f %f %f\n", GL2JNIView.m_zoomSig0, GL2JNIView.m_zoomSig1, GL2JNIView.m_zoomSig2, GL2JNIView.m_zoomSig0));

                    GL2JNIView.m_zoomSig0 = (float) (GL2JNIView.m_zoomSig0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    GL2JNIView.m_touchStatus = 4;
                    GL2JNIView.m_zoomSig1 = (float) Math.sqrt(sx * sx + sy * sy);
                    GL2JNIView.m_zoomSig2 = GL2JNIView.m_zoomSig1 - GL2JNIView.m_zoomSig0;
                    GL2JNIView.m_touchStatus = 4;
                    Log.i("zxxeMove", String.format("intarrary[0] = %f %f %f\n", GL2JNIView.m_zoomSig2, event.getX(0), event.getX(1)));
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    GL2JNIView.m_touchStatus = 5;
                    GL2JNIView.m_touchStatus = 5;
                    Log.i("zxxeUp", String.format("intarrary[0] = %f %f %f\n", GL2JNIView.m_zoomSig0, GL2JNIView.m_zoomSig1, GL2JNIView.m_zoomSig2));
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            Log.i("allLog", String.format("intarrary[0] = %f %f %f \n", GL2JNIView.m_zoomSig0, GL2JNIView.m_zoomSig1, GL2JNIView.m_zoomSig2));
        } else if (mode == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    GL2JNIView.m_touchStatus = 0;
                    GL2JNIView.m_tx = (int) event.getX();  //触点坐标x
                    GL2JNIView.m_ty = (int) event.getY();	//触点坐标y

                    long currentClickTime = System.currentTimeMillis();
                    // A press within 200 ms of the previous one toggles clickDouble. Because
                    // lastClickTime is still set to the current time afterward, presses at 1000,
                    // 1150 and 1300 ms toggle it twice.
                    if (lastClickTime > 0 && (currentClickTime - lastClickTime < 200)) {
                        lastClickTime = 0;
                        if (GL2JNIView.clickDouble == 0) {
                            GL2JNIView.clickDouble = 1;
                        } else {
                            GL2JNIView.clickDouble = 0;
                        }
                        Log.i("zcjdoubleddd1", String.format("double click...%d\n", GL2JNIView.clickDouble));
                    }
                    lastClickTime = currentClickTime;
                    break;
                case MotionEvent.ACTION_UP:
                    GL2JNIView.m_touchStatus = 2;
                    GL2JNIView.m_tx = (int) event.getX();
                    GL2JNIView.m_ty = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    GL2JNIView.m_touchStatus = 1;
                    GL2JNIView.m_tx = (int) event.getX();
                    GL2JNIView.m_ty = (int) event.getY();
                    break;
            }
        }
        // Three or more pointers match neither branch and keep the earlier state. The update then
        // gets disOld forced to true and a new zero-filled buffer of m_width*m_heigh*3/2 bytes:
        // 640 by 480 gives 460800 bytes, and 0 bytes while m_width is still 0.
        GL2JNIView.m_disOld = true;
        ByteBuffer bb = ByteBuffer.allocate(VrVideoView.m_width*VrVideoView.m_heigh*3/2);
        if (mView != null) {
            mView.update(bb,VrVideoView.m_width,VrVideoView.m_heigh,GL2JNIView.m_touchStatus,GL2JNIView.m_tx,GL2JNIView.m_ty,GL2JNIView.m_clickSig,GL2JNIView.m_autoRotSig,
                    GL2JNIView.m_zoomSig0,GL2JNIView.m_zoomSig1,GL2JNIView.m_zoomSig2,GL2JNIView.m_disOld,GL2JNIView.clickDouble, VrVideoView.isWide);
        }
        // Consuming every event, ACTION_DOWN included, keeps the later move and up events coming
        // to this view.
        return true;
    }

    public void matchKey(String key) {
        GL2JNIView.matchKey(key);
    }

    public void setInitialModel(int model, int screenMode) {
        GL2JNIView.initialModel = model;
        GL2JNIView.screenSize = screenMode;
    }

    public void onPause() {
        mView.onPause();
    }

    /**
     * Afterwards switchDefinition skips its work because mView is null, and so does the touch
     * path's update.
     */
    public void cleanCache() {
        GL2JNIView.videoDefin = 0;
        mView.destroyDrawingCache();
        mView.cleanCache();
        mView = null;
    }

    public void onResume() {
        mView.onResume();
        // Sets m_firstrun again, so the first frame pushed after resuming leaves m_width
        // unchanged.
        m_firstrun = true;
    }
}
