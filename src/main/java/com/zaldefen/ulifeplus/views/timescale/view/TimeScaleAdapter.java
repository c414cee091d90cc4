/*
 * Maps a UTC-second range [mStartTime, mEndTime] onto RecyclerView items, one per duration of the
 * current TimeScale, counted backwards from mEndTime so position 0 is the latest slice. Two event
 * lists, normal and alarm, are copied in, kept sorted by start time, and on each bind are filtered
 * down to the events that fall inside that item's slice. Range and scale setters only recompute
 * the item count, so callers must notify the adapter themselves. setScaleFactor resizes items
 * during a pinch and switches TimeScale when the height crosses a threshold. onCreateViewHolder
 * must run before binding, because it captures the parent view and the default item height.
 */
package com.zaldefen.ulifeplus.views.timescale.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.ulifeplus.views.timescale.R;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.utils.EventTimeComputeTool;
import com.zaldefen.ulifeplus.views.timescale.utils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 时间刻度适配器
 *
 */
class TimeScaleAdapter extends RecyclerView.Adapter<TimeScaleAdapter.SimpleHolder> {
    static final String Tag = "TimeScaleAdapter";
    //一天的小时数
    private final long OneDayHours = 24L;
    //UTC结束时间
    private long mEndTime;
    //UTC开始时间
    private long mStartTime;
    //总的时间刻度数
    private int mTotalTimeScaleNum;
    // 普通事件列表
    private List<CameraEvent> mNormalCameraEventList = new ArrayList<>();
    // 报警事件列表
    private List<CameraEvent> mAlarmCameraEventList = new ArrayList<>();
    /**
     * Null until the first onCreateViewHolder; onBindViewHolder reads its height without a null
     * check, so it relies on RecyclerView creating a holder before binding one.
     */
    private ViewGroup mViewGroup;
    //默认项目显示高度
    private int mDefaultItemHeight;
    private int mFourHourItemHeight;
    //双指捏合过程中，当前项目显示高度,onBindViewHolder中设置给子项Item
    private int mNewItemHeight = -1;
    //双指捏合过程中，保存项目显示高度，
    private int mOldItemHeight = -1;
    /**
     * The duration of this scale divides the time span to give the item count, so changing it
     * changes getItemCount and every position-to-time mapping.
     */
    private TimeScale timeScale = TimeScale.TwoHour;
    /**
     * Applied only when an item view is created, so a later change does not recolour views that
     * already exist.
     */
    int timeTxtColor = Color.BLACK;

    private TimeScaleAdapter() {
    }

    /**
     * Both times are UTC seconds; the event lists start empty.
     */
    public TimeScaleAdapter(long startTime, long endTime) {
        this();
        computeTotalTimeScaleNum(startTime, endTime);
    }

    /**
     * 初始化数据
     * @param startTime
     * @param endTime
     * @param normalCameraEventList
     * @param alarmCameraEventList
     */
    public TimeScaleAdapter(long startTime, long endTime, List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        // The range is set before the events are added; the events are not trimmed to the range.
        this(startTime, endTime);
        initEventList(normalCameraEventList, alarmCameraEventList);
    }

    public TimeScaleAdapter(int totalDays) {
        this();
        setDays(totalDays);

    }

    /**
     * 以天为单位
     * @param totalDays
     * @param normalCameraEventList
     * @param alarmCameraEventList
     */
    public TimeScaleAdapter(int totalDays, List<CameraEvent> normalCameraEventList, List<CameraEvent> alarmCameraEventList) {
        this(totalDays);
        initEventList(normalCameraEventList, alarmCameraEventList);
    }

    /**
     * 设置时间刻度
     * @param target
     */
    public void setTimeScale(TimeScale target) {
        // Recomputes the count for the current range without notifying; setScaleFactor follows its
        // call with notifyDataSetChanged.
        timeScale = target;
        computeTotalTimeScaleNum(mStartTime, mEndTime);
    }

    public void setTimeTxtColor(int color) {
        timeTxtColor = color;
    }

