/*
 * Presents a playback list of recordings either from a device's storage card (backPlayMode 1) or
 * from cloud storage (backPlayMode 0). Requests go out through mDevModule, mPlatModule or the
 * device Connection, and replies arrive asynchronously: onDevEvent handles card mode and
 * OnPlatformEvent handles cloud mode, and each ignores events while the other mode is active or no
 * view is attached. The card path runs storage status, then month file days, then hour list, then
 * day events, and caches the month and hour replies by channel and partition. The cloud path runs
 * service info, then storage credentials, then paged file lists, and can walk every device in
 * turn. recordList, the search window and the preview cursor are state shared by both paths, and
 * each path rebuilds them before handing rows to the view.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import android.text.TextUtils;
import android.widget.Toast;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.GetRecordHourListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetStorageStatusResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.media.player.VideoPlay;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MultiPlaybackInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.bell.BellMessageController;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageController;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

public class MultiPlaybackPresenter extends BasePresenter<MultiPlaybackContract.View> implements MultiPlaybackContract
        .Presenter {

    /**
     * Log tag passed to every dbg.D call in this presenter.
     */
    private final String Tag = "TFMessagePresenter";

    /**
     * getAlarmList sets this to 1 in card mode, and a getRecDayEventRefresh reply is turned into
     * list rows only while it equals 1.
     */
    int HandleGetRecDay = 0;
    /**
     * Days holding recordings, taken from the last month file reply; getDayTimeList sorts it
     * newest first and turns each entry into a DayTime.
     */
    public List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    /**
     * Codes of a failed getFileForMonth reply: onDevEvent shows the no-video notice for 2, the
     * no-card notice for 3 and a toast of the raw result for 1.
     */
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private final static int HAS_NO_TF_CARD_RESP_CODE = 3;
    /**
     * 正常录像事件列表大小
     */
    private int mNormalEventListSize = -1;
    /**
     * 报警录像事件列表大小
     */
    private int mAlarmEventListSize = -1;
    /**
     * SD卡格式化状态
     */
    protected boolean isTfCardFormatted = false;
    /**
     * Selectable days, newest first, cleared and refilled by every getDayTimeList call;
     * setSearchTime picks from it by position.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    /**
     * Shared formatter whose pattern getDayTimeList resets before each use; it formats in the
     * default time zone.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    /**
     * Consecutive request states 0 to 4, each defined as the previous one plus one.
     */
    final static int GET_IDLE = 0;
    final static int GET_ALL_REC = GET_IDLE + 1;
    final static int GET_ALL_ALARM = GET_ALL_REC + 1;
    final static int REFRESH_REC = GET_ALL_ALARM + 1;
    final static int REFRESH_ALARM = REFRESH_REC + 1;
    /**
     * Search window in epoch seconds; -1 means no day has been chosen yet, which makes
     * showFileFromMonth and the credential handler fall back to setSearchTime(0), the newest day.
     */
    public long mSearchStartTime = -1;
    public long mSearchEndTime = -1;
    int searchPosition = 0;
    /**
     * Index into recordList of the row whose card thumbnail is being fetched; getPreview and the
     * capture callback advance it one row at a time.
     */
    int previewPosition = 0;
    /**
     * True while one card thumbnail capture is outstanding, so getPreview never starts a second
     * capture before TF_CAPTURE_FINISH arrives.
     */
    boolean isGettingPreview = false;
    /**
     * Rows handed to the view; both modes clear and refill it, except that cloud replies append
     * while isLoadMore is true.
     */
    public List<MultiPlaybackInfo> recordList = new ArrayList<>();
    /**
     * Receives the storage credentials from the OSS reply and is asked for cloud thumbnails by
     * downPicFile; detachView destroys it.
     */
    BellMessageController bellMessageController;
    private final String endName = ".mp4";
    /**
     * 1 selects the device card path and 0 the cloud path; each event handler acts only for its
     * own mode.
     */
    public int backPlayMode = 1;
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    /**
     * Latest cloud file page, sorted newest first; downPicFile reads thumbnails from it by index.
     */
    List<CloudPlayInfo> cloudPlayInfoList = new ArrayList<>();
    /**
     * Position in DeviceManager's device list while isGetAllDevice walks every device, one request
     * per device.
     */
    int deviceIndex = 0;
    /** 是否加载更多 */
    boolean isLoadMore = false;
    /** 是否删除 */
    boolean isDelete = false;
    /** 是否查询全部设备 */
    boolean isGetAllDevice = false;
    /**
     * Filled once by getDevIdList with the ids of cloud-capable devices.
     */
    public List<String> allDeviceId = new ArrayList<>();
    protected Device.SubDevice mSubDevice;
    /**
     * Incremented before each cloud file list request, so the first handle sent is 701; the
     * getCloudStreamUrlList handler drops replies carrying any other handleCode, so a late answer
     * to an older request is ignored. Being static, the counter is shared by every instance.
     */
    private static int cGetPlayFileList = 700;
    /**
     * Range last passed to downPicFile, kept so getCloudPreview can repeat the same thumbnail
     * request.
     */
    public int startPosition;
    public int endPoisition;
    /** 云录像分页大小 */
    int pageSize = 30;
    /** 云录像分页页码 */
    int pageNum = 1;
    /**
     * Card partition being searched; it defaults to the first partition in the storage status
     * reply and forms part of both cache keys.
     */
    public int partionIndex = 0;
    /**
     * Compared with the handleCode of a service info reply; a reply carrying another handle is
     * dropped.
     */
    private static int cCloudSetMenuInfoCode = 100;
    /**
     * Incremented before every getFileForMonth request and passed along as its handle.
     */
    private static int tGetFileForMonth = 0;
    private static int tAllAlarmCode = 0;
    private File mSaveFile;
    /**
     * Service info from the last accepted reply; getDayTimeList reads its service start time and
     * data life, and the credential handler stops while it is null.
     */
    private CloudSetMenuInfo mCloudSetMenuInfo;
    protected Device mDevice;
    /**
     * Incremented by getCloudOssInfo before each request; the credential handler accepts only a
     * reply carrying the current value.
     */
    private static int cCloudOssInfoCode = 100;
    private static int cGetAllCloudAlarmVideoList = 100;
    /**
     * Connection on which init started the card stream; stopStream stops it and clears it so the
     * next init opens a fresh stream.
     */
    private Connection mConnection;
    /**
     * Player that receives the card stream and its capture callbacks; init creates it once and
     * stopStream releases it.
     */
    VideoPlay mVideoPlay;
    /**
     * Earliest recording day seen in month replies, in milliseconds; 0 means no day has been seen
     * yet.
     */
    long minTime;

    /**
     * Handles platform replies only in cloud mode with a view attached. The online status reply is
     * handled first and returns; every other command branches on success (code 0) or failure.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {

        if (mView == null)
            return;
        if (getBackPlayMode() == 0) {
            dbg.D(Tag, "OnPlatformEvent >>> platResult.getResponseCode()=" + result.getResponseCode());
            // While the device reports offline, the same status query is resent every 2 seconds
            // until it reports online or the activity finishes.
            if (PlatResult.PlatCmd.queryDeviceOnlineStatus == result.getPlatCmd()) {
                if (result.getResponseCode() == 0) {
                    QueryDeviceOnlineStatusResult queryDeviceOnlineStatusResult = (QueryDeviceOnlineStatusResult)
                            result;
                    // Replies for any other device are ignored, since each status result carries
                    // its own device id.
                    if (TextUtils.equals(mDeviceId, queryDeviceOnlineStatusResult.deviceId)) {
                        // 判断是否在线
                        if (queryDeviceOnlineStatusResult.isOnline == 1) {
                            dismissLoading();
                            if (backPlayMode == 1) {
                                init();
                                getVideoDateList(true);
                            }
                        } else {

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (!mActivity.isFinishing()) {
                                        PlatModule.getModule().queryDeviceOnlineStatus(mDeviceId);
                                    }
                                }
                            }, 2 * 1000);
                        }
                    }
                } else {
                    dismissLoading();
                }

                return;
            }
            if (result.getResponseCode() == 0) {

                // Service info is accepted only with a positive data life and non-empty start and
                // expiry times; otherwise the 80001 error string is shown and the chain stops. A
                // status of "0" shows the expiry tip but still goes on to request storage
                // credentials.
                if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {//获取服务到期时间
                    GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) result;
                    if (getCloudSetMenuInfoResult.handleCode != cCloudSetMenuInfoCode)
                        return;
                    mCloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                    if (mCloudSetMenuInfo == null || mCloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty
                            (mCloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(mCloudSetMenuInfo
                            .getDataExpiredTime())) {
                        showToast(mActivity.getString(R.string.error_code_80001));
                        dismissLoading();
                        return;
                    }
                    dbg.D(Tag, "OnPlatformEvent >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
                    long cloudDayServiceTime = mCloudSetMenuInfo.getTimeStamp();
                    if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                        showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                    }
                    getCloudOssInfo();
                } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {//获取阿里云权证
                    dbg.D(Tag, "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
                    if (mCloudSetMenuInfo == null)
                        return;
                    GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) result;
                    if (getCloudOssInfoResult.handleCode != cCloudOssInfoCode)
                        return;
                    // With credentials, bellMessageController is configured, the day list is
                    // rebuilt ending today, and a search follows: the newest day when no window is
                    // set, otherwise the current window again. A null payload sends the credential
                    // request again.
                    OssInfo ossInfo = getCloudOssInfoResult.data;
                    if (ossInfo != null) {
                        dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                        bellMessageController.setOssData(mActivity.getApplicationContext(), ossInfo);
                        getDayTimeList(System.currentTimeMillis() / 1000);
                        if (mSearchStartTime == -1 || mSearchEndTime == -1) {
                            setSearchTime(0);
                        } else {
                            searchTime(mSearchStartTime, mSearchEndTime);
                        }
                    } else {
                        getCloudOssInfo();
                    }
                } else if (result.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList) {
                    if (!isLoadMore)
                        recordList.clear();
                    GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = (GetCloudAlarmVideoListResult)
                            result;
                    // Each alarm event's text start and end times are converted through DateUtils
                    // to epoch seconds, and its event type is mapped to a numeric alarmType; any
                    // unmatched type gets 1, the same as Motion.
                    mAlarmVideoEventList.clear();
                    mAlarmVideoEventList.addAll(getCloudAlarmVideoListResult.getData());
                    for (int i = 0; i < mAlarmVideoEventList.size(); i++) {
                        CameraEvent cameraEvent = mAlarmVideoEventList.get(i);
                        MultiPlaybackInfo multiPlaybackInfo = new MultiPlaybackInfo();
                        multiPlaybackInfo.deviceName = mDevice.deviceName;
                        multiPlaybackInfo.startTimeStamp = DateUtils.stringToTime0TimeZone("yyyy-MM-dd HH:mm:ss",
                                cameraEvent.getStartTextTime()) / 1000 + "";
                        multiPlaybackInfo.endTimeStamp = DateUtils.stringToTime0TimeZone("yyyy-MM-dd HH:mm:ss",
                                cameraEvent.getEndTextTime()) / 1000 + "";
                        EventType eventType = cameraEvent.getEventType();
                        if (eventType == EventType.Motion) {
                            multiPlaybackInfo.alarmType = 1;
                        } else if (eventType == EventType.Sound) {
                            multiPlaybackInfo.alarmType = 4;
                        } else if (eventType == EventType.Temp) {
                            multiPlaybackInfo.alarmType = 6;
                        } else if (eventType == EventType.Cry) {
                            multiPlaybackInfo.alarmType = 65;
                        } else if (eventType == EventType.Human) {
                            multiPlaybackInfo.alarmType = 66;
                        } else if (eventType == EventType.CALLING) {
                            multiPlaybackInfo.alarmType = 12;
                        } else {
                            multiPlaybackInfo.alarmType = 1;
                        }
                    }
                    // In all-device mode the next device in DeviceManager's list is requested; the
                    // loading dialog closes only after the last one, e.g. with 3 devices requests
                    // go out for indexes 1 and 2 and the walk stops when deviceIndex reaches 3.
                    if (isGetAllDevice) {
                        ++deviceIndex;
                        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                        if (deviceList.size() > deviceIndex) {
                            mDevice = deviceList.get(deviceIndex);
                            mDeviceId = mDevice.deviceUid;
                            loadMoreCloudAlarmVideoList();
                        } else {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                    }
                } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
                    GetCloudPlayFileListResult getCloudPlayFileListResluts = (GetCloudPlayFileListResult) result;
                    if (getCloudPlayFileListResluts.handleCode != cGetPlayFileList)
                        return;
                    cloudPlayInfoList.clear();
                    List<CloudPlayInfo> infos = getCloudPlayFileListResluts.getData();
                    cloudPlayInfoList.addAll(infos);
                    // Sorts descending by start time: compare(start 100, start 200) returns 1, so
                    // the file starting at 200 comes first.
                    Collections.sort(cloudPlayInfoList, new Comparator<CloudPlayInfo>() {
                        @Override
                        public int compare(CloudPlayInfo o1, CloudPlayInfo o2) {
                            long first = o1.getStartTime();
                            long next = o2.getStartTime();
                            if (first < next)
                                return 1;
                            if (first > next)
                                return -1;
                            return 0;
                        }
                    });
                    // A first page replaces the rows; a load-more page, or the next device in the
                    // all-device walk, appends to them.
                    if (!isLoadMore)
                        recordList.clear();
                    for (int j = 0; j < cloudPlayInfoList.size(); j++) {
                        CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(j);
                        MultiPlaybackInfo multiPlaybackInfo = new MultiPlaybackInfo();
                        multiPlaybackInfo.deviceName = mDevice.deviceName;
                        multiPlaybackInfo.startTimeStamp = cloudPlayInfo.getStartTime() + "";
                        multiPlaybackInfo.endTimeStamp = cloudPlayInfo.getEndTime() + "";
                        multiPlaybackInfo.alarmType = cloudPlayInfo.getAlarmType();
                        multiPlaybackInfo.key = cloudPlayInfo.getKey();
                        recordList.add(multiPlaybackInfo);
                    }
                    mView.setRecordList(recordList, isLoadMore, isDelete);
                    // A full page (30 files with pageSize 30) leaves load more enabled; a shorter
                    // page means there is no further page.
                    mView.setLoadMoreEnabled(infos.size() == pageSize);
                    // isDelete is passed to setRecordList once and then reset, so only the list
                    // shown right after a deletion is flagged.
                    isDelete = false;
                    if (isGetAllDevice) {
                        deviceIndex++;
                        List<Device> devices = DeviceManager.getInstance().getDeviceList();
                        if (devices.size() > deviceIndex) {
                            mDevice = devices.get(deviceIndex);
                            mDeviceId = mDevice.deviceUid;
                            loadMoreCloudAlarmVideoList();
                        } else {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                    }
                    // Requests thumbnails for the first ten files of this page.
                    if (cloudPlayInfoList.size() > 0)
                        downPicFile(0, 10);
                } else if (result.getPlatCmd() == PlatResult.PlatCmd.clearMultipleCloud) {
                    dismissLoading();
                    ClearMutipleCloudResult clearMutipleCloudResult = (ClearMutipleCloudResult) result;
                    // After a cloud deletion, page 1 of the cloud list is reloaded and the view
                    // leaves edit mode.
                    getAlarmList();
                    mView.hideEdit();
                }
            } else {
                if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudOssInfo) {//获取阿里云权证
                    // A failed credential request is sent again at once.
                    getCloudOssInfo();
                } else if (result.getPlatCmd() == PlatResult.PlatCmd.getAllCloudAlarmVideoList ||
                        result.getPlatCmd() == PlatResult.PlatCmd.getCloudAlarmVideoListByTime) {
                    dismissLoading();
                } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudSetMenuInfo) {//获取服务到期时间
                    dismissLoading();
                    GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) result;
                    // Response 1200 shows the expired-service notice and 1204 the not-purchased
                    // notice; other codes only close the loading dialog.
                    if (result.getResponseCode() == 1200) {
                        mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                    } else if (result.getResponseCode() == 1204) {
                        mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                    }

                } else if (result.getPlatCmd() == PlatResult.PlatCmd.getCloudStreamUrlList) {
                    dismissLoading();
                    mView.setRefresh(false);
                    GetCloudPlayFileListResult getCloudPlayFileListResluts = (GetCloudPlayFileListResult) result;
                    if (getCloudPlayFileListResluts.getActionCode() != 2) {
                        return;
                    }
                } else if (result.getPlatCmd() == PlatResult.PlatCmd.clearMultipleCloud) {
                    dismissLoading();
                    // Shows the message ErrorCodeUtil maps from the platform code.
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                }
            }
        }
    }

    /**
     * Moves to the next cloud page and requests it with isLoadMore set, so the reply appends to
     * recordList instead of replacing it.
     */
    @Override
    public void loadMore() {
        isLoadMore = true;
        ++pageNum;
        getCloudAlarmVideoList();
    }

    /**
     * The handle is bumped before sending so the credential handler can tell this request's answer
     * from older ones.
     */
    public void getCloudOssInfo() {
        mPlatModule.getCloudOssInfo(mDeviceId, ++cCloudOssInfoCode);
    }

    /**
     * Handles device replies only in card mode with a view attached; successes continue the
     * request chain, and failures close the loading dialog and report the code.
     */
    @Override
    public void onDevEvent(String identify, DevResult result) {

        if (mView == null)
            return;
        if (getBackPlayMode() == 1) {

            if (result.getResponseCode() == 0) {
                if (result.getDevCmd() == DevResult.DevCmd.getStorageStatus) {
                    List<Integer> storagePartions = ((GetStorageStatusResult) result).storagePartions;
                    // The first reported partition becomes the default, and the old index stays
                    // when the list is empty; then the month's recording days are requested for
                    // the current channel and partition.
                    if (storagePartions.size() > 0) {
                        partionIndex = storagePartions.get(0);
                    }
                    mView.setStoragePartions(storagePartions);
                    ++tGetFileForMonth;
                    mDevModule.getFileForMonth(mDevChn, tGetFileForMonth, partionIndex);
                } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {

                    // After a successful card deletion the storage status chain restarts without a
                    // loading dialog, so the day list reflects the removal.
                    mView.deleteSuccess(true);
                    getVideoDateList(false);

                } else if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                    GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) result;
                    // The reply is cached under channel plus partition, e.g. channel 1 and
                    // partition 2 give the key "12", so switching back to that pair later needs no
                    // device request.
                    fileResultMap.put(mDevChn + "" + partionIndex, getFileForMonthResult);
                    showFileFromMonth(getFileForMonthResult);
                } else if (result.getDevCmd() == DevResult.DevCmd.getRecordHourList) {
                    GetRecordHourListResult getRecordHourListResult = (GetRecordHourListResult)
                            result;
                    // Cached under channel, partition and the requested yyyyMMdd day string held
                    // in dayStr; the window then moves to the last hour and that hour's events are
                    // requested.
                    hourMap.put(mDevChn + "" + partionIndex + dayStr, getRecordHourListResult);
                    showRecordHour(getRecordHourListResult);
                    getAlarmList();
                } else if (result.getDevCmd() == DevResult.DevCmd.getRecDayEventRefresh) {
                    dismissLoading();
                    GetRecDayEventRefreshResult getRecDayEventRefreshResult =
                            (GetRecDayEventRefreshResult) result;
                    if (HandleGetRecDay == 1) {
                        List<StRecordInfo> allList = getRecDayEventRefreshResult.stInfo;
                        if (allList.size() > 0) {
                            String pageIndex = allList.get(allList.size() - 1).endTimeStamp;
                            if (allList.size() > 0) {
                                int endTimeStamp = Integer.parseInt(pageIndex);
                            }
                        }
                        recordList.clear();
                        for (int i = 0; i < allList.size(); i++) {

                            StRecordInfo stRecordInfo = allList.get(i);
                            long startTime = Integer.parseInt(stRecordInfo.startTimeStamp);
                            // Only records starting inside [mSearchStartTime, mSearchEndTime) are
                            // kept: with a window of 3600 to 7200, a record starting at 7200 is
                            // left out. Load more is disabled because this reply is not paged.
                            if (startTime >= mSearchStartTime && startTime < mSearchEndTime) {
                                MultiPlaybackInfo multiPlaybackInfo = new MultiPlaybackInfo();
                                multiPlaybackInfo.alarmType = stRecordInfo.alarmType;
                                multiPlaybackInfo.startTimeStamp = stRecordInfo.startTimeStamp;
                                multiPlaybackInfo.endTimeStamp = stRecordInfo.endTimeStamp;
                                multiPlaybackInfo.deviceName = mDevice.deviceName;
                                recordList.add(multiPlaybackInfo);

                            }
                        }
                        mView.setRecordList(recordList, false, false);
                        mView.setLoadMoreEnabled(false);
                    }
                } else if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                    GetAllRecordListResult getAllRecordListResult = (GetAllRecordListResult) result;
                    List<StRecordInfo> allList = getAllRecordListResult.stInfo;
                    // The reported size is stored only when the list is empty, and an empty list
                    // also goes on to getAlarmList.
                    if (allList.isEmpty()) {
                        mNormalEventListSize = getAllRecordListResult.size;
                        dbg.D(Tag, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" +
                                mNormalEventListSize);
                    }
                    recordList.clear();
                    for (int i = 0; i < allList.size(); i++) {

                        StRecordInfo stRecordInfo = allList.get(i);
                        MultiPlaybackInfo multiPlaybackInfo = new MultiPlaybackInfo();
                        multiPlaybackInfo.alarmType = stRecordInfo.alarmType;
                        multiPlaybackInfo.startTimeStamp = stRecordInfo.startTimeStamp;
                        multiPlaybackInfo.endTimeStamp = stRecordInfo.endTimeStamp;
                        multiPlaybackInfo.deviceName = mDevice.deviceName;
                        recordList.add(multiPlaybackInfo);
                    }
                    if (allList.size() == 0) {
                        getAlarmList();
                    }
                } else if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                    GetAllAlarmListResult getAllAlarmListResult = (GetAllAlarmListResult) result;
                    List<StRecordInfo> allList = getAllAlarmListResult.stInfo;
                    recordList.clear();
                    for (int i = 0; i < allList.size(); i++) {
                        StRecordInfo stRecordInfo = allList.get(i);
                        MultiPlaybackInfo multiPlaybackInfo = new MultiPlaybackInfo();
                        multiPlaybackInfo.alarmType = stRecordInfo.alarmType;
                        multiPlaybackInfo.startTimeStamp = stRecordInfo.startTimeStamp;
                        multiPlaybackInfo.endTimeStamp = stRecordInfo.endTimeStamp;
                        multiPlaybackInfo.deviceName = mDevice.deviceName;
                        recordList.add(multiPlaybackInfo);
                    }
                    // When the alarm list is empty, rows whose day of month (Calendar.DATE,
                    // default time zone) differs from the search start's day of month are dropped,
                    // the rows are shown, and thumbnail fetching restarts at row 0; otherwise only
                    // the refresh indicator is stopped.
                    if (allList.size() == 0) {
                        dismissLoading();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(mSearchStartTime * 1000);
                        int dayoffset = calendar.get(Calendar.DATE);
                        for (int i = 0; i < recordList.size(); i++) {
                            Calendar calendar1 = Calendar.getInstance();
                            long recordSearchTime = Long.parseLong(recordList.get(i).startTimeStamp);
                            calendar1.setTimeInMillis(recordSearchTime * 1000);
                            int recoderDayoffset = calendar1.get(Calendar.DATE);
                            if (dayoffset != recoderDayoffset) {
                                recordList.remove(i);
                                i--;
                            }
                        }
                        mView.setRecordList(recordList, isLoadMore, isDelete);
                        isDelete = false;
                        previewPosition = 0;
                        isGettingPreview = false;
                        getPreview();
                    } else {
                        mView.setRefresh(false);
                    }
                } else if (result.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
                    SetLocalStoreCfgResult setLocalStoreCfgResult = (SetLocalStoreCfgResult) result;
                    dbg.D(Tag, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult" +
                            "=" + setLocalStoreCfgResult.toString());
                } else if (result.getDevCmd() == DevResult.DevCmd.getRefreshOldestTime) {
                    GetRefreshOldestTimeResult getRefreshOldestTimeResult = (GetRefreshOldestTimeResult)
                            result;
                    long oldestEventTime = Long.parseLong(getRefreshOldestTimeResult.oldestTime);
                    dbg.D(Tag, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestEventTime);
                } else if (result.getDevCmd() == DevResult.DevCmd.formatDevSdCard) {
                    // Records that a card format succeeded during this presenter's life.
                    isTfCardFormatted = true;
                }
            } else {
                if (result.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                    dismissLoading();
                    int responseCode = result.getResponseCode();
                    // Maps the month list failure codes to view notices; any other code becomes a
                    // long toast with ErrorCodeUtil's message.
                    switch (responseCode) {
                        case FILE_LIST_IS_EMPTY_RESP_CODE:
                            mView.noTfCardNotice(R.string.no_video_data);
                            break;
                        case HAS_NO_TF_CARD_RESP_CODE:
                            mView.noTfCardNotice(R.string.no_sd_title);
                            break;
                        case GET_FILE_LIST_FAILED_RESP_CODE:
                            showToast(result.toString());
                            break;
                        default:
                            String msg = mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                            ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
                    }
                } else if (result.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                    dismissLoading();
                } else if (result.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                    dismissLoading();
                    mView.setRefresh(false);
                } else if (result.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {
                } else if (result.getDevCmd() == DevResult.DevCmd.deleteDeviceRecordFileByTime) {

                    dismissLoading();
                    mView.deleteSuccess(false);

                } else if (result.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {

                } else if (result.getDevCmd() == DevResult.DevCmd.getRecDayEventRefresh) {
                    dismissLoading();
                    mView.setRefresh(false);
                    String msg = mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                    ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
                } else if (result.getDevCmd() == DevResult.DevCmd.getRecordHourList) {
                    dismissLoading();
                    String msg = mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                    ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
                } else {
                    dismissLoading();
                    String msg = mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                    ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * Replaces mForMonthList with the reply's days, updates the view's range, tracks the earliest
     * day, rebuilds the day list and selects the newest day unless a window is already set. Both
     * live replies and fileResultMap cache hits reach this method.
     */
    public void showFileFromMonth(GetFileForMonthResult result) {
        List<FileForMonth.ForMonth> fileTimeList = result.fileForMoth.mothFile;
        mForMonthList.clear();
        if (fileTimeList != null && !fileTimeList.isEmpty())
            mForMonthList.addAll(fileTimeList);
        mView.setTimeRange(mForMonthList);
        if (mForMonthList.size() > 0) {
            // The last entry is taken as the oldest day; its yyyyMMdd string becomes a millisecond
            // timestamp that replaces minTime when minTime is unset or larger.
            long minTimeStamp = DateUtils.stringToTime0TimeZone("yyyyMMdd", mForMonthList.get(mForMonthList.size() -
                    1).monthTime);
            if (minTime == 0l || minTimeStamp < minTime) {
                minTime = minTimeStamp;
            }
        }
        // getDayTimeList sorts mForMonthList newest first, so setSearchTime(0) afterwards selects
        // the most recent recording day.
        getDayTimeList(System.currentTimeMillis() / 1000);
        if (mSearchStartTime == -1) {
            setSearchTime(0);
        } else {
            mView.setTime(mSearchStartTime * 1000);
        }
        // Only an empty list, not a null one, shows the no-data toast.
        if (fileTimeList != null && fileTimeList.size() == 0) {
            showToast(R.string.no_data);
            dismissLoading();
        }
    }

    public void showRecordHour(GetRecordHourListResult result) {

        List<Integer> hourList = result.hourList;
        // Drops hour values outside 0..24 in place, stepping i back to recheck the shifted
        // element, e.g. [0, 3, 25, 9] becomes [0, 3, 9]. The list belongs to the reply object, so
        // a reply stored in hourMap keeps the filtered list too.
        for (int i = 0; i < hourList.size(); i++) {

            if (hourList.get(i) > 24 || hourList.get(i) < 0) {
                hourList.remove(i);
                i--;
            }
        }
        if (hourList != null && hourList.size() > 0) {
            mView.initTimeRangeWindow(hourList);

            // The window moves to the last hour in the list, set in UTC: if mSearchStartTime was a
            // day's UTC midnight and lastHour is 9, it becomes 09:00 UTC that day and
            // mSearchEndTime is one hour later. Minutes and seconds of the old start are kept.
            int lastHour = hourList.get(hourList.size() - 1);


            //定位到列表中最后一个小时
            Calendar searchCalendar = Calendar.getInstance();
            searchCalendar.setTimeZone(TimeZone.getTimeZone("GMT+" + 0));
            searchCalendar.setTimeInMillis(mSearchStartTime * 1000);
            searchCalendar.set(Calendar.HOUR_OF_DAY, lastHour);
            mSearchStartTime = searchCalendar.getTimeInMillis() / 1000;
            mSearchEndTime = mSearchStartTime + 60 * 60;
            mView.setDayTime(mSearchStartTime * 1000);
        } else {
            // With no valid hours the refresh indicator is turned on and a no-data toast is shown.
            mView.setRefresh(true);
            showToast(R.string.no_data);
            dismissLoading();
        }
    }

    /**
     * Looks up the sub-device for the current channel on each call and needs mDevice to be set. In
     * card mode it creates the player once, with empty callbacks except for capture completion,
     * opens the card stream if no connection holds one, and starts playback.
     */
    public void init() {
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        if (backPlayMode != 1)
            return;

        if (mVideoPlay == null) {

            mVideoPlay = new VideoPlay(mDevice.productType) {
                @Override
                public void initAudioParams(int nFrameType, int nCodeType, int nFrameRate) {

                }

                @Override
                public void onRecordCallback(RecEventType enRecEvent, long total, long cur) {

                }

                @Override
                public void onVideoQualityChanged(int newQuality) {

                }

                @Override
                public void onViewPlay() {

                }

                @Override
                public void onTFCallbackEvent(DecType decLevel, byte[] data, String jsonCmd) {
                    // Each finished capture updates that row's preview, frees the single capture
                    // slot and moves on, so thumbnails are fetched one after another down
                    // recordList.
                    if (decLevel == DecType.TF_CAPTURE_FINISH) {
                        if (mView != null) {
                            mView.setPreview(previewPosition);
                            isGettingPreview = false;
                            dbg.d("getpreview", ("previewPosition=" + previewPosition));
                            if (previewPosition + 1 < recordList.size()) {
                                previewPosition++;
                                getPreview();
                            }
                        }
                    }
                }
            };

            // The stream starts at the current time in seconds with the device's time zone; the
            // connection is kept so stopStream can stop it later.
            if (mConnection == null) {
                mConnection = mDevice.getConnection();
                int startTime = (int) (System.currentTimeMillis() / 1000);
                int timezone = mDevice.getPTimeZone();
                mConnection.startVideo(mDevChn, 3, mDevice.getStreamPsw(), startTime, timezone, mVideoPlay);
            }
            mVideoPlay.setStreamType(VideoPlayView.StreamType.TFRecStream);
            mVideoPlay.startVideo();
        }
    }

    /**
     * The thumbnail path is the picture cache directory for the user and device (plus the
     * sub-device id) with the file named startTimeStamp.jpg. A row whose file already exists is
     * skipped by advancing and recursing; otherwise the player is pointed at the path, the device
     * is asked through setLocalStoreCfg with the row's start time, and the method waits for
     * TF_CAPTURE_FINISH.
     */
    public void getPreview() {

        if (isGettingPreview)
            return;
        if (previewPosition < recordList.size()) {

            MultiPlaybackInfo multiPlaybackInfo = recordList.get(previewPosition);
            String filePath = FileUtils.getPicCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + (mSubDevice
                    == null ? "" : File.separator + mSubDevice.subId)) + File.separator + multiPlaybackInfo
                    .startTimeStamp + ".jpg";
            if (!new File(filePath).exists()) {
                if (mVideoPlay == null)
                    init();
                if (mVideoPlay != null) {
                    mVideoPlay.setFilePath(filePath, 0);
                    dbg.D("getpreview", "filePath" + filePath + "---startTimeStamp=" + multiPlaybackInfo
                            .startTimeStamp + "---previewPosition=" + previewPosition);
                    isGettingPreview = true;
                    // startTimeStamp must be a decimal integer string, since Integer.parseInt
                    // throws on anything else.
                    mDevModule.setLocalStoreCfg(mDevChn, Integer.parseInt(multiPlaybackInfo.startTimeStamp), 0, 0,
                            mSubDevice != null ? mSubDevice.subId : "");

                }
            } else {
                previewPosition++;
                getPreview();
            }
        }
    }

    @Override
    public void deleteFile(long[] ids) {
        // The ids are sent as record times; the deleteDeviceRecordFileByTime reply then reports
        // success or failure to the view.
        mDevModule.deleteDeviceRecordFileByTime(mDevChn, ids);
    }

    public void getAlarmList() {
        // Card mode sets HandleGetRecDay and asks for the day's events at mSearchStartTime, cast
        // to int seconds, on the current partition. Cloud mode restarts at page 1 with replacing,
        // not appending.
        if (backPlayMode == 1) {
            HandleGetRecDay = 1;

            mDevice.getConnection().getRecDayEventRefresh(
                    mDevChn,
                    (int) mSearchStartTime,
                    0,
                    0,
                    partionIndex
            );
        } else if (backPlayMode == 0) {
            pageNum = 1;
            isLoadMore = false;
            getCloudAlarmVideoList();
        }
    }

    /**
     * 确定设置服务时间时,向设备请求录像文件
     *
     * @param position position
     */
    @Override
    public void setSearchTime(int position) {

        // A position at or past the list size returns with nothing changed. Position 0 is the
        // newest day, and the window becomes the first hour from that day's start; card mode then
        // asks for the hour list of that UTC yyyyMMdd day, and cloud mode asks for the first page.
        if (mBackPlayDateList.size() <= position) {
            return;
        }
        DayTime dayTime = mBackPlayDateList.get(position);
        if (!mBackPlayDateList.isEmpty()) {
            if (position >= 0 && position < mBackPlayDateList.size()) {
                mSearchStartTime = dayTime.getStartTime();
                mSearchEndTime = mSearchStartTime + 60 * 60;
                mView.setTime(mSearchStartTime * 1000);
                dbg.D(Tag, "setSearchTime >>> mSearchStartTime=" +
                        mSearchStartTime + " >>> mSearchEndTime=" + mSearchEndTime);
            }
        }
        if (backPlayMode == 1) {
            String dayStr = DateUtils.stampToDateBy0TimeZone(mSearchStartTime * 1000, "yyyyMMdd");
            getRecordHourList(mDevChn, partionIndex, dayStr);
        } else if (backPlayMode == 0) {
            getCloudAlarmVideoList();
        }

    }

    @Override
    public void searchTime(long startTime, long endTime) {
        // Shows a loading dialog that cannot be cancelled, stores the window as given in epoch
        // seconds and passes milliseconds to the view. Card mode goes straight to the day event
        // list without the hour list.
        LoadingDialog.showLoadingNotCancel(mActivity);
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        mView.setTime(startTime * 1000);
        if (backPlayMode == 1) {
            getAlarmList();
        } else if (backPlayMode == 0) {
            getCloudAlarmVideoList();
        }
    }

    /**
     * 停止码流
     */
    @Override
    public void stopStream() {
        // The connection's stream is stopped before the player that receives it is released, and
        // both are cleared so init can rebuild them; TFMessageController's shared OSS reference is
        // also cleared.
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
        // Rebuilds the player and stream, then restarts the storage status chain without a loading
        // dialog.
        init();
        getVideoDateList(false);
    }

    @Override
    public List<DayTime> getDayTimeList(long endTime) {
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        if (getBackPlayMode() == 0) {
            dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);

            // Today's start comes from endTime formatted as a date in the default time zone,
            // parsed back through DateUtils.stringToTime0TimeZone and divided down to seconds; the
            // service start day is found the same way.
            long currentDayStartTime = DateUtils.stringToTime0TimeZone("yyyy-MM-dd", mSimpleDateFormat.format(new Date
                    (endTime * 1000))) / 1000;
            long serviceDayStartTime = DateUtils.stringToTime0TimeZone("yyyy-MM-dd", mSimpleDateFormat.format(new Date
                    (mCloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
            dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
            dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
            int days = (int) (currentDayStartTime - serviceDayStartTime) / (24 * 3600) + 1;
            dbg.D(Tag, "getDayTimeList >>> days=" + days);
            dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" +
                    Math.min(days, mCloudSetMenuInfo.getDateLife()));
            // Example: service started 3 days before today gives days = 4; with a data life of 7,
            // maxPos = min(4, 8) = 4, giving today and the three days before it, newest first,
            // with the oldest start passed to setTimeRange in milliseconds.
            int maxPos = Math.min(days, mCloudSetMenuInfo.getDateLife() + 1);
            for (int i = 0; i < maxPos; i++) {
                long startTime = currentDayStartTime - i * 24 * 3600;
                mBackPlayDateList.add(new DayTime(startTime, startTime + 24 * 3600, DateUtils.stampToDateBy0TimeZone
                        (startTime * 1000, "yyyy-MM-dd")));
                if (i == maxPos - 1) {
                    mView.setTimeRange(startTime * 1000);
                }
            }
        } else if (getBackPlayMode() == 1) {
            if (!mForMonthList.isEmpty()) {
                // Sorts days newest first by their numeric yyyyMMdd value, so index 0 of
                // mBackPlayDateList is the latest recording day; each entry covers 24 hours from
                // its start.
                Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                    @Override
                    public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2) {
                        long first = Long.parseLong(o1.monthTime);
                        long next = Long.parseLong(o2.monthTime);
                        if (first < next)
                            return 1;
                        if (first > next)
                            return -1;
                        return 0;
                    }
                });
                for (FileForMonth.ForMonth forMonth : mForMonthList) {
                    long startTime = DateUtils.stringToTime0TimeZone("yyyyMMdd", forMonth.monthTime) / 1000;
                    long endTimeByDay = startTime + 24 * 3600;
                    String timeStr = DateUtils.stampToDateBy0TimeZone(startTime * 1000, "yyyy-MM-dd");
                    mBackPlayDateList.add(new DayTime(startTime, endTimeByDay, timeStr));
                    int comp = 0;
                    if (endTimeByDay < endTime) {
                        comp = -1;
                    } else if (endTimeByDay == endTime) {
                        comp = 0;
                    } else {
                        comp = 1;
                    }
                }
            }
        }
        return mBackPlayDateList;
    }

    @Override
    public List<DayTime> getBackPlayDateList() {
        return mBackPlayDateList;
    }

    @Override
    public void getVideoDateList(boolean showLoading) {

        if (showLoading)
            LoadingDialog.showLoadingNotCancel(mActivity);

        if (backPlayMode == 1) {
            mDevModule.getStorageStatus(mDevChn);
        }
    }

    public int getBackPlayMode() {
        return backPlayMode;
    }


    public void getCloudAlarmVideoList() {
        // All-device mode restarts at the first device and resets isLoadMore, so the first reply
        // replaces the rows. The request covers the device id (plus sub-device), the window and
        // the current page, newest first.
        if (isGetAllDevice) {
            deviceIndex = 0;
            isLoadMore = false;
            List<Device> devices = DeviceManager.getInstance().getDeviceList();
            if (devices.size() > deviceIndex) {
                mDevice = devices.get(deviceIndex);
                mDeviceId = mDevice.deviceUid;
            }
        }
        mPlatModule.getPlayFileListByPage(mDeviceId + (mSubDevice == null ?
                "" : File.separator + mSubDevice.subId), 1, mSearchStartTime, mSearchEndTime, ++cGetPlayFileList,
                pageSize, pageNum, "desc");
    }

    /**
     * Requests the full, unpaged list for the current device with isLoadMore set, so the reply
     * appends; the all-device walk uses it for each device after the first.
     */
    public void loadMoreCloudAlarmVideoList() {
        isLoadMore = true;
        mPlatModule.getPlayFileList(mDeviceId + (mSubDevice == null ?
                "" : File.separator + mSubDevice.subId), 1, mSearchStartTime, mSearchEndTime, ++cGetPlayFileList);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (bellMessageController != null)
            bellMessageController.destroyController();
    }

    public void downLoadFile(long startTime, long endTime) {
        // Requests the unpaged file list for any range; its reply goes through the same
        // getCloudStreamUrlList handler as a listing page.
        mPlatModule.getPlayFileList(mDeviceId + (mSubDevice == null ?
                "" : File.separator + mSubDevice.subId), 1, startTime, endTime, ++cGetPlayFileList);
    }

    @Override
    public List<String> getDevIdList() {
        // The list is built only while empty, so later calls return the same ids even if
        // DeviceManager's list changes.
        if (allDeviceId.size() == 0) {
            List<Device> devices = DeviceManager.getInstance().getDeviceList();
            for (int i = 0; i < devices.size(); i++) {
                Device device = devices.get(i);
                if (device.isSuportCloud)
                    allDeviceId.add(device.deviceUid);
            }
        }
        return allDeviceId;
    }

    @Override
    public void setDevIdFilter(String devId) {
        if (TextUtils.isEmpty(devId)) {
            isGetAllDevice = true;
            searchTime(mSearchStartTime, mSearchEndTime);
        } else {
            mDeviceId = devId;
            mDevice = DeviceManager.getInstance().findDeviceById(devId);
            isLoadMore = false;
            isGetAllDevice = false;
            searchTime(mSearchStartTime, mSearchEndTime);
        }


    }

    /**
     * 删除云录像
     */
    @Override
    public void deleteCloudFile(List<String> keyList) {
        // isDelete flags the next list reply for the view, and the deletion reply reloads page 1.
        showLoading();
        isDelete = true;
        mPlatModule.clearMultipleCloud(mDeviceId, keyList);
    }

    @Override
    public void downPicFile(int startShowPisition, int endPisition) {

        startPosition = startShowPisition;
        endPoisition = endPisition;
        if (bellMessageController != null) {

            List<CloudPlayInfo> infoList = new ArrayList<>();
            for (int i = startShowPisition; i < endPisition; i++) {
                if (i < cloudPlayInfoList.size()) {
                    CloudPlayInfo info = cloudPlayInfoList.get(i);
                    info.setPosition(i);
                    infoList.add(info);
                }
            }
            bellMessageController.downLoadPic(infoList);
        }
    }

    @Override
    public void getCloudPreview() {
        // Repeats the last thumbnail range passed to downPicFile.
        downPicFile(startPosition, endPoisition);
    }

    @Override
    public void searchByStorage(int storagePartion) {
        // Choosing the current partition again does nothing. Otherwise the window is reset so
        // showFileFromMonth selects the newest day, and the partition is set before any request so
        // its reply is cached under the new key.
        if (partionIndex != storagePartion) {

            showLoading();
            reInit();
            this.partionIndex = storagePartion;
            ++tGetFileForMonth;
            GetFileForMonthResult getFileForMonthResult = fileResultMap.get(mDevChn + "" + storagePartion);
            if (getFileForMonthResult != null)
                showFileFromMonth(getFileForMonthResult);
            else
                mDevModule.getFileForMonth(mDevChn, tGetFileForMonth, partionIndex);
        }
    }

    /**
     * 切换通道
     */
    @Override
    public void searchByChannel(int devChn) {
        // Like searchByStorage but for the channel: a cached month reply for the new channel and
        // current partition is shown at once, otherwise the device is asked.
        if (mDevChn != devChn) {
            showLoading();
            reInit();
            mDevChn = devChn;
            ++tGetFileForMonth;
            GetFileForMonthResult getFileForMonthResult = fileResultMap.get(mDevChn + "" + partionIndex);
            if (getFileForMonthResult != null) {
                showFileFromMonth(getFileForMonthResult);
            } else {
                mDevModule.getFileForMonth(mDevChn, tGetFileForMonth, partionIndex);
            }
        }
    }

    @Override
    public void searchByFilter(int devChn, int partionIndex, long onStartTime, long onEndTime) {
        // Sets channel, partition and window, then asks for the hour list of the start's UTC day;
        // when the hours arrive, showRecordHour moves the window to the last hour of that day.
        showLoading();
        mDevChn = devChn;
        this.partionIndex = partionIndex;
        mSearchStartTime = onStartTime;
        mSearchEndTime = onEndTime;
        String dayStr = DateUtils.stampToDateBy0TimeZone(onStartTime * 1000, "yyyyMMdd");
        getRecordHourList(mDevChn, partionIndex, dayStr);
    }

    @Override
    public void getFileForMonth(int devChn, int partionIndex) {
        mDevChn = devChn;
        this.partionIndex = partionIndex;
        ++tGetFileForMonth;
        GetFileForMonthResult getFileForMonthResult = fileResultMap.get(mDevChn + "" + partionIndex);
        if (getFileForMonthResult != null) {
            showFileFromMonth(getFileForMonthResult);
        } else {
            mDevModule.getFileForMonth(mDevChn, tGetFileForMonth, partionIndex);
        }
    }

    /**
     * Day string of the last hour list request; the reply handler uses it to build the hourMap
     * key, so it must be set before the request goes out.
     */
    String dayStr;
    /**
     * Month replies keyed by channel plus partition, and hour replies keyed by channel, partition
     * and yyyyMMdd day.
     */
    Map<String, GetFileForMonthResult> fileResultMap = new HashMap<>();
    Map<String, GetRecordHourListResult> hourMap = new HashMap<>();

    @Override
    public void getRecordHourList(int devChn, int partionIndex, String dayStr) {
        // A cached hour reply is shown and followed by the day event request at once; otherwise
        // the device reply handler caches it and makes the same two calls.
        this.dayStr = dayStr;
        GetRecordHourListResult getRecordHourListResult = hourMap.get(devChn + "" + partionIndex + dayStr);
        if (getRecordHourListResult != null) {
            showRecordHour(getRecordHourListResult);
            getAlarmList();
        } else {
            mDevModule.getRecordHourList(devChn, partionIndex, dayStr);
        }
    }

    public void reInit() {
        // -1 marks the window as unset, so the next month list selects the newest day.
        this.mSearchStartTime = -1;
        this.mSearchEndTime = -1;
    }

    @Override
    public int getPartionIndex() {
        return partionIndex;
    }


}
