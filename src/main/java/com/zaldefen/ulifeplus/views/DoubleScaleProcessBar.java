/*
 * A seek bar that draws its own track: a rounded green outline over a translucent dark fill, then
 * ten equal slots across the width. The first slot, the last slot and the selected slot show a
 * text label, and every other slot shows a small white dot. The height is always a tenth of the
 * measured width. The selection changes only when the user lifts the finger: onStopTrackingTouch
 * reads the progress, stores it as the selected slot through setSelChild, redraws and passes the
 * progress to the listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class DoubleScaleProcessBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private final int seekNum = 10;
    private int mWidth;
    private int mHeight;
    private Paint mPaintBg;
    private Paint mPaintChildBg;
    private int selChild = 0;
    private OnDoubleVideoScaleListener mOnDoubleVideoScaleListener;
    private int childWidth;
    private int childRadius;
    private boolean isMove = false;

    public DoubleScaleProcessBar(Context context) {
        super(context);
        init();
    }

    public DoubleScaleProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnSeekBarChangeListener(this);
        mPaintBg = new Paint();
        mPaintChildBg = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height and slot width are both a tenth of the width, so each slot is square. For
        // example, a width of 500 gives a height of 50, slots 50 wide and a childRadius of 25.
        mHeight = mWidth / 10;
        childWidth = mWidth / 10;
        childRadius = mHeight / 2;
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStyle(Paint.Style.STROKE);
        mPaintBg.setStrokeWidth(4);
        mPaintBg.setColor(Color.parseColor("#3CCF9B"));
        // The outline is inset by 4 so the 4 px stroke stays inside the view. The 60 px corner
        // radius is larger than half of a small height, so short bars end up with fully rounded
        // ends.
        canvas.drawRoundRect(4, 4, mWidth - 4, mHeight - 4, 60, 60, mPaintBg);
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setAntiAlias(true);
        mPaintBg.setColor(Color.parseColor("#55000000"));
        canvas.drawRoundRect(3, 3, mWidth - 3, mHeight - 3, 60, 60, mPaintBg);
        canvas.save();
        canvas.restore();
        // Moving the origin to the vertical centre lets the dots sit at y = 0 and places the text
        // baselines relative to the centre line.
        canvas.translate(0, mHeight / 2f);
        int startX = 0;
        for (int i = 0; i < seekNum; i++) {
            // Labels read i + 1, so selChild 0 shows "1X" and selChild 9 shows "10X". Slots 0 and
            // 9 are always labelled whatever the selection is.
            if (i == 0 || i == 9 || i == selChild) {
                mPaintChildBg.setColor(Color.parseColor("#ffffff"));
                mPaintChildBg.setStyle(Paint.Style.FILL);
                // The text size is two thirds of the half height. A radius of 25 gives about 16.7
                // px.
                mPaintChildBg.setTextSize(childRadius * 2 / 3f);
                mPaintChildBg.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = mPaintChildBg.getFontMetrics();
                // The font's bottom is its distance below the baseline, so the baseline is drawn
                // that far below the centre line.
                float baseLineY = fontMetrics.bottom;
                // Text is centred on the slot middle. With 50 px slots, slot 3 is centred at x =
                // 175.
                canvas.drawText((i + 1) + "X", startX + childWidth / 2f, Math.abs(baseLineY), mPaintChildBg);
            } else {
                mPaintChildBg.setColor(Color.parseColor("#ffffff"));
                mPaintChildBg.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaintChildBg.setStrokeWidth(2);
                canvas.drawCircle(startX + childWidth / 2f, 0, 4, mPaintChildBg);
            }
            startX += childWidth;
        }
    }

    /**
     * Every call is logged, including ones that change nothing. An unchanged value skips the
     * redraw, and postInvalidate lets this be called off the UI thread.
     */
    public void setSelChild(int selChild) {
        Log.e("postInvalidate", "setSelChild: " + selChild);
        if (this.selChild == selChild)
            return;
        this.selChild = selChild;
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The flag is true between finger down and finger up, and it is set before the seek bar
        // itself handles the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            isMove = true;
        if (event.getAction() == MotionEvent.ACTION_UP)
            isMove = false;

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the value at release counts, so dragging through other values fires nothing. The
        // raw progress is used as the slot index.
        int progress = seekBar.getProgress();
        if (progress == selChild)
            return;
        setSelChild(progress);
        if (mOnDoubleVideoScaleListener != null)
            mOnDoubleVideoScaleListener.onDoubleScale(progress);
    }

    /**
     * Passing null stops the notifications.
     */
    public void setOnDoubleVideoScaleListener(OnDoubleVideoScaleListener mOnDoubleVideoScaleListener) {
        this.mOnDoubleVideoScaleListener = mOnDoubleVideoScaleListener;
    }

    public interface OnDoubleVideoScaleListener {
        void onDoubleScale(int scale);
    }
}
