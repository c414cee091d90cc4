/*
 * Loads the data for both playback sources. The cloud path runs as a chain off the main thread,
 * with results posted back: service info, then storage credentials handed to CloudPlayController,
 * then the day list and each day's alarm video list. Cloud play file lists arrive through
 * OnPlatformEvent and are filtered by HandleCode. The SD-card path runs through device callbacks
 * in onDevEvent: the month file list gives the days, and mTfStep steps through each day's normal
 * and then alarm records. handleEvent turns a chosen time into cloud seeking or SD-card streaming.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.entity.CloudPlayController;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 云存储/SD卡回放: 云录像经 PlatModule(GosCloud) 取得并由 CloudPlayController 下载播放,
 * SD卡录像经设备连接取得(按月的日期列表, 按天的录像/报警列表)。
 */
public class CloudPlayPresenter extends BasePresenter<CloudPlayContract.View> implements CloudPlayContract.Presenter {
    /**
     * Tag for dbg logging in handleEvent.
     */
    private final String Tag = "CloudPlayPresenter";
    /* 本页发出的云请求的 handleCode, 别的页面的结果不处理 */
    private static final int HandleCode = 0x0C1D;
    /**
     * 86400 seconds; every time value in this class is in seconds.
     */
    private static final long DaySeconds = 24 * 60 * 60;
    /* 续播时一次取的云文件数 */
    private static final int PlayFileLimit = 20;

    /* SD卡按天取录像的阶段 */
    private static final int TF_IDLE = 0;
    /**
     * Full day load runs TF_NORMAL then TF_ALARM; periodic refresh runs TF_LAST_NORMAL then
     * TF_LAST_ALARM. TF_IDLE means no fetch is in flight, and record results arriving while idle
     * are ignored.
     */
    private static final int TF_NORMAL = 1;
    private static final int TF_ALARM = 2;
    private static final int TF_LAST_NORMAL = 3;
    private static final int TF_LAST_ALARM = 4;

    /**
     * Public because the activity reads it for the cloud advert and the title.
     */
    public Device mDevice;
    /* 未绑定的子设备: 云存储按 设备ID/子设备ID 存放 */
    private String mSubId;
    /**
     * Created by initMediaPlayerController and set to null by detachView. Every use checks it or
     * runs only after creation.
     */
    private CloudPlayController mController;
    private CloudSetMenuInfo mCloudSetMenuInfo;
    /**
     * Becomes true on the first successful credentials reply, so the day list is built only once.
     */
    private boolean isOssReady;

    private int mBackPlayMode = CloudPlayContract.BackPlayMode_None;
    private int mCurrentPlayMode = CloudPlayContract.CurrentPlayMode_Live;
    /**
     * The current playback time in seconds; -1 until a time is chosen.
     */
    private long mIndicateTime = -1;
    /**
     * Half-width in seconds of the range saved by startSaveVideoPage.
     */
    private int mSearchTime = 60;
    private boolean isPause;
    private boolean isPlayAudio;
    /* 列表取到后自动播放的时间(秒), -1 为不自动播放 */
    private long mAutoPlayTime = -1;

    /**
     * Days with recordings from the month file list; each monthTime is parsed as yyyyMMdd.
     */
    private final List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    private int mTfStep = TF_IDLE;
    /**
     * Local midnight of the day whose SD-card records are being collected.
     */
    private long mTfDayStart;
    /**
     * Lower bound on record start times for the page in flight; it also sets where the next page
     * starts.
     */
    private long mTfFrom;
    private final List<CameraEvent> mTfNormalList = new ArrayList<>();
    private final List<CameraEvent> mTfAlarmList = new ArrayList<>();
    /**
     * Start point of the alarm step during a refresh, taken after the last known alarm.
     */
    private long mLastAlarmFrom;

