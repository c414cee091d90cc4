package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.DialogInterface;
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
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Cloud playback fragment with two GL video surfaces, a date list, and portrait and landscape
 * timelines and event lists kept in step.
 */
public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.frame0)
    FrameLayout frame0;

    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.rl_no_cloud)
    View mRlNoCloud;
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;


    GLDoubleFrameSurface mGlSurface;
    GlRenderer mGlRenderer;
    GLDoubleFrameSurface mGlSurface_0;
    GlRenderer mGlRenderer0;

    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;

    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;

    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;


    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.view_double_change)
    View mChangeView;

    /**
     * True while frame0 is the full-width video and frame the inset.
     */
    private boolean changed;
    /**
     * 是否已滚动到第一个事件
     */
    boolean isMove;

    Handler mHandler = new Handler();

    //左侧日期列表适配器
    TimeAdapter mTimeAdapter;
    //右侧时间显示
    TextView mTvDateTimeSelect;
    /**
     * Shared formatter whose pattern is switched between "HH:mm:ss" and "yyyy-MM-dd". Every use
     * must apply its pattern first.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    DayTime mDayTimeSelected;
    CameraEvent mCameraEventSelected;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    DataListAdapter mDataListAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    List<CameraEvent> mCameraEvents;
    long selectStartTime;
    long selectEndTime;
    boolean isRequestCouldList;
    String mDeviceId;

    /**
     * Swaps which frame is full width and which is the one-third inset at the top right. Both
     * renderers are flagged stopped and both surfaces paused before the views are detached, and
     * playback is only marked active again 100 ms after they are re-attached.
     */
    private void videoPlayChangeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();

        int width = Utils.getRealSize(mActivity).x;
        // Cleared during the swap and set again by the delayed task below.
        isPlaying = false;
        mRlPlay.removeView(frame);
        mRlPlay.removeView(frame0);
        mGlRenderer.setStopByUser(true);
        mGlRenderer0.setStopByUser(true);
        mGlSurface_0.onPause();
        mGlSurface.onPause();
        mGlRenderer0.stopDisplay();
        mGlRenderer.stopDisplay();
        mGlRenderer0.resetProg();
        mGlRenderer.resetProg();


        // changed is true while frame0 is the full-width view, so this branch makes frame large
        // again. With a width of 1080 the large view becomes 1080x607 and the inset 360x202 (1080
        // * 0.5625 / 3).
        if (changed) {
            layoutParams0.width = width / 3;
            layoutParams0.height = (int) (width * 0.5625f / 3f);
            layoutParams.width = width;
            layoutParams.height = (int) (width * 0.5625f);
            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            changed = false;
            // Z-order is set while both surfaces are detached, because setZOrderMediaOverlay only
            // takes effect when a SurfaceView is attached. The inset surface gets the overlay flag
            // and is added last so it draws above the large one.
            mGlSurface.setZOrderMediaOverlay(false);
            mGlSurface_0.setZOrderMediaOverlay(true);
            mRlPlay.bringChildToFront(frame0);

            mRlPlay.addView(frame);

            mRlPlay.addView(frame0);
        } else {
            changed = true;
            layoutParams.width = width / 3;
            layoutParams.height = (int) (width * 0.5625f / 3f);
            layoutParams0.width = width;
            layoutParams0.height = (int) (width * 0.5625f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mGlSurface.setZOrderMediaOverlay(true);
            mGlSurface_0.setZOrderMediaOverlay(false);
            mRlPlay.bringChildToFront(frame);

            mRlPlay.addView(frame0);

            mRlPlay.addView(frame);
        }

        mGlSurface_0.onResume();
        mGlSurface.onResume();

        // Waits 100 ms after onResume before clearing the stop flags, so the renderers do not draw
        // while the surfaces are being re-created.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 添加： ");
                isPlaying = true;
                mGlRenderer.setStopByUser(false);
                mGlRenderer0.setStopByUser(false);

            }
        }, 100);
        // Keeps the switch control above the two re-added frames, which would otherwise cover it.
        mChangeView.bringToFront();

    }

    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mCameraEventSelected != null) {
            int i = mCameraEvents.indexOf(mCameraEventSelected);
            if (i >= 0) {
                // List positions run one ahead of mCameraEvents indices, as in setEventList where
                // position 1 is the first event. i is -1 when the selected event is no longer in
                // the list, and then no scroll is done.
                mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }

    //左侧日期列表设置日期 并设置选中，设置有时间
    private void setSelectMonthTime(int year, int month) {
        List<DateUtils.DateBean> dates = DateUtils.getCalendar(year, month);
        for (int i = 0; i < dates.size(); i++) {
            DateUtils.DateBean dateBean = dates.get(i);
            String string = dateBean.getDateString();
            //设置选中当前选中的日期
            if (mDayTimeSelected != null) {
                boolean equals = TextUtils.equals(string, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(equals);
                dateBean.setSign(equals);
            }

            //设置添加每一天的默认数据
            long time = DateUtils.stringToTime("yyyy-MM-dd", string);
            Long startTime = CalendarAdjust.getDailyStartTime(time);
            Long endTime = CalendarAdjust.getDailyEndTime(time);
            // CalendarAdjust returns milliseconds, and DayTime holds seconds, as setDayTime
            // multiplies by 1000 again.
            DayTime timeFormatSegmentStatus = new DayTime(startTime / 1000L, endTime / 1000L, string);
            dateBean.setDayTime(timeFormatSegmentStatus);
            //云侧请求的到的有录像的日期
            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime = mDayTimeList.get(j);
                if (!TextUtils.equals(dateBean.getDateString(), dayTime.getFormatTime())) {
                    dateBean.setSign(false);
                    continue;
                }
                dateBean.setDayTime(dayTime);
                dateBean.setSign(true);
                break;
            }
        }
        mTimeAdapter.setDates(dates);
        mTimeAdapter.notifyDataSetChanged();
        //右侧显示
        mTvDateTimeSelect.setText(year + "-" + (month > 9 ? month : ("0" + month)));
    }

    protected void showPortraitOrFullScreenView(boolean isPortrait) {

        Point realSize = Utils.getRealSize(mActivity);
        if (isPortrait) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            //半屏
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);


            // The size is read again after leaving full screen and showing the navigation bar,
            // because those calls change it. The frames below still use the size taken before
            // them.
            Point realSize1 = Utils.getRealSize(mActivity);
            if (mRlPlay == null) {
                return;
            }
            int width = realSize1.x;
            // 0.5625 is 9/16, giving a 16:9 player. A width of 1080 gives a height of 607.
            mRlPlay.getLayoutParams().height = (int) (width * 0.5625f);
            mLlContent.setVisibility(View.VISIBLE);

            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);

            mRlTitle.setVisibility(View.INVISIBLE);
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);

            mIbtnLandscapeScreenshot.setVisibility(View.GONE);
            mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
            mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
            mIbtnLandscapeBack.setVisibility(View.INVISIBLE);

            int width1 = realSize.x;
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();

            // A width of -1 is MATCH_PARENT, which would make frame0 look wider than frame. frame0
            // only counts as the large view when frame has a concrete, smaller width.
            if (layoutParams0.width > layoutParams.width && layoutParams.width != -1) {
                layoutParams0.height = (int) (width1 * 0.5625f);
                layoutParams0.width = width1;
                layoutParams.height = (int) (width1 * 0.5625f / 3f);
                layoutParams.width = width1 / 3;
            } else {
                layoutParams.height = (int) (width1 * 0.5625f);
                layoutParams.width = width1;
                layoutParams0.height = (int) (width1 * 0.5625f / 3f);
                layoutParams0.width = width1 / 3;
            }


        }
        // 全屏
        else {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);

            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);

            // Window flags are already switched before this check, so a missing view still leaves
            // the activity in full screen.
            if (mRlPlay == null) {
                return;
            }
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);

            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);


            mRlTitle.setVisibility(View.VISIBLE);
            mIbtnPlayBack.setVisibility(View.INVISIBLE);
            mIbtnPlayFast.setVisibility(View.INVISIBLE);

            mIbtnLandscapeScreenshot.setVisibility(View.VISIBLE);
            mIbtnLandscapeDownload.setVisibility(View.VISIBLE);
            mTvLandscapeTimeline.setVisibility(View.VISIBLE);

            int h = realSize.y;
            int width = realSize.x;
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();

            // In full screen the large frame fills the screen and the inset is a third of each
            // side. A 2340x1080 screen gives a 780x360 inset.
            if (layoutParams0.width > layoutParams.width && layoutParams.width != -1) {
                layoutParams0.height = h;
                layoutParams0.width = width;
                layoutParams.height = h / 3;
                layoutParams.width = width / 3;
            } else {
                layoutParams.height = h;
                layoutParams.width = width;
                layoutParams0.height = h / 3;
                layoutParams0.width = width / 3;
            }
        }
    }


    /**
     * cameraEventList and mCameraEvents must already be non-null. Setting isRequestCouldList to
     * true marks the cloud list for a new request.
     */
    void clearData() {
        mDayTimeSelected = null;
        cameraEventList.clear();
        mCameraEvents.clear();
        selectStartTime = 0L;
        selectEndTime = 0L;
        mCameraEventSelected = null;
        isRequestCouldList = true;
    }

    List<DayTime> mDayTimeList;

    void setDayTimeListView(List<DayTime> timeList) {
        this.mDayTimeList = timeList;
    }

    /**
     * Times are in seconds. Both timelines get the same day range, the alarm list for that range
     * is requested, and the date label is formatted with the shared formatter.
     */
    void setDayTime(DayTime mDayTimeSelected) {
        this.mDayTimeSelected = mDayTimeSelected;
        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
    }

    List<Integer> mSelectedAlarmType;
    List<CameraEvent> cameraEventList;

    //添加数据
    void addEventList(List<CameraEvent> events) {
        List<CameraEvent> eventList = new ArrayList<>();
        for (CameraEvent event : events) {
            if (isSelectedType(event)) {
                eventList.add(event);
            }
        }
        mCameraEvents.addAll(eventList);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(eventList, null);
        mRtsLandscape.addCameraEvent(eventList, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(mCameraEvents);
        }
    }

    //数据加载完成
    void loadEventListFinish() {
        mFlEmptyFile.setVisibility(mCameraEvents.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Inserts the filtered batch at the front without scrolling, then refreshes the empty-list
     * view.
     */
    public void addRefreshEventList(List<CameraEvent> events) {
        List<CameraEvent> eventList = new ArrayList<>();
        for (CameraEvent event : events) {
            if (isSelectedType(event)) {
                eventList.add(event);
            }
        }
        mCameraEvents.addAll(0, eventList);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(eventList, null);
        mRtsLandscape.addCameraEvent(eventList, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        loadEventListFinish();
    }

    //这里判断是否是选择的类型的数据
    boolean isSelectedType(CameraEvent cameraEvent) {
        //如果没有选择提醒类型 或者选择的提醒类型包含当前item直接返回true显示
        return mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum());
    }

    /**
     * 设置一天的事件列表
     */
    public void setEventList(List<CameraEvent> events, int flag) {
        mIvFile.setEnabled(true);
        mCameraEvents.clear();

        List<CameraEvent> mEventList = new ArrayList<>();
        for (CameraEvent event : events) {
            if (isSelectedType(event)) {
                mEventList.add(event);
            }
        }
        mCameraEvents.addAll(mEventList);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(mEventList, null);
        mRtsLandscape.setEventList(mEventList, null);

        mDataListAdapter.notifyDataSetChanged();
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);

        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);

        isMove = !mCameraEvents.isEmpty();

        moveToFirst(mCameraEvents);
    }

    /**
     * Does nothing for a null or empty list. Start times are in seconds, so they are multiplied by
     * 1000 for Date. Both timelines are switched to the six-minute scale and driven scrolling
     * resumed before scrolling to the first event.
     */
    public void moveToFirst(List<CameraEvent> eventList) {
        if (eventList == null || eventList.size() <= 0) {
            return;
        }
        long firstTime = eventList.get(0).getStartTime();
        // 竖屏
        mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRecyclerTimeScaleView.scrollToTimePosition(firstTime);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTime.setVisibility(View.VISIBLE);
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(firstTime * 1000)));

        // 横屏
        mRtsLandscape.setTimeScale(TimeScale.SixMinute);
        mRtsLandscape.resumeDrivenScroll();
        mRtsLandscape.scrollToTimePosition(firstTime);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(firstTime * 1000)));
    }

    /**
     * remove drops only the first element equal to cameraEvent. The event is also removed from
     * both timelines so list and scale stay in step.
     */
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        mCameraEvents.remove(cameraEvent);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    boolean isPlaying;

    /**
     * Codes 100 and 101 hide both no-cloud views, and code 102 shows them. Any other code changes
     * nothing.
     */
    public void noCloudStorageNotice(int errorCode, int content) {
        if (errorCode == 100) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
        } else if (errorCode == 101) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            boolean isOwn = device != null && device.isOwn;
            // Owners get a cancel button and an order button that opens EnableCloudActivityCM.
            // Others get only a yes button, with -1 passed in place of the order button.
            DialogUtil.createDialog(mActivity, -1, content, false,
                    isOwn ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, -1, null, isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                        }
                    });
        } else if (errorCode == 102) {
            //没有购买云存储产品
            mRlNoCloud.setVisibility(View.VISIBLE);
            mFlNoSell.setVisibility(View.VISIBLE);
        }
    }

}
