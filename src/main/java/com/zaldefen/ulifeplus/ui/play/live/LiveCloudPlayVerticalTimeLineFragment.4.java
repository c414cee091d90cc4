package com.zaldefen.ulifeplus.ui.play.live;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ImageButton;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudLianTongInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Cloud playback timeline fragment: fetches cloud storage credentials, loads the recorded
 * event list of a day and starts playback of the selected cloud files.
 */
public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    private String Tag = LiveCloudPlayVerticalTimeLineFragment.class.getSimpleName();

    String mDeviceId;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;

    long selectStartTime;
    long selectEndTime;
    OSSClient mOssClient;
    AmazonS3Client mS3Client;
    boolean isAVRetPlayRecFinish;
    // 是否正在播放
    boolean isPlaying;

    boolean isRequestCouldList;
    CloudSetMenuInfo mCloudSetMenuInfo;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;

    boolean handleOpenAudio;
    CameraEvent mCameraEventSelected;
    GAudioTrack mAudioTrack;
    boolean isAudioPlaying;
    Device mDevice;
    CloudDownloadHandler mDownloadHandler;

    Handler mMainHandler;
    Runnable refreshOss;
    List<DayTime> mDayTimeList;
    List<CameraEvent> cameraEventList;
    Disposable getListDisposable;
    Disposable getCloudOssInfoDisposable;
    boolean isUserPlayer1;
    MediaPlayer mediaPlayer;
    boolean isPlayCompletion;
    List<Integer> mSupportTypeList;

    // Sorts events by start time, newest first
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            // Compares rather than subtracts, so large start times cannot overflow; a later start
            // sorts first, giving newest-first order.
            return  o1.getStartTime() < o2.getStartTime() ? 1 : (o1.getStartTime() > o2.getStartTime() ? -1 : 0);
        }
    }

    public void getCloudOssInfo(final boolean isRefresh) {
        // Drops any pending refresh first, so only one refresh timer is ever queued, whether this
        // call comes from the timer or from the caller.
        mMainHandler.removeCallbacks(refreshOss);
        getCloudOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PlatResult> e) throws Exception {

                // For an OSS_TYPE other than 1, 2 or 3, only onComplete is emitted and accept
                // never runs.
                if (mDevice.OSS_TYPE == 2) {
                    e.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceId));

                } else if(mDevice.OSS_TYPE == 1) {
                    e.onNext(PlatModule.getModule().getCloudOssInfo(mDeviceId));

                } else if(mDevice.OSS_TYPE == 3){
                    e.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceId));
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(@NonNull PlatResult result) throws Exception {
                        // The result arrives asynchronously, so it is dropped once the activity is
                        // gone or finishing.
                        if (mActivity == null || mActivity.isFinishing())
                            return;
                        dismissLoading();
                        OssInfo ossAwsInfo = null;
                        int responseCode = -1;

                        if (mDevice.OSS_TYPE == 2) {
                            // The result class depends on OSS_TYPE, so this cast and the two below
                            // must match the branch taken in subscribe.
                            GetCloudAwsInfoResult getAwsInfoResult = (GetCloudAwsInfoResult) result;
                            responseCode = getAwsInfoResult.getResponseCode();
                            ossAwsInfo = getAwsInfoResult.data;
                        }else if (mDevice.OSS_TYPE == 1){
                            GetCloudOssInfoResult getAwsInfoResult = (GetCloudOssInfoResult) result;
                            responseCode = getAwsInfoResult.getResponseCode();
                            ossAwsInfo = getAwsInfoResult.data;
                        }else if (mDevice.OSS_TYPE == 3){
                            GetCloudLianTongInfoResult getAwsInfoResult = (GetCloudLianTongInfoResult) result;
                            responseCode = getAwsInfoResult.getResponseCode();
                            ossAwsInfo = getAwsInfoResult.data;
                        }
                        dbg.D(Tag, "OnPlatformEvent >>> isRefresh=" + isRefresh + ", ossInfo=" + ossAwsInfo);
                        if (responseCode == 0 && ossAwsInfo != null) {

                            if (mDevice.OSS_TYPE == 2) {
                                BasicSessionCredentials cred = new BasicSessionCredentials(ossAwsInfo.getKey(), ossAwsInfo.getSecret(), ossAwsInfo.getToken());
                                mS3Client = new AmazonS3Client(cred);
                                mS3Client.setRegion(Region.getRegion(((AwsInfo) ossAwsInfo).endPoint));
                                updateOssData();
                                // Only the first load selects a day. When the list is built by
                                // getDayTimeList, which sorts ascending, the last entry is the
                                // latest day. An empty list throws here.
                                if (!isRefresh) {
                                    setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                                }
                            } else if (mDevice.OSS_TYPE == 1) {

                                OSSLog.disableLog();
                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossAwsInfo.getKey(), ossAwsInfo.getSecret(), ossAwsInfo.getToken());

                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(10 * 1000);    // 连接超时
                                conf.setSocketTimeout(10 * 1000);        // socket超时
                                conf.setMaxConcurrentRequest(5);        // 最大并发请求数
                                conf.setMaxErrorRetry(5);               // 失败后最大重试次数
                                mOssClient = new OSSClient(mActivity.getApplicationContext(), ossAwsInfo.getEndPoint(), credentialProvider, conf);

                                updateOssData();
                                if (!isRefresh) {
                                    setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                                }
                            } else if (mDevice.OSS_TYPE == 3) {
                                mS3Client = Utils.getLianTongOssClient(ossAwsInfo);
                                updateOssData();
                                if (!isRefresh) {
                                    setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                                }
                            }
                            // refresh the credentials before they expire, at least 3 minutes apart
                            long duration = ossAwsInfo.getDurationSeconds() * 1000 * 5 / 6;
                            // The refresh fires at five sixths of the credential lifetime, but
                            // never sooner than 3 minutes. For example, 3600 s gives 3,000,000 ms
                            // (50 min), while 120 s gives 100,000 ms, which is raised to 180,000
                            // ms.
                            duration = duration < 3 * 60 * 1000 ? 3 * 60 * 1000 : duration;
                            mMainHandler.postDelayed(refreshOss = new Runnable() {
                                @Override
                                public void run() {
                                    getCloudOssInfo(true);
                                }
                            }, duration);
                        } else {
                            dismissLoading();
                            showToast(mActivity.getResources().getString(R.string.get_oss_failed) + "," + responseCode);
                        }
                    }
                });
    }

    public void selectDayGetAlarmViewList(final long startTime, final long endTime) {
        // Starting a new day cancels queued downloads and the previous list request, so pages of
        // the old day stop being fetched.
        mDownloadHandler.reset();

        if (getListDisposable != null && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }
        cameraEventList.clear();
        selectStartTime = startTime;
        selectEndTime = endTime;
        isRequestCouldList = true;
        showLoaing();
        getListDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Integer> e) throws Exception {
                GetCloudPlayFileListResult result;
                int resultCode = 0;
                int pageNum = 1;
                final int pageSize = 300;
                List<CloudPlayInfo> oneList = null;
                // request page by page until an empty page or an error
                while (!e.isDisposed()) {
                    result = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, pageSize, pageNum, "desc");

                    dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime
                            + ",code=" + result.getResponseCode() + ",requestPageNum=" + pageNum + "," + result.getData());
                    if (result.getResponseCode() != 0) {
                        resultCode = result.getResponseCode();
                        break;
                    }
                    oneList = result.getData();
                    final List<CameraEvent> cameraEvents = new ArrayList<>();
                    for (int i = 0; oneList != null && i < oneList.size(); i++) {
                        CloudPlayInfo fileInfo = oneList.get(i);
                        // Entries whose alarm type is unsupported are skipped. A page can
                        // therefore add no events and paging still continues, because only an
                        // empty raw page ends the loop.
                        if (mSupportTypeList.contains(fileInfo.getAlarmType())) {
                            String url = getCloudFileUrl(fileInfo.getKey(), fileInfo.getBucket());
                            String picUrl = getCloudFileUrl(fileInfo.getPicKey(), fileInfo.getBucket());
                            // Each file gets a cache path under the directory of the requested
                            // day, named by its start time.
                            fileInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + fileInfo.getStartTime());
                            fileInfo.setUrl(url);
                            fileInfo.setPicUrl(picUrl);
                            AlarmVideoEvent cameraEvent = new AlarmVideoEvent(fileInfo.getStartTime(), fileInfo.getEndTime(), fileInfo.getAlarmType());
                            cameraEvent.setObj(fileInfo);
                            cameraEvents.add(cameraEvent);
                            dbg.D(Tag, cameraEvent.toString());
                        }
                    }
                    if (mActivity != null) {
                        // The first page replaces the whole list and clears the selection. Later
                        // pages are appended and the full list is re-sorted.
                        if (pageNum == 1) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Pages from a request for another day, or from a disposed
                                    // one, are ignored when they reach the UI thread.
                                    if (selectStartTime == startTime && !e.isDisposed()) {
                                        dismissLoading();
                                        cameraEventList.clear();
                                        Collections.sort(cameraEvents, new CloudComparator());
                                        cameraEventList.addAll(cameraEvents);

                                        mCameraEventSelected = null;
                                        setEventList(cameraEvents, 0);
                                    }
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectStartTime == startTime && !e.isDisposed()) {
                                        Collections.sort(cameraEvents, new CloudComparator());

                                        cameraEventList.addAll(cameraEvents);
                                        Collections.sort(cameraEventList, new CloudComparator());

                                        addEventList(cameraEvents);

                                        // Later pages queue their downloads here unless the
                                        // handler has been reset. Removing messages with the same
                                        // start-time key first keeps each event queued at most
                                        // once.
                                        if (!mDownloadHandler.isReset) {
                                            for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                                                CameraEvent cameraEvent = cameraEvents.get(i);
                                                mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                                Message message = mDownloadHandler.obtainMessage();
                                                message.obj = cameraEvent;
                                                // The message key is the start time cast to int;
                                                // removeMessages in both places relies on this same
                                                // key.
                                                message.what = (int) cameraEvent.getStartTime();
                                                mDownloadHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    // The empty last page is still posted first, so an empty first page clears the
                    // shown list.
                    if (oneList == null || oneList.size() == 0) {
                        break;
                    }
                    pageNum++;
                }

                SystemClock.sleep(500);
                // The code is 0 unless a page failed. Pages posted before the failure stay in the
                // list.
                e.onNext(resultCode);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer code) throws Exception {
                        // Cleared before the activity check, so the flag is reset even when the
                        // screen is closing.
                        isRequestCouldList = false;
                        dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
                        if (mActivity == null || mActivity.isFinishing())
                            return;
                        dismissLoading();
                        if (code != 0) {
                            showToast(mActivity.getString(R.string.request_failed) + ",code = " + code);
                        } else {
                            loadEventListFinish();
                        }
                        // The bound view can be null here, so the refresh only starts when it is
                        // present.
                        if (null != mRecyclerTimeScaleView) {
                            mRecyclerTimeScaleView.startTimedRefresh();
                        }
                    }
                });
    }

    private List<DayTime> getDayTimeList(long currentTime) {
        List<DayTime> dayTimes = new ArrayList<DayTime>();

        // This permanently replaces the HH:mm:ss pattern of the shared formatter with yyyy-MM-dd.
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");

        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);

        // Truncates to local midnight by formatting as a date and parsing it back. Times in and
        // out are in seconds.
        long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTime * 1000))) / 1000;
        long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;

        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
        // The cast applies to the difference before the division. A service that started two days
        // before today gives days = 3.
        int days = (int) (currentDayStartTime - serviceDayStartTime) / (24 * 60 * 60) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        long dayStartTime = 0;

        // At most dateLife + 1 days are listed, today included. With dateLife 7, 30 days of
        // service give 8 entries and 3 days of service give 3.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            dayStartTime = currentDayStartTime - i * 24 * 60 * 60;
            // Each entry spans a fixed 86,400 s from its midnight and is labelled yyyy-MM-dd.
            dayTimes.add(new DayTime(dayStartTime, dayStartTime + 24 * 3600, mSimpleDateFormat.format(dayStartTime * 1000)));
        }

        // Sorted oldest first, so today is last.
        Collections.sort(dayTimes, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime lhs, DayTime rhs) {
                return Long.valueOf(lhs.getStartTime()).compareTo(rhs.getStartTime());
            }
        });

        return dayTimes;
    }

    public void playFileList(final CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        mIbtnPlay.setSelected(true);
        // Audio is started at most once until isAudioPlaying is cleared. isUserPlayer1 chooses
        // between GAudioTrack and the MediaPlayer path.
        if (handleOpenAudio && !isAudioPlaying) {
            try {
                if (isUserPlayer1) {
                    mAudioTrack.play();

                } else {
                    AudioManager mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    int vol = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                    mediaPlayer.setVolume(vol, vol);
                }
                isAudioPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // In MediaPlayer mode, any current clip is stopped and isPlayCompletion is set before the
        // new queue is built.
        if (!isUserPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            isPlayCompletion = true;
        }
        isPlaying = true;
        // Clears the queued downloads of the previous selection before queuing new ones.
        mDownloadHandler.reset();

        isAVRetPlayRecFinish = true;
        mCameraEventSelected = cameraEvent;
        // On a full disk this returns with the play state and selection already set but nothing
        // queued.
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.space_full), 0);
            return;
        }

        // queue downloads from the selected event back to the start of the list
        for (int i = cameraEventList.indexOf(cameraEvent); i >= 0; i--) {
            CameraEvent cameraEvent1 = cameraEventList.get(i);
            Message message = mDownloadHandler.obtainMessage();
            message.what = (int) cameraEvent1.getStartTime();
            message.obj = cameraEvent1;
            mDownloadHandler.sendMessage(message);
        }
    }

}
