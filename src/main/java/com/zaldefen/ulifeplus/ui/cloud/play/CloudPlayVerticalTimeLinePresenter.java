package com.zaldefen.ulifeplus.ui.cloud.play;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * mView, mActivity, mPlatModule, mDeviceId and mDevChn are not declared here, so they come from
 * BasePresenter; several methods use them without null checks, so they must be set before those
 * methods are called.
 */
public class CloudPlayVerticalTimeLinePresenter extends BasePresenter<CloudPlayVerticalTimeLineContract.View> implements CloudPlayVerticalTimeLineContract.Presenter {

    /**
     * Root of the clip cache, set in init; getCameraEventCacheDir adds one sub-folder per calendar
     * day beneath it, and each clip file is named by its start second.
     */
    String mPlayFileCacheDir;
    /**
     * Only one of the two clients is used, chosen by mDevice.OSS_TYPE (2 selects S3); the one in
     * use is replaced on every credential refresh and read by getCloudFileUrl to sign links.
     */
    OSSClient mOssClient;
    AmazonS3Client mS3Client;
    /**
     * Kept so a newer request, or detachView, can cancel the one still running; cancelling the
     * listing also ends its page loop, which checks isDisposed.
     */
    Disposable refreshDisposable;
    Disposable getListDisposable;
    Disposable downloadDisposable;

    protected Device mDevice;

    //标志手机该设备是否支持录像
    boolean isSupportRecord = true;
    private boolean isCloudServiceValid;
    /**
     * Set by playFileList and cleared by stopPlay; while it is false the decode callback drops
     * video frames and the playback loop in init starts no new clip.
     */
    public boolean isPlaying;
    /**
     * Whether the audio track is actually playing, as opposed to handleOpenAudio, which keeps the
     * user's choice across stops and restarts.
     */
    public boolean isAudioPlaying;
    private GAudioTrack mAudioTrack;
    /**
     * The clip picked by the user or, once playback runs, the clip the player is on; the loop in
     * init overwrites it from its own thread as each clip starts, and the time callback adds
     * playback offsets to its start time.
     */
    CameraEvent mCameraEventSelected;
    /**
     * Set by getCloudSetMenuInfo; getDayTimeList reads its service start time and day life, so it
     * must be set before the day list is built.
     */
    CloudSetMenuInfo mCloudSetMenuInfo;

