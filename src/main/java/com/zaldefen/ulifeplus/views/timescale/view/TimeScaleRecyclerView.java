/*
 * Shows a vertical timeline of camera recordings, with times in seconds, and a fixed indicator
 * line at the vertical center that marks the selected time. A TimeScaleAdapter holds the data.
 * This view converts between a time and a scroll offset through scrollToTimePosition. When a
 * scroll settles, it reads back the time under the line and reports it, with the events found
 * there, to OnTimeIndicateListener. Two-finger touches go to a ScaleGestureDetector, which resizes
 * the items and keeps the same time under the line. One java.util.Timer runs the periodic refresh
 * and a one-shot callback; its tasks post back to the UI thread, and onDetachedFromWindow cancels
 * them and the timer.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.IndicatorMode;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeScaleRecyclerView extends RecyclerView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Static, so it is shared by every instance; the only value the code here assigns is false, in
     * initData and drawCenterLine.
     */
    public static boolean isHor = false;
    /**
     * 中心线初始颜色
     */
    private int mCenterLineColor;

    /**
     * 中心线宽度
     */
    private int mCenterLineWidth;

    /**
     * 中心线高度
     */
    private int mCenterLineHeight;

    private int mLeft; // Padding left

    private int mTop; // Padding top

    private int mRight; // Padding right

    private int mBottom; // Padding bottom

    /**
     * Y of the center line in view pixels, set by computeLayout; it stays 0 until the first
     * layout, which is why the idle-scroll handler requires it to be positive.
     */
    private int mYCenter; // Center Y

    private Paint mPaint;

    private OnTimeIndicateListener mOnTimeIndicateListener;

    private LinearLayoutManager mLayoutManager;

    private RecyclerView.OnScrollListener mOnScrollListener;

    static final String Tag = "TimeScaleRecyclerView";

    /**
     * Time in seconds currently under the center line; settled scrolls, scrollToTimePosition and
     * adapter setup update it, and zooming and orientation re-layout use it as the anchor.
     */
    private long mCenterLineIndicateTime = 0; // 1970-01-01 00:00:00

    private boolean mAutoMoveToCurrentTime = true; // 是否检测并自动移动到当前时间戳

    private boolean mAutoMoveToNextTime = true; // 是否检测并自动移动到下一个有事件的时间戳

    private boolean mTimedRefresh = false; // 是否进行定时刷新

    private OnTimedRefreshListener mOnTimedRefreshListener; // 定时刷新的监听接口

    /**
     * Milliseconds; setRefreshTime converts from seconds.
     */
    private long mRefreshTime = 60 * 1000; // 间隔多长时间刷新一次

    private TimerTask mRefreshTask; // 刷新的任务

    private TimerTask mAutoMoveTask; // 自动移动的任务

    private Timer mTimer; // 定时器

    /**
     * On ACTION_DOWN this holds the press time in seconds; on ACTION_UP it is replaced by the
     * press duration in seconds.
     */
    private long mTouchTime = 0L; // 触摸的时间

    /**
     * Set by onConfigurationChanged and consumed by the next dispatchDraw.
     */
    private boolean mOrientationChanged = false; // 横竖屏切换标识位

    /**
     * Cleared by every scroll state change in the internal listener, so a user scroll stops driven
     * scrolling until resumeDrivenScroll is called again.
     */
    private boolean mDrivenScrollFlag = false;  // 是否可以被滚动，默认为false

    private TimerTask mReturnCurrentBackPlayTimeTask; // 定时返回当前回放时间的任务

    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Turned false when a finger of a pinch lifts; the remaining single-finger MOVE events and the
     * final UP are then swallowed, and that UP turns it back to true.
     */
    private boolean mCanTouchScrollFlag = true;
    private TimeScaleAdapter mTimeScaleAdapter;


    public TimeScaleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeScaleRecyclerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setMinimumHeight(100);
        setMinimumWidth(200);

        // Missing attributes fall back to holo orange, 3 px wide and 180 px high; the array is
        // recycled only after the last read.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TimeScaleRecyclerView);
        int defaultValue = getResources().getColor(
                android.R.color.holo_orange_dark);
        // 中心线颜色
        mCenterLineColor = a.getColor(
                R.styleable.TimeScaleRecyclerView_center_line_color,
                defaultValue);

        // 中心线宽度
        mCenterLineWidth = a.getDimensionPixelSize(
                R.styleable.TimeScaleRecyclerView_center_line_width, 3);

        // 中心线高度
        mCenterLineHeight = a.getDimensionPixelSize(
                R.styleable.TimeScaleRecyclerView_center_line_height, 180);
        a.recycle();

        // One Paint, with this color and stroke width, draws both the circle and the line in
        // drawCenterLine.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置抗锯齿
        mPaint.setDither(true);// 设置是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
        mPaint.setColor(mCenterLineColor);// 设置颜色
        mPaint.setStrokeWidth(mCenterLineWidth);// 设置线的粗细程度

        initData();

    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * Cancels the pending one-shot task, if any; it may be called when nothing is pending.
     */
    public synchronized void removeReturnCurrentBackPlayTimeTask() {
        if (mReturnCurrentBackPlayTimeTask != null) {
            mReturnCurrentBackPlayTimeTask.cancel();
        }
        mReturnCurrentBackPlayTimeTask = null;
    }

    /**
     * Replaces any pending task, so only the latest runnable fires once, after delay ms, posted to
     * the UI thread. If the timer was already cancelled on detach, nothing is scheduled.
     */
    public synchronized void startReturnCurrentBackPlayTimeTask(final Runnable returnCurrentBackPlayTimeTask, int delay) {
        if (mReturnCurrentBackPlayTimeTask != null) {
            mReturnCurrentBackPlayTimeTask.cancel();
        }
        mReturnCurrentBackPlayTimeTask = new TimerTask() {
            @Override
            public void run() {
                post(returnCurrentBackPlayTimeTask);
            }
        };
        if (mTimer != null) {
            mTimer.schedule(mReturnCurrentBackPlayTimeTask, (long) delay);
        }
    }

    /**
     * Returns -1 when no adapter is set; the same holds for getEndTime.
     */
    public long getStartTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getStartTime();
        }
        return -1L;
    }

    public long getEndTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getEndTime();
        }
        return -1L;
    }

    /**
     * This and the two methods after it change the day range in the adapter and then rebind all
     * items; without an adapter they do nothing.
     */
    public void addOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.addOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void removeOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.removeOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void addOneDayAndRemoveOneDay() {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.addOneDayAndRemoveOneDay();
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化
     **/
    private void initData() {
        // The detector reports to this view's onScale, onScaleBegin and onScaleEnd.
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), (ScaleGestureDetector.OnScaleGestureListener) this);
        try {
            // Writes 1 into the detector's private mMinSpan field through reflection; if that
            // fails, the stack trace is printed and the detector keeps its default.
            Field fd = mScaleGestureDetector.getClass().getDeclaredField("mMinSpan");
            fd.setAccessible(true);
            fd.set(mScaleGestureDetector, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        isHor = false;
        // Vertical and not reversed, which is the layout the offset math in scrollToTimePosition
        // and onScale relies on.
        mLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);// 默认竖向
        setLayoutManager(mLayoutManager);

        // Registered through super so that the public setOnScrollListener override cannot replace
        // it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i(Tag, "onScrollStateChanged >>> newState=" + newState);
                mDrivenScrollFlag = false;
                // Any scroll state change first clears driven scrolling.
                removeAutoMoveTask();
                // Only an idle state, with an adapter, a laid-out center and an indicate listener,
                // reads the time back.
                if (mTimeScaleAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mYCenter > 0 && mOnTimeIndicateListener != null) {
                        // Takes the child at the left edge at the center height; if there is none,
                        // the method returns here and also skips the forwarding to
                        // mOnScrollListener below.
                        View centerView = findChildViewUnder(0, mYCenter);
                        if (centerView == null) {
                            return;
                        }
                        // The cast requires every child holder to be the adapter's SimpleHolder.
                        TimeScaleAdapter.SimpleHolder sh = (TimeScaleAdapter.SimpleHolder) getChildViewHolder(centerView);
                        if (sh == null) {
                            return;
                        }
                        TimeScaleItemView timeScaleItemView = sh.getTimeScaleItemView();
                        int position = sh.getAdapterPosition();
                        // The item view converts the center Y into seconds, and that becomes the
                        // new center time.
                        mCenterLineIndicateTime = timeScaleItemView.computePositionTime(mYCenter);

                        Log.e("CloudPlayActivity", "mCenterLineIndicateTime=" + mCenterLineIndicateTime);

                        // The auto-move is tried first; only when it does not move does this
                        // handler report the settled time with the two center events.
                        if (!autoMoveToNextTimePosition(mCenterLineIndicateTime, true)) {
                            CameraEvent[] cameraEvents = timeScaleItemView.getCenterEvent(mCenterLineIndicateTime);
                            mOnTimeIndicateListener.onTimeIndicate(true, false, position,
                                    mCenterLineIndicateTime, timeScaleItemView.getCurrentScaleStartTime(),
                                    mTimeScaleAdapter.getTimeScale().getLongTimeDuration(), cameraEvents[0], cameraEvents[1]);
                        }
                    }

                }

                // Forwarded after the internal handling, with this view as the source.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(TimeScaleRecyclerView.this, newState);
                }
            }
        });

        // One timer thread shared by the refresh chain and the one-shot return task; it is created
        // only here.
        mTimer = new Timer();
    }

    public void setOnTimeIndicateListener(OnTimeIndicateListener mOnTimeIndicateListener) {
        this.mOnTimeIndicateListener = mOnTimeIndicateListener;
    }

    /**
     * Takes milliseconds and formats them in the default time zone with a new formatter on each
     * call.
     */
    public static String stampToDate(long stamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(stamp));
    }

    /**
     * 根据时间移动到时间戳位置
     *
     * @param time
     * @param isUserMove 是否用户触发的移动
     * @return false，不动
     */
    private boolean autoMoveToNextTimePosition(long time, boolean isUserMove) {
        boolean moveFlag = false;

        Log.i(Tag, "autoMoveToNextTimePosition >>> mAutoMoveToCurrentTime="
                + mAutoMoveToCurrentTime + " >>> mAutoMoveToNextTime="
                + mAutoMoveToNextTime);
        Log.i(Tag, "autoMoveToNextTimePosition >>> indicateTime=" + time
                + " >>> mCenterLineIndicateTime="
                + mCenterLineIndicateTime);

        startAutoMoveTask();
        if (!mAutoMoveToCurrentTime && !mAutoMoveToNextTime) {
            return false;
        }

        if (mTimeScaleAdapter != null) {

            // Seconds, the same unit as time. Below, a time later than now is never moved to while
            // mAutoMoveToCurrentTime is on; otherwise a move happens only if mAutoMoveToNextTime
            // is on and time differs from the center time. From the idle-scroll handler, time was
            // just copied into mCenterLineIndicateTime, so that path does not move and the handler
            // reports instead.
            long currentTime = System.currentTimeMillis() / 1000;

            Log.i(Tag,
                    "autoMoveToNextTimePosition >>> indicateTime=" + time
                            + " >>> currentTime=" + currentTime);

            Log.e("CloudPlayActivity", "autoMoveToNextTimePosition >>> indicateTime=" + time
                    + " >>> currentTime=" + currentTime + ";" + mAutoMoveToCurrentTime);
            Log.e("CloudPlayActivity", "autoMoveToNextTimePosition >>> indicateTime=" + stampToDate(time * 1000)
                    + " >>> currentTime=" + stampToDate(currentTime * 1000));

            // 检测是否自动滚动到下一个有效的时间戳
            if (mAutoMoveToCurrentTime && time > currentTime) {
                // 不往后面越过当前的时间戳移动
            } else if (mAutoMoveToNextTime && time != mCenterLineIndicateTime) {
                moveFlag = true;
            }

            if (moveFlag) {
                // Needs a child under the line to learn the pixel height of one long-time
                // duration; without one the move is dropped and false is returned, so the caller
                // does its own reporting.
                TimeScaleItemView currentView = (TimeScaleItemView) findChildViewUnder(0,
                        mYCenter);
                if (currentView != null) {
                    // This also stores time as the new center time.
                    scrollToTimePosition(time, currentView.getLongScaleHeight());
                    if (mOnTimeIndicateListener != null) {
                        // Reports the item that contains time, using that item's first value as
                        // the scale start.
                        int position = mTimeScaleAdapter.getItemPositionByTime(time);
                        CameraEvent[] cameras = ((TimeScaleItemView) findChildViewUnder(0,
                                mYCenter)).getCenterEvent(time);
                        mOnTimeIndicateListener.onTimeIndicate(isUserMove, false,
                                position, time,
                                mTimeScaleAdapter.getItem(position)[0],
                                mTimeScaleAdapter.getTimeScale()
                                        .getLongTimeDuration(), cameras[0], cameras[1]);
                    }
                } else {
                    moveFlag = false;
                }
            }

        }

        Log.i(Tag, "autoMoveToNextTimePosition >>> moveFlag=" + moveFlag
                + " >>> fromUser=" + isUserMove);

        return moveFlag;

    }

    private synchronized void removeAutoMoveTask() {
    }

    private synchronized void startAutoMoveTask() {
    }

    private float showCurrentTimeIndicator(TimeScaleItemView timeScaleItemView) {
        // Seconds; the item view picks the indicator mode for now and returns the float result of
        // setting it.
        final long CurrentTimeStamp = System.currentTimeMillis() / 1000;
        IndicatorMode indicatorMode = timeScaleItemView
                .getIndicatorMode(CurrentTimeStamp);
        return timeScaleItemView.setIndicator(indicatorMode, CurrentTimeStamp);
    }

    /**
     * 设置显示多少天的天数
     *
     * @param days
     */
    public void setDays(int days) {
        // The first call creates the adapter. Later calls reuse the existing one. If an adapter
        // was set straight through setAdapter, mTimeScaleAdapter stays null and nothing happens.
        if (getAdapter() == null) {
            TimeScaleAdapter timeScaleAdapter = new TimeScaleAdapter(days);
            setTimeScaleAdapter(timeScaleAdapter);
        } else {
            if (mTimeScaleAdapter != null) {
                mTimeScaleAdapter.setDays(days);
                mTimeScaleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applied only when setTime creates a new adapter; later changes do not reach an adapter that
     * already exists.
     */
    int timeTxtColor = Color.BLACK;

    public void setTimeTxtColor(int timeTxtColor) {
        this.timeTxtColor = timeTxtColor;
    }

    /**
     * Used only by onScale for HH:mm:ss values.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * 设置显示的开始时间和结束时间(单位秒)
     *
     * @param startTime
     * @param endTime
     */
    public void setTime(long startTime, long endTime) {

        // The same create-or-update rule as setDays, but the new adapter also gets timeTxtColor.
        if (getAdapter() == null) {
            TimeScaleAdapter timeScaleAdapter = new TimeScaleAdapter(startTime,
                    endTime);
            timeScaleAdapter.setTimeTxtColor(timeTxtColor);
            setTimeScaleAdapter(timeScaleAdapter);
        } else {
            if (mTimeScaleAdapter != null) {
                mTimeScaleAdapter.setTime(startTime, endTime);
                mTimeScaleAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Both lookups return null when no adapter is set.
     */
    public CameraEvent getCameraEventByTime(EventType eventType, long time) {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getCameraEventByTime(eventType, time);
        }
        return null;
    }

    public CameraEvent getCameraEventNearByTime(EventType eventType, long time) {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getCameraEventNearByTime(eventType, time);
        }
        return null;
    }

    public void setData(long startTime,
                        long endTime,
                        List<CameraEvent> normalCameraEventList,
                        List<CameraEvent> alarmCameraEventList) {
        // Always builds a new adapter, replacing any old one, so the start-up positioning in
        // setTimeScaleAdapter runs again; the text color is not applied on this path.
        TimeScaleAdapter timeScaleAdapter = new TimeScaleAdapter(startTime, endTime,
                normalCameraEventList,
                alarmCameraEventList);
        setTimeScaleAdapter(timeScaleAdapter);


    }

    public void setData(int days,
                        List<CameraEvent> normalCameraEventList,
                        List<CameraEvent> alarmCameraEventList) {
        TimeScaleAdapter timeScaleAdapter = new TimeScaleAdapter(days,
                normalCameraEventList,
                alarmCameraEventList);
        setTimeScaleAdapter(timeScaleAdapter);
    }

    /**
     * 设置它自动移动到当前的时间戳
     *
     * @param autoMoveToCurrentTime
     *            true，为自动移动，false为不移动
     */
    public void setAutoMoveToCurrentTime(boolean autoMoveToCurrentTime) {
        this.mAutoMoveToCurrentTime = autoMoveToCurrentTime;
    }

    /**
     * 设置它自动移动到下一个有效的时间戳
     *
     * @param autoMoveToNextTime
     *            true，为自动移动，false为不移动
     */
    public void setAutoMoveToNextTime(boolean autoMoveToNextTime) {
        this.mAutoMoveToNextTime = autoMoveToNextTime;
    }

    public void startAutoMove() {
        // Only turns both flags on; the start and remove task calls here have empty bodies, so the
        // move happens at the next settled scroll or adapter setup.
        setAutoMoveToCurrentTime(true);
        setAutoMoveToNextTime(true);
        removeAutoMoveTask();
        startAutoMoveTask();
    }

    public void stopAutoMove() {
        // Turns both flags off, so autoMoveToNextTimePosition returns false straight away.
        setAutoMoveToCurrentTime(false);
        setAutoMoveToNextTime(false);
        removeAutoMoveTask();
    }

    /**
     * 设置定时刷新的监听接口
     *
     * @param mOnTimedRefreshListener
     */
    public void setOnTimedRefreshListener(
            OnTimedRefreshListener mOnTimedRefreshListener) {
        this.mOnTimedRefreshListener = mOnTimedRefreshListener;
    }

    /**
     * 设置定时刷新的时间间隔
     *
     * @param timedRefreshTime
     */
    public void setRefreshTime(int timedRefreshTime) {
        // Seconds to milliseconds, for example 30 gives 30000.
        this.mRefreshTime = timedRefreshTime * 1000;
    }

    /**
     * 停止定时刷新
     */
    public void stopTimedRefresh() {
        Log.i(Tag, "stopTimedRefresh");
        // The flag is cleared first, so a run already posted to the UI thread sees false and
        // neither reschedules nor calls the listener.
        mTimedRefresh = false;
        if (mRefreshTask != null) {
            mRefreshTask.cancel();
        }
        mRefreshTask = null;
    }

    /**
     * 开始定时刷新
     */
    public void startTimedRefresh() {
        Log.i(Tag, "startTimedRefresh");
        // The old task is cancelled so that two refresh chains do not run at once.
        if (mRefreshTask != null) {
            mRefreshTask.cancel();
        }
        mTimedRefresh = true;
        doRefresh();
    }

    /**
     * Schedules one one-shot task; when it fires, it posts to the UI thread, schedules the next
     * run if still enabled and then calls the listener, which forms a chain until
     * stopTimedRefresh.
     */
    private synchronized void doRefresh() {
        Log.i(Tag, "doRefresh >>> mRefreshTime=" + mRefreshTime);
        if (mTimedRefresh) {

            mRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(Tag, "doRefresh >>> run()");
                            if (mTimedRefresh) {
                                // Rescheduling comes before the callback, so the interval is
                                // counted from when this run starts.
                                doRefresh();
                                if (mOnTimedRefreshListener != null
                                        && mTimeScaleAdapter != null) {
                                    // The listener is skipped while no adapter is set, but the
                                    // chain goes on.
                                    mOnTimedRefreshListener.onTimedRefresh();
                                }
                            }

                        }
                    });

                }
            };

            if (mTimer != null) {
                mTimer.schedule(mRefreshTask, mRefreshTime);
            }
        }
    }

    /**
     * 适配器赋值
     *
     * @param TimeScaleAdapter
     */
    public void setTimeScaleAdapter(TimeScaleAdapter TimeScaleAdapter) {
        // Takes ownership of the adapter, so every other method uses this reference from now on.
        this.mTimeScaleAdapter = TimeScaleAdapter;
        setAdapter(mTimeScaleAdapter);

        // The center time starts at the range end and stays there unless one of the branches below
        // changes it.
        mCenterLineIndicateTime = mTimeScaleAdapter.getEndTime();

        long moveTime = System.currentTimeMillis() / 1000;
        // Example: range 1000 to 5000 and now 3000 with the current-time flag on: after 500 ms the
        // view moves to the current time, not as a user move. The delay gives the list time to lay
        // out, since the move is dropped with no child under the line.
        if (mAutoMoveToCurrentTime
                && (moveTime >= mTimeScaleAdapter.getStartTime() && moveTime <= mTimeScaleAdapter
                .getEndTime())) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoMoveToNextTimePosition(
                            System.currentTimeMillis() / 1000, false);
                }
            }, 500);
        } else if (mAutoMoveToNextTime) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(Tag, "mAutoMoveToNextTime mCenterLineIndicateTime=" + mTimeScaleAdapter.getStartTime());

                    // The center time is still the range end here, so this moves unless start and
                    // end are equal.
                    autoMoveToNextTimePosition(mTimeScaleAdapter.getStartTime(), false);

                    // Set after the move, so it holds the start time even when the move was
                    // dropped.
                    mCenterLineIndicateTime = mTimeScaleAdapter.getStartTime();

                    Log.e("CloudPlayActivity", "mCenterLineIndicateTime 2222=" + mCenterLineIndicateTime);
                }
            }, 500);
        } else {
            // With both flags off, the center time becomes the start time without scrolling.
            mCenterLineIndicateTime = mTimeScaleAdapter.getStartTime();
            Log.e("CloudPlayActivity", "mCenterLineIndicateTime 3333=" + mCenterLineIndicateTime);
        }

    }

    public void setEventList(List<CameraEvent> normalCameraEventList,
                             List<CameraEvent> alarmCameraEventList) {
        // The list setters below replace or add events in the adapter and rebind all items;
        // without an adapter they do nothing.
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.setEventList(normalCameraEventList, alarmCameraEventList);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void setNormalEventList(List<CameraEvent> normalCameraEventList) {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.setNormalEventList(normalCameraEventList);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    public void setAlarmEventList(List<CameraEvent> alarmCameraEventList) {
        if (mTimeScaleAdapter != null) {
            mTimeScaleAdapter.setAlarmEventList(alarmCameraEventList);
            mTimeScaleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加事件
     *
     */
    public void addCameraEvent(List<CameraEvent> normalCameraEventList,
                               List<CameraEvent> alarmCameraEventList) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        mTimeScaleAdapter.addEventList(normalCameraEventList, alarmCameraEventList);
        mTimeScaleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        computeLayout();
    }

    private void computeLayout() {
        Log.i(Tag, "computeLayout," + this.mTop + "," + this.mBottom);
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        mRight = getMeasuredWidth() - getPaddingRight();
        mBottom = getMeasuredHeight() - getPaddingBottom();

        // Middle of the padded area with integer division; for example, height 1001 with no
        // padding gives 500.
        mYCenter = mTop + (mBottom - mTop) / 2;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换的时候适配器如果不为空，就重新填充数据

        if (mTimeScaleAdapter != null) {
            // Only marks the change; the rescroll waits for the next draw, when the new size is
            // laid out.
            mOrientationChanged = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The indicator is drawn after the children, so it sits on top of the items.
        super.dispatchDraw(canvas);

        drawCenterLine(canvas);
        Log.i(Tag, "dispatchDraw");
        // Runs once per orientation change: it rebinds the items and puts the stored center time
        // back under the line, using the current child's scale height.
        if (mOrientationChanged && mTimeScaleAdapter != null) {
            mOrientationChanged = false;
            mTimeScaleAdapter.notifyDataSetChanged();
            scrollToTimePosition(mCenterLineIndicateTime);
        }
    }

    /**
     * 绘制中心指示线
     *
     */
    private void drawCenterLine(Canvas canvas) {

        if (mTimeScaleAdapter != null) {
            isHor = false;//竖向
            // Example: mRight 1080, line length 70 and radius 10 give a line from x 1010 to 1080
            // and a circle centered at x 1005, which is 1080 - 70 - 10 / 2.
            int lineHeight = getResources().getDimensionPixelSize(R.dimen.w_70px);
            int cricleRadius = getResources().getDimensionPixelSize(R.dimen.w_10px);
            canvas.drawCircle(mRight - lineHeight - cricleRadius / 2,
                    mYCenter, cricleRadius, mPaint);
            canvas.drawLine(mRight - lineHeight, mYCenter, mRight, mYCenter,
                    mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.i(Tag + "_onTouchEvent", "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() +
                " >>> e.getAction()=" + e.getAction() + " >>> e=" + e.toString() + " >>> mCanTouchScrollFlag=" + mCanTouchScrollFlag);
        // One finger scrolls as usual, two fingers pinch-zoom, and any other count goes straight
        // to the RecyclerView.
        if (e.getPointerCount() == 1) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchTime = System.currentTimeMillis() / 1000;
                    removeAutoMoveTask();
                    break;
                case MotionEvent.ACTION_UP:
                    mTouchTime = System.currentTimeMillis() / 1000 - mTouchTime;
                    startAutoMoveTask();

                    // After a pinch, the lifting of the last finger is consumed here, which keeps
                    // the RecyclerView from turning it into a fling.
                    if (!mCanTouchScrollFlag) {
                        mCanTouchScrollFlag = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mCanTouchScrollFlag) {
                        return true;
                    }
                    break;
            }
            Log.i(Tag, "onTouchEvent >>> e.getPointerCount()=" + e.getPointerCount() +
                    " >>> e.getAction()=" + e.getAction());

        } else if (e.getPointerCount() == 2
                && e.getAction() != MotionEvent.ACTION_CANCEL) {
            if (mScaleGestureDetector == null) {
                return false;
            }
            // getAction keeps the pointer-index bits, which is why the indexed POINTER_2 and
            // POINTER_3 constants are listed. None of these two-finger cases reach super, so the
            // list does not scroll during a pinch.
            switch (e.getAction()) {

                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                case MotionEvent.ACTION_POINTER_3_DOWN:
                    if (mTimeScaleAdapter != null) {
                        // Resets the adapter's scale before the detector starts measuring a new
                        // pinch.
                        mTimeScaleAdapter.setScaleFactor(1.0f);
                    }
                    return mScaleGestureDetector.onTouchEvent(e);
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                case MotionEvent.ACTION_POINTER_3_UP:
                    // Marks the pinch as ending so the single-finger events that follow are
                    // swallowed.
                    mCanTouchScrollFlag = false;

                    return mScaleGestureDetector.onTouchEvent(e);

                default:
                    return mScaleGestureDetector.onTouchEvent(e);
            }
        } else {
            return super.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // Because this always returns false, the detector keeps measuring from the span at the
        // start of the gesture, so each call hands the adapter the total factor for the pinch so
        // far.
        if (mTimeScaleAdapter == null) {
            return false;
        }

        float scaleFactor = detector.getScaleFactor();

        Log.i("onScale_TAG", "onScale >>>.... scaleFactor=" + scaleFactor);

        // A factor of exactly 1.0 only resets the adapter and moves nothing.
        if (scaleFactor == 1.0f) {
            mTimeScaleAdapter.setScaleFactor(scaleFactor);
            return false;
        } else {
            // The adapter returns the new pixel height for one long-time duration; a value of 0 or
            // less leaves the scroll position as it is.
            float newHeight = mTimeScaleAdapter.setScaleFactor(scaleFactor);
            Log.i("onScale_TAG", "onScale >>> viewHeight=" + newHeight);

            if (newHeight > 0) {

                Log.i("onScale_TAG", "onScale >>> scaleFactor=" + scaleFactor);

                // The same offset math as scrollToTimePosition, so the stored center time stays
                // under the line while the item heights change.
                int newPosition = mTimeScaleAdapter
                        .getItemPositionByTime(mCenterLineIndicateTime);
                simpleDateFormat.format(new Date(mTimeScaleAdapter.getItem(newPosition)[0] * 1000));
                simpleDateFormat.format(new Date(mTimeScaleAdapter.getItem(newPosition)[1] * 1000));

                long temp = mTimeScaleAdapter.getItem(newPosition)[1];
                long tempDuration = mTimeScaleAdapter.getTimeScale().getLongTimeDuration();
                // Example: mYCenter 500, item end 3600, center time 1800, duration 3600 and height
                // 200 give 500 - 1800 * 200 / 3600 = 400.
                int offsetY = (int) (mYCenter - (mTimeScaleAdapter.getItem(newPosition)[1] - mCenterLineIndicateTime)
                        * newHeight / mTimeScaleAdapter.getTimeScale().getLongTimeDuration());

                // For the first item the offset is shifted up by mYCenter, so in the example above
                // it becomes -100.
                if (newPosition == 0) {
                    offsetY = offsetY - mYCenter;
                }

                Log.i("onScale_TAG", "onScale >>> newPosition=" + newPosition + ",offsetY="
                        + offsetY + ", time=" + simpleDateFormat.format(new Date(mCenterLineIndicateTime * 1000)));

                mLayoutManager.scrollToPositionWithOffset(newPosition, offsetY);
            }

        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    private void zoom(float f) {
        // Steps one TimeScale in order: a factor above 1 asks with order 0 and any other factor
        // with order 1; if the same scale comes back, nothing is refreshed.
        Log.i(Tag, "zoom >>> scaleFactor=" + f);
        if (f == 1.0f) {
            return;
        }
        TimeScale timeScale = mTimeScaleAdapter.getTimeScale();
        TimeScale newTimeScale = TimeScale.getNextTimeScaleByOrder(timeScale,
                f > 1 ? 0 : 1);
        if (timeScale == newTimeScale) { // 没有任何变化
            return;
        }
        Log.i(Tag, "zoom >>> newTimeScale=" + newTimeScale);
        /** 刷新时间尺 **/
        refreshView(OPT_CHANGE_TIME_SCALE, newTimeScale, null, null);

    }

    /**
     * 设置时间尺
     *
     * @param timeScale
     */
    public void setTimeScale(TimeScale timeScale) {

        // The scales are compared by reference; 0 is OPT_CHANGE_TIME_SCALE.
        if (mTimeScaleAdapter != null &&
                getTimeScale() != timeScale) {
            refreshView(0, timeScale, null, null);
        }

    }

    public TimeScale getTimeScale() {
        // Falls back to the timeScale field below when no adapter is set.
        return mTimeScaleAdapter != null ? mTimeScaleAdapter.getTimeScale() : timeScale;
    }

    public void refreshLastEventList(List<CameraEvent> normalCameraEventList,
                                     List<CameraEvent> alarmCameraEventList) {

        refreshView(OPT_REFRESH_EVENT_LIST, null, normalCameraEventList, alarmCameraEventList);

    }

    public void refreshOldestEvent(long oldestEventStartTime) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        mTimeScaleAdapter.refreshOldestEvent(oldestEventStartTime);
        mTimeScaleAdapter.notifyDataSetChanged();
    }

    public void deleteEvent(CameraEvent cameraEvent) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        mTimeScaleAdapter.deleteEvent(cameraEvent);
        mTimeScaleAdapter.notifyDataSetChanged();
    }


    /** 刷新事件列表 **/
    private static final int OPT_REFRESH_EVENT_LIST = 1;
    /** 改变时间尺 **/
    private static final int OPT_CHANGE_TIME_SCALE = 0;
    /**
     * Read only by getTimeScale when no adapter is set.
     */
    private TimeScale timeScale;

    /**
     * opt picks the job: 0 swaps the time scale and re-centers, 1 refreshes the latest events, and
     * any other value does nothing.
     */
    private void refreshView(int opt,
                             TimeScale timeScale,
                             List<CameraEvent> normalCameraEventList,
                             List<CameraEvent> alarmCameraEventList) {
        if (mTimeScaleAdapter == null) {
            return;
        }
        switch (opt) {
            case OPT_CHANGE_TIME_SCALE: // 改变了时间尺
                // 新时间尺默认的item高度
                int oldHeight
                        = mTimeScaleAdapter.getTimeScaleDefaultItemHeight(timeScale);

                // The item height is set to the new scale's default before the rebind, and the
                // rescroll uses the same height so the center time stays under the line.
                mTimeScaleAdapter.setTimeScale(timeScale);
                mTimeScaleAdapter.setNewItemHeight(oldHeight);
                mTimeScaleAdapter.notifyDataSetChanged();

                scrollToTimePosition(mCenterLineIndicateTime, oldHeight);
                break;

            case OPT_REFRESH_EVENT_LIST: // 刷新事件列表
                mTimeScaleAdapter.refreshLastEventList(normalCameraEventList, alarmCameraEventList);
                mTimeScaleAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }

    }

    /**
     * 移动居中显示该位置
     *
     */
    public void scrollToTimePosition(long time, float longTimeItemHeight) {
        // Times are in seconds; a time of 0 or less is replaced with the range start. The math
        // treats an item's top edge as its end time and uses longTimeItemHeight pixels per
        // long-time duration. Example: center 500, item end 3600, time 1800, duration 3600, height
        // 200 give an offset of 400, and the time then lands at 400 + 100 = 500. For the first
        // item the offset becomes -100.
        if (mTimeScaleAdapter == null) {
            return;
        }
        if (time <= 0) {
            time = mTimeScaleAdapter.getStartTime();
        }
        int position = mTimeScaleAdapter.getItemPositionByTime(time);
        float durTime = mTimeScaleAdapter.getItem(position)[1] - time;
        int offsetY = (int) (mYCenter - durTime
                * longTimeItemHeight / mTimeScaleAdapter.getTimeScale()
                .getLongTimeDuration());

        if (position == 0) {
            offsetY = offsetY - mYCenter;
        }

        mLayoutManager.scrollToPositionWithOffset(position, offsetY);

        // Stored even though the scroll is only applied at the next layout.
        mCenterLineIndicateTime = time;
        Log.e("CloudPlayActivity", "mCenterLineIndicateTime 4444=" + mCenterLineIndicateTime);
    }

    public long getCenterLineIndicateTime() {
        return mCenterLineIndicateTime;
    }


    /**
     * Uses the scale height of the child now under the line; with no child there, it neither
     * scrolls nor updates the center time.
     */
    public void scrollToTimePosition(long time) {
        TimeScaleItemView currentView = (TimeScaleItemView) findChildViewUnder(0,
                mYCenter);
        if (currentView == null) {
            return;
        }
        scrollToTimePosition(time, currentView.getLongScaleHeight());
    }

    /**
     * 不响应驱动事件
     */
    public void stopDrivenScroll() {
        this.mDrivenScrollFlag = false;
    }

    /**
     * 继续响应驱动事件
     */
    public void resumeDrivenScroll() {
        this.mDrivenScrollFlag = true;
    }

    public boolean isDrivenScroll() {
        return this.mDrivenScrollFlag;
    }

    /**
     * The last time asked for by drivenScrollToTimePosition, whether or not it was applied; -1
     * before any request.
     */
    private long mSimulateDrivenScrollTime = -1;

    public long getSimulateDrivenScrollTime() {
        Log.i(Tag, "geSimulateDrivenScrollTime >>> mSimulateDrivenScrollTime=" + mSimulateDrivenScrollTime);
        return mSimulateDrivenScrollTime;
    }

    /**
     * 驱动移动到该时间位置
     *
     */
    public long drivenScrollToTimePosition(long drivenScrollTimeStamp) {
        Log.i(Tag, "drivenScrollToTimePosition >>> scrollToTimePosition=" + drivenScrollTimeStamp + " >>> mDrivenScrollFlag=" + mDrivenScrollFlag);
        mSimulateDrivenScrollTime = drivenScrollTimeStamp;
        // Scrolls only while driven scrolling is on and the time is positive; returns that time,
        // or -1 when nothing moved.
        if (mDrivenScrollFlag && drivenScrollTimeStamp > 0) {
            scrollToTimePosition(drivenScrollTimeStamp);
            return drivenScrollTimeStamp;
        }
        return -1;
    }

    /**
     * The three getters below return -1 when no adapter is set.
     */
    public long getLastNormalEventStartTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getLastNormalEventStartTime();
        }
        return -1l;
    }

    public long getLastNormalEventEndTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getLastNormalEventEndTime();
        }
        return -1l;
    }

    public long getLastAlarmEventEndTime() {
        if (mTimeScaleAdapter != null) {
            return mTimeScaleAdapter.getLastAlarmEventEndTime();
        }
        return -1l;
    }

    public void reset() {

        if (mTimeScaleAdapter != null) {

            // stopAutoMove turns both flags off, so they are set back to true afterwards; the
            // adapter is then detached. The timer and the one-shot return task are left running.
            stopAutoMove();
            stopTimedRefresh();
            mAutoMoveToCurrentTime = true;
            mAutoMoveToNextTime = true;
            setAdapter(null);
            mTimeScaleAdapter = null;
        }
    }

    /**
     * Cancels all scheduled tasks and drops the timer; later scheduling calls find null and skip.
     */
    private synchronized void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        mTimer = null;

    }

    @Override
    protected void onDetachedFromWindow() {
        // The tasks are stopped before the timer is cancelled, and all of it happens before the
        // view leaves the window.
        stopAutoMove();
        stopTimedRefresh();
        removeReturnCurrentBackPlayTimeTask();
        cancelTimer();
        super.onDetachedFromWindow();

    }

}
