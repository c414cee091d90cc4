package com.zaldefen.ulifeplus.ui.play.live;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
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

import ulife.zaldefen.com.loglib.dbg;

/**
 * 播放云存录像文件页
 */
public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    String mDeviceId;
    DayTime mDayTimeSelected;
    List<DayTime> mDayTimeList;
    List<CameraEvent> cameraEventList;
    List<CameraEvent> mCameraEvents;
    List<Integer> mSelectedAlarmType;
    CameraEvent mCameraEventSelected;
    long selectStartTime;
    long selectEndTime;

    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;
    @BindView(R.id.rl_no_cloud)
    View mRlNoCloud;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;

    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    LinearLayoutManager mLrLinearLayoutManager;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    TimeAdapter mTimeAdapter;
    TextView mTvDateTimeSelect;
    DateUtils.DateBean selectDateBean;

    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point point = Utils.getRealSize(mActivity);
            // If the views are not bound, only the window and navigation-bar changes above take
            // effect.
            if (mRlPlay == null)
                return;
            // Keeps a 16:9 player under the screen width. A width of 1080 gives 1080 * 9 / 16 =
            // 607.5, truncated to 607.
            mRlPlay.getLayoutParams().height = (int) (point.x * 9f / 16);
            mLlContent.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);

            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
            mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
            mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
            mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        } else {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);
            if (mRlPlay == null)
                return;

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
        }
    }

    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        private Context context;

        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            DateUtils.DateBean dateBean = lists.get(i);

            // Items whose getMonth() is 1 get the normal text colour and others get the hint
            // colour. The selected item is then overridden to white below, so the order of these
            // lines matters.
            viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            viewHolder.tv.setText("" + dateBean.getWeek());
            viewHolder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected())
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));

            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every item first so only one date stays selected.
                    for (DateUtils.DateBean bean : lists) {
                        bean.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // The label is the year plus the zero-padded getWeek() value, so 7 shows as
                    // "-07" and 12 as "-12".
                    mTvDateTimeSelect.setText(dateBean.getYear() + "-" + (dateBean.getWeek() > 9 ? dateBean.getWeek() : ("0" + dateBean.getWeek())));
                    TimeAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows nothing until setDates is called with a list.
            return lists == null ? 0 : lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tv;
            View viewHas;
            View ll;

            public ViewHolder(View v) {
                super(v);
                tv = (TextView) v.findViewById(R.id.item_number);
                viewHas = v.findViewById(R.id.view_has);
                ll = v.findViewById(R.id.ll);
            }
        }
    }

    private void setSelectMonthTime(int y, int m) {
        // 重新装填日期时间
        List<DateUtils.DateBean> datas = DateUtils.getCalendar(y, m);

        for (int i = 0; i < datas.size(); i++) {
            DateUtils.DateBean dateBean = datas.get(i);

            // 日期时间
            String dateString = dateBean.getDateString();
            if (mDayTimeSelected != null) {
                // The currently selected day is both highlighted and marked, matched on its
                // formatted date string.
                boolean isSelected = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(isSelected);
                dateBean.setSign(isSelected);
            }

            // 获取开始、结束时间时间戳
            long timeLong = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            // The day bounds come back in milliseconds, and DayTime stores seconds. The division
            // by 1000 drops the sub-second part.
            Long zeroTime = CalendarAdjust.getDailyStartTime(timeLong);
            Long endTime = CalendarAdjust.getDailyEndTime(timeLong);
            DayTime dayTime = new DayTime(zeroTime / 1000L, endTime / 1000L, dateString);
            dateBean.setDayTime(dayTime);

            int j = 0;
            // 判断该日期是否有录像，有则显示标记点
            while (mDayTimeList != null && j < mDayTimeList.size()) {
                DayTime time = mDayTimeList.get(j);
                if (TextUtils.equals(dateBean.getDateString(), time.getFormatTime())) {
                    // The matching entry from mDayTimeList replaces the locally built DayTime for
                    // this date.
                    dateBean.setDayTime(time);
                    dateBean.setSign(true);
                    break;
                } else {
                    dateBean.setSign(false);
                }
                j++;
            }

        }
        mTimeAdapter.setDates(datas);
        mTimeAdapter.notifyDataSetChanged();
        // The header shows year and zero-padded month, so month 3 shows as "-03".
        mTvDateTimeSelect.setText(y + "-" + (m > 9 ? m : ("0" + m)));
    }

    /**
     * 清除上次选中的日期数据信息 重置相关状态和恢复默认值
     */
    void clearData() {
        mDayTimeSelected = null;
        // Both event lists must already exist, because they are cleared in place rather than
        // replaced.
        cameraEventList.clear();
        mCameraEvents.clear();
        selectStartTime = 0;
        selectEndTime = 0;
        mCameraEventSelected = null;
        // A fresh cloud list request is flagged after every reset.
        isRequestCouldList = true;
    }

    void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;
    }

    /**
     * 设置一天 修改日期相关视图
     */
    void setDayTime(DayTime dayTime) {
        mDayTimeSelected = dayTime;
        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        // DayTime start and end are in seconds, as the * 1000 below shows.
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());

        selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        // 设置当前选中的年月日
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
    }

    /**
     * 添加数据
     */
    void addEventList(List<CameraEvent> array) {
        // Only events passing the type filter reach mCameraEvents, the count and both timelines.
        List<CameraEvent> cameraEvents = new ArrayList<>();
        for (CameraEvent cameraEvent : array) {
            if (isSelectedType(cameraEvent)) {
                cameraEvents.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(cameraEvents);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEvents, null);
        mRtsLandscape.addCameraEvent(cameraEvents, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        // isMove makes the timelines jump to the first event only once per load. An empty page
        // leaves it false, so a later non-empty page still triggers the jump.
        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(mCameraEvents);
        }
    }

    void loadEventListFinish() {
        mFlEmptyFile.setVisibility(mCameraEvents.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    public void addRefreshEventList(List<CameraEvent> array) {
        List<CameraEvent> cameraEvents = new ArrayList<>();
        for (CameraEvent cameraEvent : array) {
            if (isSelectedType(cameraEvent)) {
                cameraEvents.add(cameraEvent);
            }
        }
        // Refreshed events are prepended. Unlike addEventList, this method also updates the
        // empty-file view itself.
        mCameraEvents.addAll(0, cameraEvents);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEvents, null);
        mRtsLandscape.addCameraEvent(cameraEvents, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        loadEventListFinish();
    }

    boolean isSelectedType(CameraEvent cameraEvent) {
        // An empty type filter lets every event through.
        return mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum());
    }

    boolean isMove;

    /**
     * Re-enables the file icon whenever a new event list arrives.
     */
    public void setEventList(List<CameraEvent> cameraEvents, int count) {
        mIvFile.setEnabled(true);
        mCameraEvents.clear();
        List<CameraEvent> events = new ArrayList<>();
        for (CameraEvent cameraEvent : cameraEvents) {
            if (isSelectedType(cameraEvent)) {
                events.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(events);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(events, null);
        mRtsLandscape.setEventList(events, null);
        mDataListAdapter.notifyDataSetChanged();
        // List rows are treated as one ahead of mCameraEvents indices, so row 1 is the first
        // event. The same offset is applied at the index + 1 scrolls below.
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
        // Replaces the whole list. The jump to the first event is marked done only if something
        // remains after filtering.
        isMove = !mCameraEvents.isEmpty();
        moveToFirst(mCameraEvents);
    }

    public void moveToFirst(List<CameraEvent> cameraEvents) {
        if (cameraEvents != null && cameraEvents.size() > 0) {
            // Event times are in seconds, so they are multiplied by 1000 for Date.
            long startTime = cameraEvents.get(0).getStartTime();
            // Both timelines are reset to the six-minute scale before scrolling to the first
            // event.
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(startTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(startTime * 1000)));

            mRtsLandscape.setTimeScale(TimeScale.SixMinute);
            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(startTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(startTime * 1000)));
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    public void showCameraEventThumbnail(CameraEvent camEvent) {
    }

    public void deleteCameraEvent(CameraEvent cameraEvent) {
        // Removes the first element equal to cameraEvent. Both timelines drop it as well.
        mCameraEvents.remove(cameraEvent);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    /**
     * 云存储提示
     */
    public void noCloudStorageNotice(int state, int titleId) {
        // Only 100, 101 and 102 are handled. Any other state leaves both notices as they are.
        if (state == 100) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
        } else if (state == 101) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
            // 只显示对话框，设备主人可前往订购
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            // The device owner gets cancel and order-now buttons. Everyone else gets a single yes
            // button, with -1 passed in place of the order label.
            boolean whetherVisible = device != null && device.isOwn;
            DialogUtil.createDialog(mActivity, -1, titleId, false,
                    whetherVisible ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, -1, null, whetherVisible ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                        }
                    });
        } else if (state == 102) {
            mRlNoCloud.setVisibility(View.VISIBLE);
            mFlNoSell.setVisibility(View.VISIBLE);
        }
    }

    boolean isRequestCouldList;

    @Override
    public void onNetConnectChanged(int status) {
    }

    /**
     * @param second 当前滑动时间戳（秒）
     */
    public void drivenScrollToTimePosition(long second) {

        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + second + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" +
                DateUtils.stampToDate(second * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" +
                DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        // The progress bar is hidden as soon as a playback position is reported.
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(second);
        mRtsLandscape.drivenScrollToTimePosition(second);
        // The time label and the list follow playback only while an event is selected and the edit
        // icon is not visible.
        if (mCameraEventSelected != null && !(mIvEdit.getVisibility() == View.VISIBLE)) {
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(second * 1000)));
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(second * 1000)));

            int index = mCameraEvents.indexOf(mCameraEventSelected);
            // indexOf gives -1 when the selected event was deleted or filtered out of
            // mCameraEvents, so the list is not scrolled.
            if (index >= 0) {
                // The row is index + 1 because of the one-row offset also used in setEventList.
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
    }
}