    /**
     * 设置开始与结束时间
     * @param startTimeUTC UTC秒
     * @param endTimeUTC   UTC秒
     */
    public void setTime(long startTimeUTC, long endTimeUTC) {
        // Events are cleared first, so events from the old range do not linger against the new
        // one.
        clearEventData();
        computeTotalTimeScaleNum(startTimeUTC, endTimeUTC);
    }

    /**
     * 设置数据的时间长度
     * @param totalDays
     */
    public void setDays(int totalDays) {
        clearEventData();
        // Formatting today's date without a time and parsing it back drops the time of day, giving
        // midnight in the default time zone, which is then converted to seconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long curUTC = df.parse(df.format(new Date())).getTime() / 1000;
            // For totalDays=3 the start is midnight minus 2×86400, and the end is midnight plus
            // 172800 (two days). The span is therefore 4 days, one more than totalDays. With a
            // 7200-second scale that is 345600/7200 = 48 items.
            long todayStartTime = curUTC - (totalDays - 1) * 86400L;
            computeTotalTimeScaleNum(todayStartTime, curUTC + 172800L);

        } catch (ParseException e) {
            // On failure the events are already cleared, but the range is unchanged.
            e.printStackTrace();
        }
    }

    /**
     * clear日数据
     */
    public synchronized void clearEventData() {
        // Does not notify; the caller must refresh the views.
        mNormalCameraEventList.clear();
        mAlarmCameraEventList.clear();
    }

    /**
     * 延长一天 -> endTime加1天 总天数+1
     */
    public void addOneDay() {
        // Positions count back from the end, so every existing position now shows times one day
        // later, and a day's worth of new items appears at the top.
        computeTotalTimeScaleNum(mStartTime, mEndTime + 86400L);
    }

    /**
     * 移除一天 -> 移除最早一天 startTime加1天 总天数-1
     */
    public void removeOneDay() {
        // Only the oldest items at the end of the list disappear; events in the removed day are
        // not dropped here.
        computeTotalTimeScaleNum(mStartTime + 86400L, mEndTime);
    }

    /**
     * 移除一天 新加一天
     */
    public void addOneDayAndRemoveOneDay() {
        // The item count stays the same, but every position now maps to a slice one day later.
        computeTotalTimeScaleNum(mStartTime + 86400L, mEndTime + 86400L);
    }

    private void computeTotalTimeScaleNum(long startTime, long endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        // Integer division drops any remainder shorter than one duration; for example, a span of
        // 90000 with a 3600 duration gives 25 items. A zero duration would throw
        // ArithmeticException.
        mTotalTimeScaleNum = ((int) ((mEndTime - mStartTime) / getTimeScale().getLongTimeDuration()));
        Log.i(Tag, "computeTotalTimeScaleNum >>> mTotalTimeScaleNum=" + mTotalTimeScaleNum
                + ", mStartTime=" + mStartTime + ", mEndTime=" + mEndTime + ", ScaleView.timeScale=" + getTimeScale()
                + "," + this);
    }

    /**
     * 设置事件（普通事件，报警事件)
     * @param normalEventList
     * @param alarmEventList
     */
    public void setEventList(List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        // Replaces both lists.
        initEventList(normalEventList, alarmEventList);
    }

    /**
     * 设置普通事件列表
     * @param normalEventList
     */
    public void setNormalEventList(List<CameraEvent> normalEventList) {
        // The caller's list is copied by reference into the adapter's own list. Sorting or removal
        // here leaves the caller's list alone, but the event objects themselves are shared.
        mNormalCameraEventList.clear();
        if (normalEventList != null) {
            mNormalCameraEventList.addAll(normalEventList);
        }
        // Ascending start order is what resetListStartTime and the getLast* methods depend on.
        Collections.sort(mNormalCameraEventList, new CloudComparator());
    }

    /**
     * 设置报警事件列表
     * @param alarmEventList
     */
    public void setAlarmEventList(List<CameraEvent> alarmEventList) {
        mAlarmCameraEventList.clear();
        if (alarmEventList != null) {
            mAlarmCameraEventList.addAll(alarmEventList);
        }
        Collections.sort(mAlarmCameraEventList, new CloudComparator());
    }

    /**
     * 更新最新的事件列表，有新的普通事件时先移除最后一个普通事件
     *
     * @param normalEventTimeList
     * @param bellEventTimeList
     */
    public synchronized void refreshLastEventList(List<CameraEvent> normalEventTimeList, List<CameraEvent> bellEventTimeList) {
        // Only when a non-empty batch of normal events arrives is the latest-starting stored
        // normal event removed before appending. Alarm events are always appended, so repeated
        // alarm events end up stored twice.
        int normalEventSize = mNormalCameraEventList.size();
        if (normalEventSize > 0) {
            if (normalEventTimeList != null && normalEventTimeList.size() > 0) {
                mNormalCameraEventList.remove(normalEventSize - 1);
            }
        }
        if (normalEventTimeList != null) {
            mNormalCameraEventList.addAll(normalEventTimeList);
        }
        if (bellEventTimeList != null) {
            mAlarmCameraEventList.addAll(bellEventTimeList);
        }
        // Appending can break the order, so both lists are sorted again.
        Collections.sort(mNormalCameraEventList, new CloudComparator());
        Collections.sort(mAlarmCameraEventList, new CloudComparator());
    }

    /**
     * @param oldestEventStartTime 最老事件的开始时间
     */
    public synchronized void refreshOldestEvent(long oldestEventStartTime) {
        Log.i(Tag, "refreshOldestEventList >>> eventStartTime=" + oldestEventStartTime);
        // Acts only when the cutoff lies inside the range (both ends inclusive), and then redraws
        // all items.
        if (mStartTime <= oldestEventStartTime && oldestEventStartTime <= mEndTime) {
            resetListStartTime(mNormalCameraEventList, oldestEventStartTime);
            resetListStartTime(mAlarmCameraEventList, oldestEventStartTime);
            notifyDataSetChanged();
        }
    }

    /**
     * Removal uses CameraEvent equality and is tried on both lists, since the caller does not say
     * which list the event is in.
     */
    public synchronized void deleteEvent(CameraEvent cameraEvent) {
        mNormalCameraEventList.remove(cameraEvent);
        mAlarmCameraEventList.remove(cameraEvent);
    }

    /**
     * Walks from the earliest event: events ending at or before the cutoff are removed, and the
     * first survivor is clipped to start at the cutoff. For example, with [100,200],[250,400] and
     * a cutoff of 300, the first is removed and the second becomes [300,400]. Events after the
     * first survivor are not examined.
     */
    private void resetListStartTime(List<CameraEvent> cameraEventList, long eventStartTime) {
        while (!cameraEventList.isEmpty()) {
            CameraEvent cameraEvent = cameraEventList.get(0);
            Log.i(Tag, "resetListStartTime >>> cameraEvent=" + cameraEvent);
            if (eventStartTime >= cameraEvent.getEndTime()) {
                Log.i(Tag, "resetListStartTime >>> removeCameraEvent=" + cameraEvent);
                cameraEventList.remove(0);
                continue;
            }
            if (eventStartTime > cameraEvent.getStartTime()) {
                cameraEvent.setStartTime(eventStartTime);
            }
            Log.i(Tag, "resetListStartTime >>> resetCameraEvent=" + cameraEvent);
            break;
        }
    }

    /**
     * 初始化时，加入普通事件和报警事件列表
     * 并排序
     * @param normalEventList
     * @param alarmEventList
     */
    private synchronized void initEventList(List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        // Clearing first makes this a full replacement; null inputs leave that list empty.
        mNormalCameraEventList.clear();
        mAlarmCameraEventList.clear();
        if (normalEventList != null) {
            mNormalCameraEventList.addAll(normalEventList);
        }
        if (alarmEventList != null) {
            mAlarmCameraEventList.addAll(alarmEventList);
        }
        Collections.sort(mNormalCameraEventList, new CloudComparator());
        Collections.sort(mAlarmCameraEventList, new CloudComparator());
    }

    /**
     * 添加事件
     * 并排序
     * @param normalEventList
     * @param alarmEventList
     */
    public synchronized void addEventList(List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        // Appends without clearing, so events supplied twice are stored twice.
        if (normalEventList != null) {
            mNormalCameraEventList.addAll(normalEventList);
        }
        if (alarmEventList != null) {
            mAlarmCameraEventList.addAll(alarmEventList);
        }
        Collections.sort(mNormalCameraEventList, new CloudComparator());
        Collections.sort(mAlarmCameraEventList, new CloudComparator());
    }

    /**
     * @return 获取最后的录像事件的开始时间
     */
    public synchronized long getLastNormalEventStartTime() {
        // An empty list falls back to mStartTime rather than a sentinel value.
        return mNormalCameraEventList.isEmpty() ? mStartTime : mNormalCameraEventList.get(mNormalCameraEventList.size() - 1).getStartTime();
    }

    /**
     * @return 获取最后的录像事件的结束时间
     */
    public synchronized long getLastNormalEventEndTime() {
        return mNormalCameraEventList.isEmpty() ? mStartTime : mNormalCameraEventList.get(mNormalCameraEventList.size() - 1).getEndTime();
    }

    /**
     * @return 获取最后的报警事件的结束时间
     */
    public synchronized long getLastAlarmEventEndTime() {
        // Uses the same mStartTime fallback as the normal-event getters.
        return mAlarmCameraEventList.isEmpty() ? mStartTime : mAlarmCameraEventList.get(mAlarmCameraEventList.size() - 1).getEndTime();
    }

    /**
     * 根据时间获取事件
     * @param eventType  事件类型
     *                   Normal  普通事件
     *                   其他    报警事件
     * @param time       时间点  当前位置的时间
     * @return
     */
    public synchronized CameraEvent getCameraEventByTime(EventType eventType, long time) {
        // Every type other than Normal is looked up in the alarm list.
        if (eventType == EventType.Normal) {
            return EventTimeComputeTool.findEvent(mNormalCameraEventList, time);
        } else {
            return EventTimeComputeTool.findEvent(mAlarmCameraEventList, time);
        }
    }

    /**
     * 根据时间获取附近的事件
     * @param eventType
     * @param time 时间
     * @return
     */
    public synchronized CameraEvent getCameraEventNearByTime(EventType eventType, long time) {
        if (eventType == EventType.Normal) {
            return EventTimeComputeTool.findNearEvent(mNormalCameraEventList, time);
        } else {
            return EventTimeComputeTool.findNearEvent(mAlarmCameraEventList, time);
        }
    }

    /**
     * 根据当前视图 位置 item 获取 时间段，从结束时间往前倒推
     * @param position recyclerView子项索引
     * @return 子项实际对应的时间戳，超出范围时为null
     */
    public long[] getItem(int position) {

        // Position p covers [end−(p+1)d, end−pd]. For example, with end=86400 and d=3600, position
        // 0 is [82800,86400] and position 1 is [79200,82800].
        if (position < mTotalTimeScaleNum) {
            int timeDuration = getTimeScale().getLongTimeDuration();
            int startTime = (int) (mEndTime - (position + 1) * timeDuration);
            return new long[]{startTime, startTime + timeDuration};
        }
        return null;
    }

    public TimeScale getTimeScale() {
        return timeScale;
    }

    @Override
    public SimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs only on the first creation. It captures the parent and the default height, and it
        // replaces the -1 sentinel in mNewItemHeight with that default.
        if (mViewGroup == null) {
            mViewGroup = parent;
            mDefaultItemHeight = mNewItemHeight = parent.getResources().getDimensionPixelSize(R.dimen.TimeScaleItemView_viewWidth);
        }
        Log.i(Tag, "onCreateViewHolder, height=" + mViewGroup.getMeasuredHeight());
        // The item view receives the adapter itself.
        TimeScaleItemView itemView = new TimeScaleItemView(this, parent.getContext());
        itemView.setTimeTxtColor(timeTxtColor);
        return new SimpleHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the first item, 3 the last, and 2 the rest. With a single item, position 0
        // gets type 1, because the first check wins.
        if (position == 0) {//第一条
            return 1;
        }
        if (position == getItemCount() - 1) {//最后一条
            return 3;
        }
        return 2;
    }

    /**
     * 根据了时间获取 适配器 的索引
     * @param targetTime
     * @return
     */
    public int getItemPositionByTime(long targetTime) {
        // This is the inverse of getItem, clamped to the last index. Division truncates toward
        // zero, so a time less than one duration after mEndTime still maps to 0, while later times
        // give negative positions.
        int position = (int) ((mEndTime - targetTime) / getTimeScale().getLongTimeDuration());
        if (position >= mTotalTimeScaleNum) {
            position = mTotalTimeScaleNum - 1;
        }
        return position;
    }

    @Override
    public void onBindViewHolder(final SimpleHolder holder, final int position) {
        final TimeScaleItemView timeScaleItemView = holder.getTimeScaleItemView();
        TimeScaleRecyclerView.isHor = false;
        //item高度
        timeScaleItemView.setHeight(mNewItemHeight);
        // Passes half of the parent's current height for both extra values.
        timeScaleItemView.setLayoutType(getItemViewType(position), mViewGroup.getHeight() / 2, mViewGroup.getHeight() / 2);

        Log.i(Tag, "onBindViewHolder >>> position=" + position + " >>> mViewGroupWidth=" + mViewGroup.getWidth() + ", mViewGroupHeight=" + mViewGroup.getHeight() + "," + this);
        // RecyclerView binds only positions below getItemCount, so getItem does not return null
        // here.
        long[] currentItem = getItem(position);
        // 获取刻度起始时间
        long startTime = currentItem[0];
        // 获取刻度结束时间
        long endTime = currentItem[1];
        Log.i(Tag, "onBindViewHolder >>> position=" + position + " >>> mNewItemWidth=" + mNewItemHeight + ", " + this);
        // The final flag is true when the current height is positive and at most three quarters of
        // the default; for example, with a default of 200, the flag is true for heights from 1 to
        // 150.
        timeScaleItemView.setTvTextTime(0, startTime, endTime, position, mNewItemHeight > 0 && mNewItemHeight <= getTimeScaleDefaultItemHeight(getTimeScale()) * 3 / 4);
        // The slice bounds are read back from the item view after setTvTextTime, not from
        // startTime and endTime. Each list is then filtered to the events within those bounds.
        timeScaleItemView.setEvent(EventTimeComputeTool.findEventTimeList(timeScaleItemView.getCurrentScaleStartTime(), timeScaleItemView
                        .getCurrentScaleEndTime(), mNormalCameraEventList),
                EventTimeComputeTool.findEventTimeList(timeScaleItemView.getCurrentScaleStartTime(), timeScaleItemView
                        .getCurrentScaleEndTime(), mAlarmCameraEventList));

        Log.i(Tag, "onBindViewHolder >>> mNormalCameraEventList=" + mNormalCameraEventList.size() + " >>> mAlarmCameraEventList=" + mAlarmCameraEventList.size() + ", " + this);

    }

    /**
     * 捏合事件，计算时间刻度项的高度，进而改变刻度密度
     * @param scaleFactor
     * @return 当前的高度，未变化时为-1
     */
    public int setScaleFactor(float scaleFactor) {

        // The local default height shadows the field. getTimeScaleDefaultItemHeight returns the
        // same value for any scale.
        TimeScale oldTimeScale = getTimeScale();
        int mDefaultItemHeight = getTimeScaleDefaultItemHeight(oldTimeScale);
        Log.i(Tag, "setScaleFactor >>> scaleFactor=" + scaleFactor);
        // A factor of exactly 1 marks the start of a gesture. It snapshots the current height into
        // mOldItemHeight, and later factors are applied to that snapshot rather than compounded.
        if (scaleFactor == 1) {
            mOldItemHeight = mNewItemHeight != -1 ? mNewItemHeight : mDefaultItemHeight;
            return -1;
        }

        // The direction argument is 0 when spreading (factor > 1) and 1 when pinching.
        TimeScale nextTimeScale = TimeScale.getNextTimeScaleByOrder(oldTimeScale, scaleFactor > 1.0f ? 0 : 1);
        Log.i(Tag, "setScaleFactor >>> curTimeScale=" + oldTimeScale + " >>> nextTimeScale=" + nextTimeScale + ",mDefaultItemHeight=" + mDefaultItemHeight);

        // If there is no further scale in that direction and the height is already the default,
        // nothing changes.
        if (oldTimeScale == nextTimeScale && mNewItemHeight == mDefaultItemHeight) {
            return -1;
        }
        int nextDefaultItemHeight = getTimeScaleDefaultItemHeight(nextTimeScale);
        // The height is the snapshot times the factor; for example, 200 × 1.3 = 260.
        mNewItemHeight = (int) (mOldItemHeight * scaleFactor);
        // 下一刻度与当前刻度的倍数比
        float ratio = (float) nextTimeScale.getMultiple() / (float) oldTimeScale.getMultiple();
        // The threshold is the next scale's default height divided by the ratio of multiples. For
        // example, a default of 200 with multiples 1 over 2 gives a ratio of 0.5 and a threshold
        // of 400.
        int newDefaultItemWidth = (int) (nextDefaultItemHeight / ratio);
        Log.i(Tag, "setScaleFactor  >>> mNewItemWidth=" + mNewItemHeight + " >>> width=" + newDefaultItemWidth + " >>> ratio=" + ratio + ",mDefaultItemHeight=" + nextDefaultItemHeight);
        // The switch happens only when the height crosses the threshold in the gesture's
        // direction. All heights then reset to the default, so further factors in the same gesture
        // scale from the default height.
        if ((scaleFactor > 1.0f && mNewItemHeight >= newDefaultItemWidth) || (scaleFactor < 1.0f && mNewItemHeight <= newDefaultItemWidth)) {
            setTimeScale(nextTimeScale);
            mDefaultItemHeight = nextDefaultItemHeight;
            mNewItemHeight = mDefaultItemHeight;
            mOldItemHeight = mDefaultItemHeight;
        }

        // Notifies even when no switch happened, so every item rebinds at the new height.
        notifyDataSetChanged();
        return mNewItemHeight;
    }

    /**
     * 给项目高度成员变量赋值
     * @param viewWidth 项目高度
     */
    public void setNewItemHeight(int viewWidth) {
        mNewItemHeight = viewWidth;
    }

    /**
     * Ignores its argument and returns the single default captured in onCreateViewHolder, which is
     * 0 before the first view is created.
     */
    public int getTimeScaleDefaultItemHeight(TimeScale timeScale) {
        return mDefaultItemHeight;
    }

    /**
     * @return 开始时间
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * @return 结束时间
     */
    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public int getItemCount() {
        return mTotalTimeScaleNum;
    }

    /**
     * Holder
     */
    class SimpleHolder extends RecyclerView.ViewHolder {
        public SimpleHolder(View itemView) {
            super(itemView);
        }

        public TimeScaleItemView getTimeScaleItemView() {
            // The cast holds because onCreateViewHolder only ever creates TimeScaleItemView
            // instances.
            return (TimeScaleItemView) itemView;
        }
    }

    /**
     * 按开始时间升序的事件比较器
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            long o1StartTime = o1.getStartTime();
            long o2StartTime = o2.getStartTime();
            // Explicit comparison avoids the overflow that subtracting two longs could cause.
            // Equal start times give 0, and because Collections.sort is stable, such events keep
            // their insertion order.
            return o1StartTime < o2StartTime ? -1 : (o1StartTime > o2StartTime ? 1 : 0);
        }
    }

}