    /**
     * Used both for day labels and, in dayStart, to cut a time down to local midnight.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** 云存储上的设备键 */
    private String devKey() {
        // For example, device "dev" with sub ID "s1" is stored under "dev" + File.separator +
        // "s1".
        return TextUtils.isEmpty(mSubId) ? mDeviceId : mDeviceId + File.separator + mSubId;
    }

    /** 在后台线程执行, 结果回到主线程, 页面已关闭时丢弃 */
    private void runAsync(final Runnable background) {
        // Only schedules the work on the short pool; callers post results back through runOnUi.
        ThreadManager.getShortPool().execute(background);
    }

    private void runOnUi(Runnable runnable) {
        // Results for a finishing activity are dropped. mView is checked again when the runnable
        // actually runs, so a view that is gone by then receives nothing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(() -> {
                if (mView != null) runnable.run();
            });
        }
    }

    @Override
    public boolean requestDeviceData() {
        // Defaults: cloud source and playback mode, and no auto-play time.
        mSubId = mActivity.getIntent().getStringExtra("EXTRA_SUB_ID");
        mBackPlayMode = mActivity.getIntent().getIntExtra("EXTRA_BACK_PLAY_MODE", CloudPlayContract.BackPlayMode_Cloud);
        mCurrentPlayMode = mActivity.getIntent().getIntExtra("EXTRA_CURRENT_PLAY_MODE", CloudPlayContract.CurrentPlayMode_BackPlay);
        mAutoPlayTime = mActivity.getIntent().getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1L);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) {
            // Without a device the view is not filled, and the activity takes the cloud path.
            return false;
        }
        mView.setDeviceData(mDevice);
        mView.setDeviceOnline(mDevice);
        return true;
    }

    @Override
    public boolean checkTime(boolean isEnableCloudServer, long cloudServerExpireTime, long deviceTimeInMs, int isShare6Version) {
        // 服务未开通, 或设备时间已过了服务到期时间(秒)
        return isEnableCloudServer && cloudServerExpireTime * 1000L > deviceTimeInMs;
    }

    /* ---------------- 云存储 ---------------- */

    @Override
    public void getCloudSetMenuInfo() {
        // Loading stays shown on success because the chain continues into getCloudOssInfo and the
        // first day's list. Failure paths dismiss it here.
        showLoading();
        runAsync(() -> {
            final GetCloudSetMenuInfoResult result = mPlatModule.getCloudSetMenuInfo(devKey());
            runOnUi(() -> {
                int code = result.getResponseCode();
                CloudSetMenuInfo info = result.data;
                // Usable info needs code 0, a positive date life and non-empty start and expiry
                // times.
                if (code == 0 && info != null && info.getDateLife() > 0 && !TextUtils.isEmpty(info.getStartTime())
                        && !TextUtils.isEmpty(info.getDataExpiredTime())) {
                    mCloudSetMenuInfo = info;
                    // 状态 "0": 服务已过期, 已录的云录像仍可看
                    if (TextUtils.equals(info.getStatus(), "0")) {
                        showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                    }
                    // Sets both this presenter's mode and the view's copy.
                    setBackPlayMode(CloudPlayContract.BackPlayMode_Cloud);
                    mView.setBackPlayMode(CloudPlayContract.BackPlayMode_Cloud);
                    getCloudOssInfo();
                    return;
                }
                dismissLoading();
                // 没有可用的云存储: 能看SD卡的设备改看SD卡录像(只看这一种录像时不改)
                boolean noService = code == 1200 || code == 1204 || code == 0;
                // Falls back to the SD card only for a TF-capable device on a screen not limited
                // to one source. Otherwise code 1200 gets the expiry notice and the other
                // no-service cases get the not-purchased notice; both close the screen. Any other
                // code only shows a toast.
                if (noService && mDevice != null && mDevice.isSupportTF && !mActivity.getIntent().getBooleanExtra("EXTRA_ONLY_ONE_SOURCE", false)) {
                    setBackPlayMode(CloudPlayContract.BackPlayMode_TFCard);
                    mView.setBackPlayMode(CloudPlayContract.BackPlayMode_TFCard);
                    mView.showCloudAdView();
                    getTFCardVideoDateList();
                } else if (code == 1200) {
                    mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                } else if (noService) {
                    mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                } else {
                    showToast(mActivity.getString(R.string.get_cloudinfo_failed) + code);
                }
            });
        });
    }

    @Override
    public void getCloudOssInfo() {
        // Each successful reply passes fresh credentials to the controller. A failure dismisses
        // loading and reports the code.
        runAsync(() -> {
            final GetCloudOssInfoResult result = mPlatModule.getCloudOssInfo(devKey());
            runOnUi(() -> {
                if (result.getResponseCode() == 0 && result.data != null) {
                    mController.setOssData(mActivity.getApplicationContext(), result.data);
                    // 日期列表只在第一次取到存储凭证时给出, 以后只是更新凭证
                    if (!isOssReady) {
                        isOssReady = true;
                        // Today in seconds; the view selects the last day, which is today.
                        mView.setDayTimeList(getCloudDayTimeList(System.currentTimeMillis() / 1000L));
                    }
                } else {
                    dismissLoading();
                    showToast(mActivity.getString(R.string.get_oss_failed) + result.getResponseCode());
                }
            });
        });
    }

    /**
     * 从服务开始那天到今天, 至多 dateLife + 1 天, 由早到晚
     */
    private List<DayTime> getCloudDayTimeList(long currentTime) {
        // For example, if service started three days ago and dateLife is 7, days is 4 and the list
        // runs from today-3 to today. If dateLife is 1, the list is capped to 2 days. If the
        // service start is after today, days is 0 or less, the loop adds nothing and today alone
        // is returned.
        List<DayTime> list = new ArrayList<>();
        long today = dayStart(currentTime);
        long serviceDay = dayStart(mCloudSetMenuInfo.getServiceStartTime());
        int days = (int) ((today - serviceDay) / DaySeconds) + 1;
        for (int i = Math.min(days, mCloudSetMenuInfo.getDateLife() + 1) - 1; i >= 0; i--) {
            long start = today - i * DaySeconds;
            list.add(new DayTime(start, start + DaySeconds, mSimpleDateFormat.format(new Date(start * 1000L))));
        }
        if (list.isEmpty()) {
            list.add(new DayTime(today, today + DaySeconds, mSimpleDateFormat.format(new Date(today * 1000L))));
        }
        return list;
    }

    /** 本地时间当天 0 点(秒) */
    private long dayStart(long time) {
        // Formats the time as a local date and parses it back, dropping the time of day.
        // stringToTime's result is divided by 1000 to give seconds.
        return DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(time * 1000L))) / 1000L;
    }

    /** 云报警录像分为普通录像与报警事件两列 */
    private static void splitEvents(List<? extends CameraEvent> events, List<CameraEvent> normalList, List<CameraEvent> alarmList) {
        for (CameraEvent event : events) {
            // Any type other than Normal goes to the alarm list.
            if (event.getEventType() == EventType.Normal) {
                normalList.add(event);
            } else {
                alarmList.add(event);
            }
        }
    }

    @Override
    public void getCloudAlarmVideoList() {
        // The day is captured before the request and compared afterwards, so a slow reply for an
        // older day is discarded.
        final long start = mView.getDateTime();
        showLoading();
        runAsync(() -> {
            final GetCloudAlarmVideoListResult result = mPlatModule.getAllCloudAlarmVideoList(devKey(), start, start + DaySeconds);
            runOnUi(() -> {
                dismissLoading();
                // 取的过程中已换了一天, 丢弃
                if (start != mView.getDateTime()) return;
                if (result.getResponseCode() == 0) {
                    List<CameraEvent> normalList = new ArrayList<>();
                    List<CameraEvent> alarmList = new ArrayList<>();
                    splitEvents(result.getData(), normalList, alarmList);
                    mView.setEventList(normalList, alarmList);
                } else {
                    showToast("Get AlarmVideoList failed," + result.getResponseCode());
                }
            });
        });
    }

    @Override
    public void getLastCloudAlarmVideoList(final long dateTime) {
        // Fetches from dateTime to the end of the selected day and appends the result. The timed
        // refresh is restarted whatever the result, so polling continues.
        final long start = mView.getDateTime();
        runAsync(() -> {
            final GetCloudAlarmVideoListResult result = mPlatModule.getCloudAlarmVideoListByTime(devKey(), dateTime, start + DaySeconds);
            runOnUi(() -> {
                // An empty page, a failure or a changed day appends nothing.
                if (result.getResponseCode() == 0 && !result.getData().isEmpty() && start == mView.getDateTime()) {
                    List<CameraEvent> normalList = new ArrayList<>();
                    List<CameraEvent> alarmList = new ArrayList<>();
                    splitEvents(result.getData(), normalList, alarmList);
                    mView.refreshLastEventList(normalList, alarmList);
                }
                mView.restartTimeRefresh();
            });
        });
    }

    @Override
    public void getPlayFileList(int actionCode, long startTime, long endTime) {
        // endTime 为 -1: 取 startTime 之后的文件(续播)
        if (endTime == -1) {
            mPlatModule.getPlayFileListAfterTime(devKey(), actionCode, startTime, PlayFileLimit, HandleCode);
        } else {
            mPlatModule.getPlayFileList(devKey(), actionCode, startTime, endTime, HandleCode);
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // The cast below depends on this command check.
        if (mView == null || result.getPlatCmd() != PlatResult.PlatCmd.getCloudStreamUrlList) {
            return;
        }
        GetCloudPlayFileListResult fileListResult = (GetCloudPlayFileListResult) result;
        // Ignores results carrying another handleCode, and results that arrive after detachView
        // cleared the controller.
        if (fileListResult.handleCode != HandleCode || mController == null) {
            return;
        }
        int actionCode = fileListResult.getActionCode();
        // A cut turns the file list into play info JSON; an empty result means nothing can be cut.
        // The current frame is saved as the thumbnail, and the save page opens with the range from
        // the result.
        if (actionCode == CloudPlayController.ActionCode_Cut) {
            dismissLoading();
            String json = result.getResponseCode() == 0 ? mController.getPlayInfo(fileListResult.getData()) : "";
            if (TextUtils.isEmpty(json)) {
                showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                return;
            }
            String picPath = newPicturePath();
            mController.saveCapture(picPath);
            SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, 0, fileListResult.getStartTime(), 0,
                    fileListResult.getEndTime(), json, true, picPath);
        } else if (result.getResponseCode() == 0) {
            mController.addPlayInfoList(fileListResult.getData(), actionCode, fileListResult.getStartTime());
            if (actionCode == CloudPlayController.ActionCode_Seek && fileListResult.getData().isEmpty()) {
                mView.hideVideoLoadingProgress();
                mView.showPreview(mActivity.getString(R.string.no_video_data), null);
            }
        } else if (actionCode == CloudPlayController.ActionCode_Seek) {
            mView.hideVideoLoadingProgress();
            mView.showPreview(mActivity.getString(R.string.get_cloudinfo_failed) + result.getResponseCode(), null);
        }
    }

    /* ---------------- SD卡 ---------------- */

    @Override
    public void getTFCardVideoDateList() {
        if (mDevice == null) return;
        // Only starts a connection. onDevEvent's connect branch calls this again once the mode is
        // SD card and no days are loaded.
        if (!mDevice.getConnection().isConnected()) {
            mDevice.doConnect();
            return;
        }
        showLoading();
        // The reply arrives as getFileForMonth in onDevEvent, which dismisses loading.
        mDevice.getConnection().getFileForMonth(mDevChn, 0);
    }

    @Override
    public void getOldestTFCardVideoTime() {
        // Reports the earliest day with recordings; does nothing when no days are loaded.
        if (mForMonthList.isEmpty()) return;
        long oldest = Long.MAX_VALUE;
        for (FileForMonth.ForMonth day : mForMonthList) {
            oldest = Math.min(oldest, DateUtils.stringToTime("yyyyMMdd", day.monthTime) / 1000L);
        }
        mView.refreshOldestEvent(oldest);
    }

    @Override
    public void getTFCardVideoList() {
        if (mDevice == null) return;
        // Starts a full load for the selected day from midnight, with empty lists; onTfRecords
        // pages through the rest.
        mTfDayStart = mView.getDateTime();
        mTfNormalList.clear();
        mTfAlarmList.clear();
        showLoading();
        requestTf(TF_NORMAL, mTfDayStart);
    }

    @Override
    public void getTFCardAlarmList() {
        if (mDevice == null) return;
        mTfDayStart = mView.getDateTime();
        mTfNormalList.clear();
        mTfAlarmList.clear();
        showLoading();
        requestTf(TF_NORMAL, mTfDayStart);
    }

    @Override
    public void getLastTFCardVideoList(long dateTime) {
        // Skips the refresh while another fetch is running, so two fetches never share the lists.
        if (mDevice == null || mTfStep != TF_IDLE) return;
        mTfNormalList.clear();
        mTfAlarmList.clear();
        // The alarm step starts after the last alarm already on the time-scale, so known alarms
        // are not fetched again.
        mLastAlarmFrom = Math.max(dateTime, mView.getLastAlarmEventEndTime());
        requestTf(TF_LAST_NORMAL, dateTime);
    }

    @Override
    public void getLastTFCardAlarmList(long dateTime) {
        if (mDevice == null || mTfStep != TF_IDLE) return;
        mTfNormalList.clear();
        mTfAlarmList.clear();
        requestTf(TF_LAST_ALARM, dateTime);
    }

    /**
     * Records the step and lower bound for onTfRecords, then requests one page. The flag is 1 for
     * alarm steps and 0 otherwise.
     */
    private void requestTf(int step, long from) {
        mTfStep = step;
        mTfFrom = from;
        boolean alarm = step == TF_ALARM || step == TF_LAST_ALARM;
        mDevice.getConnection().getRecDayEventRefresh(mDevChn, (int) from, alarm ? 1 : 0, 0);
    }

    /**
     * 把一页记录加到列表里: 只要与当天有交叠且开始时间不早于 from、列表中还没有的记录。
     * 返回新加的条数。
     */
    private int addTfRecords(List<StRecordInfo> infos, long from, List<CameraEvent> target) {
        int added = 0;
        if (infos == null) return 0;
        long dayEnd = mTfDayStart + DaySeconds;
        for (StRecordInfo info : infos) {
            // Records with an empty start or end are skipped.
            if (TextUtils.isEmpty(info.startTimeStamp) || TextUtils.isEmpty(info.endTimeStamp)) continue;
            long st = Long.parseLong(info.startTimeStamp);
            long et = Long.parseLong(info.endTimeStamp);
            // For example, with day start S, a record from S-600 to S+300 overlaps the day but is
            // skipped on the first page, because its start is before from = S.
            if (st == 0 || et == 0 || st >= dayEnd || et <= mTfDayStart || st < from) continue;
            boolean exists = false;
            // Checks for duplicates by start time only, because each new page starts at the
            // previous page's last end and can return its last record again.
            for (CameraEvent e : target) {
                if (e.getStartTime() == st) {
                    exists = true;
                    break;
                }
            }
            if (exists) continue;
            // alarmType 0 makes a normal event; any other value makes an alarm event with empty
            // text.
            target.add(info.alarmType == 0 ? new NormalVideoEvent(st, et) : new AlarmEvent(st, et, info.alarmType, ""));
            added++;
        }
        // Sorted with CameraEvent's own ordering; onTfRecords reads the last entry's end.
        Collections.sort(target);
        return added;
    }

    private void onTfRecords(GetRecDayEventRefreshResult result) {
        // Reads the step before requestTf changes it, so this page is filed under the step it was
        // requested for.
        int step = mTfStep;
        boolean alarm = step == TF_ALARM || step == TF_LAST_ALARM;
        List<CameraEvent> target = alarm ? mTfAlarmList : mTfNormalList;
        int added = result.getResponseCode() == 0 ? addTfRecords(result.stInfo, mTfFrom, target) : 0;
        long lastEnd = target.isEmpty() ? 0 : target.get(target.size() - 1).getEndTime();
        // 这一页有新记录且还没到当天结束: 从最后一条的结束时间接着取
        if (added > 0 && lastEnd > mTfFrom && lastEnd < mTfDayStart + DaySeconds) {
            requestTf(step, lastEnd);
            return;
        }
        switch (step) {
            case TF_NORMAL:
                requestTf(TF_ALARM, mTfDayStart);
                break;
            case TF_LAST_NORMAL:
                requestTf(TF_LAST_ALARM, mLastAlarmFrom);
                break;
            case TF_ALARM:
                mTfStep = TF_IDLE;
                dismissLoading();
                // The error toast appears only when nothing was collected and the last reply
                // failed.
                if (mTfNormalList.isEmpty() && mTfAlarmList.isEmpty() && result.getResponseCode() != 0) {
                    showToast("File list failed");
                }
                // The view receives copies, so the next fetch can clear these lists safely.
                mView.setEventList(new ArrayList<>(mTfNormalList), new ArrayList<>(mTfAlarmList));
                break;
            default:
                // Reached at the end of a refresh, after TF_LAST_ALARM. It appends only when
                // something new came back and always restarts the timed refresh.
                mTfStep = TF_IDLE;
                if (!mTfNormalList.isEmpty() || !mTfAlarmList.isEmpty()) {
                    mView.refreshLastEventList(new ArrayList<>(mTfNormalList), new ArrayList<>(mTfAlarmList));
                }
                mView.restartTimeRefresh();
                break;
        }
    }

    /**
     * 有录像的日子, 由早到晚; 今天总在最后
     */
    private List<DayTime> getTfDayTimeList(long currentTime) {
        // Past days with recordings are deduplicated and sorted. Days from today onward are
        // dropped, and today is always appended, even with no recordings.
        List<DayTime> list = new ArrayList<>();
        long today = dayStart(currentTime);
        List<Long> days = new ArrayList<>();
        for (FileForMonth.ForMonth day : mForMonthList) {
            long start = DateUtils.stringToTime("yyyyMMdd", day.monthTime) / 1000L;
            if (start < today && !days.contains(start)) days.add(start);
        }
        Collections.sort(days);
        days.add(today);
        for (long start : days) {
            list.add(new DayTime(start, start + DaySeconds, mSimpleDateFormat.format(new Date(start * 1000L))));
        }
        return list;
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
        // Handles only events for this device's UID.
        if (mView == null || mDevice == null || !TextUtils.equals(devId, mDevice.deviceUid)) {
            return;
        }
        switch (result.getDevCmd()) {
            case connect:
                mView.setDeviceOnline(mDevice);
                // 连上后补取 SD 卡的日期列表
                if (((ConnectResult) result).getConnectStatus() == 0 && mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard
                        && mForMonthList.isEmpty()) {
                    getTFCardVideoDateList();
                }
                break;
            case getFileForMonth: {
                // Ignored outside SD-card mode.
                if (mBackPlayMode != CloudPlayContract.BackPlayMode_TFCard) break;
                dismissLoading();
                int code = result.getResponseCode();
                if (code == 0) {
                    mForMonthList.clear();
                    List<FileForMonth.ForMonth> list = ((GetFileForMonthResult) result).fileForMoth.mothFile;
                    if (list != null) mForMonthList.addAll(list);
                    mView.setDayTimeList(getTfDayTimeList(System.currentTimeMillis() / 1000L));
                } else if (mDevice.sdCardStatus == -1) {
                    mView.noTfCardNotice(mCloudSetMenuInfo == null ? R.string.no_cloud_and_sdcard_notice : R.string.no_sd_title);
                } else if (mDevice.sdCardStatus == -2) {
                    mView.noTfCardNotice(R.string.devinfo_not_TFcard2);
                } else {
                    mView.noTfCardNotice(R.string.no_video_data);
                }
                break;
            }
            case getRecDayEventRefresh:
                // Record pages that arrive with no fetch in flight are dropped.
                if (mTfStep != TF_IDLE) {
                    onTfRecords((GetRecDayEventRefreshResult) result);
                }
                break;
            case formatDevSdCard:
                if (result.getResponseCode() == 0) {
                    mView.TfCardIsFormatted();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean resetDevice() {
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) return false;
        if (!mDevice.getConnection().isConnected()) {
            mDevice.doConnect();
        }
        return true;
    }

    /* ---------------- 播放 ---------------- */

    @Override
    public int getBackPlayMode() {
        return mBackPlayMode;
    }

    @Override
    public void setBackPlayMode(int backPlayMode) {
        mBackPlayMode = backPlayMode;
    }

    @Override
    public void initMediaPlayerController() {
        String user = UserInfo.getUserName();
        String fileDir = FileUtils.getPlayFileCacheDir(user, mDeviceId);
        String picDir = FileUtils.getPicCacheDir(user, mDeviceId);
        new File(fileDir).mkdirs();
        new File(picDir).mkdirs();
        mController = new CloudPlayController(this, mView, fileDir, picDir + File.separator + "cloud_preview.jpg");
    }

    @Override
    public void getBackPlayData(int needLoadVideoTime) {
        if (needLoadVideoTime > 0) {
            mAutoPlayTime = needLoadVideoTime;
        }
        if (mBackPlayMode == CloudPlayContract.BackPlayMode_Cloud) {
            getCloudAlarmVideoList();
        } else if (mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard) {
            getTFCardVideoList();
        }
    }

    /** 取了一天的列表后要自动播放的时间, 只用一次 */
    public long takeAutoPlayTime() {
        long time = mAutoPlayTime;
        mAutoPlayTime = -1;
        return time;
    }

    @Override
    public void handleEvent(boolean p_isAvailable, boolean p_availableRecord, int p_playMode, long playDateTime, long startTime,
                            long mTimeScaleStartTime, CameraEvent lastEvent, CameraEvent event) {
        dbg.D(Tag, "handleEvent >>> available=" + p_isAvailable + ",record=" + p_availableRecord + ",mode=" + p_playMode
                + ",time=" + playDateTime + ",event=" + event);
        // Does nothing while the screen is closing or no mode is set.
        if (!p_isAvailable || p_playMode == CloudPlayContract.BackPlayMode_None) {
            return;
        }
        // No event at the chosen time stops playback and shows the no-data notice over the player.
        if (!p_availableRecord || event == null) {
            // 指向的时间没有录像
            stopBackPlay();
            mView.hideVideoLoadingProgress();
            mView.showPreview(mActivity.getString(R.string.no_video_data), null);
            return;
        }
        // Plays from the latest of the three times. For example, an indicator at T+10 on an event
        // starting at T plays from T+10, and a time before the day start is raised to the day
        // start.
        long playTime = Math.max(playDateTime, Math.max(startTime, mTimeScaleStartTime));
        setIndicateTime(playTime);
        setCurrentPlayMode(CloudPlayContract.CurrentPlayMode_BackPlay);
        // Choosing a new time always clears pause.
        isPause = false;
        mView.showPlayStateView(false);
        mView.showVideoLoadingProgress();
        if (p_playMode == CloudPlayContract.BackPlayMode_Cloud) {
            // 先取预览帧, 预览帧到了再开始播放(playBackPlayVideo)
            mController.seekTo(playTime);
        } else {
            mView.playBackPlay();
        }
    }

    @Override
    public void playBackPlayVideo() {
        // Cloud only: resumes the controller, starts playback and applies the current mute state.
        if (mBackPlayMode == CloudPlayContract.BackPlayMode_Cloud && mController != null) {
            mController.resumeController();
            mController.startToPlay();
            mView.getGosCloudMediaPlayer().setQuiet(!isPlayAudio);
        }
    }

    @Override
    public void stopBackPlay() {
        // Stops only cloud downloading and playback; the activity stops the SD-card player itself.
        if (mController != null) {
            mController.stopDownloadPlayFile();
            mView.getGosCloudMediaPlayer().stop();
        }
    }

    @Override
    public void isToFourScreen(boolean isHorizontal) {
        mActivity.setRequestedOrientation(isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setPause(boolean b) {
        // Only the cloud player is paused or resumed here; the view's play icon follows b in both
        // modes.
        isPause = b;
        if (mController != null) {
            mController.setPause(b);
        }
        if (mBackPlayMode == CloudPlayContract.BackPlayMode_Cloud) {
            if (b) {
                mView.getGosCloudMediaPlayer().pause();
            } else {
                mView.getGosCloudMediaPlayer().continuePlay();
            }
        }
        mView.showPlayStateView(b);
    }

    public boolean isPause() {
        return isPause;
    }

    @Override
    public long getIndicateTime() {
        return mIndicateTime;
    }

    @Override
    public void setIndicateTime(long l) {
        mIndicateTime = l;
    }

    @Override
    public void setSearchTime(int searchTime) {
        mSearchTime = searchTime;
    }

    @Override
    public void setCurrentPlayMode(int currentPlayMode) {
        mCurrentPlayMode = currentPlayMode;
    }

    @Override
    public int getCurrentPlayMode() {
        return mCurrentPlayMode;
    }

    @Override
    public void audio(boolean playAudio) {
        isPlayAudio = playAudio;
        if (mBackPlayMode == CloudPlayContract.BackPlayMode_Cloud) {
            mView.getGosCloudMediaPlayer().setQuiet(!playAudio);
        }
        mView.showAudioView(playAudio);
    }

    @Override
    public void startSaveVideoPage(SingleVideoPlayView singleVideoPlayView) {
        // Without a chosen time there is no range to cut.
        if (mIndicateTime <= 0) {
            showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
            return;
        }
        // 以当前时间为中心, 前后各 mSearchTime 秒
        long start = Math.max(mIndicateTime - mSearchTime, 0);
        long end = mIndicateTime + mSearchTime;
        if (mBackPlayMode == CloudPlayContract.BackPlayMode_Cloud) {
            showLoading();
            // The loading shown here is dismissed in OnPlatformEvent's cut branch.
            mController.getCutPlayFileList(start, end);
        } else if (mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard) {
            String picPath = newPicturePath();
            singleVideoPlayView.capture(picPath);
            // SD card saves a thumbnail from the local player, then opens the save page with type
            // 1 and the computed range.
            SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, 1, mIndicateTime, start, end, null, true, picPath);
        }
    }

    private String newPicturePath() {
        // The file is named after the current time in ms.
        return FileUtils.getPicDir(UserInfo.getUserName(), mDeviceId) + File.separator + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void capture() {
        String path = newPicturePath();
        saveCapture(path);
        mView.showCaptureView(path);
    }

    @Override
    public void saveCapture(String s) {
        if (mController != null) {
            mController.saveCapture(s);
        }
    }

    @Override
    public void onResume() {
        if (mController != null) {
            mController.resumeController();
        }
    }

    @Override
    public void onPause() {
        if (mController != null) {
            // Leaving the screen stops cloud playback and downloading.
            stopBackPlay();
        }
    }

    @Override
    public void detachView() {
        // Destroys the controller and clears the field before the base detach, so later platform
        // events find no controller and return.
        if (mController != null) {
            mController.destroyController();
            mController = null;
        }
        super.detachView();
    }
}
