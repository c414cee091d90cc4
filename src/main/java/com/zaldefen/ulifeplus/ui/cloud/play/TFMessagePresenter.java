/*
 * Loads and lists playback recordings for one device in two modes chosen by backPlayMode: 0 reads
 * cloud storage and 1 reads the device's TF card. Requests go out through mPlatModule or
 * mDevModule, each with a pre-incremented code, and the replies arrive in OnPlatformEvent (cloud)
 * or onDevEvent (TF), which fill recordList and push it to the view. In cloud mode a call to
 * getTFCardVideoDateList asks for the service menu info, then the OSS info, then builds the day
 * list and searches a day's alarm videos. In TF mode init opens the stream, the month file list
 * builds the day list, and the alarm list arrives in batches. When the alarm list is complete, a
 * preview chain captures one thumbnail per record, with previewPosition and isGettingPreview as
 * shared state.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.text.TextUtils;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetFaceAllCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class TFMessagePresenter extends BasePresenter<TFMessageContract.View> implements TFMessageContract.Presenter {
    /**
     * Response codes from a failed getFileForMonth reply; onDevEvent uses them to choose between a
     * toast, a "no video" notice and a "no TF card" notice.
     */
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    private final String Tag = "TFMessagePresenter";
    /**
     * Starting values of the cloud request codes; each request pre-increments its counter, so the
     * first set-menu request goes out with 101, and the set-menu reply is accepted only when its
     * handleCode equals the latest value.
     */
    private static int cGetPlayFileList = 700;
    private static int cGetAllCloudAlarmVideoList = 100;
    private static int cGetCloudAlarmVideoListByTime = 100;
    private static int cGetPlayFileListAfterTime = 100;
    private static int cCloudSetMenuInfoCode = 100;
    private static int cCloudOssInfoCode = 100;
    private Connection mConnection;


    /**
     * Request codes for device calls; tRefreshOldestTime is the counter incremented for both the
     * month file list and the alarm list requests.
     */
    private static int tAllAlarmCode = 0;
    private static int tAllRecordCode = 0;
    private static int tRefreshRecordCode = 0;
    private static int tRefreshAlarmCode = 0;
    private static int tFileForMonthCode;
    private static int tRefreshOldestTime = 0;
    /**
     * Days on the TF card that hold recordings, replaced on each getFileForMonth reply and sorted
     * newest first by getDayTimeList.
     */
    public List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    /**
     * Created by initController; OnPlatformEvent hands it cloud play lists to download and the OSS
     * data, so it must exist before cloud replies arrive.
     */
    TFMessageController tfMessageController;
    /**
     * 普通录像 个数
     */
    private int mNormalEventListSize = -1;
    /**
     * alarm录像 个数
     */
    private int mAlarmEventListSize = -1;

    /**
     * TF是否格式化
     */
    protected boolean isTfCardFormatted = false;

    /**
     * Selectable days with start and end in seconds, rebuilt by getDayTimeList and indexed by the
     * position given to setSearchTime.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    private CloudSetMenuInfo mCloudSetMenuInfo;
    /**
     * Shared formatter; getDayTimeList applies the yyyy-MM-dd pattern, and the OSS branch of
     * OnPlatformEvent formats with it only after calling getDayTimeList, which is how that pattern
     * is in place.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();

    /**
     * Search range in seconds; -1 means none chosen yet, in which case the list replies fall back
     * to setSearchTime(0) instead of searchTime.
     */
    private long mSearchStartTime = -1;
    private long mSearchEndTime = -1;

    /**
     * 0 selects cloud playback and 1 selects TF card playback; other values make the search
     * methods send nothing.
     */
    public int backPlayMode;

    VideoPlay mVideoPlay;
    int searchPosition = 0;
    /**
     * previewPosition is the recordList index whose thumbnail is fetched next, and
     * isGettingPreview keeps a second capture from starting while one is pending.
     */
    int previewPosition = 0;
    boolean isGettingPreview = false;

    /**
     * Records shown in the list, with start and end times as decimal strings of seconds; both the
     * cloud and the TF reply paths write into it.
     */
    public List<StRecordInfo> recordList = new ArrayList<StRecordInfo>();
    protected Device mDevice;
    private final String endName = ".mp4";
    public String faceId;
    protected Device.SubDevice mSubDevice;
    /**
     * Cloud alarm events gathered for the current search; getCloudAlarmVideoList clears it before
     * each request, and every reply converts all of its entries again.
     */
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    private File mSaveFile;
    /**
     * While true, OnPlatformEvent drops every platform reply.
     */
    boolean mPauseFlag = false;

    /**
     * Handles platform replies in two passes, first a switch for the stream URL list and the face
     * alarm list, then a chain on the response code for menu info, OSS info and alarm lists;
     * replies are ignored while the view is detached, paused or outside cloud mode.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();

        // Device status notices are dropped until a device has been set.
        if (platCmd == PlatResult.PlatCmd.NotifyDeviceStatus && mDevice == null) {
            return;
        }

        // 只处理云存储回放模式
        if (mView == null || getBackPlayMode() != 0) {
            return;
        }

        if (mPauseFlag) {
            return;
        }

        dbg.D(Tag, "OnPlatformEvent >>> platResult.getResponseCode()=" + platResult.getResponseCode());

        switch (platCmd) {
            // On success, any running download is stopped first and the new play list is then
            // given to the controller to download.
            case getCloudStreamUrlList:
                GetCloudPlayFileListResult getCloudPlayFileListResult = (GetCloudPlayFileListResult) platResult;
                if (responseCode == 0) {
                    List<CloudPlayInfo> playInfoList = getCloudPlayFileListResult.getData();
                    // 发送下载视频请求
                    tfMessageController.stopDownloadPlayFile();
                    tfMessageController.downLoadFile(playInfoList);
                }
                break;
            // Face-filtered alarm list: the loading dialog closes on any response code, but the
            // list is rebuilt only on success.
            case getFaceAllCloudAlarmVideoList:
                dismissLoading();
                if (responseCode == 0) {
                    recordList.clear();
                    GetFaceAllCloudAlarmVideoListResult getFaceAllCloudAlarmVideoListResult = (GetFaceAllCloudAlarmVideoListResult) platResult;
                    List<CloudPlayInfo> playInfoList = getFaceAllCloudAlarmVideoListResult.getData();
                    // 发送下载视频
                    tfMessageController.stopDownloadPlayFile();
                    tfMessageController.downLoadFile(playInfoList);
                    // New events are appended, and the loop below converts every event in the
                    // list, including ones kept from earlier replies of the same search.
                    mAlarmVideoEventList.addAll(getFaceAllCloudAlarmVideoListResult.getAlarmData());

                    for (int i = 0; i < mAlarmVideoEventList.size(); i++) {
                        CameraEvent alarmEvent = (CameraEvent) mAlarmVideoEventList.get(i);

                        StRecordInfo stRecordInfo = new StRecordInfo();
                        // Text times are parsed to milliseconds and divided by 1000, so a parsed
                        // value of 90,000 ms is stored as "90"; Motion events get alarmType 1 and
                        // all other types get 12.
                        long startTimeStamp = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", alarmEvent.getStartTextTime()) / 1000;
                        long endTimeStamp = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", alarmEvent.getEndTextTime()) / 1000;
                        stRecordInfo.startTimeStamp = startTimeStamp + "";
                        stRecordInfo.endTimeStamp = endTimeStamp + "";
                        if (alarmEvent.getEventType() == EventType.Motion) {
                            stRecordInfo.alarmType = 1;
                        } else {
                            stRecordInfo.alarmType = 12;
                        }

                        recordList.add(stRecordInfo);
                    }
                    // The view receives the cloud play list here, while recordList is filled for
                    // the record view.
                    mView.setCloudRecordList(playInfoList);


                }

            default:
                break;
        }
        dbg.D(Tag, "OnPlatformEvent >>> platResult.getResponseCode()=" + platResult.getResponseCode());
        // Second pass on the same reply; it also runs for the commands already handled in the
        // switch above.
        if (platResult.getResponseCode() == 0) {
            if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {// 云存储信息
                GetCloudSetMenuInfoResult cloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                // A reply whose handleCode is not the latest request code is stale and is ignored.
                if (cloudSetMenuInfoResult.handleCode != cCloudSetMenuInfoCode) {
                    return;
                }
                mCloudSetMenuInfo = cloudSetMenuInfoResult.data;
                // The service counts as usable only with a positive date life and non-empty start
                // and expiry times; otherwise an error toast is shown and loading stops.
                if (mCloudSetMenuInfo != null && mCloudSetMenuInfo.getDateLife() > 0 && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                    dbg.D(Tag, "OnPlatformEvent >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
                    mCloudSetMenuInfo.getTimeStamp();

                    // Status "0" shows the expiry toast but still goes on to fetch the OSS info.
                    if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                        showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                    }
                    getCloudOssInfo();
                } else {
                    showToast(mActivity.getString(R.string.error_code_80001));
                    dismissLoading();
                }
            } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
                // 获取OSS信息结果
                // 获取回放的存储数据
                dbg.D(Tag, "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
                // getDayTimeList below reads the service start time from the menu info, so nothing
                // is done without it.
                if (mCloudSetMenuInfo == null) {
                    return;
                }
                GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) platResult;
                OssInfo ossInfo = getCloudOssInfoResult.data;
                if (ossInfo != null) {
                    dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                    // The OSS data reaches the controller before the search below can lead to
                    // downloads.
                    tfMessageController.setOssData(mActivity.getApplicationContext(), ossInfo);

                    long currentTimeStamp = System.currentTimeMillis() / 1000;
                    // Called to rebuild mBackPlayDateList and to set the yyyy-MM-dd pattern on
                    // mSimpleDateFormat that the lines below rely on.
                    List<DayTime> dayTimeList = getDayTimeList(currentTimeStamp);

//                    跳转到设置的时间
                    if (mSearchStartTime != -1 && mSearchEndTime != -1) {
                        searchTime(mSearchStartTime, mSearchEndTime);
                    } else {
                        setSearchTime(0);
                    }

                    // 设置可选的时间范围
                    long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTimeStamp * 1000))) / 1000;
                    // Formatting to a day string and parsing it back truncates the service start
                    // time to midnight in seconds; the view range runs from that midnight to now,
                    // in milliseconds.
                    long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;
                    mView.setTimeRange(serviceDayStartTime * 1000, System.currentTimeMillis());

                } else {
                    // Missing OSS data triggers a new request with a fresh code, and this repeats
                    // for as long as replies come back without data.
                    getCloudOssInfo();
                }
            } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
                recordList.clear();

                GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = (GetCloudAlarmVideoListResult) platResult;
                mAlarmVideoEventList.addAll(getCloudAlarmVideoListResult.getData());

                for (int i = 0; i < mAlarmVideoEventList.size(); i++) {
                    CameraEvent alarmEvent = (CameraEvent) mAlarmVideoEventList.get(i);

                    StRecordInfo stRecordInfo = new StRecordInfo();
                    long startTimeStamp = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", alarmEvent.getStartTextTime()) / 1000;
                    long endTimeStamp = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", alarmEvent.getEndTextTime()) / 1000;
                    stRecordInfo.startTimeStamp = startTimeStamp + "";
                    stRecordInfo.endTimeStamp = endTimeStamp + "";
                    if (alarmEvent.getEventType() == EventType.Motion) {
                        stRecordInfo.alarmType = 1;
                    } else {
                        stRecordInfo.alarmType = 12;
                    }

                    recordList.add(stRecordInfo);
                }

                mView.setRecordList(recordList);
                dismissLoading();
            }
        } else {
            // A failed alarm-list reply takes the same path as a successful one and converts
            // whatever getData returns.
            if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
                recordList.clear();

                GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = (GetCloudAlarmVideoListResult) platResult;
                mAlarmVideoEventList.addAll(getCloudAlarmVideoListResult.getData());

                for (int i = 0; i < mAlarmVideoEventList.size(); i++) {
                    CameraEvent alarmEvent = (CameraEvent) mAlarmVideoEventList.get(i);

                    StRecordInfo stRecordInfo = new StRecordInfo();
                    long startTimeStamp = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", alarmEvent.getStartTextTime()) / 1000;
                    long endTimeStamp = DateUtils.stringToTime("yyyy-MM-dd HH:mm:ss", alarmEvent.getEndTextTime()) / 1000;
                    stRecordInfo.startTimeStamp = startTimeStamp + "";
                    stRecordInfo.endTimeStamp = endTimeStamp + "";
                    if (alarmEvent.getEventType() == EventType.Motion) {
                        stRecordInfo.alarmType = 1;
                    } else {
                        stRecordInfo.alarmType = 12;
                    }

                    recordList.add(stRecordInfo);
                }

                mView.setRecordList(recordList);
                dismissLoading();
            } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {
                getCloudOssInfo();
            } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList
                    || platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {
                dismissLoading();
                recordList.clear();
                mView.setRecordList(recordList);
            } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {
                dismissLoading();
                GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                // 1200 shows the renewal notice and 1204 the not-purchased notice; any other
                // failure code only closes the loading dialog.
                if (platResult.getResponseCode() == 1200) {
                    // 当前云存储空间需要续费，请续费之后继续使用
                    mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                } else if (platResult.getResponseCode() == 1204) {
                    mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                }
            } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
                dismissLoading();
                GetCloudPlayFileListResult getCloudPlayFileListResult = (GetCloudPlayFileListResult) platResult;
                if (getCloudPlayFileListResult.getActionCode() == 2) {
                    return;
                }
            }
        }
    }

    /**
     * 初始化控制器
     */
    public void initController() {
        tfMessageController = new TFMessageController(this, mView, FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId)));
    }

    @Override
    public void getCloudOssInfo() {
        mPlatModule.getCloudOssInfo(mDeviceId, ++cCloudOssInfoCode);
    }

    @Override
    public void downLoadFile(long startTimeStamp, long endTimeStamp) {
        String deviceId = mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId);
        mPlatModule.getPlayFileList(deviceId, 1, startTimeStamp, endTimeStamp,
                ++cGetPlayFileList);
    }

    /**
     * Handles device replies for TF playback; unlike OnPlatformEvent it does not check the mode,
     * the view or the pause flag.
     */
    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        if (devResult.getResponseCode() == 0) {
            // After a successful delete the month list is requested again without the loading
            // dialog, which rebuilds the day list and the search.
            if (devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
                // 删除成功后刷新Tf卡数据
                mView.deleteSuccess(true);
                getTFCardVideoDateList(false);
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) devResult;
                FileForMonth fileForMonth = getFileForMonthResult.fileForMoth;
                List<FileForMonth.ForMonth> mothFile = fileForMonth.mothFile;
                // The list is cleared first, so a null or empty month list leaves no days and the
                // view gets an empty range.
                mForMonthList.clear();
                if (mothFile != null && !mothFile.isEmpty()) {
                    mForMonthList.addAll(mothFile);
                }
                mView.setTimeRange(mForMonthList);

                long currentTimeStamp = System.currentTimeMillis() / 1000;
                // In TF mode this builds the days from mForMonthList sorted newest first, so
                // setSearchTime(0) picks the latest day that has recordings.
                List<DayTime> dayTimeList = getDayTimeList(currentTimeStamp);

//                    跳转到设置的时间
                if (mSearchStartTime != -1 && mSearchEndTime != -1) {
                    searchTime(mSearchStartTime, mSearchEndTime);
                } else {
                    setSearchTime(0);
                }

                // Loading stays open when days exist, because the alarm-list search started above
                // closes it when it finishes.
                if (mothFile == null || mothFile.size() == 0) {
                    dismissLoading();
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                // Records arrive in batches and are appended; an empty batch marks the end, its
                // size field is stored as the total, and the alarm list is requested, which clears
                // recordList before sending.
                GetAllRecordListResult getRecordListResult = (GetAllRecordListResult) devResult;
                List<StRecordInfo> recordInfoList = getRecordListResult.stInfo;
                // 全部录像总数
                if (recordInfoList.isEmpty()) {
                    mNormalEventListSize = getRecordListResult.size;
                    dbg.D(Tag, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + mNormalEventListSize);
                }

                recordList.addAll(recordInfoList);

                if (recordInfoList.size() == 0) {
                    getTFCardAlarmList();
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                // Alarm records also arrive in batches; each non-empty batch is appended and only
                // ends the pull-to-refresh state, and an empty batch means the list is complete.
                GetAllAlarmListResult getAllAlarmList = (GetAllAlarmListResult) devResult;
                List<StRecordInfo> recordInfoList = getAllAlarmList.stInfo;

                recordList.addAll(recordInfoList);

                if (recordInfoList.size() == 0) {
                    dismissLoading();

                    // 只保留所选日期当天的录像
                    Calendar searchCalendar = Calendar.getInstance();
                    searchCalendar.setTimeInMillis(mSearchStartTime * 1000);
                    int clickDay = searchCalendar.get(Calendar.DAY_OF_MONTH);
                    for (int i = 0; i < recordList.size(); i++) {
                        Calendar mySearchCalendar = Calendar.getInstance();
                        mySearchCalendar.setTimeInMillis(Long.parseLong(recordList.get(i).startTimeStamp) * 1000);
                        int searchDay = mySearchCalendar.get(Calendar.DAY_OF_MONTH);
                        if (clickDay != searchDay) {
                            recordList.remove(i);
                            i--;
                        }
                    }
                    mView.setRecordList(recordList);

                    // The preview chain restarts from the first record of the filtered list.
                    previewPosition = 0;
                    isGettingPreview = false;
                    getPreview();
                } else {
                    mView.setRefresh(false);
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
                // 设置本地存储配置结果
                SetLocalStoreCfgResult setLocalStoreCfgResult = (SetLocalStoreCfgResult) devResult;
                dbg.D(Tag, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult="
                        + setLocalStoreCfgResult.toString());
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshOldestTime) {
                // 获取本地存储最早时间
                GetRefreshOldestTimeResult getRefreshOldestTimeResult = (GetRefreshOldestTimeResult) devResult;
                // The oldest time must be a numeric string, since Long.parseLong throws otherwise;
                // the value is only logged here.
                long oldestTime = Long.parseLong(getRefreshOldestTimeResult.oldestTime);

                dbg.D(Tag, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestTime);

            } else if (devResult.getDevCmd() == DevResult.DevCmd.formatDevSdCard) {
                // Set once the device reports a successful TF card format.
                isTfCardFormatted = true;
            }

        } else {
            if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                // 刷新文件列表失败
                // 1. 结束加载界面
                dismissLoading();
                // 2. 回调视图设置 界面
                switch (devResult.getResponseCode()) {
                    case GET_FILE_LIST_FAILED_RESP_CODE:
                        // 获取文件列表失败
                        showToast(devResult.toString());
                        break;
                    case FILE_LIST_IS_EMPTY_RESP_CODE:
                        // 无视频数据可以播放
                        mView.noTfCardNotice(R.string.no_video_data);
                        break;
                    case HAS_NO_TF_CARD_RESP_CODE:
                        // 没有可用的TF卡
                        mView.noTfCardNotice(R.string.no_sd_title);
                        break;
                    default:
                        break;
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                dismissLoading();
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                dismissLoading();
                mView.setRefresh(false);
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {
                // 获取普通视频，失败不请求 报警视频
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {
                // 失败时不处理
            } else if (devResult.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {
                // 删除失败
                dismissLoading();
                // 刷新界面
                mView.deleteSuccess(false);
            }
        }
    }

    /**
     * Only runs in TF mode: finds the sub-device for the channel, creates a player whose capture
     * callback drives the preview chain, opens the device stream once, and starts the player on
     * the TF recording stream.
     */
    public void init() {
        if (backPlayMode == 1) {
            mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
            mVideoPlay = new VideoPlay(mDevice.productType) {
                @Override
                public void initAudioParams(int bitsPerSample, int channels, int sampleRate) {

                }

                @Override
                public void onTFCallbackEvent(DecType decType, byte[] byData, String aiInfo) {
                    // When a capture finishes, the thumbnail at previewPosition is shown, the busy
                    // flag is cleared, and the next record is fetched if one remains; the chain
                    // stops at the last index.
                    if (decType == DecType.TF_CAPTURE_FINISH) {
                        if (mView != null) {
                            mView.setPreview(previewPosition);
                            isGettingPreview = false;
                            dbg.d("getpreview", "previewPosition=" + previewPosition);
                            // 继续获取下一条录像的预览图
                            if (previewPosition + 1 < recordList.size()) {
                                previewPosition++;
                                getPreview();
                            }
                        }
                    }
                }

                @Override
                public void onVideoQualityChanged(int i) {

                }

                @Override
                public void onViewPlay() {

                }

                @Override
                public void onRecordCallback(RecEventType recEventType, long err, long userData) {
                }
            };
            // The connection is opened only when none is held, so repeated init calls reuse it
            // until stopStream sets it to null.
            if (mConnection == null) {
                mConnection = mDevice.getConnection();
                // Current time in seconds, cast to int for startVideo along with the device's time
                // zone.
                int currentTimeStamp = (int) (System.currentTimeMillis() / 1000);
                int timeZone = mDevice.getPTimeZone();
                mConnection.startVideo(mDevChn, 3, mDevice.getStreamPsw(), currentTimeStamp,
                        timeZone, mVideoPlay);
            }
            mVideoPlay.setStreamType(VideoPlayView.StreamType.TFRecStream);
            mVideoPlay.startVideo();
        }
    }

    /**
     * Fetches the thumbnail for the record at previewPosition from a jpg named by its start
     * seconds; an existing file is skipped by recursing to the next index, and a missing one is
     * requested from the device, with the capture callback advancing the chain. With no player,
     * nothing is sent and the busy flag stays false.
     */
    public void getPreview() {
        if (isGettingPreview) {
            return;
        }
        if (previewPosition < recordList.size()) {
            StRecordInfo recordInfo = recordList.get(previewPosition);
            String filePath = FileUtils.getDoorbellPath(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId)) + File.separator + recordInfo.startTimeStamp + ".jpg";
            if (!new File(filePath).exists()) {
                if (mVideoPlay != null) {
                    mVideoPlay.setFilePath(filePath, 0);
                    dbg.D("getpreview", "filePath" + filePath + "---startTimeStamp=" + recordInfo.startTimeStamp + "---previewPosition=" + previewPosition);
                    isGettingPreview = true;
                    // The start timestamp string is parsed to an int for the device call that
                    // starts the capture into the path set on the player just above.
                    mDevModule.setLocalStoreCfg(mDevChn, Integer.parseInt(recordInfo.startTimeStamp),
                            0,
                            0,
                            mSubDevice != null ? mSubDevice.subId : "");
                }
            } else {
                previewPosition++;
                getPreview();
            }
        }
    }

    @Override
    public void deleteFile(long[] fileList) {
        mDevModule.deleteDeviceRecordFileByTime(mDevChn, fileList);
    }

    /**
     * Clears recordList so the alarm batches accumulate from empty; the range is sent as seconds
     * in strings, which are "-1" if no range has been chosen.
     */
    public void getTFCardAlarmList() {
        recordList.clear();
        mDevModule.getAllAlarmList(mDevChn, ++tRefreshOldestTime, String.valueOf(mSearchStartTime),
                String.valueOf(mSearchEndTime), mSubDevice == null ? "" : mSubDevice.subId);
    }

    @Override
    public void setSearchTime(int position) {
        if (!mBackPlayDateList.isEmpty() && position >= 0 && position < mBackPlayDateList.size()) {
            mSearchStartTime = mBackPlayDateList.get(position).getStartTime();
            mSearchEndTime = mBackPlayDateList.get(position).getEndTime();
            mView.setTime(mSearchStartTime * 1000);
            dbg.D(Tag, "setSearchTime >>> mSearchStartTime=" + mSearchStartTime + " >>> mSearchEndTime="
                    + mSearchEndTime);
        }

        if (backPlayMode == 1) {
            getTFCardAlarmList();
        } else if (backPlayMode == 0) {
            getCloudAlarmVideoList();
        }
    }

    @Override
    public void searchTime(long startTime, long endTime) {
        LoadingDialog.showLoadingNotCancel(mActivity);

        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        if (backPlayMode == 1) {
            getTFCardAlarmList();
        } else if (backPlayMode == 0) {
            getCloudAlarmVideoList();
        }
    }

    @Override
    public void stopStream() {
        if (mConnection != null) {
            mConnection.stopVideo(mDevChn, 4, mVideoPlay);
            mConnection = null;
        }
        if (mVideoPlay != null) {
            mVideoPlay.stopVideo();
            mVideoPlay.release();
            mVideoPlay = null;
        }
        TFMessageController.mOSS = null;
    }

    @Override
    public void startStream() {
        init();
        getTFCardVideoDateList(false);
    }

    /**
     * 生成基于当前时间的 日期以及时间段
     *
     * @param currentTimeStamp
     * @return 含有全部 的日期的集合
     */
    private List<DayTime> getDayTimeList(long currentTimeStamp) {
        mBackPlayDateList.clear();

        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        if (getBackPlayMode() == 0) {
            dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
            long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTimeStamp * 1000))) / 1000;
            long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;

            dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
            dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);

            // 获取的天数
            int days = (int) (currentDayStartTime - serviceDayStartTime) / (60 * 60 * 24) + 1;
            dbg.D(Tag, "getDayTimeList >>> days=" + days);
            dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days,
                    mCloudSetMenuInfo.getDateLife()));
            // At most dateLife + 1 days are listed, newest first; with days 3 and a date life of
            // 7, the entries are today, yesterday and the day before.
            for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
                long dayStartTime = currentDayStartTime - (i * 24 * 60 * 60);
                long dayEndTime = dayStartTime + (24 * 60 * 60);

                DayTime dayTime = new DayTime(dayStartTime, dayEndTime, mSimpleDateFormat.format(dayStartTime * 1000));
                mBackPlayDateList.add(dayTime);
            }
        } else if (getBackPlayMode() == 1) {
            if (!mForMonthList.isEmpty()) {
                // 按日期倒序排列
                Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                    @Override
                    public int compare(FileForMonth.ForMonth lhs, FileForMonth.ForMonth rhs) {
                        long lhsMonthTime = Long.parseLong(lhs.monthTime);
                        long rhsMonthTime = Long.parseLong(rhs.monthTime);

                        if (lhsMonthTime < rhsMonthTime) {
                            return 1;
                        } else if (lhsMonthTime > rhsMonthTime) {
                            return -1;
                        }
                        return 0;
                    }
                });
                for (FileForMonth.ForMonth forMonth : mForMonthList) {
                    // Each day runs from the parsed midnight for 86400 seconds.
                    long dayStartTimeStamp = DateUtils.stringToTime("yyyyMMdd", forMonth.monthTime) / 1000;
                    long dayEndTimeStamp = dayStartTimeStamp + 60 * 60 * 24;
                    DayTime dayTime = new DayTime(dayStartTimeStamp, dayEndTimeStamp, mSimpleDateFormat.format
                            (dayStartTimeStamp * 1000));
                    mBackPlayDateList.add(dayTime);
                    int compareResult = dayEndTimeStamp < currentTimeStamp ? -1 : (dayEndTimeStamp == currentTimeStamp ? 0 : 1);
                }
            }
        }
        return mBackPlayDateList;
    }

    @Override
    public void getTFCardVideoDateList(boolean isShowLoading) {
        if (isShowLoading) {
            LoadingDialog.showLoadingNotCancel(mActivity);
        }

        if (backPlayMode == 1) {
            mDevModule.getFileForMonth(mDevChn, ++tRefreshOldestTime, mSubDevice == null ? "" : mSubDevice.subId);
        } else {
            mPlatModule.getCloudSetMenuInfo(mDeviceId, ++cCloudSetMenuInfoCode);
        }
    }

    public int getBackPlayMode() {
        return backPlayMode;
    }


    @Override
    public void detachView() {
        super.detachView();
        if (tfMessageController != null) {
            tfMessageController.destroyController();
        }
    }


    /**
     * Clears earlier events, then queries by face when faceId is non-empty and otherwise for all
     * alarm videos of the device or sub-device in the current range; both queries draw on the same
     * code counter.
     */
    public void getCloudAlarmVideoList() {
        mAlarmVideoEventList.clear();

        if (!TextUtils.isEmpty(faceId)) {
            mPlatModule.getFaceAllCloudAlarmVideoList(faceId, "", mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId), mSearchStartTime, mSearchEndTime, ++cGetAllCloudAlarmVideoList);
        } else {
            mPlatModule.getAllCloudAlarmVideoList(mDeviceId + (mSubDevice == null ? "" : File.separator + mSubDevice.subId), mSearchStartTime, mSearchEndTime, ++cGetAllCloudAlarmVideoList);
        }
    }

    @Override
    public void downLoadFile(CloudPlayInfo cloudPlayInfo) {
    }
}
