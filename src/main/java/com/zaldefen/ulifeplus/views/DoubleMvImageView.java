/*
 * Shows a draggable marker image. One finger moves it inside bounds set by setLimit; two fingers
 * resize it by changing its layout edges and rotate it. On release it loads a drawable with Glide
 * and reports the finger's screen position, as a fraction of screen width and height, to
 * OnMvPointCallback. It also posts itself to run after 2 seconds, which restores the selector
 * drawable, deselects the view and hides it. A new ACTION_DOWN cancels that pending run. Screen
 * size is read in onMeasure.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;

public class DoubleMvImageView extends AppCompatImageView implements Runnable {

    private static final String TAG = "MoveImage";

    private float positionX, positionY;

    /**
     * Bounds in raw screen pixels that move compares the finger position against.
     */
    private int limitLeft, limitTop, limitRight, limitBottom;

    int screenWidth;

    int screenHeight;

    private int mode;

    private final int NONE = -1;

    private final int TRANSLATION = 0;

    private final int SCALE = 1;

    private float oldDist = 1, newDist;

    private float mCurrSlope, rotation = 0, x1, x2, y1, y2;
    private boolean isPortrait = true;
    private OnMvPointCallback mOnMvPointCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Pointer count of the latest event; move only computes rotation when it is above 1.
     */
    private int points;

    /**
     * Layout edges saved at the second finger's down; each scale step works from these, so the
     * scaling does not build up from one step to the next.
     */
    private int nOldLeft;
    private int nOldTop;
    private int nOldRight;
    private int nOldBottom;
    private Context context;

    public DoubleMvImageView(Context context) {
        super(context);
        this.context = context;
    }

    public DoubleMvImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setLimit(int left, int top, int right, int bottom) {
        this.limitLeft = left;
        this.limitTop = top;
        this.limitRight = right;
        this.limitBottom = bottom;
        if(isPortrait){
            // In portrait the lower limit is pushed down by the view's own height.
            this.limitBottom = getHeight()+bottom;
        }
        // Integer division; x centers between left and right, y centers between top
        // and bottom.
        setX(left + (right - left) / 2 - (getWidth()) / 2);
        setY(top + (bottom - top) / 2 - getHeight() / 2);
        postInvalidate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        points = event.getPointerCount();
        Log.e(TAG, "onTouchEvent: event " + event.getAction());

        // The mask is needed so ACTION_POINTER_DOWN matches whatever pointer index it carries.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {

                // Cancels a pending hide from the last release, so touching again keeps the marker
                // visible.
                mHandler.removeCallbacks(this);
                setSelected(true);

                mode = TRANSLATION;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                move(event);
                break;

            case MotionEvent.ACTION_UP: {
                Glide.with(context).load(R.drawable.icon_coordinate_3).diskCacheStrategy(DiskCacheStrategy.NONE).into(this);
                mHandler.postDelayed(this, 2000);
                mode = NONE;
                if (null != mOnMvPointCallback) {
                    // Raw coordinates divided by the screen size give the drop point as fractions
                    // of the screen.
                    mOnMvPointCallback.moveToPoint((event.getRawX() / screenWidth), event.getRawY() / screenHeight);
                }
                break;
            }

            // ACTION_POINTER_UP has no case, so the mode stays SCALE until ACTION_UP.
            case MotionEvent.ACTION_POINTER_DOWN: {
                mode = SCALE;
                oldDist = spacing(event);
                mCurrSlope = caculateSlope(event);
                nOldLeft = getLeft();
                nOldTop = getTop();
                nOldRight = getRight();
                nOldBottom = getBottom();
                break;
            }

        }

        return true;
    }

    private void move(MotionEvent event) {
        Log.e(TAG, "move: mode: " + mode + " event: " + event.getAction());
        switch (mode) {
            case TRANSLATION:
                this.positionX = event.getRawX();
                this.positionY = event.getRawY();
                Log.e(TAG, "move: positionY " + positionY);

                // Past a limit, the finger position is replaced by a clamped value before the view
                // is positioned.
                if (event.getRawX() > limitRight) {
                    positionX = limitRight - getWidth();
                } else if (event.getRawX() < limitLeft) {
                    positionX = limitLeft;
                }

                if (event.getRawY() > limitBottom) {
                    positionY = limitBottom;
                } else if (event.getRawY() < limitTop) {
                    positionY = limitTop + getHeight();
                }

                    setX(positionX - (getWidth() / 2));
                    if(isPortrait){
                        Log.e(TAG, "move: positionY " + positionY + " limitBottom: " + limitBottom);
                        if (positionY >= limitBottom) {
                            setY(limitBottom - getHeight() * 2);
                        } else if (positionY <= limitTop + getHeight() * 2.5f) {
                            setY(limitTop);
                        } else {
                            // In portrait the marker sits 2.5 view heights above the finger and is
                            // clamped between limitTop and limitBottom minus two heights.
                            setY(positionY - getHeight() *2.5f);
                        }
                    }else {
                        setY(positionY - getHeight());
                    }

                    break;

            case SCALE:
                setPivotX(getWidth() / 2);
                setPivotY(getHeight() / 2);
                newDist = spacing(event);
                // Ratio to the finger spacing at ACTION_POINTER_DOWN; e.g. 100 px growing to 150
                // px gives 1.5.
                float scale = newDist / oldDist;
                scaleX(scale);
                scaleY(scale);

                float delta = 0;
                if (points > 1) {
                    float angle = caculateSlope(event);
                    delta = angle - mCurrSlope;
                    mCurrSlope = angle;
                    // Brings delta into (−180, 180] so the atan2 jump does not spin the view;
                    // going from 179° to −179° gives −358, which becomes +2.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                }

                setRotation(rotation + delta);

                rotation = rotation + delta;

                if (rotation > 180) {
                    rotation = -180;
                } else if (rotation < -180) {
                    rotation = 180;
                }
                break;
        }


    }

    private float spacing(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.abs(Math.sqrt(x * x + y * y));
        }
        // With one pointer it returns the last spacing, so the scale ratio stays where it was.
        return newDist;
    }

    /**
     * Reads pointer index 1, so it needs two pointers; both callers only call it then.
     */
    private float caculateSlope(MotionEvent e) {
        x1 = e.getX(0);
        y1 = e.getY(0);
        x2 = e.getX(1);
        y2 = e.getY(1);
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public void scaleX(float scale) {
        int width = nOldRight - nOldLeft;
        int widthOffset = (int) (width * (1.0f - scale) / 2.0f);
        // Width 400 at scale 0.5 gives an offset of 100 and a width of 200. Scale 0.2 would leave
        // 80, which is below the 100 px minimum, so the edges are left unchanged.
        if (width - 2 * widthOffset >= 100) {
            setLeft(nOldLeft + widthOffset);
            setRight(nOldRight - widthOffset);
        }
    }

    public void scaleY(float scale) {
        int height = nOldBottom - nOldTop;
        int heightOffset = (int) (height * (1.0f - scale) / 2.0f);
        if (height - 2 * heightOffset >= 100) {
            setTop(nOldTop + heightOffset);
            setBottom(nOldBottom - heightOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Screen size used to turn the release position into fractions for the callback.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void run() {
        // Runs on the main looper 2 seconds after release, unless a new touch removes it first.
        setImageDrawable(context.getDrawable(R.drawable.slt_double_mv_img));
        setSelected(false);
        setVisibility(INVISIBLE);
    }

    public void setOnMvPointCallback(OnMvPointCallback onMvPointCallback) {
        mOnMvPointCallback = onMvPointCallback;
    }

    /**
     * true selects the portrait limits and offsets in setLimit and move.
     */
    public void setDirection(boolean screenOrientation) {
        this.isPortrait = screenOrientation;
    }

    public interface OnMvPointCallback {
        void moveToPoint(float x, float y);
    }
}
