/*
 * Draws a circular four-arrow control pad with a draggable centre knob on a translucent surface,
 * and reports integer direction codes through HandleCallback. Once the surface exists, a
 * background HandlerThread redraws the whole pad repeatedly from shared state (clickType,
 * clickPress, clickMove, moveX, moveY). onTouchEvent updates that state on the UI thread. Tapping
 * an arrow's padded hit rectangle reports its code at once, while dragging the knob into one of
 * four direction sectors reports it only after a 300 ms hold, through a main-looper Handler. Hit
 * rectangles are created by the first draw, so presses are ignored until that frame has run.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zaldefen.ulifeplus.R;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ulife.zaldefen.com.loglib.dbg;

public class RemoteControlView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * State of the current gesture, stored in clickType: nothing held, an arrow tapped, or the
     * centre knob being dragged.
     */
    private final int TYPE_NONE = 10;
    private final int TYPE_CLICK = 11;
    private final int TYPE_HANDLE = 12;


    /**
     * Which arrow a tap started on, stored in clickPress; a pressed arrow is drawn with its
     * highlighted bitmap.
     */
    private final int CLICK_LEFT = 1;
    private final int CLICK_UP = 2;
    private final int CLICK_RIGHT = 3;
    private final int CLICK_DOWN = 4;
    private final int CLICK_NONE = 0;


    /**
     * The drawer thread and its handler run draw() repeatedly; mNeedRefresh is cleared in
     * surfaceDestroyed so that a pending run() does nothing.
     */
    private HandlerThread mThread;
    private Handler mDrawerHandler;
    private boolean mNeedRefresh;

    /**
     * Knob centre in view pixels, written by touch moves and read by draw(); draw() resets it to
     * the pad centre whenever no drag is active.
     */
    private int moveX;
    private int moveY;
    private Paint bigCirclePaint;
    private Paint midCirclePaint;
    private Paint midCirclePaintS;
    private Paint midCirclePaintA;
    private SurfaceHolder mSurfaceHolder;
    private Canvas mCanvas;
    /**
     * Held across each frame and while surfaceDestroyed clears pending callbacks, so a frame in
     * progress finishes before the queues are emptied.
     */
    private final Lock mLock = new ReentrantLock();

    /**
     * Bitmap drawing rectangles, fixed on the first draw from the sizes of the first decoded
     * bitmaps.
     */
    private Rect mLeftRect;
    private Bitmap bmpLeft;
    private Rect mRightRect;
    private Bitmap bmpRight;
    private Rect mUpRect;
    private Bitmap bmpUp;
    private Rect mDownRect;
    private Bitmap bmpDown;
    private Rect mMidRect;

    /**
     * Hit rectangles: each drawing rectangle grown by paddArrow on every side, so taps just
     * outside an arrow still count.
     */
    private Rect mLRect;
    private Rect mRRect;
    private Rect mURect;
    private Rect mDRect;

    /**
     * Sizes derived from the pad diameter in draw(); for a 400 px pad, paddArrow and minRaduisNor
     * are 20, minRadiusPress is 40 and minRadiusPressS is 80.
     */
    private int minRaduisNor;
    private int minRadiusPressS;

    private int minRadiusPress;
    /**
     * Holds the pad diameter, the smaller of width and height; the pad centre is at radius / 2.
     */
    private int radius;
    private int paddArrow;


    private HandleCallback mHandleCb;

    /**
     * Direction the dragged knob currently points to, stored in clickMove; MOVE_NONE covers the
     * diagonal gaps and the dead zone near the centre.
     */
    private final int MOVE_NONE = 20;
    private final int MOVE_LEFT = 21;
    private final int MOVE_UP = 22;
    private final int MOVE_RIGHT = 23;
    private final int MOVE_DOWN = 24;


    /**
     * Set once the hold timer has fired for the current direction, so further moves in that sector
     * do not re-arm it.
     */
    private boolean isDragMove;

    public RemoteControlView(Context context) {
        super(context);
        init();
    }

    public RemoteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setHandleCallbackListener(HandleCallback cb) {
        mHandleCb = cb;
    }

    /**
     * Prepares the paints, puts the surface on top of the window with a translucent format so the
     * circles sit over what lies behind, and registers for the surface lifecycle callbacks that
     * start and stop drawing.
     */
    private void init() {
        bigCirclePaint = new Paint();
        bigCirclePaint.setAntiAlias(false);
        bigCirclePaint.setColor(Color.parseColor("#F3F4F4"));

        midCirclePaintS = new Paint();
        midCirclePaintS.setAntiAlias(false);
        midCirclePaintS.setColor(Color.parseColor("#BB8f8f8f"));

        midCirclePaintA = new Paint();
        midCirclePaintA.setAntiAlias(false);
        midCirclePaintA.setColor(Color.parseColor("#FFFFFF"));


        midCirclePaint = new Paint();
        midCirclePaint.setAntiAlias(false);
        midCirclePaint.setColor(Color.parseColor("#3CCF9B"));

        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);

    }

    /**
     * Gesture state shared with the drawer thread, which picks bitmaps and the knob position from
     * it.
     */
    private int clickPress = CLICK_NONE;
    private int clickType = TYPE_NONE;
    private int clickMove = MOVE_NONE;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the event is not consumed.
        if (!this.isEnabled()) {
            return false;
        }

        int pointX = (int) event.getX();
        int pointY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mDRect is the last hit rectangle built by the first draw; until it exists, no
                // rectangle exists and the press is ignored.
                if (mDRect == null) {
                    break;
                }
                //按在左按钮内
                if (mLRect.contains(pointX, pointY)) {
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_LEFT;
                    if (mHandleCb != null) {
                        // Codes sent on a tap are 12 for left, 14 for up, 13 for right and 15 for
                        // down; a held drag sends the same codes from mainHandler. Rectangles are
                        // tested in this order, so the first match wins if they overlap.
                        mHandleCb.onHandleMoved(12);
                    }
                } else if (mURect.contains(pointX, pointY)) {
                    //按在上按钮内
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_UP;
                    if (mHandleCb != null) {
                        mHandleCb.onHandleMoved(14);
                    }
                } else if (mRRect.contains(pointX, pointY)) {
                    //按在右按钮内
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_RIGHT;
                    if (mHandleCb != null) {
                        mHandleCb.onHandleMoved(13);
                    }
                } else if (mDRect.contains(pointX, pointY)) {
                    //按在下按钮内
                    clickType = TYPE_CLICK;
                    clickPress = CLICK_DOWN;
                    if (mHandleCb != null) {
                        mHandleCb.onHandleMoved(15);
                    }
                } else if (clickType == TYPE_NONE) {
                    // The knob is grabbed only when no other gesture is active and the press lands
                    // in the square of half-side minRadiusPress around the centre.
                    if (mMidRect.contains(pointX, pointY)) {
                        clickType = TYPE_HANDLE;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //点选状态有变化
                if (clickType == TYPE_CLICK) {
                    // Sliding off the tapped arrow's hit rectangle cancels the tap highlight; no
                    // code is sent for leaving it.
                    if (clickPress == CLICK_LEFT && !mLRect.contains(pointX, pointY)
                            || clickPress == CLICK_UP && !mURect.contains(pointX, pointY)
                            || clickPress == CLICK_RIGHT && !mRRect.contains(pointX, pointY)
                            || clickPress == CLICK_DOWN && !mDRect.contains(pointX, pointY)) {
                        clickType = TYPE_NONE;
                        clickPress = CLICK_NONE;
                    }
                } else if (clickType == TYPE_HANDLE) {
                    // Knob travel limit: the pad radius minus the knob's outer radius, so the
                    // outer circle stays inside the pad; 200 − 80 = 120 px for a 400 px pad.
                    int maxRaduis = radius / 2 - minRadiusPressS;

                    float xie = 0;
                    float cos = 0;
                    float acos = 0;

                    // xie is the distance from the pad centre. acos is the angle from the positive
                    // x axis, negated when the finger is below the centre, so it runs from −π to π
                    // with up positive. Example on a 400 px pad: a finger at (200, 80) gives xie
                    // 120, cos 0 and acos about 1.571 (up).
                    xie = (float) Math.sqrt(Math.pow((float) event.getX() - radius / 2, 2) + Math.pow(radius / 2 - (float) event.getY(), 2));
                    cos = ((float) event.getX() - radius / 2) / xie;

                    acos = (float) Math.acos(cos);

                    if (radius / 2 - (float) event.getY() < 0) {
                        acos = -acos;
                    }


                    // calculateAngle is used only for this log line.
                    Log.d("RemoteControlView", "当前角度 = " + calculateAngle(radius / 2, radius / 2, pointX, pointY) + "; xie = " + xie);


                    // Beyond the limit, the knob is placed on the limit circle along the finger's
                    // angle. Example: a finger at (400, 200) on a 400 px pad gives xie 200 and
                    // acos 0, so the knob sits at (320, 200).
                    if (xie > maxRaduis) {
                        moveX = (int) ((double) maxRaduis * Math.cos(acos) + radius / 2);
                        moveY = (int) (radius / 2 - ((double) maxRaduis * Math.sin(acos)));

                    } else {
                        moveX = (int) event.getX();
                        moveY = (int) event.getY();
                    }

                    // Directions are evaluated only outside the dead zone of radius minRadiusPress
                    // (40 px for a 400 px pad).
                    if (xie > minRadiusPress) {

                        // RAD is 0.3925, about π/8. Right is within ±RAD, up between 3·RAD and
                        // 5·RAD, down between −5·RAD and −3·RAD, and left beyond ±7·RAD. Each
                        // sector is therefore about 45 degrees wide, with 45-degree diagonal gaps
                        // between them that report nothing.
                        if (acos < RAD && acos > -RAD) {

                            // Entering a new sector restarts the hold clock.
                            if (clickMove != MOVE_RIGHT) {
                                clickMove = MOVE_RIGHT;
                                moveDragTime = System.currentTimeMillis();
                            }

                            // Each move re-posts MOVE_DRAG for whatever remains of the 300 ms
                            // hold, counted from sector entry. Example: entered at t=0 and moved
                            // at t=120 ms, the message is due 180 ms later; once 300 ms have
                            // passed, it is sent with no delay.
                            if (!isDragMove) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }

                        } else if (acos < 1.9625001F && acos > 1.1775F) {
                            //UP


                            if (clickMove != MOVE_UP) {
                                clickMove = MOVE_UP;
                                moveDragTime = System.currentTimeMillis();
                            }

                            if (!isDragMove) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }


                        } else if (acos < -1.1775F && acos > -1.9625001F) {
                            //DONW
                            if (clickMove != MOVE_DOWN) {
                                clickMove = MOVE_DOWN;
                                moveDragTime = System.currentTimeMillis();
                            }

                            if (!isDragMove) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }


                        } else if (acos < -2.7475002F || acos > 2.7475002F) {
                            if (clickMove != MOVE_LEFT) {
                                clickMove = MOVE_LEFT;
                                moveDragTime = System.currentTimeMillis();
                            }
                            if (!isDragMove) {
                                mainHandler.removeMessages(MOVE_DRAG);
                                moveDragValidateTime = System.currentTimeMillis() - moveDragTime;
                                mainHandler.sendEmptyMessageDelayed(MOVE_DRAG, moveDragValidateTime < DRAG_VALIDATE_TIME ? DRAG_VALIDATE_TIME - moveDragValidateTime : 0);
                            }

                        } else {

                            if (clickMove != MOVE_NONE) {
                                clickMove = MOVE_NONE;
                            }

                            // In a diagonal gap, any pending hold is cancelled and the drag flag
                            // cleared, so returning to a sector needs a fresh 300 ms hold.
                            mainHandler.removeMessages(MOVE_DRAG);
                            if (isDragMove) {
                                isDragMove = false;
                                dbg.D("WheelView", "停止MOVE");
                            }

                        }

                    } else {
                        // Inside the dead zone, the direction and drag flag are cleared but a
                        // queued MOVE_DRAG is not removed; if it fires while clickMove is
                        // MOVE_NONE, no code is reported.
                        if (clickMove != MOVE_NONE) {
                            clickMove = MOVE_NONE;
                        }
                        if (isDragMove) {
                            isDragMove = false;
                            dbg.D("WheelView", "停止MOVE");
                        }

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel reports 16 and resets all gesture state, whether or not a
                // direction code was reported before.
                if (mHandleCb != null) {
                    mHandleCb.onHandleMoved(16);
                }
                isDragMove = false;
                clickMove = MOVE_NONE;
                clickType = TYPE_NONE;
                clickPress = CLICK_NONE;
                break;
            default:
                // Other actions, such as extra pointers, are consumed without changing any state.
                return true;
        }

        return true;
    }

    /**
     * Returns the angle in degrees from the centre to the point, measured clockwise from straight
     * up and folded into −180..180. With screen y growing downward, a point to the right gives
     * atan2 0, +90 = 90; a point above gives −90 → 0; a point to the left gives 180 → 270 → −90.
     */
    private int calculateAngle(double centerX, double centerY, double pointX, double pointY) {

        double angle = Math.toDegrees(Math.atan2(pointY - centerY, pointX - centerX));
        double origin = (angle + 90) % 360;
        int finalOrigin = origin > 180 ? (int) (origin - 360) : (int) origin;
        //返回的角度是原角度顺时针旋转90度的角度  - 180 - 180 换算回来就是正常角度

        return finalOrigin;
    }

    /**
     * Hold timer state: moveDragTime is when the knob entered its current sector, and
     * moveDragValidateTime is how long it had been there at the last move.
     */
    long moveDragTime;
    long moveDragValidateTime;
    final long DRAG_VALIDATE_TIME = 300;
    final int MOVE_DRAG = 100;

    /**
     * Runs on the main looper, so callbacks arrive on the UI thread. On MOVE_DRAG it marks the
     * drag as fired and reports the code for clickMove as read at that moment.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (MOVE_DRAG == msg.what) {
                isDragMove = true;
                dbg.D("WheelView", "MOVE=" + clickMove);
                if (mHandleCb != null) {
                    switch (clickMove) {
                        case MOVE_LEFT:
                            mHandleCb.onHandleMoved(12);
                            break;
                        case MOVE_UP:
                            mHandleCb.onHandleMoved(14);
                            break;
                        case MOVE_RIGHT:
                            mHandleCb.onHandleMoved(13);
                            break;
                        case MOVE_DOWN:
                            mHandleCb.onHandleMoved(15);
                            break;
                    }

                }
            }
        }
    };


    static final float RAD = 0.3925F;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new drawer thread is made for each surface, and drawing starts 100 ms after the
        // surface exists; draw() then re-posts itself.
        mSurfaceHolder = holder;
        mNeedRefresh = true;
        mThread = new HandlerThread("remoteControlView-drawer");
        mThread.start();
        mDrawerHandler = new Handler(mThread.getLooper());

        mDrawerHandler.postDelayed(this, 100); //延时100ms

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag first makes any run() that slips through skip drawing. Taking the lock
        // waits for a frame in progress before the queues are emptied, and quitSafely lets the
        // thread finish messages that are already due.
        mNeedRefresh = false;
        mLock.lock();
        mainHandler.removeCallbacksAndMessages(null);
        mDrawerHandler.removeCallbacksAndMessages(null);
        mLock.unlock();
        mThread.quitSafely();
        mThread = null;
    }

    /**
     * Default paint; drawing it and then clearing with CLEAR mode wipes the previous frame to
     * transparent.
     */
    private Paint mClearPaint = new Paint();

    /**
     * Sizes are recomputed every frame from the current view size, but the rectangles are built
     * only once, so later size changes do not move the arrows or their hit areas.
     */
    private synchronized void draw() {
        try {
            mLock.lock();
            mCanvas = mSurfaceHolder.lockCanvas();
            // When no canvas is available, the method returns through finally and skips the
            // re-post below, so the drawing loop stops.
            if (mCanvas == null)
                return;
            mCanvas.drawPaint(mClearPaint);
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            //绘制背景
            int r = Math.min(getWidth(), getHeight());
            radius = r;
            paddArrow = r / 20;
            minRaduisNor = r / 20;
            minRadiusPress = r / 10;
            minRadiusPressS = r / 5;

            mCanvas.drawCircle(r / 2, r / 2, r / 2, bigCirclePaint);
            if (mMidRect == null)
                mMidRect = new Rect(radius / 2 - minRadiusPress, radius / 2 - minRadiusPress, radius / 2 + minRadiusPress, radius / 2 + minRadiusPress);

            // Each arrow shows its highlighted bitmap while it is tapped or while the knob points
            // its way; all four bitmaps are decoded again on every frame.
            if (clickPress == CLICK_LEFT || clickMove == MOVE_LEFT) {
                bmpLeft = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ptz_left);
            } else {
                bmpLeft = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ptz_left_nor);
            }
            // The left arrow sits paddArrow in from the left edge, vertically centred; the other
            // three arrows mirror this against their own edges.
            if (mLeftRect == null) {
                mLeftRect = new Rect(paddArrow, radius / 2 - bmpLeft.getHeight() / 2, paddArrow + bmpLeft.getWidth(), radius / 2 + bmpLeft.getHeight() / 2);
                mLRect = new Rect(mLeftRect.left - paddArrow, mLeftRect.top - paddArrow, mLeftRect.right + paddArrow, mLeftRect.bottom + paddArrow);
            }
            mCanvas.drawBitmap(bmpLeft, null, mLeftRect, null);

            if (clickPress == CLICK_UP || clickMove == MOVE_UP) {
                bmpUp = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_up);
            } else {
                bmpUp = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_up_nor);
            }
            if (mUpRect == null) {
                mUpRect = new Rect(radius / 2 - bmpUp.getWidth() / 2, paddArrow, radius / 2 + bmpUp.getWidth() / 2, paddArrow + bmpUp.getHeight());
                mURect = new Rect(mUpRect.left - paddArrow, mUpRect.top - paddArrow, mUpRect.right + paddArrow, mUpRect.bottom + paddArrow);
            }
            mCanvas.drawBitmap(bmpUp, null, mUpRect, null);

            if (clickPress == CLICK_RIGHT || clickMove == MOVE_RIGHT) {
                bmpRight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ptz_riht);
            } else {
                bmpRight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ptz_riht_nor);
            }
            if (mRightRect == null) {
                mRightRect = new Rect(radius - paddArrow - bmpRight.getWidth(), radius / 2 - bmpRight.getHeight() / 2, radius - paddArrow, radius / 2 + bmpRight.getHeight() / 2);
                mRRect = new Rect(mRightRect.left - paddArrow, mRightRect.top - paddArrow, mRightRect.right + paddArrow, mRightRect.bottom + paddArrow);
            }
            mCanvas.drawBitmap(bmpRight, null, mRightRect, null);

            if (clickPress == CLICK_DOWN || clickMove == MOVE_DOWN) {
                bmpDown = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_down);
            } else {
                bmpDown = BitmapFactory.decodeResource(getResources(), R.drawable.ptz_down_nor);
            }
            if (mDownRect == null) {
                mDownRect = new Rect(radius / 2 - bmpDown.getWidth() / 2, radius - paddArrow - bmpDown.getHeight(), radius / 2 + bmpDown.getWidth() / 2, radius - paddArrow);
                mDRect = new Rect(mDownRect.left - paddArrow, mDownRect.top - paddArrow, mDownRect.right + paddArrow, mDownRect.bottom + paddArrow);
            }
            mCanvas.drawBitmap(bmpDown, null, mDownRect, null);
            // While dragging, the knob is drawn at moveX/moveY with outer radius minRadiusPressS
            // and inner radius minRadiusPress. Otherwise it snaps back to the centre with radii
            // three times minRaduisNor and minRaduisNor.
            if (clickType == TYPE_HANDLE) {
                midCirclePaintA.setShadowLayer(50, 0, 0, Color.parseColor("#F4F4F4"));
                mCanvas.drawCircle(moveX, moveY, minRadiusPressS, midCirclePaintA);
                mCanvas.drawCircle(moveX, moveY, minRadiusPress, midCirclePaint);
            } else {
                moveX = radius / 2;
                moveY = radius / 2;
                midCirclePaintA.setShadowLayer(40, 0, 0, Color.parseColor("#F4F4F4"));
                mCanvas.drawCircle(moveX, moveY, minRaduisNor * 3, midCirclePaintA);
                mCanvas.drawCircle(moveX, moveY, minRaduisNor, midCirclePaint);
            }

        } finally {
            // The canvas is posted only if it was obtained, and the lock is released even if
            // drawing throws.
            if (mCanvas != null)
                mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            mLock.unlock();
        }

        // The next frame is scheduled 50 ms after this one ends, so drawing runs at no more than
        // 20 frames per second.
        if (mDrawerHandler != null)
            mDrawerHandler.postDelayed(this, 50); //延时50ms
    }

    @Override
    public void run() {
        // run() is the Runnable posted to the drawer thread; each call draws one frame.
        if (mNeedRefresh && !Thread.interrupted()) {
            draw();
        }
    }

    /**
     * Receives the integer direction codes, called on the UI thread from both touch handling and
     * the hold timer.
     */
    public interface HandleCallback {
        void onHandleMoved(int type);
    }
}