    /**
     * Bound to the looper of the thread that constructs the presenter; it carries only the delayed
     * credential refresh.
     */
    Handler mMainHandler = new Handler();
    Runnable refreshOss;
    GosMediaPlayer mMediaPlayer;
    GlRenderer mGlRenderer;
    /**
     * Start time of the clip that download(CameraEvent) last handled without an I/O error, set
     * even when the clip was already cached; getCameraEventRecTime returns it.
     */
    long mCameraEventRecTime;
    long mCameraEventRecStartTime;
    private Map<Long, List<CameraEvent>> mAlarmVideoEventListMap = new HashMap<>();
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    private String Tag = "CloudPlayTimeLinePresenter";
    /**
     * Shared formatter whose pattern is reapplied before each use, because getDayTimeList and
     * download each set a different pattern.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    /**
     * Page size and server sort order for the listing requests; the client re-sorts every result
     * with CloudComparator anyway.
     */
    final int SIZE=300;
    final String SORT="desc";
    /**
     * The selected day's clips, kept newest first; playFileList and startSaveVideoPage find
     * neighbours by index in it, and doRefresh reads index 0 as the newest clip.
     */
    List<CameraEvent> cameraEventList = new ArrayList<>();
    /**
     * True from the start of a day listing until its final reply; doRefresh does nothing while it
     * is set.
     */
    boolean isRequestCouldList=true;
    /**
     * Bounds of the selected day in seconds; callbacks compare against them to drop results from
     * an earlier selection and to keep timeline scrolling inside the day.
     */
    long selectStartTime;
    long selectEndTime;
    /**
     * Alarm types to play; when the list is empty, clips of every type are downloaded.
     */
    public List<Integer> mSelectedAlarmType = new ArrayList<>();
    /**
     * Cleared by the playback loop when a clip starts decoding, and set by the finish callback or
     * by playFileList; the loop waits until it is true before moving on.
     */
    boolean isAVRetPlayRecFinish;
    /**
     * Hand-off from the download thread to the playback loop, and also the monitor on which all
     * waits and notifies in this class happen.
     */
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Once this many clips are waiting, the download thread parks until the next notifyAll on the
     * queue.
     */
    final int MAX_DOWNLOAD_SIZE=30;
    HandlerThread mDownloadHandlerThread;
    CloudDownloadHandler mDownloadHandler;
    /**
     * The user's audio choice: playFileList and startPlay start the track only when it is true,
     * and only startAudio and stopAudio change it.
     */
    boolean handleOpenAudio = true;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Only paymentFree and queryOrder results are matched; other commands pass through the
        // switch untouched.
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int errorCode = result.getResponseCode();
        switch (cmd) {
            case paymentFree: {
                if (errorCode == 0) {
                    errorCode = result.getResponseCode();
                }
            }
            break;
            case queryOrder: {
                if (errorCode == 0) {
                    QueryOrderResult result1 = (QueryOrderResult) result;
                    if ("1".equals(result1.status)) {
                        //开通服务成功
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onNetConnectChanged(int connType) {
        // Base handling runs first, then the same connection type is passed on to the view.
        super.onNetConnectChanged(connType);
        mView.onNetConnectChanged(connType);
    }


    //从当前时间往回生成可回放的天列表，用集合封装返回
    private List<DayTime> getDayTimeList(long curTime) {
        // The same list object is cleared and refilled on every call, so a caller still holding an
        // earlier result sees it change.
        mBackPlayDateList.clear();
        // Formatting a time as yyyy-MM-dd and parsing it back drops the time of day, so the two
        // values below are the first second of each calendar day, in seconds after the division by
        // 1000.
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        //当天开始的时间戳
        long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", (mSimpleDateFormat.format(new Date(curTime * 1000L)))) / 1000L;
        //服务开放的当天的时间戳
        long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", (mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L)))) / 1000L;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
        //得到两个时间戳之间相差的天数
        int days = (int) (currentDayStartTime - serviceDayStartTime) / (24 * 3600) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        long tmpTime;
        // days counts both end days: a service that started two days before today gives 172800 s,
        // and 172800/86400 + 1 = 3. The loop runs min(days, dateLife + 1) times, so with a day
        // life of 7 it yields today, yesterday and the day before, each spanning 86400 s from its
        // start. Once the service is older than the day life, dateLife + 1 days are listed, today
        // included.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            tmpTime = currentDayStartTime - i * 24 * 3600;
            mBackPlayDateList.add(new DayTime(tmpTime, tmpTime + 24 * 3600, mSimpleDateFormat.format(tmpTime * 1000)));
        }
        // Sorted ascending by start time, so the oldest day comes first and today last.
        Collections.sort(mBackPlayDateList, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime lhs, DayTime rhs) {
                return Long.valueOf(lhs.getStartTime()).compareTo(Long.valueOf(rhs.getStartTime()));
            }
        });
        return mBackPlayDateList;
    }

    //获取平台的服务信息
    public void getCloudSetMenuInfo() {
        // Start of the setup chain: the set-menu info must arrive and pass the checks below before
        // getCloudOssInfo runs, which then builds the day list. The loading indicator stays up
        // across both requests; each failure branch here dismisses it, and so does the OSS reply.
        showLoading();
        Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                // The blocking platform call runs on an io thread through subscribeOn, and its
                // result is delivered on the main thread.
                e.onNext(mPlatModule.getCloudSetMenuInfo(mDeviceId));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult platResult) throws Exception {
                        // Replies that arrive after the screen has gone are dropped, because the
                        // branches below read strings from mActivity.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        GetCloudSetMenuInfoResult mGetCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                        int errorCode = mGetCloudSetMenuInfoResult.getResponseCode();
                        if (errorCode == 0) {
                            mCloudSetMenuInfo = mGetCloudSetMenuInfoResult.data;
                            if (mCloudSetMenuInfo == null //
                                    || mCloudSetMenuInfo.getDateLife() <= 0 //
                                    || TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) //
                                    || TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                                //既不在免费期，也不在服务期
                                showToast(mActivity.getString(R.string.error_code_80001));
                                dismissLoading();
                            } else {
                                // A status of "0" only adds an expiry notice; the flow still goes
                                // on to fetch credentials and build the day list.
                                if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {//过期了
                                    mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                }
                                isCloudServiceValid = true;
                                getCloudOssInfo();
                            }
                        } else {
                            dismissLoading();
                            if (errorCode == 1200) {//服务过期
                                mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                            } else if (errorCode == 1204) {//未购买服务
                                mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                            } else {//其他
                                // Any other code is appended as a raw number to the failure text.
                                String message = mActivity.getString(R.string.get_cloudinfo_failed);
                                showToast(message + errorCode);
                            }
                        }
                    }
                });

    }

    //获取OSS信息
    public void getCloudOssInfo() {
        // Removes any pending scheduled refresh first, so a direct call and the timer never leave
        // two refresh chains posted.
        mMainHandler.removeCallbacks(refreshOss);
        Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                // OSS_TYPE 2 asks for S3 credentials and any other value asks for OSS credentials;
                // the reply is cast by the same test below, so the two branches must stay in step.
                if (mDevice.OSS_TYPE == 2) {
                    e.onNext(mPlatModule.getCloudAwsInfo(mDeviceId));
                } else {
                    e.onNext(mPlatModule.getCloudOssInfo(mDeviceId));
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult platResult) throws Exception {
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        int errorCode;
                        OssInfo ossInfo;
                        if (mDevice.OSS_TYPE == 2) {
                            GetCloudAwsInfoResult mGetCloudOssInfoResult = (GetCloudAwsInfoResult) platResult;
                            errorCode = mGetCloudOssInfoResult.getResponseCode();
                            ossInfo = mGetCloudOssInfoResult.data;
                        } else {
                            GetCloudOssInfoResult mGetCloudOssInfoResult = (GetCloudOssInfoResult) platResult;
                            errorCode = mGetCloudOssInfoResult.getResponseCode();
                            ossInfo = mGetCloudOssInfoResult.data;
                        }
                        dbg.D(Tag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                        if (errorCode == 0 && ossInfo != null) {
                            // The day list is built only when the first client is created,
                            // and after it: choosing a day signs its files' links with the client.
                            // Later credential refreshes just replace the client with one using
                            // the new token.
                            boolean firstClient = mDevice.OSS_TYPE == 2 ? mS3Client == null : mOssClient == null;
                            if (mDevice.OSS_TYPE == 2) {
                                // Session credentials carry the temporary key, secret and token.
                                // The region comes from AwsInfo.endPoint, so the data in the AWS
                                // reply must be an AwsInfo or the cast fails.
                                BasicSessionCredentials awsCredentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                                mS3Client = new AmazonS3Client(awsCredentials);
                                mS3Client.setRegion(Region.getRegion(((AwsInfo) ossInfo).endPoint));
                            } else {
                                OSSLog.disableLog();
                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());

                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(10 * 1000); // 连接超时
                                conf.setSocketTimeout(10 * 1000); // socket超时
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                                conf.setMaxErrorRetry(5); // 失败后最大重试次数

                                mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, conf);
                            }
                            if (firstClient) {
                                //获取天列表
                                List<DayTime> cloudSetPlayDateList = getDayTimeList(System.currentTimeMillis() / 1000);
                                mView.setDayTimeListView(cloudSetPlayDateList);
                            }
                            // Refresh at five sixths of the token lifetime, but never sooner than
                            // three minutes. A 3600 s token gives 3600*1000*5/6 = 3,000,000 ms (50
                            // minutes); a 120 s token gives 100,000 ms, which is raised to 180,000
                            // ms.
                            long refreshTime = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
                            if (refreshTime < 3 * 60 * 1000) {
                                refreshTime = 3 * 60 * 1000;
                            }
                            // The new runnable replaces refreshOss, so the next call and
                            // detachView can remove it. A failed reply posts nothing, so
                            // refreshing stops until getCloudOssInfo is called again.
                            mMainHandler.postDelayed(refreshOss = new Runnable() {
                                @Override
                                public void run() {
                                    getCloudOssInfo();
                                }
                            }, refreshTime);
                        } else {
                            dismissLoading();
                            String message = mActivity.getResources().getString(R.string.get_oss_failed);
                            showToast(message + "," + errorCode);
                        }
                    }
                });
    }

    //选择天获得列表
    public void selectDayGetAlarmViewList(long st, long et) {
        // Reset empties queued downloads and downloaded clips and wakes the download and playback
        // threads, so no clip from the previous selection is downloaded or queued for the player
        // after this point.
        mDownloadHandler.reset();
        // Disposing the earlier listing makes its page loop see isDisposed and stop, and its UI
        // callbacks skip their updates.
        if(getListDisposable!=null&&!getListDisposable.isDisposed()){
            getListDisposable.dispose();
            getListDisposable=null;
        }
        cameraEventList.clear();
        selectStartTime=st;
        selectEndTime=et;
        // Stays true until the final reply of this listing, which keeps doRefresh away from a
        // half-built list.
        isRequestCouldList=true;

        showLoading();
        // Pages through the day on an io thread. Each page is turned into CameraEvents and posted
        // to the main thread, and the loop's last error code is emitted at the end.
        getListDisposable=Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                int pageNum=1;
                int errorCode=0;

                while (!e.isDisposed()) {
                    GetCloudPlayFileListResult getCloudPlayFileListResult = mPlatModule.getPlayFileListByPage(mDeviceId, st, et, SIZE, pageNum, SORT);
                    dbg.D(Tag, "getPlayFileListByPage, st=" + st + ",et=" + et + ",code=" + getCloudPlayFileListResult.getResponseCode() + ",requestPageNum=" + pageNum + "," + getCloudPlayFileListResult.getData());
                    if (getCloudPlayFileListResult.getResponseCode() == 0) {
                        List<CloudPlayInfo> mCloudPlayInfoList = getCloudPlayFileListResult.getData();
                        final List<CameraEvent> cameraEventList = new ArrayList<>();
                        int size = 0;
                        if (mCloudPlayInfoList != null) {
                            size = mCloudPlayInfoList.size();
                        }
                        for (int i = 0; mCloudPlayInfoList != null && i < size; i++) {
                            CloudPlayInfo mCloudPlayInfo = mCloudPlayInfoList.get(i);
                            // Links are signed once here with whichever client exists now; a later
                            // credential refresh does not re-sign them.
                            String downloadUrl = getCloudFileUrl(mCloudPlayInfo.getKey(), mCloudPlayInfo.getBucket());
                            String downloadPicUrl = getCloudFileUrl(mCloudPlayInfo.getPicKey(), mCloudPlayInfo.getBucket());
                            // Each clip is cached under the selected day's folder and named by its
                            // start second, so a clip listed again maps to the same file and
                            // download skips the transfer once that file exists.
                            mCloudPlayInfo.setFilePath(getCameraEventCacheDir(st) + File.separator + mCloudPlayInfo.getStartTime());
                            mCloudPlayInfo.setUrl(downloadUrl);
                            mCloudPlayInfo.setPicUrl(downloadPicUrl);

                            // The CloudPlayInfo rides along as the event's obj; download, delete
                            // and the save page all read it back through getObj.
                            CameraEvent cameraEvent = new AlarmVideoEvent(mCloudPlayInfo.getStartTime(), mCloudPlayInfo.getEndTime(), mCloudPlayInfo.getAlarmType());
                            cameraEvent.setObj(mCloudPlayInfo);
                            cameraEventList.add(cameraEvent);
                            dbg.D(Tag, cameraEvent.toString());
                        }

                        if (mActivity != null) {
                            // The first page replaces both the presenter's list and the view's
                            // list, and later pages append to them. Each callback first checks
                            // that selectStartTime still equals st and the listing was not
                            // disposed, which drops pages from an earlier day selection that land
                            // after the user switched days.
                            if (pageNum == 1) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //显示列表
                                        if (selectStartTime == st && !e.isDisposed() && mView != null) {
                                            dismissLoading();
                                            CloudPlayVerticalTimeLinePresenter.this.cameraEventList.clear();

                                            // The page is sorted newest first before it goes to
                                            // the view, then merged and the whole list re-sorted,
                                            // so index 0 is always the newest clip, as doRefresh
                                            // and playFileList expect.
                                            Collections.sort(cameraEventList, new CloudComparator());
                                            CloudPlayVerticalTimeLinePresenter.this.cameraEventList.addAll(cameraEventList);
                                            Collections.sort(CloudPlayVerticalTimeLinePresenter.this.cameraEventList, new CloudComparator());

                                            // The previous selection belonged to the old list, so
                                            // it is cleared along with it.
                                            mCameraEventSelected=null;
                                            mView.setEventList(cameraEventList, mBackPlayMode);
                                        }
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //显示列表
                                        if (selectStartTime == st && !e.isDisposed() && mView != null) {
                                            Collections.sort(cameraEventList, new CloudComparator());
                                            CloudPlayVerticalTimeLinePresenter.this.cameraEventList.addAll(cameraEventList);
                                            Collections.sort(CloudPlayVerticalTimeLinePresenter.this.cameraEventList, new CloudComparator());

                                            mView.addEventList(cameraEventList);
                                            // Later pages feed the download handler only while a
                                            // playback run is active, meaning the handler has
                                            // processed a message since the last reset. Iterating
                                            // from the end queues the oldest clip first, and
                                            // removeMessages drops any pending message with the
                                            // same start second, so a clip is not queued twice.
                                            if (!mDownloadHandler.isReset) {
                                                for (int i = cameraEventList.size() - 1; i >= 0; i--) {
                                                    CameraEvent cameraEvent = cameraEventList.get(i);
                                                    mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                                    Message msg = mDownloadHandler.obtainMessage();
                                                    msg.obj = cameraEvent;
                                                    msg.what = (int) cameraEvent.getStartTime();
                                                    mDownloadHandler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        // Paging stops on a null or empty page, on an error code, or on disposal,
                        // so a successful listing always ends with one request that returns
                        // nothing.
                        pageNum++;
                        if(mCloudPlayInfoList == null || mCloudPlayInfoList.size() == 0){
                            break;
                        }
                    } else {
                        errorCode = getCloudPlayFileListResult.getResponseCode();
                        break;
                    }
                }
                SystemClock.sleep(500);
                // The last error code, 0 on success, goes to the main thread, where
                // isRequestCouldList is released even if the activity has gone.
                e.onNext(errorCode);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer errorCode) throws Exception {
                        isRequestCouldList=false;
                        dbg.D(Tag,"getPlayFileListByPage END, st="+st+",code="+errorCode);
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (errorCode != 0) {
                            showToast(mActivity.getString(R.string.request_failed) + ",code = " + errorCode);
                        }
                    }
                });
    }

    public void doRefresh() {
        // Skipped while a day listing is still paging, or when nothing is listed, because the
        // refresh window starts from the current list.
        if(isRequestCouldList || cameraEventList.isEmpty()){
            return;
        }
        if(refreshDisposable!=null&&!refreshDisposable.isDisposed()){
            refreshDisposable.dispose();
        }
        // Index 0 is the newest clip under CloudComparator, so the query covers the newest clip's
        // end time up to the end of the selected day. Only page 1 is requested, so at most SIZE
        // (300) new clips arrive per refresh.
        final long st=cameraEventList.get(0).getEndTime(); //得到最大的时间
        final long et=selectEndTime;
        refreshDisposable=Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> e) throws Exception {
                int pageNum=1;

                    GetCloudPlayFileListResult getCloudPlayFileListResult = mPlatModule.getPlayFileListByPage(mDeviceId, st, et, SIZE, pageNum, SORT);
                    dbg.D(Tag, "REFRESH getPlayFileListByPage, st=" + st + ",et=" + et + ",code=" + getCloudPlayFileListResult.getResponseCode() + ",requestPageNum=" + pageNum + "," + getCloudPlayFileListResult.getData());
                    // A failed request yields an empty list, so a refresh error shows nothing to
                    // the user.
                    List<CameraEvent> cameraEventList = new ArrayList<>();
                    if (getCloudPlayFileListResult.getResponseCode() == 0) {
                        List<CloudPlayInfo> mCloudPlayInfoList = getCloudPlayFileListResult.getData();
                        int size = 0;
                        if (mCloudPlayInfoList != null) {
                            size = mCloudPlayInfoList.size();
                        }
                        for (int i = 0; mCloudPlayInfoList != null && i < size; i++) {
                            CloudPlayInfo mCloudPlayInfo = mCloudPlayInfoList.get(i);
                            String downloadUrl = getCloudFileUrl(mCloudPlayInfo.getKey(), mCloudPlayInfo.getBucket());
                            String downloadPicUrl = getCloudFileUrl(mCloudPlayInfo.getPicKey(), mCloudPlayInfo.getBucket());
                            mCloudPlayInfo.setFilePath(getCameraEventCacheDir(st) + File.separator + mCloudPlayInfo.getStartTime());
                            mCloudPlayInfo.setUrl(downloadUrl);
                            mCloudPlayInfo.setPicUrl(downloadPicUrl);

                            CameraEvent cameraEvent = new AlarmVideoEvent(mCloudPlayInfo.getStartTime(), mCloudPlayInfo.getEndTime(), mCloudPlayInfo.getAlarmType());
                            cameraEvent.setObj(mCloudPlayInfo);
                            cameraEventList.add(cameraEvent);
                            dbg.D(Tag, cameraEvent.toString());
                        }
                    }
                    e.onNext(cameraEventList);
                    e.onComplete();

            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<CameraEvent>>() {
                    @Override
                    public void accept(List<CameraEvent> cameraEvents) throws Exception {
                        // Results are dropped if the day changed or a new listing has started
                        // since the refresh began. Otherwise new clips are merged and sorted
                        // newest first, and during a playback run they are queued for download
                        // oldest first, as later listing pages are.
                        dbg.D(Tag,"REFRESH getPlayFileListByPage END, st="+st+",code="+cameraEvents);
                        //显示列表
                        if (selectEndTime == et && mView != null&&!isRequestCouldList) {

                            Collections.sort(cameraEvents, new CloudComparator());
                            CloudPlayVerticalTimeLinePresenter.this.cameraEventList.addAll(cameraEvents);
                            Collections.sort(CloudPlayVerticalTimeLinePresenter.this.cameraEventList, new CloudComparator());

                            mView.addRefreshEventList(cameraEvents);
                            if(!mDownloadHandler.isReset){
                                for(int i = cameraEvents.size()-1;i>=0;i--){
                                    CameraEvent cameraEvent=cameraEvents.get(i);
                                    mDownloadHandler.removeMessages((int)cameraEvent.getStartTime());
                                    Message msg=mDownloadHandler.obtainMessage();
                                    msg.obj=cameraEvent;
                                    msg.what=(int)cameraEvent.getStartTime();
                                    mDownloadHandler.sendMessage(msg);
                                }
                            }
                        }
                    }
                });
    }


    public void playFileList(final CameraEvent event) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + event.getStartTime() + " >>> endTime=" + event.getEndTime());

        // Audio starts only if the user left it on; a failure to start is logged and playback
        // continues without it.
        if (handleOpenAudio&&!isAudioPlaying){
            try {
                mAudioTrack.play();
                isAudioPlaying =true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isPlaying = true;
        // Reset drops the earlier run's queued downloads and downloaded clips. Setting
        // isAVRetPlayRecFinish, together with a notifyAll from reset or from the next finished
        // download, releases the playback loop from the clip it is on, so it moves to this run's
        // first downloaded clip.
        mDownloadHandler.reset();
        isAVRetPlayRecFinish=true;
        mCameraEventSelected = event;

        // The check comes after the run's state is set, so on a full disk playback is marked
        // active and the selection changed, but nothing is queued.
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }

        // The list is newest first, so walking from the selected index down to 0 queues the
        // selected clip and then each newer clip in time order, and the handler processes them in
        // that order. An event not in the list gives -1 and queues nothing.
        int position= cameraEventList.indexOf(event);
        //从选中的事件开始依次加入下载队列
        for(int i = position;i>=0;i--){
            CameraEvent cameraEvent=cameraEventList.get(i);
            Message msg=mDownloadHandler.obtainMessage();
            msg.what=(int)cameraEvent.getStartTime();
            msg.obj=cameraEvent;
            mDownloadHandler.sendMessage(msg);
        }
        return;

    }


    /**
     * Runs on the cloud_download HandlerThread. Each message carries a CameraEvent whose clip is
     * downloaded and, if no reset happened meanwhile, offered to the playback queue; the clip's
     * start second is used as what, so callers can remove one clip's pending message.
     */
    class CloudDownloadHandler extends Handler {
        /**
         * True from reset until the next message is handled. Listing and refresh queue new clips
         * only while it is false, and a download that finishes while it is true is not offered to
         * the player.
         */
        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        //重置状态
        public void reset(){
            // Passing null removes every pending download, but a transfer already running on the
            // handler thread still finishes.
            this.removeCallbacksAndMessages(null);
            downloadedPlayCameraEventQueue.clear(); //清除队列
            // notifyAll needs the queue's monitor. It wakes the download thread if it is parked on
            // a full queue, and the playback loop; both then re-check their conditions.
            synchronized (downloadedPlayCameraEventQueue){
                downloadedPlayCameraEventQueue.notifyAll();
            }
            isReset=true;   //正在退出当前的播放事件
        }

        @Override
        public void handleMessage(Message msg) {
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            if(cameraEvent==null){
                return ;
            }
            isReset=false;    //正在下载
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();

            //按照条件筛选
            if(!mSelectedAlarmType.isEmpty()&&!mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())){
                // With a non-empty filter, clips of unselected alarm types are skipped before any
                // network work.
                return ;
            }
            // Blocks this thread for the whole transfer; messages sent meanwhile wait in the
            // looper.
            boolean isSuccess=download(cameraEvent);
            dbg.D("CloudStoragePlay_download","stTime="+DateUtils.stampToDate(startTime*1000,"yyyy-MM-dd HH:mm:ss"));
            if(!isReset){
                if(isSuccess){
                    // Only clips whose file exists are offered, and the notifyAll wakes a playback
                    // loop that is waiting on an empty queue.
                    downloadedPlayCameraEventQueue.offer(cameraEvent);
                    //通知选择解码
                    synchronized (downloadedPlayCameraEventQueue){
                        downloadedPlayCameraEventQueue.notifyAll();
                    }
                }
                //如果没有手动退出当前播放事件的话
                if(downloadedPlayCameraEventQueue.size()>= MAX_DOWNLOAD_SIZE){
                    // With 30 or more clips waiting, the download thread parks on the queue
                    // monitor until some notifyAll, such as the playback finish callback or reset,
                    // wakes it. The size is checked only once, so after waking it moves on to the
                    // next message whatever the size is.
                    synchronized (downloadedPlayCameraEventQueue){
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }


    /**
     * Playback mode handed through to the view and to SaveVideoActivityCM; it is 0 throughout this
     * class.
     */
    final int mBackPlayMode = 0;
    /**
     * The leading dash separates the time from the device name in getSaveName.
     */
    final String Pattern_HHmm_MM_dd_yyyy="-HHmmss-MM-dd-yyyy";

    /**
     * Fetches the clip to its cache path unless the file is already there, and returns whether
     * that file exists afterwards; a clip cached earlier therefore counts as success without any
     * request. Both the download thread and the public download() call it.
     */
    private boolean download(CameraEvent cameraEvent) {
        // 根据当前的event去找到对应云存储文件的播放地址
        FileOutputStream fileOutputStream = null;
        HttpURLConnection connection = null;
        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
        String filePath = cloudPlayInfo.getFilePath();
        final File file = new File(filePath);
        String url = cloudPlayInfo.getUrl();

        try {
            // Locking on the clip's own lock object stops the download thread and a save request
            // from writing the same clip at once; whichever runs second finds the file already
            // present.
            synchronized (cloudPlayInfo.lock){
                File tempFile = null;
                if (!file.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> filePath=" + filePath);
                    URL url1 = new URL(url);
                    connection = (HttpURLConnection) url1.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    //用调用http请求 要加请求头
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    byte[] buf = new byte[1024];
                    int index = -1;
                    // 写入临时文件
                    tempFile = new File(filePath + ".temp");
                    // The body goes to a .temp sibling and is renamed only after it has been fully
                    // read, so the playback loop's exists() check never sees a partial clip under
                    // the final name.
                    fileOutputStream = new FileOutputStream(tempFile);
                    while ((index = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, index);
                    }
                    connection.disconnect();
                    fileOutputStream.close();
                    //重命名为原文件名
                    tempFile.renameTo(file);
                }
            }
            // Reached only when no IOException was thrown, so the start time is recorded even for
            // a clip that was already cached.
            mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
            mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
            dbg.D(Tag + "_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, " + mCameraEventRecTime + "," + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
        } catch (IOException ex) {
            // After a failed transfer the final file does not exist, so the method returns false;
            // a leftover .temp file is overwritten on the next attempt because FileOutputStream
            // truncates it.
            ex.printStackTrace();

        } finally {
            // Closes the connection and stream again to cover the paths where an exception skipped
            // the closes above.
            if (connection != null) {
                connection.disconnect();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.exists();
    }

    /**
     * Resumes by restarting the run from the selected clip; only clips not yet cached are
     * downloaded again.
     */
    public boolean startPlay() {
        if (mCameraEventSelected != null && !isPlaying) {
            if (handleOpenAudio&&!isAudioPlaying){
                try {
                    mAudioTrack.play();
                    isAudioPlaying =true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playFileList(mCameraEventSelected);
            return true;
        }
        return false;
    }

    /**
     * The current clip keeps decoding, but with isPlaying false its video frames are dropped and
     * the playback loop starts no new clip. handleOpenAudio is left unchanged, so startPlay brings
     * audio back if the user had it on.
     */
    public boolean stopPlay() {
        if (mCameraEventSelected != null && isPlaying) {
            try {
                if (isAudioPlaying)
                    mAudioTrack.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }

            isAudioPlaying =false;
            isPlaying = false;
            return true;
        }
        return false;
    }


    /**
     * handleOpenAudio records the choice so that later runs start audio, and isAudioPlaying gates
     * the audio frames the decode callback writes to the track.
     */
    public void startAudio() {
        if (!isAudioPlaying) {
            try {
                mAudioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying = true;
        }
        handleOpenAudio=true;
    }

    /**
     * Pauses rather than stops the track, so startAudio can resume it; the choice to keep audio
     * off carries over into later runs.
     */
    public void stopAudio() {
        if (isAudioPlaying) {
            try {
                mAudioTrack.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying =false;
        }
        handleOpenAudio=false;
    }


    /**
     * The frame is captured on a new thread and then media-scanned so gallery apps can find it;
     * the toast with the path appears at once, before the capture finishes.
     */
    public void takePhoto() {
        String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.capture(picPath);
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                FileUtils.scanFile(mActivity, picPath);
            }
        }).start();
        String Msg = mActivity.getString(R.string.save_pic_path);
        showToast(Msg + picPath);
    }

    //跳转到裁剪界面
    public void startSaveVideoPage(CameraEvent cameraEvent) {
        // Only a clip in the current list can be saved, because its neighbours are found by index.
        if(cameraEvent==null||!cameraEventList.contains(cameraEvent)){
            showToast(mActivity.getString(R.string.no_video_data));
            return ;
        }

        dbg.D(Tag,"startSaveVideoPage >> st = "+DateUtils.stampToDate(cameraEvent.getStartTime()*1000,"yyyy-MM-dd HH:mm:ss"));
        int position= cameraEventList.indexOf(cameraEvent);
        CameraEvent mCameraEvent;
        CloudPlayInfo mCloudPlayInfo;
        List<CloudPlayInfo> mCloudPlayInfoList = new ArrayList<>();
        long firstStartTime=cameraEvent.getStartTime();
        long lastEndTime=cameraEvent.getEndTime();
        // Starting at the selected clip and moving toward newer ones, clips are joined while each
        // starts 0 or 1 second after the previous end. Example: 100-160, then 160-220 (gap 0) and
        // 221-280 (gap 1) are joined, but a next clip starting at 283 (gap 3) stops the run,
        // giving 100 to 280.
        for(int i = position;i>=0;i--){
            mCameraEvent= cameraEventList.get(i);
            if(i==position){
                mCloudPlayInfo = (CloudPlayInfo) mCameraEvent.getObj();
                mCloudPlayInfoList.add(mCloudPlayInfo);
                lastEndTime=mCloudPlayInfo.getEndTime();
            }else{
                mCloudPlayInfo = (CloudPlayInfo) mCameraEvent.getObj();
                if((mCloudPlayInfo.getStartTime()-lastEndTime==0)||(mCloudPlayInfo.getStartTime()-lastEndTime==1)){
                    mCloudPlayInfoList.add(mCloudPlayInfo);
                    lastEndTime=mCloudPlayInfo.getEndTime();
                }else{
                    break;
                }
            }
        }
        // The joined clips' info, including signed links and cache paths, travels to the save page
        // as JSON; savePicPath is a new file in the record folder named by the current
        // millisecond.
        String json = new Gson().toJson(mCloudPlayInfoList);
        String userName = UserInfo.getUserName();
        File saveFile = FileUtils.getRecordDir(userName, mDeviceId);
        String saveDirPath = saveFile.getAbsolutePath();
        String savePicPath = saveDirPath + File.separator + System.currentTimeMillis() + ".jpg";
        SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, mBackPlayMode, firstStartTime, 0, lastEndTime, json, isSupportRecord, savePicPath);
    }

    /**
     * Example: device "Cam" and a 60-second clip give CLOUD-Cam followed by the start time as
     * -HHmmss-MM-dd-yyyy and then -60S; "old_device" text replaces the name when mDevice is null.
     */
    public String getSaveName(long startTime, long timeLong) {
        StringBuilder sb = new StringBuilder();
        sb.append("CLOUD-");
        sb.append(mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device));
        //转换时间 便于保存
        String stime = DateUtils.dateToStr(new Date(startTime * 1000), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy));
        sb.append(stime).append("-").append(timeLong).append("S");
        return sb.toString();
    }

    @Override
    public void onDevEvent(String type, DevResult devResult) {

    }

    /**
     * Saves the selected clip to the record folder as MP4 with a second, private GosMediaPlayer,
     * so the on-screen player and its callbacks are left alone.
     */
    public void download() {
        final CameraEvent cameraEvent = mCameraEventSelected;
        if (cameraEvent == null) {
            showToast(R.string.sure_download_file);
            return;
        }
        String userName = UserInfo.getUserName();
        File saveFile = FileUtils.getRecordDir(userName, mDeviceId);
        String saveDirPath = saveFile.getAbsolutePath();

        long startTime = cameraEvent.getStartTime();
        long endTime = cameraEvent.getEndTime();
        long totalTime = endTime - startTime;
        final String saveDir = saveDirPath + File.separator + getSaveName(startTime, totalTime) + ".mp4";
        final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
        mediaPlayer.getPort();

        // When the private player reports that recording has finished, the file is media-scanned,
        // its path is shown, and that player is stopped and its port released on the main thread.
        mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType type, long data, long flag) {
                dbg.d(Tag, "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);
                switch (type) {
                    case AVRetPlayRecRecordFinish:

                        if (mActivity == null) {
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity != null) {
                                    FileUtils.scanFile(mActivity, saveDir);
                                    String Msg = mActivity.getString(R.string.save_video_path);
                                    showLongToast(Msg + saveDir);
                                }
                                mediaPlayer.stopDecH264();
                                mediaPlayer.stop();
                                mediaPlayer.releasePort();
                            }
                        });

                        break;
                }
            }
        });

        // The clip is fetched, or found in the cache, on an io thread; 0 means the file exists,
        // and -1 means it could not be obtained, in which case only the private player's port is
        // released.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(download(cameraEvent)? 0 : -1);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer errorCode) throws Exception {
                        if (errorCode == -1) {
                            showToast(R.string.message_save_failed);
                            mediaPlayer.releasePort();
                        } else {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // Recording to saveDir is set up before decoding of the cached clip
                            // starts.
                            mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                            mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 0);
                            mediaPlayer.start(0);
                        }
                    }
                });

    }

    /**
     * Deletes the selected clip on the platform after the user confirms; the clip's storage key is
     * sent as a one-item list.
     */
    public void delete() {
        final CameraEvent cameraEvent = mCameraEventSelected;
        if (cameraEvent == null) {
            showToast(R.string.sure_delete_file);
            return;
        }
        String msg = mActivity.getString(R.string.delete_video);
        Utils.showDialog(mActivity, msg, mActivity.getString(R.string.cancel),
                mActivity.getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                            @Override
                            public void subscribe(ObservableEmitter<ClearMutipleCloudResult> e) throws Exception {
                                CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                                String cloudId = cloudPlayInfo.getKey();
                                List<String> list = new ArrayList<>();
                                list.add(cloudId);
                                e.onNext(mPlatModule.clearMultipleCloudSyn(mDeviceId, list));
                                e.onComplete();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<ClearMutipleCloudResult>() {
                                    @Override
                                    public void accept(ClearMutipleCloudResult result) throws Exception {
                                        // A reply that arrives after the view has detached is
                                        // ignored.
                                        if (mActivity == null || mView == null) {
                                            return;
                                        }

                                        int errorCode = result.getResponseCode();
                                        if (errorCode == 0) {
                                            // On success the clip leaves the presenter's list and
                                            // its pending download message is removed; a copy
                                            // already in the playback queue or in the cache folder
                                            // is not touched here.
                                            cameraEventList.remove(cameraEvent);
                                            mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                            mView.deleteCameraEvent(cameraEvent);
                                        } else {
                                            String msg = mActivity.getString(R.string.delete_failed) + "，" + errorCode;
                                            showToast(msg);
                                        }
                                    }
                                });


                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

    }

    /**
     * Must run once before listing or playback. It loads the device, whose OSS_TYPE chooses the
     * storage client, the cache root and the audio track, then starts the playback loop, the
     * player and the download thread.
     */
    public void init(GlRenderer mGlRenderer) {

        this.mGlRenderer = mGlRenderer;
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, 4, 2);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);

        // Playback loop on an io thread. It runs until the activity is null or finishing, or until
        // the subscription is disposed; reset and the finish callback wake it whenever it waits.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // Waits while there is nothing to play or playback is paused. The condition is
                    // re-checked inside the monitor, and senders notify while holding that
                    // monitor, so a notify sent between the outer check and wait() is not lost.
                    if(downloadedPlayCameraEventQueue.isEmpty()||!isPlaying){
                        synchronized (downloadedPlayCameraEventQueue){
                            try {
                                if(downloadedPlayCameraEventQueue.isEmpty()||!isPlaying)
                                    downloadedPlayCameraEventQueue.wait();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        continue;
                    }
                    //取出一条文件去播放
                    CameraEvent event = downloadedPlayCameraEventQueue.poll();
                    // poll can still return null if reset cleared the queue between the check and
                    // the poll; the loop then waits for the next notify.
                    if (event == null) {
                        synchronized (downloadedPlayCameraEventQueue){
                            try {
                                downloadedPlayCameraEventQueue.wait();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        continue;
                    }
                    CloudPlayInfo downloadInfo = (CloudPlayInfo) event.getObj();
                    String filePath = downloadInfo.getFilePath();
                    // A polled clip whose file no longer exists is dropped, and the loop waits for
                    // the next notify before looking again.
                    if (new File(filePath).exists()) {
                        // The player is stopped and restarted for each clip, so the previous
                        // clip's decoding ends before the next one begins.
                        mMediaPlayer.stopDecH264();
                        mMediaPlayer.stop();
                        mMediaPlayer.start(0);

                        //赋值当前播放的
                        CameraEvent preEvent = mCameraEventSelected;
                        // The current-play mark moves from the previous clip to this one, and
                        // mCameraEventSelected follows the player, so the timeline, startPlay and
                        // the time callback all refer to the clip actually playing.
                        if(preEvent!=null)
                        {preEvent.setCurrentPlay(false);
                        dbg.D("CloudStoragePlay_recCallBack","pre event time="+ DateUtils.stampToDate(preEvent.getStartTime()*1000,"yyyy-MM-dd HH:mm:ss"));}
                        mCameraEventSelected = event;
                        event.setCurrentPlay(true);
                        dbg.D("CloudStoragePlay_recCallBack","cur event time="+ DateUtils.stampToDate(event.getStartTime()*1000,"yyyy-MM-dd HH:mm:ss"));


                        if(mActivity!=null){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //通知界面更新如果当前时间段内存在
                                if(mView!=null){
                                    mView.showCameraEventSelectedView(mCameraEventSelected,mBackPlayMode);}
                            }
                        });}

                        isAVRetPlayRecFinish=false;  //表示当前正在播放
                        mMediaPlayer.startDecH264(filePath, false, 10);

                        // Holds here until the finish callback or playFileList sets
                        // isAVRetPlayRecFinish and a notifyAll arrives; the while loop sends it
                        // back to waiting on wake-ups that come before that, such as a download's
                        // notify.
                        synchronized (downloadedPlayCameraEventQueue){
                            while (!isAVRetPlayRecFinish&&mActivity!=null){
                                try {
                                    downloadedPlayCameraEventQueue.wait();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    } else {
                        synchronized (downloadedPlayCameraEventQueue){
                            try {
                                downloadedPlayCameraEventQueue.wait();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();

        // Created after the loop has started, but the loop touches mMediaPlayer only after a clip
        // is queued, which needs mDownloadHandler from the lines below.
        createMediaPlayer();

        mDownloadHandlerThread=new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        // getLooper waits until the HandlerThread has its looper ready, so the handler is bound to
        // the cloud_download thread before init returns.
        mDownloadHandler=new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }

    private void createMediaPlayer() {
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();
        mMediaPlayer.setDecodeType(DecType.YUV420);
        mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType decType, byte[] mOutput, int length, int width, int height, int frameRate, int channel,
                                    int flag, int frameNo, String aiInfo) {
                // Video frames are wrapped without copying and passed to the renderer only while
                // playing; audio frames reach the track only while audio is on.
                if (DecType.YUV420 == decType) {
                    if (isPlaying) {
                        ByteBuffer buf = ByteBuffer.wrap(mOutput, 0, length);
                        if(mGlRenderer!=null){
                            mGlRenderer.update(buf, width, height);
                        }
                    }
                } else if (DecType.AUDIO == decType) {
                    if (isAudioPlaying && mAudioTrack != null) {
                        try {
                            mAudioTrack.write(mOutput, mOutput.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType type, final long data, long flag) {
                switch (type) {
                    // data is added to the clip's start second, so it serves as an offset in
                    // seconds into the clip: a clip starting at 1000 with data 15 scrolls to 1015,
                    // and only when that time lies inside the selected day.
                    case AVRetPlayRecTime:
                        dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + type + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000);
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCameraEventSelected == null) {
                                    return;
                                }
                                long time = mCameraEventSelected.getStartTime() + data;
                                dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                //通知界面更新如果当前时间段内存在
                                if (selectStartTime <= time && selectEndTime >= time && mView != null) {
                                    mView.drivenScrollToTimePosition(time);
                                }
                            }
                        });

                        break;
                    case AVRetPlayRecFinish:
                        dbg.D("CloudStoragePlay_recCallBack", "type=" + type + ",data=" + data + ",flag=" + flag);
                        // Releases the playback loop from the clip that just ended, and also wakes
                        // a download thread parked on a full queue.
                        isAVRetPlayRecFinish=true;
                        synchronized (downloadedPlayCameraEventQueue){
                            downloadedPlayCameraEventQueue.notifyAll();
                        }
                        break;
                }
            }
        });
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // Callbacks are detached first, so no frame or finish callback reaches this presenter
            // while the player is stopped and its port released.
            mMediaPlayer.setOnDecCallBack(null);
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer.stopDecH264();
            mMediaPlayer.stop();
            mMediaPlayer.releasePort();
        }
    }


    /**
     * 获取云储文件地址
     */
    private String getCloudFileUrl(String path, String ossBucket) {
        // Returns null when the OSS client is not built yet, when signing fails, or when OSS_TYPE
        // is neither 1 nor 2.
        if (mDevice.OSS_TYPE == 1) {//oss
            if (mOssClient != null) {
                try {
                    // OSS links stay valid for 30*24*60*60 = 2,592,000 seconds, that is 30 days.
                    return mOssClient.presignConstrainedObjectURL(ossBucket, path, 30 * 24 * 60 * 60);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                // S3 links expire one hour after the moment they are generated, which is listing
                // time.
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(ossBucket, path).withMethod(HttpMethod.GET).withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url generated");
                return url.toString();
            } catch (AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());

            }
        }
        return null;
    }

    @Override
    public void detachView() {
        // Teardown order: cancel network work and the refresh timer, reset and quit the download
        // thread (reset's notifyAll also wakes the playback loop), pause playback, then release
        // the player, renderer and audio track. Each step except the renderer release sits in its
        // own try, so one failure does not skip the rest.
        super.detachView();
        try {
            if (refreshDisposable != null && !refreshDisposable.isDisposed())
                refreshDisposable.dispose();
            if (getListDisposable != null && !getListDisposable.isDisposed())
                getListDisposable.dispose();
            mMainHandler.removeCallbacks(refreshOss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mDownloadHandler.reset();
            mDownloadHandlerThread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            releaseMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGlRenderer.release();
        try {
            mAudioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getCameraEventRecTime() {
        return mCameraEventRecTime;
    }

    public String getCameraEventCacheDir(long startTime) {
        String Pattern = "yyyy-MM-dd";
        // Formats in the default time zone, so every clip of one local calendar day shares the
        // folder mPlayFileCacheDir/yyyy-MM-dd, which is created the first time it is asked for.
        String eventDate = new SimpleDateFormat(Pattern).format(new Date(startTime * 1000));
        String eventDirPath = mPlayFileCacheDir + File.separator + eventDate;
        File eventDirFile = new File(eventDirPath);
        if (!eventDirFile.exists() || !eventDirFile.isDirectory()) {
            eventDirFile.mkdirs();
        }
        return eventDirPath;
    }

    /**
     * Orders clips newest first by start time; it compares the longs instead of subtracting them,
     * so large gaps cannot overflow, and equal starts compare as 0.
     */
    class CloudComparator implements Comparator<CameraEvent> {

        @Override
        public int compare(CameraEvent lhs, CameraEvent rhs) {
            long lhsStartTime = lhs.getStartTime();
            long rhsStartTime = rhs.getStartTime();
            if (lhsStartTime < rhsStartTime) {
                return 1;
            } else if (lhsStartTime > rhsStartTime) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
