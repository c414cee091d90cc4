/*
 * Custom View that draws a vertical time ruler: a baseline just inside the left edge and tick
 * marks spaced evenly top to bottom, extending leftward from the right edge. The number of ticks
 * comes from the TimeScale supplied by a TimeScaleAdapter. Until an adapter is set, only the
 * baseline is drawn. onMeasure fixes the width, onLayout caches the padded bounds, and onDraw
 * reads those bounds.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;

/**
 * 刻度视图
 */
public class ScaleView extends View {

    static final String Tag = "ScaleView";
    /**
     * Supplies the current TimeScale. It stays null until setTimeScaleAdapter is called, and
     * drawScaleLine returns early while it is null.
     */
    private TimeScaleAdapter timeScaleAdapter;
    /**
     * 刻度线颜色
     */
    private int mLineColor;
    /**
     * 刻度线宽度,px
     */
    private float mLineWidth;
    // 短刻度高度
    private float mShortScaleHeight;
    // 中刻度高度
    private float mMediumScaleHeight;
    // 长刻度高度
    private float mLongScaleHeight;

    private Paint mPaint;

    //    已定级的左边界
    private float mLeft;
    //    已定级的上边界
    private float mTop;
    //    已定级的底边界
    private float mBottom;
    //    已定级的右边界
    private float mRight;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 设置时间标尺适配器
     *
     * @param timeScaleAdapter {@link TimeScaleAdapter}
     */
    public void setTimeScaleAdapter(TimeScaleAdapter timeScaleAdapter) {
        // Does not invalidate, so ticks for the new adapter appear at the next redraw.
        this.timeScaleAdapter = timeScaleAdapter;
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleView);

        int grey = getResources().getColor(android.R.color.darker_gray);

        mLineColor = typedArray.getColor(R.styleable.ScaleView_lineColor, grey);
        // The fallback line width of 3 and the tick heights of 30, 45 and 60 are in pixels.
        mLineWidth = typedArray.getDimension(R.styleable.ScaleView_lineWidth, 3);
        mShortScaleHeight = typedArray.getDimension(R.styleable.ScaleView_shortScaleHeight, 30);
        mMediumScaleHeight = typedArray.getDimension(R.styleable.ScaleView_mediumScaleHeight, 45);
        mLongScaleHeight = typedArray.getDimension(R.styleable.ScaleView_longScaleHeight, 60);

        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // Colour and width are set once here and never changed while drawing, so every line shares
        // them.
        mPaint.setColor(mLineColor);
        mPaint.setStrokeWidth(mLineWidth);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the long tick height plus the line width, for example 60 + 3 = 63 px with
        // the defaults.
        setMeasuredDimension((int) (mLongScaleHeight + mLineWidth), heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recomputed after layout because measured size and padding are only final
        // then.
        computeLayout();
    }

    /**
     * 计算布局的上下左右边界
     */
    private void computeLayout() {
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        mRight = getMeasuredWidth() - getPaddingRight();
        mBottom = getMeasuredHeight() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline is drawn first, so the ticks are painted over it.
        drawBaseLine(canvas);
        drawScaleLine(canvas);
    }

    /**
     * 绘制水平基线, 线宽入侵上边界
     */

    private void drawBaseLine_(Canvas canvas) {
        // The horizontal line sits half a line width below mTop, so the whole stroke stays below
        // the top bound.
        canvas.drawLine(mLeft, mTop + mLineWidth / 2, mRight, mTop + mLineWidth / 2, mPaint);
    }


    /**
     * 绘制竖直基线, 位于左边界内侧半个线宽处
     */
    private void drawBaseLine(Canvas canvas) {
        // The vertical line sits half a line width right of mLeft, so the stroke's left edge
        // touches the bound. For example, mLeft 0 with width 3 draws at x=1.5.
        canvas.drawLine(mLeft + mLineWidth / 2, mTop, mLeft + mLineWidth / 2, mBottom, mPaint);
    }

    /**
     * 绘制刻度线
     */
    private void drawScaleLine_(Canvas canvas) {
        // 刻度直接的宽度
        float distance = (mRight - mLeft) / timeScaleAdapter.getTimeScale().getIntervalNum();
        // Horizontal layout: ticks advance left to right from mLeft and hang downward from mTop.
        float curX = mLeft;
        float startY = mTop;
        for (int i = 0; i <= timeScaleAdapter.getTimeScale().getIntervalNum(); i++) {
            float stopY;
            // Both ends get long ticks, index intervalNum/2 gets the medium tick, and the rest are
            // short.
            if (i == 0 || i == timeScaleAdapter.getTimeScale().getIntervalNum()) {
                // 两端是长刻度
                stopY = startY + mLongScaleHeight;
            } else if (i == timeScaleAdapter.getTimeScale().getIntervalNum()/2  ) {
                // 中间为中刻度
                stopY = startY + mMediumScaleHeight;
            } else {
                // 其他为短刻度
                stopY = startY + mShortScaleHeight;
            }
            canvas.drawLine(curX, startY, curX, stopY, mPaint);
            curX += distance;
        }
    }

    /**
     * 从上到下绘制刻度线, 刻度从右边界向左延伸
     */
    private void drawScaleLine(Canvas canvas) {

        // Without an adapter there is no TimeScale to space ticks by, so only the baseline
        // remains.
        if (timeScaleAdapter == null)
            return;

        // Tick spacing is the padded height divided by the interval count. For example, 600 px / 6
        // = 100 px, giving ticks at 0, 100, … 600 from mTop.
        float distance = (mBottom - mTop) / timeScaleAdapter.getTimeScale().getIntervalNum();
        // The names are swapped for the vertical layout: curX holds each tick's y, and startY
        // holds the right-edge x where every tick begins.
        float curX = mTop;
        float startY = mRight;
        // The inclusive bound draws intervalNum + 1 ticks, so both the top and the bottom get a
        // mark.
        for (int i = 0; i <= timeScaleAdapter.getTimeScale().getIntervalNum(); i++) {
            float stopY;
            // The ends are long ticks and index intervalNum/2 is medium, which is 3 for the
            // six-interval scales. All other ticks are short.
            if (i == 0 || i == timeScaleAdapter.getTimeScale().getIntervalNum()) {
                stopY = startY - mLongScaleHeight;
            } else if (i == (timeScaleAdapter.getTimeScale().getIntervalNum() / 2)) {
                stopY = startY - mMediumScaleHeight;
            } else {
                stopY = startY - mShortScaleHeight;
            }
            // Draws from the tick's left end across to the right edge at height curX.
            canvas.drawLine(stopY, curX, startY, curX, mPaint);
            // Float steps accumulate, so the last tick lands on or very near mBottom.
            curX += distance;
        }
    }


}
