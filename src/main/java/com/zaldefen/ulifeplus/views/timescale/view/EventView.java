/*
 * Custom View that paints coloured bands for normal and alarm events, then a current-time
 * indicator bar over them. Colours and indicator width come from styled attributes at
 * construction. onLayout caches the padded bounds that every drawing step reads. setEvent copies
 * positions into the view's own lists without redrawing, while setCurrentTimeIndicator stores the
 * mode and x and triggers a redraw. Normal events are painted before alarm events, so an alarm
 * covers any normal range it overlaps.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.EventPosition;
import com.zaldefen.ulifeplus.views.timescale.entity.IndicatorMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件视图控件<br/>
 * 用来显示正常事件和报警事件的view<br/>
 * 以及当前时间指示器
 */
public class EventView extends View {
    static final String Tag = "EventView";

    /**
     * 正常事件的颜色
     */
    private int mNormalEventColor;
    /**
     * 报警事件的颜色
     */
    private int mAlarmEventColor;
    /**
     * 当前时间指示器颜色
     */
    private int mIndicatorColor;

    /**
     * 正常事件的位置列表
     */
    private List<EventPosition> mNormalEventPositionList = new ArrayList<>();
    /**
     * 报警事件的位置列表
     */
    private List<EventPosition> mAlarmEventPositionList = new ArrayList<>();

    /**
     * 当前指针模式
     */
    private IndicatorMode mIndicatorMode = IndicatorMode.None;
    /**
     * 当前时间指示器位置
     */
    private float mIndicatorX = -1F;
    /**
     * 当前时间指示器宽度
     */
    private float mIndicatorWidth = -1F;

    //    已定级的左边界
    private float mLeft;
    //    已定级的上边界
    private float mTop;
    //    已定级的底边界
    private float mBottom;
    //    已定级的右边界
    private float mRight;

    /**
     * A single Paint is shared by event and indicator drawing. Its colour is reset before each
     * rectangle, so a colour left over from earlier drawing never leaks into the next one.
     */
    private Paint mPaint;

    /**
     * Chains to the three-argument constructor with null attributes, so each styled value falls
     * back to the default given in initView.
     */
    public EventView(Context context) {
        this(context, null);
    }

    public EventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Each getter below returns its fallback when the attribute is absent. The fallback
        // colours are platform gray, orange and green.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EventView);

        mNormalEventColor = typedArray.getColor(R.styleable.EventView_normal_event_color, getResources().getColor(android.R.color.darker_gray));
        mAlarmEventColor = typedArray.getColor(R.styleable.EventView_alarm_event_color, getResources().getColor(android.R.color.holo_orange_light));
        mIndicatorColor = typedArray.getColor(R.styleable.EventView_indicator_color, getResources().getColor(android.R.color.holo_green_dark));
        // The fallback width of 3 is in pixels. onDraw halves this width before passing it to
        // drawIndicator.
        mIndicatorWidth = typedArray.getDimension(R.styleable.EventView_indicator_width, 3);

        // The TypedArray must be recycled after all values are read; it cannot be used after this.
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPaint.setStrokeWidth(0.1f);
    }


    public int getNormalEventColor() {
        return mNormalEventColor;
    }

    /**
     * Does not invalidate, so the new colour only appears at the next redraw. The same holds for
     * the other colour setters.
     */
    public void setNormalEventColor(int normalEventColor) {
        mNormalEventColor = normalEventColor;
    }

    public int getAlarmEventColor() {
        return mAlarmEventColor;
    }

    public void setAlarmEventColor(int alarmEventColor) {
        mAlarmEventColor = alarmEventColor;
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recomputed here because measured size and padding are final only after
        // layout, and onDraw depends on them.
        computeLayout();
    }

    /**
     * Removes padding from the measured size. For example, width 100 with 8 px padding on each
     * side gives mLeft 8 and mRight 92.
     */
    private void computeLayout() {
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        mRight = getMeasuredWidth() - getPaddingRight();
        mBottom = getMeasuredHeight() - getPaddingBottom();
    }

    /**
     * 设置时间事件位置
     *
     * @param normalEventPositionList 正常事件的位置列表
     * @param alarmEventPositionList  报警事件的位置列表
     */
    public void setEvent(List<EventPosition> normalEventPositionList, List<EventPosition> alarmEventPositionList) {
        // The caller's lists are copied, so later changes to them don't reach this view. No redraw
        // is requested; the events show at the next invalidate, such as from
        // setCurrentTimeIndicator. A null argument makes addAll throw after the earlier clear has
        // already run.
        mNormalEventPositionList.clear();
        mNormalEventPositionList.addAll(normalEventPositionList);
        mAlarmEventPositionList.clear();
        mAlarmEventPositionList.addAll(alarmEventPositionList);
    }

    /**
     * 设置当前时间指示器的位置
     *
     * @param indicatorMode 指针模式
     * @param indicatorX    x坐标
     */
    public void setCurrentTimeIndicator(IndicatorMode indicatorMode, float indicatorX) {
        // Stores the mode and position, then invalidates so that onDraw repaints both the events
        // and the indicator.
        mIndicatorMode = indicatorMode;
        mIndicatorX = indicatorX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制正常事件
        drawEvent(canvas, mNormalEventColor, mNormalEventPositionList);
        // 绘制报警事件
        drawEvent(canvas, mAlarmEventColor, mAlarmEventPositionList);

        // Passes half the width. Among mode therefore spans the full width centred on x, while
        // Left and Right use one half-width on one side. For example, width 3 at x=50 gives 48.5
        // to 51.5 for Among and 48.5 to 50 for Left.
        drawIndicator(canvas, mIndicatorMode, mIndicatorColor,
                mIndicatorX, mIndicatorWidth / 2F);
    }

    /**
     * 画事件
     */
    private void drawEvent(Canvas canvas, int color, List<EventPosition> eventPositionList) {
        // An empty list draws nothing.
        for (EventPosition eventPosition : eventPositionList) {
            // An event type colour of -1 means the list's default colour is used; any other value
            // overrides it for that event.
            mPaint.setColor((eventPosition.getEventType().getColor() == -1) ? color : eventPosition.getEventType().getColor());
            // startX and endX serve as the top and bottom y here, so each event becomes a band
            // spanning the full padded width.
            canvas.drawRect(mLeft, eventPosition.getStartX(), mRight, eventPosition.getEndX(), mPaint);
        }
    }

    /**
     * 画当前时间指示器
     */
    private void drawIndicator(Canvas canvas, IndicatorMode indicatorMode, int color, float indicatorX, float indicatorWidth) {
        mPaint.setColor(color);

        // None, the initial mode, matches no case and draws nothing. A null mode would make this
        // switch throw NullPointerException.
        switch (indicatorMode) {
            case Left:
                canvas.drawRect(indicatorX - indicatorWidth, mTop, indicatorX, mBottom, mPaint);
                break;
            case Among:
                canvas.drawRect(indicatorX - indicatorWidth, mTop, indicatorX + indicatorWidth, mBottom, mPaint);
                break;
            case Right:
                canvas.drawRect(indicatorX, mTop, indicatorX + indicatorWidth, mBottom, mPaint);
                break;
        }
    }

}
