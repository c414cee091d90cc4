package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

    private String TAG;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.frame0)
    FrameLayout frame0;
    @BindView(R.id.frame)
    FrameLayout frame1;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.view_double_change)
    View mChangeView;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_title)
    View mRlTitle;
    private boolean changed;
    boolean isStartPlay;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    List<DayTime> mDayTimeList;
    DayTime mDayTimeSelected;
    Device mDevice;
    GlRenderer mGlRenderer_0;
    GlRenderer mGlRenderer_1;
    GLDoubleFrameSurface mGlSurface_0;
    GLDoubleFrameSurface mGlSurface_1;
    LinearLayoutManager mLrLinearLayoutManager;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    CameraEvent mPlayCameraEvent;
    long mPreviewIndicateTime;
    TimeAdapter mTimeAdapter;
    TextView mTvDateTimeSelect;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    List<CameraEvent> mCameraEvents;
    List<CameraEvent> mNormalEvents;
    List<CameraEvent> mAlarmEvents;
    List<CameraEvent> mNormalEventList;
    List<CameraEvent> mAlarmEventList;
    List<Integer> mSelectAlarmType;

    private void videoPlayChangeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame1.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
        Point realSize = Utils.getRealSize(mActivity);
        int width = realSize.x;
        mRlPlay.removeView(frame0);
        mRlPlay.removeView(frame1);
        // Both renderers are marked as user-stopped and both surfaces are paused before the frames
        // are detached and resized. They are resumed only after the frames are re-added, so
        // neither renderer draws into a surface while it is being moved.
        mGlRenderer_0.setStopByUser(true);
        mGlRenderer_1.setStopByUser(true);
        mGlSurface_0.onPause();
        mGlSurface_1.onPause();
        mGlRenderer_0.stopDisplay();
        mGlRenderer_1.stopDisplay();
        mGlRenderer_0.resetProg();
        mGlRenderer_1.resetProg();

        // When changed is true, frame0 is the full-width view and frame1 the one-third inset, so
        // this branch makes frame1 full-width again. The else branch does the reverse. Sizes use a
        // 16:9 ratio: a width of 1080 gives 1080x607 for the main view and 360x202 for the inset.
        if (changed) {
            layoutParams0.width = width / 3;
            layoutParams0.height = (int) (width * 0.5625f / 3);

            layoutParams.width = width;
            layoutParams.height = (int) (width * 0.5625f);

            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            changed = false;
            // Only the inset surface is a media overlay, so it draws above the full-size one.
            // Swapping the frames without swapping this flag would hide the inset behind the main
            // video.
            mGlSurface_1.setZOrderMediaOverlay(false);
            mGlSurface_0.setZOrderMediaOverlay(true);

            mRlPlay.bringChildToFront(frame0);
            // The full-size frame is added first and the inset last, so the inset is the top
            // child.
            mRlPlay.addView(frame1);
            mRlPlay.addView(frame0);

        } else {
            changed = true;

            layoutParams.width = width / 3;
            layoutParams.height = (int) (width * 0.5625f / 3);

            layoutParams0.width = width;
            layoutParams0.height = (int) (width * 0.5625f);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mGlSurface_1.setZOrderMediaOverlay(true);
            mGlSurface_0.setZOrderMediaOverlay(false);

            mRlPlay.bringChildToFront(frame1);
            mRlPlay.addView(frame0);
            mRlPlay.addView(frame1);

        }


        mGlSurface_0.onResume();
        mGlSurface_1.onResume();
        // Renderers are released 100 ms after the surfaces resume rather than at once, giving the
        // resumed surfaces time before drawing starts again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 添加： ");
                mGlRenderer_0.setStopByUser(false);
                mGlRenderer_1.setStopByUser(false);
            }
        }, 100);

        //把    图片始终放在view之下  才能点击
        mChangeView.bringToFront();
    }

    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null) {
            //跳转到选中的事件
            int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
            if (indexOf >= 0) {
                // The list row for an alarm is one position past its index in mAlarmEvents, so
                // index 0 scrolls to row 1.
                mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }

        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }

    private void setSelectMonthTime(int year, int month) {
        List<DateUtils.DateBean> calendar = DateUtils.getCalendar(year, month);
        for (int i = 0; i < calendar.size(); i++) {
            DateUtils.DateBean dateBean = calendar.get(i);

            String dateString = dateBean.getDateString();
            if (mDayTimeSelected != null) {
                boolean selected = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(selected);
                dateBean.setSign(selected);
            }

            Long aLong = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            Long dailyStartTime = CalendarAdjust.getDailyStartTime(aLong);
            Long dailyEndTime = CalendarAdjust.getDailyEndTime(aLong);

            // CalendarAdjust returns milliseconds and DayTime holds seconds, hence the division by
            // 1000.
            DayTime dayTime = new DayTime(dailyStartTime / 1000, dailyEndTime / 1000, dateString);
            dateBean.setDayTime(dayTime);

            // 标记有录像的日期，找到后停止查找
            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime2 = mDayTimeList.get(j);
                if (TextUtils.equals(dateBean.getDateString(), dayTime2.getFormatTime())) {
                    dateBean.setDayTime(dayTime2);
                    dateBean.setSign(true);
                    break;
                }
                dateBean.setSign(false);
            }
        }

        mTimeAdapter.setDates(calendar);
        mTimeAdapter.notifyDataSetChanged();
        mTvDateTimeSelect.setText(new StringBuilder().append(year)
                .append("-").append(month > 9 ? month : "0" + month).toString());
    }

    public void onBackPressed() {
        // Back only rotates from landscape to portrait. In portrait it does nothing here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are ignored while the fragment is not visible, so its views keep
        // their previous layout until shown.
        if (!isVisible)
            return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换为竖屏
            showPortraitOrFullScreenView(true);
        }
    }

    protected void showPortraitOrFullScreenView(boolean showPortrait) {
        Point realSize = Utils.getRealSize(mActivity);
        //屏幕高度用于设置播放窗口大小
        int screenHeight = realSize.y;
        //屏幕宽度用于设置播放窗口大小
        int screenWidth = realSize.x;
        if (showPortrait) {
            Log.e(TAG, "showPortraitOrFullScreenView: isPortrait  height = " + screenHeight + " width= " + screenWidth);

            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);//退出全屏
            Utils.showNavigationBar(mActivity, true);
            // The screen mode and navigation bar are switched before this check, so they change
            // even when the play area is absent.
            if (mRlPlay == null)
                return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = (int) (screenWidth * 0.5625f);

            mLlContent.setVisibility(View.VISIBLE);


            mIbtnPlayScreen.setVisibility(View.VISIBLE);

            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);

            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            mIbtnLandscapeScreenshot.setVisibility(View.GONE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) frame1.getLayoutParams();

            // The wider frame keeps the main role. A frame whose width is -1 (MATCH_PARENT) is
            // treated as main through the else branch. The portrait height is 9/16 of the screen
            // width, and the inset is one third of that size.
            if (layoutParams0.width > layoutParams1.width && layoutParams1.width != -1) {
                layoutParams0.height = (int) (screenWidth * 0.5625f);
                layoutParams0.width = screenWidth;

                layoutParams1.height = (int) (screenWidth * 0.5625f / 3);
                layoutParams1.width = screenWidth / 3;

            } else {
                layoutParams1.height = (int) (screenWidth * 0.5625f);
                layoutParams1.width = screenWidth;

                layoutParams0.height = (int) (screenWidth * 0.5625f / 3);
                layoutParams0.width = screenWidth / 3;
            }



        } else {

            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(mActivity, true);//全屏
            Utils.showNavigationBar(mActivity, false);

            if (mRlPlay == null)
                return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mLlContent.setVisibility(View.GONE);

            mIbtnPlayScreen.setVisibility(View.INVISIBLE);

            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);

            mIbtnLandscapeScreenshot.setVisibility(View.VISIBLE);
            mTvLandscapeTimeline.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) frame1.getLayoutParams();

            Log.e(TAG, "showPortraitOrFullScreenView: 横屏" + layoutParams0.width + " ---- " + layoutParams1.width);
            // In landscape the main frame fills the screen and the inset is one third of each
            // dimension, for example 2340x1080 giving 780x360.
            if (layoutParams0.width > layoutParams1.width && layoutParams1.width != -1) {
                layoutParams0.height = screenHeight;
                layoutParams0.width = screenWidth;

                layoutParams1.height = screenHeight / 3;
                layoutParams1.width = screenWidth / 3;

            } else {
                layoutParams1.height = screenHeight;
                layoutParams1.width = screenWidth;

                layoutParams0.height = screenHeight / 3;
                layoutParams0.width = screenWidth / 3;
            }

        }

    }

    /**
     * 设置时间
     *
     * @param dayTime
     */
    private void setDayTime(DayTime dayTime) {
        mDayTimeSelected = dayTime;

        // Start and end are in seconds, the same unit that setTime and scrollToTimePosition
        // receive.
        mRecyclerTimeScaleView.setTime(dayTime.getStartTime(), mDayTimeSelected.getEndTime());
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());

        // Event lists for the day are requested only while the device connection is up. Otherwise
        // only the timeline range and date text change.
        if(mDevice.getConnection().isConnected()){
            selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        }


        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        String time = mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L));
        mTvTime.setText(time);
    }

    /**
     * 设置 有录像的日期
     *
     * @param dayTimeList
     */
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;
        // 直接选择最后一天
        DayTime dayTime = dayTimeList.get(dayTimeList.size() - 1);
        setDayTime(dayTime);

        mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
        mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());


        mRtsLandscape.setTimeScale(TimeScale.TwoHour);
        mRtsLandscape.scrollToTimePosition(mDayTimeSelected.getStartTime());
    }

    Handler mHandler = new Handler();

    public void addNormalEventList(List<CameraEvent> cloudEvents, boolean isToday) {
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mNormalEvents.addAll(cloudEventsFilter);
        Collections.sort(mNormalEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mRecyclerTimeScaleView.addCameraEvent(cloudEventsFilter, null);
        mRtsLandscape.addCameraEvent(cloudEventsFilter, null);

        // Jumping to the newest event happens only for a past day and only before playback has
        // started, so an ongoing playback position is not moved.
        if (!isToday && !isStartPlay) {
            moveToFirst(mNormalEvents, false);
        }
    }


    public void addAlarmEventList(List<CameraEvent> cloudEvents, boolean isToday) {
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mAlarmEvents.addAll(cloudEventsFilter);
        Collections.sort(mAlarmEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(null, cloudEventsFilter);
        mRtsLandscape.addCameraEvent(null, cloudEventsFilter);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();

        // While edit mode is shown (mIvEdit visible), the list is left where the user placed it.
        // Otherwise it returns to the event being played.
        if (mIvEdit.getVisibility() != View.VISIBLE) {
            if (mPlayCameraEvent != null) {
                //跳转到选中的事件
                int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                if (indexOf >= 0) {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                }
            }

        }

        if (!isToday && !isStartPlay) {
            mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
            moveToFirst(mAlarmEvents, true);
        }
    }

    public void setAlarmEventList(List<CameraEvent> cloudEvents, int realSource) {
        mIvFile.setEnabled(true);
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mAlarmEvents.addAll(cloudEventsFilter);
        Collections.sort(mAlarmEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.setAlarmEventList(cloudEventsFilter);
        mRtsLandscape.setAlarmEventList(cloudEventsFilter);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();


        // Every full alarm list resets both lists to the newest alarm row, whether or not playback
        // has started.
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);

        if (!isStartPlay) {
            moveToFirst(mAlarmEvents, true);
        }

        mFlEmptyFile.setVisibility(mAlarmEventList.isEmpty() && mNormalEventList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNormalEventList(List<CameraEvent> cloudEvents, int realSource) {
        mIvFile.setEnabled(true);
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mNormalEvents.addAll(cloudEventsFilter);
        Collections.sort(mNormalEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mRecyclerTimeScaleView.setNormalEventList(cloudEventsFilter);
        mRtsLandscape.setNormalEventList(cloudEventsFilter);


        moveToFirst(mNormalEvents, false);

        mFlEmptyFile.setVisibility(mNormalEventList.isEmpty() ?
                View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 判断事件类型 是否被选中的事件
     *
     * @param cameraEvent
     * @return
     */
    boolean isSelectedType(CameraEvent cameraEvent) {
        // An empty type filter accepts every event. Normal recordings always pass whatever types
        // are selected.
        if (mSelectAlarmType.isEmpty()
                || mSelectAlarmType.contains(cameraEvent.getEventTypeNum()
        )
                || cameraEvent.getEventType() == EventType.Normal)
            return true;
        return false;
    }

    /**
     * 移动到最新的事件
     *
     * @param cameraEvents
     */
    public void moveToFirst(List<CameraEvent> cameraEvents, boolean isAlarm) {
        if (cameraEvents != null && cameraEvents.size() > 0) {
            CameraEvent cameraEvent = cameraEvents.get(0);
            // Alarm events are located by their start time and normal recordings by their end
            // time. Times are in seconds and are multiplied by 1000 for Date, for example
            // 1700000000 becoming 1700000000000 ms.
            mPreviewIndicateTime = isAlarm ? cameraEvent.getStartTime() : cameraEvent.getEndTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);

            mRtsLandscape.setTimeScale(TimeScale.SixMinute);
            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(mPreviewIndicateTime);

            // mSimpleDateFormat is shared with setDayTime, which switches it to yyyy-MM-dd. The
            // pattern must be set again before every use.
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000)));

            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000)));
        }
    }

    public void deleteCameraEvent(CameraEvent cameraEvent) {
        // Removes the event from mCameraEvents and both timelines. mAlarmEvents and mNormalEvents
        // are left as they are.
        mCameraEvents.remove(cameraEvent);
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    /**
     * 按开始时间倒序排列
     */
    class CloudComparator implements Comparator<CameraEvent> {

        @Override
        public int compare(CameraEvent x, CameraEvent y) {
            long time1 = x.getStartTime();
            long time2 = y.getStartTime();
            if (time1 < time2) {
                return 1;
            }
            if (time1 > time2) {
                return -1;
            }
            return 0;
        }
    }
}
