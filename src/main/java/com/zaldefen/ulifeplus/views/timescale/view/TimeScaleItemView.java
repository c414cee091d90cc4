/*
 * Draws one segment of a vertical time scale as a list item: a ScaleView with tick marks, a row of
 * time labels and an EventView that paints normal and alarm event bars. The owner first calls
 * setTvTextTime, which stores the segment's start time in seconds, and setEvent. Each onLayout
 * then turns the stored events into pixel positions through findPositionByTime and passes them to
 * the EventView. The segment covers getLongTimeDuration seconds of the adapter's current time
 * scale, mapped onto the measured height of the ScaleView. Time grows from the bottom of the
 * segment towards its top.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventPosition;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.IndicatorMode;
import com.zaldefen.ulifeplus.views.timescale.utils.EventTimeComputeTool;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeScaleItemView extends LinearLayout {
    static final String Tag = "TimeScaleItemView";
    public static final int LAYOUT_START = 1;
    public static final int LAYOUT_NORMAL = 2;
    public static final int LAYOUT_END = 3;
    /**
     * Width and height stay -1 until set; onMeasure replaces a non-positive mHeight with a
     * dimension resource.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    /**
     * Start of the shown time window in seconds; it stays -1 until setTvTextTime runs, and every
     * time-to-pixel conversion depends on it.
     */
    private long mCurrentScaleStartTime = -1;
    /**
     * The event lists and their position lists are paired; each position list is rebuilt from its
     * event list on every layout pass.
     */
    private List<CameraEvent> mNormalCameraEventList = new ArrayList<>();
    private List<EventPosition> mNormalEventPositionList = new ArrayList<>();
    private List<CameraEvent> mAlarmCameraEventList = new ArrayList<>();
    private List<EventPosition> mAlarmEventPositionList = new ArrayList<>();
    private int mLayoutType;

    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
    private TimeScaleAdapter timeScaleAdapter;
    private ScaleView mScaleView;
    private TextView mLeftTvTextTime;
    private TextView mRightTvTextTime;
    private RelativeLayout mRLTime;
    private EventView mEventView;

    public TimeScaleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeScaleItemView(TimeScaleAdapter timeScaleAdapter, Context context) {
        super(context);
        this.timeScaleAdapter = timeScaleAdapter;
        setOrientation(VERTICAL);
        // Inflated with attachToRoot false and added with addView below, so the findViewById calls
        // after it search the inflated children.
        View scalelayout = LayoutInflater.from(context).inflate(R.layout.layout_time_scale_normal_item_view, this, false);
        mScaleView = (ScaleView) scalelayout.findViewById(R.id.scaleView);
        mScaleView.setTimeScaleAdapter(timeScaleAdapter);
        this.addView(scalelayout);

        mLeftTvTextTime = (TextView) findViewById(R.id.leftTvTextTime);
        mRightTvTextTime = (TextView) findViewById(R.id.rightTvTextTime);
        mRLTime = (RelativeLayout) findViewById(R.id.rlTime);
        mEventView = (EventView) findViewById(R.id.eventView);


    }

    /**
     * 设置时间文字颜色
     *
     * @param color
     */
    public void setTimeTxtColor(int color) {
        mLeftTvTextTime.setTextColor(color);
        mRightTvTextTime.setTextColor(color);
    }

    public TimeScaleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child is the inflated layout; its height is forced before super.onMeasure so
        // the new height counts in this pass.
        ViewGroup.LayoutParams layoutParams = getChildAt(0).getLayoutParams();
        mHeight = mHeight > 0 ? mHeight : getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth);
        if (layoutParams != null) {
            if (!(layoutParams.height == mHeight)) {
                layoutParams.height = mHeight;
            }
        }
        LayoutParams timeLayoutParams = (LayoutParams) mRLTime.getLayoutParams();
        // The negative right margin pushes the time label row outwards by one medium tick height.
        timeLayoutParams.rightMargin = -getResources().getDimensionPixelSize(R.dimen.ScaleView_mediumScaleHeight);


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Event positions use the ScaleView's measured height, so they are recomputed here after
        // layout, once that height is known.
        setEventToView();
    }

    /**
     * The value is only stored when it differs from the current measured height; it takes effect
     * at the next measure.
     */
    public void setHeight(int height) {
        if (height != getMeasuredHeight()) {
            mHeight = height;
        }

    }

    /**
     * Only LAYOUT_START gets top padding and only LAYOUT_END gets bottom padding; LAYOUT_NORMAL
     * keeps the padding it already has.
     */
    public void setLayoutType(int type, int paddingTop, int paddingBottom) {
        if (type == LAYOUT_START) {
            setPadding(0, paddingTop, 0, 0);

        } else if (type == LAYOUT_END) {
            setPadding(0, 0, 0, paddingBottom);
        }
        Log.i(Tag, "layoutType=" + type + ",paddingTop=" + paddingTop + ",paddingBottom=" + paddingBottom);
        mLayoutType = type;
    }


    /**
     * For LAYOUT_START and LAYOUT_NORMAL the left label shows nextTime and the right label is set
     * empty; LAYOUT_END also shows curTime on the right. The "|" markers placed by formatTime are
     * stripped. curTime becomes the window start, so this must run before layout and before any
     * position lookup.
     */
    public void setTvTextTime(long preTime, long curTime, long nextTime, int itemPosition, boolean isHide) {
        String left = "";
        String right = "";
        Log.i(Tag, "setTvTextTime >>> itemPosition=" + itemPosition + " >>> isHide=" + isHide);
        if (mLayoutType == LAYOUT_START) {
            right = left;
            left = formatTime(nextTime).replace("|", "");

        } else if (mLayoutType == LAYOUT_NORMAL) {
            right = left;
            left = formatTime(nextTime).replace("|", "");

        } else if (mLayoutType == LAYOUT_END) {
            left = formatTime(nextTime).replace("|", "");
            right = formatTime(curTime).replace("|", "");

        }

        mLeftTvTextTime.setText(left);
        mRightTvTextTime.setText(right);
        mCurrentScaleStartTime = curTime;
    }

    private String formatString(String text, String formatStr, int index) {
        String[] strings = text.split(formatStr);
        String content;
        int len = strings.length;
        switch (index) {
            case 0:
                String hour = strings[0];
                content = hour + (len == 3 ? strings[1].substring(0, 1) : "");
                break;
            case 1:
                String min = strings[len - 1];
                content = (len == 3 ? strings[1].substring(1, 2) : "") + min;
                break;
            default:
                content = text;
                break;
        }
        return content;
    }

    /**
     * Times are seconds, hence the multiplication by 1000. The OneMinute scale adds seconds to the
     * pattern; every other scale shows hours and minutes only.
     */
    private String formatTime(long time) {
        SimpleDateFormat format;
        switch (timeScaleAdapter.getTimeScale()) {
            case OneMinute:
                format = new SimpleDateFormat("HH:|mm|:ss", Locale.ENGLISH);
                break;
            default:
                format = new SimpleDateFormat("HH:|mm", Locale.ENGLISH);
                break;
        }
        return format.format(new Date(time * 1000L));
    }

    //获取长刻度高度
    public float getLongScaleHeight() {
        return mScaleView.getMeasuredHeight();
    }

    //获取短刻度高度
    public float getShortScaleHeight() {
        // Divides the segment into the scale's interval count; for example, a 300 px segment with
        // 6 intervals gives 50 px ticks.
        return getLongScaleHeight() / timeScaleAdapter.getTimeScale().getIntervalNum();
    }

    //获取最小滑动刻度高度
    public float getMinMoveScaleIntervalWidth() {
        // For example, 300 px with 2 minimum move steps and 6 intervals gives 300 / (2 * 6) = 25
        // px.
        return getLongScaleHeight() / (timeScaleAdapter.getTimeScale().getMinMoveScaleIntervalNum() * timeScaleAdapter.getTimeScale().getIntervalNum());
    }


    /**
     * y is in the parent's coordinates, so the item top and top padding are removed first. The
     * offset is measured downwards from the window end. Example: a 300 px height, a 600 s duration
     * and end time 1600 with a distance of 75 px give round(75 * 600 / 300) = 150, so the result
     * is 1450.
     */
    public long computePositionTime(float y) {

        float realyDistance = y - (getTop() + getPaddingTop());

        long currentScaleEndTime = getCurrentScaleEndTime();
        long timeOffset = Math.round((double) (realyDistance * timeScaleAdapter.getTimeScale().getLongTimeDuration()) / getLongScaleHeight());
        long result = currentScaleEndTime - timeOffset;
        return result;
    }


    public float computeTimePositionLeftOffsetSpace_(long time) {
        // A time outside the window yields 0, which callers cannot tell apart from an offset of
        // zero.
        if (time < getCurrentScaleStartTime() || time > getCurrentScaleEndTime()) {
            return 0;
        }
        // getPaddingTop()是为了把如开始时间在最上边的刻度线的偏移
        float offSet = getPaddingTop() + (time - getCurrentScaleStartTime()) * getLongScaleHeight() / timeScaleAdapter.getTimeScale().getLongTimeDuration();
        return offSet;

    }

    /**
     * Unlike findPositionByTime, this offset counts downwards from the top padding: the window
     * start maps to the top.
     */
    public float computeTimePositionTopOffsetSpace(long time) {
        if (time < getCurrentScaleStartTime() || time > getCurrentScaleEndTime()) {
            return 0;
        }
        // getPaddingTop()是为了把如开始时间在最上边的刻度线的偏移
        float offSet = getPaddingTop() + (time - getCurrentScaleStartTime()) * getLongScaleHeight() / timeScaleAdapter.getTimeScale().getLongTimeDuration();
        return offSet;

    }

    /**
     * Normal events are processed before alarm events, and both lists go to the EventView
     * together.
     */
    private void setEventToView() {
        setEventPositionList(mNormalCameraEventList, mNormalEventPositionList);
        setEventPositionList(mAlarmCameraEventList, mAlarmEventPositionList);
        mEventView.setEvent(mNormalEventPositionList, mAlarmEventPositionList);
    }

    /**
     * Index 0 holds the normal event and index 1 the alarm event found at the given time.
     */
    public CameraEvent[] getCenterEvent(long centerLineTime) {
        CameraEvent normalEvent = EventTimeComputeTool.findEvent(mNormalCameraEventList, centerLineTime);
        CameraEvent alarmEvent = EventTimeComputeTool.findEvent(mAlarmCameraEventList, centerLineTime);


        return new CameraEvent[]{
                normalEvent,
                alarmEvent
        };

    }

    /**
     * Copies the caller's lists into this view's own lists. Positions are not rebuilt until the
     * next onLayout.
     */
    public void setEvent(List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        mNormalCameraEventList.clear();
        mNormalCameraEventList.addAll(normalCameraEventList);
        mAlarmCameraEventList.clear();
        mAlarmCameraEventList.addAll(alarmCameraEventList);
    }

    /**
     * Event ends are clamped to the window. An event that lies wholly outside still keeps one end
     * outside it, and findPositionByTime returns -1 for that end.
     */
    private void setEventPositionList(List<CameraEvent> cameraEventList, List<EventPosition> eventPositionList) {
        eventPositionList.clear();
        for (CameraEvent cameraEvent : cameraEventList) {
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();

            if (st <= getCurrentScaleStartTime()) {
                st = getCurrentScaleStartTime();
            }

            if (et >= getCurrentScaleEndTime()) {
                et = getCurrentScaleEndTime();
            }

            EventPosition eventPosition = getEventPosition(st, et, cameraEvent.getEventType());
            eventPositionList.add(eventPosition);
        }
    }

    private EventPosition getEventPosition(long st, long et, EventType eventType) {
        float p1 = findPositionByTime(st);
        float p2 = findPositionByTime(et);
        Log.i(Tag, "setEventTime >>> p1=" + p1 + ">>> p2=" + p2 + " >>> p2-p1=" + (p2 - p1) + ",st=" + format.format(new Date(st * 1000L)) + ",et=" + format.format(new Date(et * 1000L)) + ",height=" + getLongScaleHeight() + ",timeScale=" + timeScaleAdapter.getTimeScale());
        EventPosition eventPosition = new EventPosition(p1, p2, eventType);
        return eventPosition;
    }

    private float findPositionByTime(long time) {
        float offSetDuration = time - mCurrentScaleStartTime;
         // Both bounds are inclusive, so the window start and end times are still mapped.
         if (time < mCurrentScaleStartTime || time > mCurrentScaleStartTime + timeScaleAdapter.getTimeScale().getLongTimeDuration()) {
            return -1;
        }

        //时间从下往上增长，所以这里把偏移变换为从底部算起的位置
        return getLongScaleHeight() - offSetDuration * 1f / timeScaleAdapter.getTimeScale().getLongTimeDuration() * getLongScaleHeight();


    }

    public long getCurrentScaleStartTime() {
        return mCurrentScaleStartTime;
    }

    public long getCurrentScaleEndTime() {
        return mCurrentScaleStartTime + timeScaleAdapter.getTimeScale().getLongTimeDuration();
    }

    /**
     * Exact equality with the start returns Right and with the end returns Left. Only times
     * strictly between them return Among, and anything else returns None.
     */
    public IndicatorMode getIndicatorMode(long currentTime) {
        long currentScaleStartTime = getCurrentScaleStartTime();
        long currentScaleEndTime = getCurrentScaleEndTime();
        if (currentTime == currentScaleStartTime) {
            return IndicatorMode.Right;
        } else if (currentTime > currentScaleStartTime && currentTime < currentScaleEndTime) {
            return IndicatorMode.Among;
        } else if (currentTime == currentScaleEndTime) {
            return IndicatorMode.Left;
        }
        return IndicatorMode.None;
    }


    /**
     * Returns -1 for None or for a time outside the window; the same value is handed to the
     * EventView.
     */
    public float setIndicator(IndicatorMode indicatorMode, long hitEventTime) {
        float p1;
        if (indicatorMode == IndicatorMode.None ) {
            p1 = -1;
        } else {
            p1 = findPositionByTime(hitEventTime);
        }

        mEventView.setCurrentTimeIndicator(indicatorMode, p1);
        return p1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the indicator so that none remains set once the view leaves the window.
        mEventView.setCurrentTimeIndicator(IndicatorMode.None, -1);
    }





}
