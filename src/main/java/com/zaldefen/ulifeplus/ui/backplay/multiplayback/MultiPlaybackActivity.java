/*
 * Shows a device's recorded clips in a three-column grid and lets the user narrow the search by
 * day, hour, storage partition and channel, with all fetching delegated to MultiPlaybackPresenter.
 * Startup either queries the platform for online status or calls initTF, which has the presenter
 * init and load the date list. Later contract callbacks fill in state: setStoragePartions builds
 * the filter dialog, initTimeRangeWindow builds the hour wheel, and setTime and setRecordList
 * update the calendar and the grid. The handleGetRecDay flag blocks overlapping filtered searches
 * until results arrive, a refresh completes or a 60 second timeout fires. Day and hour values go
 * to the presenter in seconds, while Calendar and DateUtils work in milliseconds, all in GMT+0.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.goscam.utils.DisplayUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MultiPlaybackInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellPlayActivityCM;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.bubblewidow.BubblePopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

public class MultiPlaybackActivity extends BaseActivity<MultiPlaybackPresenter> implements MultiPlaybackContract.View {

    @BindView(R.id.iv_channel)
    ImageView mIvChannel;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tv_filter_channel)
    TextView mTvFilterChannel;
    @BindView(R.id.iv_all_card)
    ImageView mIvAllCard;
    @BindView(R.id.tv_filter_card)
    TextView mTvFilterCard;
    @BindView(R.id.tv_time_range_select)
    TextView mTvTimeRangeSelect;
    @BindView(R.id.tv_time_range)
    TextView mTvTimeRange;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.lr_playback)
    LRecyclerView mLrPlayback;
    BubblePopupWindow bubbleWindow;
    /**
     * Partition values from the presenter. In the card popup a value of 0 is labelled as the SD
     * card and any other value as "USB" plus its list index.
     */
    public List<Integer> storagePartions;
    /**
     * Channel indices 0 to subScreen-1, built in setStoragePartions.
     */
    public List<Integer> channelList;
    PopupWindow channelPopupWindow;
    PopupWindow popupWindow;
    PopupWindow storageWindow;
    PopupWindow timeWindow;
    PopupWindow timeRangeWindow;
    /**
     * mSelectMonth is 1-based (1 to 12), unlike Calendar.MONTH. These fields hold the month the
     * filter dialog's calendar grid is showing.
     */
    int mSelctDay;
    int mSelectMonth;
    int mSelectYear;
    WheelPicker mWheelViewTimeRange;
    DatePickerDialog datePickerDialog;
    /**
     * Switched to GMT+0 in initEventAndData. When no day has been picked, this calendar supplies
     * the default selected day.
     */
    Calendar currentSearchTimeCalendar = Calendar.getInstance();
    TextView mTvDateTimeSelect;
    long cStartTime;
    long cEndTime;
    /**
     * Both values are in milliseconds. A minTime of 0 means unset, and the setTimeRange overloads
     * only ever lower it.
     */
    long minTime;
    long maxTime;
    boolean isSelectAll = false;
    boolean isToTop = false;
    /**
     * Set to true when a whole-day search starts and cleared in setRecordList. While it is true,
     * the date dropdown ignores taps.
     */
    boolean isGettingData = false;
    /**
     * Cleared when a clip is opened and set again in onResume, so repeated taps can't launch
     * several players.
     */
    boolean isCanClick = true;
    /**
     * Passed on to the player screen. With the value 1, startup follows the TF/online-status path.
     */
    int backPlayMode = 1;
    FilterAdapter storageAdapter;
    FilterAdapter channelAdapter;

    MultiPlaybackAdapter recordAdapter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    boolean isTimeDialogShow;
    Dialog mTimeDialog;
    TimeAdapter mTimeAdapter;
    /**
     * Day picked in the filter dialog, with its start and end in seconds. Null means no day has
     * been chosen yet.
     */
    DayTime mDayTimeSelected;
    List<DayTime> mDayTimeList;
    int mDayTimeSelectedIndex;
    /**
     * States of handleGetRecDay. GET_ALL_REC means a filtered search is in flight, and both
     * confirm buttons refuse new searches until the state returns to GET_IDLE.
     */
    static final int GET_IDLE = 0;
    static final int GET_ALL_REC = 1;
    int handleGetRecDay = GET_IDLE;
    /**
     * Start of each hour slot in milliseconds, in the same order as the wheel items, so the wheel
     * position indexes this list directly.
     */
    List<Long> timeRangeData = new ArrayList<>();
    /**
     * Posted with a 60 second delay when a dialog search starts. If no result arrives, it unlocks
     * new searches so a stalled request can't block them forever.
     */
    Runnable overtimeRun = new Runnable() {
        @Override
        public void run() {
            handleGetRecDay = GET_IDLE;
        }
    };

    /**
     * Launches this screen with the device id under the "EXTRA_DEVICE_ID" extra.
     */
    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, MultiPlaybackActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_playback;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Looks up the device by the presenter's mDeviceId. A null result makes initEventAndData
        // show a toast and stop.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        mPresenter.mDevice = device;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Once the zone is set, field reads and set(...) calls on this calendar are in GMT+0.
        // maxTime starts at the current instant in milliseconds.
        TimeZone targetTimeZone = TimeZone.getTimeZone("GMT+0");
        currentSearchTimeCalendar.setTimeZone(targetTimeZone);
        maxTime = currentSearchTimeCalendar.getTimeInMillis();
        // Returns before any list or filter setup, so the screen stays empty.
        if (mPresenter.mDevice == null) {
            showToast(R.string.device_no_found);
            return;
        }
        setTitles(R.string.string_playback);
        mRightImg.setImageResource(R.drawable.icon_filter);
        mRightImg.setVisibility(View.VISIBLE);
        initLrPlayback();
        if (backPlayMode == 0) {
        } else if (backPlayMode == 1) {
            // Rbell devices that the platform reports online first have their online status
            // queried behind a loading indicator. All other devices go straight to initTF.
            if (Utils.isRbellDevice(mPresenter.mDeviceId) && mPresenter.mDevice.isPlatDevOnline()) {
                showLoaing();
                PlatModule.getModule().queryDeviceOnlineStatus(mPresenter.mDeviceId);
            } else {
                initTF();
            }
        }
        mTvFilterCard.setText(R.string.sd_card);
        mTvFilterChannel.setText(getString(R.string.channel) + "1");
    }

    private void initTF() {
        mPresenter.init();
        mPresenter.getVideoDateList(true);
    }

    private void initLrPlayback() {
        // Three clips per row. Load-more pages through results, and pull-to-refresh asks the
        // presenter for the alarm list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mLrPlayback.setLayoutManager(mGridLayoutManager);
        mLrPlayback.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        mLrPlayback.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getAlarmList();
            }
        });
        // Called once at setup to clear any refresh indicator.
        mLrPlayback.refreshComplete(0);
        mLrPlayback.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Thumbnails are requested only when scrolling stops, and only for the visible
                // adapter range, so a fling does not trigger downloads for every row passed over.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    int[] range = findRange(layoutManager);
                    mPresenter.downPicFile(range[0], range[1]);
                    dbg.d("BellMessageActivityCM", "range:" + range[0] + "to" + range[1]);
                }
            }
        });
    }

    /**
     * Every result first clears the request guard, its timeout, isGettingData and the refresh
     * state. A null or empty list only shows the no-data label and leaves the grid's contents in
     * place. The first non-empty list creates the adapter and its click handler. Later lists
     * replace the data and scroll to the top only for a fresh search, not for load-more or delete.
     */
    @Override
    public void setRecordList(final List<MultiPlaybackInfo> recordList, boolean isLoadMore, boolean isDelete) {
        handleGetRecDay = GET_IDLE;
        mHandler.removeCallbacks(overtimeRun);
        isGettingData = false;
        setRefresh(false);
        if (recordList == null || recordList.size() <= 0) {
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mTvNoData.setVisibility(View.GONE);
            if (recordAdapter == null) {
                recordAdapter = new MultiPlaybackAdapter(this,recordList,mPresenter.mDevice.deviceName,mPresenter.mDeviceId,null);
                mLRecyclerViewAdapter = new LRecyclerViewAdapter(recordAdapter);
                mLrPlayback.setAdapter(mLRecyclerViewAdapter);
                recordAdapter.setOnClickListener(new MultiPlaybackAdapter.OnClickListener() {
                    @Override
                    public void onCLick(View v, int position) {
                        MultiPlaybackInfo item = recordAdapter.getItem(position);
                        // In checkbox mode a tap only toggles selection. Selecting rescans every
                        // item: with three items and two already selected, selecting the third
                        // sets isSelectAll to true. Deselecting always sets it to false.
                        if (recordAdapter.isShowCheckBox) {
                            item.isSelect = !item.isSelect;
                            if (item.isSelect) {
                                boolean isSelectAll = true;
                                for (int i = 0; i < recordAdapter.mList.size(); i++) {
                                    if (!recordAdapter.mList.get(i).isSelect) {
                                        isSelectAll = false;
                                        break;
                                    }
                                }
                                MultiPlaybackActivity.this.isSelectAll = isSelectAll;
                            }else {
                                isSelectAll = false;
                            }
                            recordAdapter.notifyItemChanged(position);
                            return;
                        }
                        // Timestamps are strings, and a non-numeric one throws
                        // NumberFormatException here.
                        final long startTime = Long.parseLong(item.startTimeStamp);
                        final long endTime = Long.parseLong(item.endTimeStamp);
                        // The presenter's stream is stopped on every tap. The player opens only if
                        // isCanClick is still true, and it does so 200 ms later.
                        mPresenter.stopStream();
                        if (isCanClick) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BellPlayActivityCM.startActivityFromMultiPlay(
                                            MultiPlaybackActivity.this, mPresenter.mDeviceId,
                                            mPresenter.mDevChn, startTime, endTime,
                                            backPlayMode, mPresenter.getPartionIndex());
                                    mPresenter.isGettingPreview = false;
                                }
                            }, 200);
                            isCanClick = false;
                        }
                    }
                });
            } else {
                if (!isLoadMore && !isDelete) {
                    mLrPlayback.scrollToPosition(0);
                }
                recordAdapter.setData(recordList);
            }
            if (backPlayMode == 0) {
                String end = recordList.get(recordList.size() - 1).startTimeStamp;
                String start = recordList.get(0).endTimeStamp;
                long l = Long.parseLong(end);
                long l1 = Long.parseLong(start);
            }
        }
    }

    @Override
    public void initPopup() {
        initFilterWindow();
    }


    /**
     * Builds the bottom filter dialog: a seven-column month grid with paging arrows, storage and
     * channel filter grids, and cancel/confirm buttons. It needs storagePartions and channelList,
     * which setStoragePartions fills before calling initPopup.
     */
    public void initFilterWindow() {
        mTimeDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_multiplay_time_select, null);
        mTimeDialog.setContentView(view);
        Window dialogWindow = mTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The grid starts on the month of the selected day (its seconds times 1000) or on the
        // current GMT+0 month.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        if (mDayTimeSelected != null) {
            mCalendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000);
        }
        mSelectYear = mCalendar.get(Calendar.YEAR);
        mSelectMonth = mCalendar.get(Calendar.MONTH) + 1;
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 7);
        mTvDateTimeSelect = view.findViewById(R.id.tv_data_time_select);
        RecyclerView rvTimeList = view.findViewById(R.id.rv_time_list);
        rvTimeList.setLayoutManager(mGridLayoutManager);
        // 连接adapter
        mTimeAdapter = new TimeAdapter(this, mTvDateTimeSelect);
        // Tapping a day only records it. The search waits for the confirm button.
        mTimeAdapter.setOnItemClick(new TimeAdapter.OnItemClick() {
            @Override
            public void onClick(DayTime item) {
                mDayTimeSelected = item;
            }
        });
        rvTimeList.setAdapter(mTimeAdapter);
        view.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paging wraps across years: going back from month 1 gives month 12 of the
                // previous year, and going forward from 12 gives month 1 of the next.
                if (mSelectMonth - 1 < 1) {
                    mSelectMonth = 12;
                    mSelectYear = mSelectYear - 1;
                } else {
                    mSelectMonth = mSelectMonth - 1;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        view.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSelectMonth + 1 > 12) {
                    mSelectMonth = 1;
                    mSelectYear = mSelectYear + 1;
                } else {
                    mSelectMonth = mSelectMonth + 1;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, even when the search is refused because another is in
                // flight. If no day is selected, confirming does nothing.
                mTimeDialog.dismiss();
                if (handleGetRecDay != GET_IDLE) {
                    showToast(R.string.is_request);
                    return;
                }
                if (mDayTimeSelected != null) {
                    // The guard is armed before the request, and its 60 second timeout clears it
                    // if no result arrives.
                    handleGetRecDay = GET_ALL_REC;
                    mHandler.postDelayed(overtimeRun, 60000);
                    if (recordAdapter !=null) {
                        recordAdapter.clear();
                    }
                    long startTime = mDayTimeSelected.getStartTime();
                    // The search covers only the first hour of the chosen day, from its start to
                    // start plus 3600 seconds.
                    long endTime = mDayTimeSelected.getStartTime() + 3600;
                    mPresenter.searchByFilter(channelAdapter.getSelectedItem(), storageAdapter.getSelectedItem(), startTime, endTime);
                }
            }
        });
        mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isTimeDialogShow = false;
            }
        });
        initStorageFilter(view.findViewById(R.id.rv_storage));
        initChannelFilter(view.findViewById(R.id.rv_channel));
    }

    @Override
    public void initTimeRangeWindow(List<Integer> hourList) {
        if (timeRangeWindow != null) {
            timeRangeWindow = null;
        }
        View view = View.inflate(this, R.layout.layout_pop_multiplay_time, null);
        mWheelViewTimeRange = view.findViewById(R.id.wheelView_time_range);
        TextView mCanel = view.findViewById(R.id.tv_cancel);
        TextView mSure = view.findViewById(R.id.tv_sure);
        mCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeRangeWindow.dismiss();
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the dialog confirm, this closes the popup and then refuses if a filtered
                // search is pending.
                timeRangeWindow.dismiss();
                if (handleGetRecDay != GET_IDLE) {
                    showToast(R.string.is_request);
                    return;
                }
                int index = mWheelViewTimeRange.getCurrentItemPosition();
                // Converts the slot's milliseconds to seconds. With hourList [0, 5, 9], index 2
                // gives the day start plus 9 × 3600 seconds, and the end is one hour later.
                Long startTime = timeRangeData.get(index) / 1000;
                Long endTime = timeRangeData.get(index) / 1000 + 3600;
                if (mPresenter.mSearchStartTime == startTime) {
                    return;
                }
                if (recordAdapter !=null) {
                    recordAdapter.clear();
                }
                mPresenter.searchTime(startTime, endTime);
                // setDayTime expects milliseconds, so the seconds are multiplied back.
                setDayTime(startTime * 1000);
            }
        });
        List<String> timeList = new ArrayList<>();
        Long currentMidTime = CalendarAdjust.getDailyStartTimeBy0TimeZone(System.currentTimeMillis()) / 1000;
        // changeTime is in seconds. Each slot keeps its date and sets only HOUR_OF_DAY, so minutes
        // and seconds carry over from changeTime.
        long changeTime = mDayTimeSelected != null ? mDayTimeSelected.getStartTime() : currentMidTime;
        Calendar calender1 = Calendar.getInstance();
        Calendar calender2 = Calendar.getInstance();
        TimeZone targetTimeZone = TimeZone.getTimeZone("GMT+0");
        calender1.setTimeZone(targetTimeZone);
        calender2.setTimeZone(targetTimeZone);
        calender1.setTimeInMillis(changeTime * 1000);
        calender2.setTimeInMillis(changeTime * 1000);
        calender2.add(Calendar.HOUR_OF_DAY, 1);
        timeRangeData.clear();
        for (int i = 0; i < hourList.size(); i++) {
            calender1.set(Calendar.HOUR_OF_DAY, hourList.get(i));
            long startTimeMillis = calender1.getTimeInMillis();
            timeRangeData.add(startTimeMillis);
            String startTimeStr = DateUtils.stampToDateBy0TimeZone(startTimeMillis, "HH:mm");
            // The end label is start plus one hour, so a 23:00 slot reads 23:00 - 00:00.
            String endTimeStr = DateUtils.stampToDateBy0TimeZone(startTimeMillis + 3600 * 1000, "HH:mm");
            String time = startTimeStr + "    -    " + endTimeStr;
            timeList.add(time);
        }
        mWheelViewTimeRange.setCyclic(false);
        mWheelViewTimeRange.setData(timeList);
        mWheelViewTimeRange.setSelectedItemPosition(timeList.size() - 1);

        timeRangeWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup do not dismiss it. Only cancel and confirm do.
        timeRangeWindow.setBackgroundDrawable(new BitmapDrawable());
        timeRangeWindow.setOutsideTouchable(false);
    }

    @Override
    public void setStoragePartions(List<Integer> storagePartions) {
        this.storagePartions = storagePartions;
        channelList = new ArrayList<>();
        for (int i = 0; i < mPresenter.mDevice.subScreen; i++) {
            channelList.add(i);
        }
        initPopup();
    }


    /**
     * Refreshes the dialog's grid for the given month. A day is marked when its "yyyy-MM-dd"
     * string matches a date from the presenter's getBackPlayDateList, and highlighted when it
     * equals the selected day. Each cell gets that day's GMT+0 start and end in seconds.
     * mTimeAdapter must already exist, so initFilterWindow has to run before the first call.
     */
    private void setSelectMonthTime(int year, int month) {
        mSelectYear = year;
        mSelectMonth = month;
        // When no day is selected, it comes from currentSearchTimeCalendar, not from year and
        // month. Those two only choose which month the grid shows, so paging months never changes
        // mDayTimeSelected.
        if (mDayTimeSelected == null) {
            long startTime = currentSearchTimeCalendar.getTimeInMillis();
            Long startDayTime =
                    CalendarAdjust.getDailyStartTimeBy0TimeZone(startTime) / 1000;
            Long endDayTime = CalendarAdjust.getDailyEndTimeBy0TimeZone(startTime) / 1000;
            String date = DateUtils.stampToDateBy0TimeZone(startTime, "yyyy-MM-dd");
            mDayTimeSelected = new DayTime(startDayTime, endDayTime, date);
        }
        mTimeAdapter.initDayTime(mDayTimeSelected);
        List<DateUtils.DateBean> monthDays = DateUtils.getCalendar(mSelectYear, mSelectMonth);
        List<DayTime> dayTimeList = mPresenter.getBackPlayDateList();
        for (int i = 0; i < monthDays.size(); i++) {
            DateUtils.DateBean dateBean = monthDays.get(i);
            dateBean.setSign(false);
            String day = dateBean.getDateString();
            // The scan stops at the first matching recording date, so duplicate dates in the list
            // do no harm.
            for (int j = 0; j < dayTimeList.size(); j++) {
                String recordDate = dayTimeList.get(j).getFormatTime();
                boolean isRecordDate = TextUtils.equals(day, recordDate);
                if (isRecordDate) {
                    dateBean.setSign(isRecordDate);
                    break;
                }
            }
            dateBean.setSelected(TextUtils.equals(day, mDayTimeSelected.getFormatTime()));
            // The day string is parsed back to GMT+0 milliseconds and then reduced to day bounds
            // in seconds for the cell's DayTime.
            long timeMills = DateUtils.stringToTime0TimeZone("yyyy-MM-dd", day);
            long start = CalendarAdjust.getDailyStartTimeBy0TimeZone(timeMills);
            long end = CalendarAdjust.getDailyEndTimeBy0TimeZone(timeMills);
            dateBean.setDayTime(new DayTime(start / 1000, end / 1000, day));
        }
        mTimeAdapter.setDates(monthDays);
        mTimeAdapter.notifyDataSetChanged();
        // Pads the month to two digits: 3 shows as 03, while 11 stays 11.
        mTvDateTimeSelect.setText(year + "-" + (month > 9 ? month : "0" + month));
    }


    @OnClick({R.id.ll_date, R.id.ll_channel, R.id.right_img, R.id.iv_time_range, R.id.ll_card, R.id.tv_time_range})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Does nothing until initTimeRangeWindow has built the popup. Otherwise each tap
            // toggles it at the bottom of the root layout.
            case R.id.iv_time_range:
            case R.id.tv_time_range:
                if (timeRangeWindow == null) {
                    return;
                }
                if (timeRangeWindow.isShowing()) {
                    timeRangeWindow.dismiss();
                } else {
                    isTimeDialogShow = true;
                    timeRangeWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
                }
                break;
            // The filter dialog exists only after setStoragePartions. Each tap toggles it.
            case R.id.right_img:
                if (mTimeDialog == null ) {
                    return;
                }
                if (mTimeDialog.isShowing()) {
                    mTimeDialog.dismiss();
                } else {
                    mTimeDialog.show();
                }
                break;
            case R.id.ll_date:
                // Ignored while a whole-day search is running. The arrow icon flips based on
                // whether the popup was showing before the tap.
                if (isGettingData) {
                    return;
                }
                if (timeWindow != null && timeWindow.isShowing()) {
                    mIvDate.setImageResource(R.drawable.icon_dropdown);
                } else {
                    mIvDate.setImageResource(R.drawable.icon_dropdown2);
                }
                if (timeWindow != null) {
                    if (timeWindow.isShowing()) {
                        timeWindow.dismiss();
                    } else {
                        timeWindow.showAsDropDown(v);
                    }
                }
                break;
            case R.id.ll_card:
                if (storageWindow != null && storageWindow.isShowing()) {
                    mIvAllCard.setImageResource(R.drawable.icon_dropdown);
                } else {
                    mIvAllCard.setImageResource(R.drawable.icon_dropdown2);
                }
                // The card popup is built lazily on the first tap. Value 0 gets the SD card label
                // and any other value gets "USB" plus its index, so [0, 1] gives SD card and USB1.
                // If storagePartions is null, nothing is shown.
                if (storageWindow == null) {
                    if (storagePartions != null) {
                        View view = View.inflate(this, R.layout.multi_select_dialog, null);
                        ListView lvSelect = (ListView) view.findViewById(R.id.lv_select);
                        final List<String> storageData = new ArrayList<>();
                        for (int i = 0; i < storagePartions.size(); i++) {
                            if (storagePartions.get(i) == 0) {
                                storageData.add(getString(R.string.sd_card));
                            } else {
                                storageData.add("USB" + i);
                            }
                        }
                        SelectAdapter storageSelectAdapter = new SelectAdapter(this, storageData);
                        final SelectAdapter storageAdapter = storageSelectAdapter;
                        lvSelect.setAdapter(storageAdapter);
                        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking the partition already in use does nothing and leaves the
                                // popup open. Otherwise the grid is cleared, the label updated and
                                // the presenter asked to search. The highlight then follows the
                                // presenter's partition index rather than the tapped position.
                                if (mPresenter.partionIndex != position) {
                                    if (recordAdapter != null) {
                                        recordAdapter.clear();
                                    }
                                    mTvFilterCard.setText(storageData.get(position));
                                    storageWindow.dismiss();
                                    mPresenter.searchByStorage(position);
                                    storageAdapter.setSelectIndex(mPresenter.getPartionIndex());
                                    storageAdapter.notifyDataSetChanged();
                                }

                            }
                        });
                        storageWindow = new PopupWindow(view, DisplayUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Being focusable and outside-touchable lets a tap outside dismiss the
                        // popup, and the dismiss listener resets the arrow icon.
                        storageWindow.setFocusable(true);
                        storageWindow.setOutsideTouchable(true);

                        storageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                mIvAllCard.setImageResource(R.drawable.icon_dropdown);
                            }
                        });
                    }
                }
                if (storageWindow != null) {
                    storageWindow.showAsDropDown(v);
                }
                break;
            case R.id.ll_channel:
                if (channelPopupWindow != null && channelPopupWindow.isShowing()) {
                    mIvChannel.setImageResource(R.drawable.icon_dropdown);

                } else {
                    mIvChannel.setImageResource(R.drawable.icon_dropdown2);
                }
                if (channelPopupWindow == null) {
                    View view = View.inflate(this, R.layout.multi_select_dialog, null);
                    ListView lvSelect = (ListView) view.findViewById(R.id.lv_select);
                    final List<String> channelData = new ArrayList<>();
                    // The list always has four entries, independent of subScreen. Labels are
                    // 1-based while positions are 0-based, so position 0 is labelled with the
                    // channel string plus "1".
                    for (int i = 1; i <= 4; i++) {
                        channelData.add(getString(R.string.channel) + i);
                    }
                    SelectAdapter channelSelectAdapter = new SelectAdapter(this, channelData);
                    final SelectAdapter channelAdapter = channelSelectAdapter;
                    lvSelect.setAdapter(channelAdapter);
                    lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Same pattern as storage: re-selecting the current channel is
                            // ignored, and the highlight follows the presenter's mDevChn after the
                            // search call.
                            if (mPresenter.mDevChn != position) {
                                if (recordAdapter != null) {
                                    recordAdapter.clear();
                                }
                                mTvFilterChannel.setText(channelData.get(position));
                                channelPopupWindow.dismiss();
                                mPresenter.searchByChannel(position);
                                channelAdapter.setSelectIndex(mPresenter.mDevChn);
                                channelAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                    channelPopupWindow = new PopupWindow(view, DisplayUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
                    channelPopupWindow.setFocusable(true);
                    channelPopupWindow.setOutsideTouchable(true);

                    channelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mIvChannel.setImageResource(R.drawable.icon_dropdown);
                        }
                    });
                }
                channelPopupWindow.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void noTfCardNotice(int type) {
        if (type == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(this, -1, type, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface v, int which) {
                    v.dismiss();
                    finish();
                }
            });
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View noSdCardView = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button okButton = (Button) noSdCardView.findViewById(R.id.tv_no_sd_sure_btn);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setView(noSdCardView);
            dialog.show();
        }
    }

    @Override
    public void setTimeRange(List<FileForMonth.ForMonth> mForMonthList) {
        if (mForMonthList != null && mForMonthList.size() > 0) {
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2) {
                    long time = Long.parseLong(o1.monthTime);
                    long time2 = Long.parseLong(o2.monthTime);
                    if (time < time2) {
                        return 1;
                    } else if (time > time2) {
                        return -1;
                    }
                    return 0;
                }
            });
            maxTime = DateUtils.stringToTime0TimeZone("yyyyMMdd", mForMonthList.get(0).monthTime);
            long mintTime = DateUtils.stringToTime0TimeZone("yyyyMMdd", mForMonthList.get(mForMonthList.size() - 1).monthTime);
            if (minTime == 0 || mintTime < minTime) {
                minTime = mintTime;
            }
        } else {
            maxTime = 0;
            minTime = 0;
        }
    }

    @Override
    public void setTimeRange(long minTime) {
        if (this.minTime == 0 || minTime < this.minTime) {
            this.minTime = minTime;
        }

    }


    /**
     * Unless the presenter is loading more, the date label and calendar grid are resynced first.
     * The search spans one whole day inclusive, from start S to S + 86400 - 1 seconds.
     */
    public void searchTime() {
        if (!mPresenter.isLoadMore) {
            setTime(currentSearchTimeCalendar.getTimeInMillis());
        }
        long endTime = currentSearchTimeCalendar.getTimeInMillis() / 1000 + 86400 - 1;
        isToTop = true;
        isGettingData = true;
        mPresenter.searchTime(currentSearchTimeCalendar.getTimeInMillis() / 1000, endTime);
    }

    @Override
    public void setTime(long startTime) {
        currentSearchTimeCalendar.setTimeInMillis(startTime);
        int year = currentSearchTimeCalendar.get(Calendar.YEAR);//获取当前的年月日
        int month = currentSearchTimeCalendar.get(Calendar.MONTH) + 1;
        int day = currentSearchTimeCalendar.get(Calendar.DAY_OF_MONTH);
        mTvDate.setText(month + "-" + day);
        mDayTimeSelected = null;
        setSelectMonthTime(year, month);
    }

    @Override
    public void setPreview(final int index) {
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recordAdapter != null) {
                        recordAdapter.notifyItemChanged(index);
                    }
                }
            });
        }
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        // The argument is ignored. Any refresh completion also releases the search guard.
        handleGetRecDay = GET_IDLE;
        mLrPlayback.refreshComplete(0);
    }

    @Override
    public void downLoadSuccess() {
        // Posts a full grid refresh to the UI thread. recordAdapter must already exist.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setLoadMoreEnabled(boolean setLoadMoreEnabled) {
        // Load-more is toggled only after the first non-empty result has created the adapter.
        if (recordAdapter != null) {
            mLrPlayback.setLoadMoreEnabled(setLoadMoreEnabled);
        }
    }

    private int[] findRange(GridLayoutManager mGridLayoutManager) {
        int firstVisibleItemPosition = mGridLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mGridLayoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisibleItemPosition, lastVisibleItemPosition};

    }

    @Override
    protected void onResume() {
        super.onResume();
        isCanClick = true;
    }

    @Override
    public void setDayTime(long startTime) {
        String date = DateUtils.stampToDateBy0TimeZone(startTime, "MM-dd");
        mTvTimeRangeSelect.setText(date);
        String startTimeStr = DateUtils.stampToDateBy0TimeZone(startTime, "HH:mm");
        String endTimeStr = DateUtils.stampToDateBy0TimeZone(startTime + 3600 * 1000, "HH:mm");
        mTvTimeRange.setText(startTimeStr + "-" + endTimeStr);
    }

    /**
     * Sizes the grid to 50 dp per row of three: 4 partitions give 2 rows, or 100 dp. Tapping a
     * cell refetches the month file list for the current channel and the tapped position.
     * Preselection uses the first partition's value, not an index. storagePartions must be
     * non-null.
     */
    public void initStorageFilter(RecyclerView rvStorage) {
        int height = 50;
        height = Utils.dp2px(this, height);
        int row = storagePartions.size() / 3;
        int remainder = storagePartions.size() % 3;
        if (remainder > 0) {
            row += 1;
        }
        rvStorage.getLayoutParams().height = row * height;
        rvStorage.setLayoutManager(new GridLayoutManager(this, 3));
        storageAdapter = new FilterAdapter(this, storagePartions);
        storageAdapter.setOnFilterClick(new FilterAdapter.OnFilterClick() {
            @Override
            public void onClick(int position) {
                mPresenter.getFileForMonth(mPresenter.mDevChn, position);
            }
        });
        storageAdapter.setStorageType();
        if (storagePartions.size() > 0) {
            Integer selectIndex = storagePartions.get(0);
            storageAdapter.setSelectedItem(selectIndex);
        }
        rvStorage.setAdapter(storageAdapter);
    }

    /**
     * Sized the same way as the storage grid, but nothing is preselected. A tap refetches the
     * month list for the tapped channel on the presenter's current partition.
     */
    public void initChannelFilter(RecyclerView rvChannel) {
        int height = 50;
        height = Utils.dp2px(this, height);
        int row = channelList.size() / 3;
        int remainder = channelList.size() % 3;
        if (remainder > 0) {
            row += 1;
        }
        rvChannel.getLayoutParams().height = row * height;
        rvChannel.setLayoutManager(new GridLayoutManager(this, 3));
        channelAdapter = new FilterAdapter(this, channelList);
        channelAdapter.setOnFilterClick(new FilterAdapter.OnFilterClick() {
            @Override
            public void onClick(int position) {
                mPresenter.getFileForMonth(position, mPresenter.partionIndex);
            }
        });
        channelAdapter.setChannelType();
        rvChannel.setAdapter(channelAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it can't run after the screen is gone.
        mHandler.removeCallbacks(overtimeRun);
    }

    @Override
    public void deleteSuccess(Boolean isDeletingALL) {

    }

    @Override
    public void getPreviousData() {

    }

    @Override
    public void hideEdit() {

    }

    @Override
    public void noCloudStorageNotice(int msgId) {

    }

    /**
     * On the positive button, clearing focus first commits any value typed into the picker before
     * its fields are read and passed to onDateSetListener. The negative button cancels.
     * datePickerDialog must be set before this listener fires.
     */
    DialogInterface.OnClickListener dialogOnclick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    datePicker.clearFocus();
                    onDateSetListener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                    break;
            }
        }
    };


    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Sets midnight GMT+0 of the chosen day. Calendar.set(year, month, day, h, m, s)
            // leaves the millisecond field unchanged. monthOfYear is 0-based, hence the +1 in the
            // label.
            currentSearchTimeCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0); // 0点0分0秒
            mTvDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            // Unlike searchTime, this end is start plus a full 86400 seconds, so it reaches the
            // next day's midnight second.
            long endTime = currentSearchTimeCalendar.getTimeInMillis() / 1000 + 86400;
            isToTop = true;
            isGettingData = true;
            mPresenter.searchTime(currentSearchTimeCalendar.getTimeInMillis() / 1000, endTime);
        }
    };

    View.OnClickListener chOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only dismisses the channel popup, which must already have been built.
            int viewId = v.getId();

            channelPopupWindow.dismiss();
        }
    };

}
