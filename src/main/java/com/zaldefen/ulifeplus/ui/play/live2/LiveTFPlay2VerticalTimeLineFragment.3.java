package com.zaldefen.ulifeplus.ui.play.live2;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Plays TF card recordings of mDevice with a vertical time line and event lists for portrait and
 * landscape. It receives device replies through onDevEvent.
 */
public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.fl_no_sd)
    View mFlNoSd;
    @BindView(R.id.tv_no_sd)
    TextView mTvNoSd;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    Handler mHandler = new Handler();
    /**
     * 通过 录像 拿到的事件列表
     */
    List<CameraEvent> mCameraEvents;
    @BindView(R.id.rl_no_tf)
    View mRlNoTf;
    @BindView(R.id.tv_no_tf)
    TextView tvNoTf;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    HandlerThread mPreHandlerThread;
    PreHandler mPreHandler;
    private SoundPool mSoundPool;
    private int soundCamShot;

    Device mDevice;
    DataListAdapter mDataListAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;

    //横屏
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;

    boolean isRequestGetMonth;
    boolean isResume;
    DayTime mDayTimeSelected;
    CameraEvent mPlayCameraEvent;
    long mSearchEndTime;
    long mSearchStartTime;
    long moveTime;
    private Handler msgHandler;
    RecyclerView.OnScrollListener onScrollListener;
    Runnable timeOutRunnable;
    private List<FileForMonth.ForMonth> mForMonthList;
    List<Integer> mSupportTypeList;
    boolean isGetMonthRetryEnable;

    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point realSize = Utils.getRealSize(mActivity);
        int width = realSize.x;
        ViewGroup.LayoutParams lp = mRlPlay.getLayoutParams();
        // 0.5625 is 9/16, so the player keeps a 16:9 box; for example, a width of 1080 gives a
        // height of 607.
        lp.height = (int) (width * 0.5625f);

        // The thread must be started before getLooper, which returns null for a thread that was
        // never started. PreHandler runs its work on this thread, off the UI thread.
        mPreHandlerThread = new HandlerThread("Pre_Thread");
        mPreHandlerThread.start();
        mPreHandler = new PreHandler(mPreHandlerThread.getLooper());
        openRecJpeg();
        // Allows up to 10 simultaneous streams. soundCamShot holds the id of the loaded cam_shot
        // sound for later play calls.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);

        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.TF_card_play_title));
        }
        mRlTitle.setVisibility(View.INVISIBLE);
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));

        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        mLrDataList.setOnScrollListener(onScrollListener);

        mIbtnPlayScreen.setVisibility(View.VISIBLE);

        mIbtnLandscapeScreenshot.setVisibility(View.GONE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);


        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);

        // Callbacks are registered and the month list is requested only for TF-capable devices.
        // The request is sent only when deviceStatus is 1; otherwise the status view is shown
        // instead.
        if (mDevice.isSupportTF) {
            PlatModule.getModule().addCallback(this);
            mIvFile.setEnabled(false);
            initCloudEventAndData();
            mDevice.getConnection().addOnEventCallbackListener(this);
            if (mDevice.deviceStatus == 1) {
                showLoaing();
                mDevice.getConnection().getFileForMonth(0, 0);
            } else {
                showDeviceStatus();
            }

            // event types the device can report
            DevCap devCap = mDevice.getDevCap();
            if (devCap.hasMotionDetection) {
                mSupportTypeList.add(1);
            }
            if (devCap.hasVoiceDetection) {
                mSupportTypeList.add(4);
            }
            if (devCap.smartMotionDetection > 0) {
                mSupportTypeList.add(66);
            }
            if (devCap.hasPir) {
                mSupportTypeList.add(2);
            }
            // Type 6 adds three codes and type 9 adds only 20. These are the same two types that
            // take the alarm-only path in day queries.
            if (mDevice.deviceType == 6) {
                mSupportTypeList.add(12);
                mSupportTypeList.add(13);
                mSupportTypeList.add(20);
            }
            if (mDevice.deviceType == 9) {
                mSupportTypeList.add(20);
            }
            if (devCap.hasTemp) {
                mSupportTypeList.add(7);
            }
            if (devCap.isSupportCryAlarm) {
                mSupportTypeList.add(65);
            }

        } else {
            mIvFile.setEnabled(false);
            mRlNoTf.setVisibility(View.VISIBLE);
            tvNoTf.setText(R.string.device_not_support_tf);
            mFlNoSd.setVisibility(View.VISIBLE);
            mTvNoSd.setText(R.string.device_not_support_tf);
            mTvPlayTakePhoto.setEnabled(false);
            mTvPlayCut.setEnabled(false);
        }
    }



    /**
     * Events gathered across all pages of the current day query, kept sorted. The end time of the
     * last element is the paging cursor.
     */
    List<CameraEvent> mNormalEventList = new ArrayList<>();
    List<CameraEvent> mAlarmEventList = new ArrayList<>();

    /**
     * Tells onDevEvent which request the next getRecDayEventRefresh reply answers. Only one such
     * request is in flight at a time. 0 means idle, and it is the only state in which
     * refreshEvents starts a load-more.
     */
    int HandleGetRecDay = 0; //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
    public void selectDayGetAlarmViewList(long startTime, long endTime) {
        mHandler.removeCallbacks(timeOutRunnable);
        // removeCallbacks comes first so that at most one timeout is pending; 20 * 1000 ms is 20
        // s.
        mHandler.postDelayed(timeOutRunnable, 20 * 1000);
        mCameraEvents.clear();
        showLoaing();
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;

        mNormalEventList.clear();
        mAlarmEventList.clear();
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            HandleGetRecDay = 2;
            // Device types 6 and 9 skip the normal pass and ask for alarm records only (third
            // argument 1, handled in state 2). Other types start with normal records (0, state 1)
            // and move on to alarms afterwards. Clearing both lists first makes the first reply
            // count as the first page.
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
        } else {
            HandleGetRecDay = 1;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
        }
    }

    /**
     * Returns false without sending anything while another record request is pending. searchTime
     * is passed unchanged as the start of the requested page.
     */
    public boolean refreshEvents(int searchTime) {
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (HandleGetRecDay == 0) {
                HandleGetRecDay = 4;
                if (mDevice != null) {
                    mDevice.getConnection().getRecDayEventRefresh(0, searchTime, 1, 0);
                }
                return true;
            }
        } else {
            if (HandleGetRecDay == 0) {
                HandleGetRecDay = 3;
                if (mDevice != null) {
                    mDevice.getConnection().getRecDayEventRefresh(0, searchTime, 0, 0);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDevEvent(String eventAct, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int resultCode = result.getResponseCode();
        switch (cmd) {
            case connect:
                ConnectResult connectResult = (ConnectResult) result;
                if (connectResult.getConnectStatus() == 1) {
                    // The hasMessages check keeps at most one pending message per status. A later
                    // status 0 within 5 s removes both messages before they fire.
                    if (!msgHandler.hasMessages(10002)) {
                        msgHandler.sendEmptyMessageDelayed(10002, 5000);
                    }
                } else if (connectResult.getConnectStatus() == 11) {
                    if (!msgHandler.hasMessages(10001)) {
                        msgHandler.sendEmptyMessageDelayed(10001, 5000);
                    }
                } else if (connectResult.getConnectStatus() == 0) {
                    if (msgHandler.hasMessages(10001)) {
                        msgHandler.removeMessages(10001);
                    }

                    if (msgHandler.hasMessages(10002)) {
                        msgHandler.removeMessages(10002);
                    }
                    // After a reconnect, paging resumes from the end of the last event already
                    // received, so loaded pages are not fetched again. If nothing has been
                    // received yet, the selected day is loaded from scratch.
                    if (mDayTimeSelected != null) {
                        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                            long endTime = 0;
                            if (mAlarmEventList.size() > 0) {
                                endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                            }
                            if (endTime > 0) {
                                HandleGetRecDay = 2;
                                //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                            } else {
                                setDayTime(mDayTimeSelected);
                            }
                        } else {
                            long endTime = 0;
                            if (mNormalEventList.size() > 0) {
                                endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                            }
                            if (endTime > 0) {
                                HandleGetRecDay = 1;
                                //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                            } else {
                                setDayTime(mDayTimeSelected);
                            }
                        }
                    }

                    // Playback resumes at moveTime only when the fragment is resumed and visible
                    // and a recording was being played.
                    if (isResume) {
                        if (mPlayCameraEvent != null && moveTime > 0 && isVisible) {
                            startPlay(moveTime);
                            openRecJpeg();
                        }
                    }
                }
                break;
            case getFileForMonth:
                GetFileForMonthResult fileForMonthResult = (GetFileForMonthResult) result;
                if (resultCode == 0) {
                    mFlNoSd.setVisibility(View.INVISIBLE);
                    mFlEmptyFile.setVisibility(View.INVISIBLE);
                    isRequestGetMonth = true;
                    dismissLoading();
                    List<FileForMonth.ForMonth> moth_file = fileForMonthResult.fileForMoth.mothFile;
                    // The month list is replaced, not merged. A null or empty reply leaves it
                    // empty.
                    mForMonthList.clear();
                    if (moth_file != null && !moth_file.isEmpty())
                        mForMonthList.addAll(moth_file);
                    // The day list is built relative to the current time in seconds, e.g.
                    // 1700000000123 ms gives 1700000000.
                    setDayTimeListView(getDayTimeList(System.currentTimeMillis() / 1000));
                } else {
                    // Only one retry is made, 500 ms later. The flag is cleared here so that a
                    // second failure falls through to the error display. The runnable checks the
                    // activity because it may run after the screen has closed.
                    if (isGetMonthRetryEnable) {
                        isGetMonthRetryEnable = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mActivity.isFinishing() && mDevice != null) {
                                    mDevice.getConnection().getFileForMonth(0, 0);
                                }
                            }
                        }, 500);
                    } else {
                        isRequestGetMonth = false;
                        dismissLoading();
                        int devresultCode = result.getResponseCode();
                        switch (devresultCode) {
                            case -1:
                            // For these codes the card state decides the notice: -1 shows the
                            // no-card views, -2 only a toast, and any other value the empty-file
                            // view.
                            case 3:
                                if (mDevice.sdCardStatus == -1) {
                                    mFlNoSd.setVisibility(View.VISIBLE);
                                    mRlNoTf.setVisibility(View.VISIBLE);
                                    tvNoTf.setText(R.string.device_not_tf_card);
                                } else if (mDevice.sdCardStatus == -2) {
                                    mFlNoSd.setVisibility(View.INVISIBLE);
                                    mRlNoTf.setVisibility(View.INVISIBLE);
                                    mFlEmptyFile.setVisibility(View.INVISIBLE);
                                    showToast(R.string.devinfo_not_TFcard2);
                                } else {
                                    mFlNoSd.setVisibility(View.INVISIBLE);
                                    mRlNoTf.setVisibility(View.INVISIBLE);
                                    mFlEmptyFile.setVisibility(View.VISIBLE);
                                    noTfCardNotice(R.string.no_video_data);
                                }
                                break;
                            case 1:
                                showToast("File list failed");
                                break;
                            case 2:
                                noTfCardNotice(R.string.no_video_data);
                                mFlNoSd.setVisibility(View.INVISIBLE);
                                mFlEmptyFile.setVisibility(View.VISIBLE);
                                break;
                            default:
                                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                        }

                    }

                }
                break;
            case getRecDayEventRefresh:
                // A non-zero result leaves HandleGetRecDay and the pending timeout as they are.
                // refreshEvents therefore keeps returning false until the state is reset
                // elsewhere.
                if (resultCode == 0) {

                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay s="+HandleGetRecDay);

                    GetRecDayEventRefreshResult calendarResult = (GetRecDayEventRefreshResult) result;
                    // Pages of a day query are chained. Each reply asks for the next page,
                    // starting at the end time of the last event in the sorted, merged list. The
                    // 20 s timeout is re-armed before every request.
                    if (HandleGetRecDay == 1) {
                        dismissLoading();
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> normalEvents = new ArrayList<>();
                        parser(stInfo, normalEvents, null);
                        // This must be read before addAll; otherwise the first page could never be
                        // told apart from later ones.
                        boolean firstGetNormalData = mNormalEventList.isEmpty();
                        mNormalEventList.addAll(normalEvents);
                        sortCameraEvent(mNormalEventList);

                        long endTime = 0;
                        if (mNormalEventList.size() > 0) {
                            endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                        }

                        // The first page replaces what the list shows through setNormalEventList
                        // at 0. Later pages are appended with addNormalEventList.
                        if (firstGetNormalData) {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            dismissLoading();
                            setNormalEventList(normalEvents, 0);
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 1;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else {
                                HandleGetRecDay = 0;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }

                        } else {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            if (stInfo != null && stInfo.size() != 0
                                    && mSearchEndTime > (normalEvents.get(normalEvents.size() - 1).getStartTime())) {
                                addNormalEventList(normalEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 1;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else {
                                addNormalEventList(normalEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 2;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                            }
                        }
                    } else if (HandleGetRecDay == 2) {
                        dismissLoading();
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> alarmEvents = new ArrayList<>();
                        parser(stInfo, null, alarmEvents);
                        boolean firstGetAlarmData = mAlarmEventList.isEmpty();
                        mAlarmEventList.addAll(alarmEvents);
                        sortCameraEvent(mAlarmEventList);
                        long endTime = 0;
                        if (mAlarmEventList.size() > 0) {
                            endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                        }

                        if (firstGetAlarmData) {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            setAlarmEventList(alarmEvents, 0);
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 2;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else {
                                HandleGetRecDay = 0;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            if (stInfo != null && stInfo.size() != 0
                                    && mSearchEndTime > (alarmEvents.get(alarmEvents.size() - 1).getStartTime())) {
                                addAlarmEventList(alarmEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 2;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else {
                                HandleGetRecDay = 0;
                                addAlarmEventList(alarmEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        }
                    }  else if (HandleGetRecDay == 3) {
                        HandleGetRecDay = 0;
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> normalEvents = new ArrayList<>();
                        parser(stInfo, normalEvents, null);
                        if (normalEvents.size() > 0) {
                            mNormalEventList.addAll(normalEvents);
                            sortCameraEvent(mNormalEventList);
                            addNormalEventList(normalEvents, true);
                            HandleGetRecDay = 4;
                            long endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                        }
                    } else if (HandleGetRecDay == 4) {
                        HandleGetRecDay = 0;
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> alarmEvents = new ArrayList<>();
                        parser(stInfo, null, alarmEvents);
                        if (alarmEvents.size() > 0) {
                            mAlarmEventList.addAll(alarmEvents);
                            sortCameraEvent(mAlarmEventList);
                            addAlarmEventList(alarmEvents, true);
                        }
                    }

                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay e="+HandleGetRecDay);
                }
                break;
            case deleteDeviceRecordFileByTime:
                if (resultCode != 0) {
                    // Only failures are reported, with the result code appended to the message.
                    showToast(getString(R.string.delete_failed) + "，" + resultCode);
                }
                break;
            default:
                break;
        }

    }

}
