package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    OSSClient mOssClient; // 阿里OSS客户端
    List<CameraEvent> cameraEventList;

    long selectStartTime;
    long selectEndTime;

    Device mDevice;

    String mDeviceId;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    Disposable refreshDisposable;
    AmazonS3Client mS3Client;
    CloudSetMenuInfo mCloudSetMenuInfo;
    CameraEvent mCameraEventSelected;

    CloudDownloadHandler mDownloadHandler;
    boolean isPlaying;                 // 正在播放
    String mPlayFileCacheDir;  // 需要播放的录像文件缓存路径
    boolean isRequestCouldList;
    boolean isAVRetPlayRecFinish;
    boolean handleOpenAudio;

    private List<DayTime> getDayTimeList(long startTime) {
        List<DayTime> list = new ArrayList<>();

        // This changes the pattern of the shared formatter for good. Any later use of
        // mSimpleDateFormat gets dates, not "HH:mm:ss".
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);

        // Both timestamps are rounded down to local midnight by formatting to "yyyy-MM-dd" and
        // parsing back, so the day arithmetic below works on whole days in the device time zone.
        long currentStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(startTime * 1000L))) / 1000L;
        long serviceStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000L;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceStartTime);

        // The cast applies to the seconds difference before the division, so the count is whole
        // days plus one to include today. A service that started two local days ago gives 172800 /
        // 86400 + 1 = 3.
        int days = (int) (currentStartTime - serviceStartTime) / (60 * 60 * 24) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));

        // The list is capped at dateLife + 1 days, so today plus dateLife earlier days. For
        // example, days = 10 and dateLife = 7 yields 8 entries. The debug line above logs the
        // bound without the + 1.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            long dayStartTime = currentStartTime - i * 24 * 3600;
            // Each DayTime spans exactly 86400 seconds from its start, and its label is that day's
            // date.
            DayTime dayTime = new DayTime(dayStartTime, dayStartTime + 24 * 3600, mSimpleDateFormat.format(dayStartTime * 1000));
            list.add(dayTime);
        }

        // Days are built newest first, then sorted ascending so the oldest day comes first.
        Collections.sort(list, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });

        return list;
    }

    boolean isAudioPlaying;                 // 正在播放
    GAudioTrack mAudioTrack;
    GAudioTrack mAudioTrack0;
    MediaPlayer mediaPlayer;
    boolean isUserPlayer1;
    boolean isPlayCompletion; /*播放完成*/

    /**
     * 播放录像片段列表
     *
     * @param cameraEvent
     */
    public void playFileList(final CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        mIbtnPlay.setSelected(true);
        if (handleOpenAudio && !isAudioPlaying) {
            try {
                if (isUserPlayer1) {
                    mAudioTrack.play();
                    mAudioTrack0.play();
                } else {
                    AudioManager mgr = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    mediaPlayer.setVolume(mgr.getStreamVolume(AudioManager.STREAM_SYSTEM), mgr.getStreamVolume(AudioManager.STREAM_SYSTEM));
                }
                isAudioPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On the non-Player1 path, any clip still playing is stopped, and the run is marked
        // completed.
        if (!isUserPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            isPlayCompletion = true;
        }
        isPlaying = true;
        // Pending downloads from an earlier selection are reset before the new run is queued.
        mDownloadHandler.reset();
        isAVRetPlayRecFinish = true;
        mCameraEventSelected = cameraEvent;
        // 检查储存空间是否足够
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }
        // cameraEventList is kept newest first by CloudComparator. Walking from the selected index
        // down to 0 therefore queues the chosen event and then every newer one in chronological
        // order. An event not in the list gives -1 and queues nothing.
        int startIndex = cameraEventList.indexOf(cameraEvent);
        for (int i = startIndex; i >= 0; i--) {
            CameraEvent event = cameraEventList.get(i);
            Message message = mDownloadHandler.obtainMessage();
            // The start second, cut to int, is the message key. doRefresh removes pending messages
            // by this same key.
            message.what = (int) event.getStartTime();
            message.obj = event;
            mDownloadHandler.sendMessage(message);
        }
    }

    /**
     * Orders events by start time descending, newest first. It compares instead of subtracting, so
     * large second values cannot overflow.
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            long startTime = o1.getStartTime();
            long startTime1 = o2.getStartTime();
            if (startTime < startTime1) {
                return 1;
            } else if (startTime > startTime1) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * 刷新数据重新排序
     */
    void doRefresh() {
        // No refresh runs while a full list request is in flight. The results would be thrown away
        // anyway by the check in accept.
        if (isRequestCouldList) {
            return;
        }
        if ((refreshDisposable != null) && (!refreshDisposable.isDisposed())) {
            refreshDisposable.dispose();
        }
        // Index 0 is the newest event, so the query starts where the newest known clip ends. With
        // an empty list it starts at the selected range start.
        final long startTime = (!cameraEventList.isEmpty()) ? cameraEventList.get(0).getEndTime() : selectStartTime;
        final long endTime = selectEndTime;
        refreshDisposable = Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> e) throws Exception {

                // This runs on the io scheduler, and accept below runs on the main thread.
                GetCloudPlayFileListResult result = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, 300, 1, "desc");
                dbg.D(Tag, "REFRESH getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + result.getResponseCode() + ",requestPageNum=" + 1 + "," + result.getData());
                List<CameraEvent> cameraEvents1 = new ArrayList<CameraEvent>();
                // A non-zero response code still emits an empty list, so the subscriber runs and
                // nothing is added.
                if (result.getResponseCode() == 0) {
                    List<CloudPlayInfo> data = result.getData();
                    for (int i = 0; (data != null) && (i < data.size()); i++) {
                        CloudPlayInfo cloudPlayInfo = data.get(i);
                        String playUrl = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                        String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                        // Cached files go into the date folder of the query start, not of each
                        // clip, and are named by the clip start second.
                        cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());

                        cloudPlayInfo.setUrl(playUrl);
                        cloudPlayInfo.setPicUrl(picUrl);

                        AlarmVideoEvent cameraEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                        cameraEvent.setObj(cloudPlayInfo);
                        cameraEvents1.add(cameraEvent);
                        dbg.D(Tag, cameraEvent.toString());
                    }
                }
                e.onNext(cameraEvents1);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<CameraEvent>>() {
            @Override
            public void accept(List<CameraEvent> cameraEvents) throws Exception {
                dbg.D(Tag, "REFRESH getPlayFileListByPage END, st=" + startTime + ",code=" + cameraEvents);
                // Results are dropped if the selected range changed or a full list request began
                // while this one ran.
                if ((selectEndTime == endTime) && (!isRequestCouldList)) {
                    Collections.sort(cameraEvents, new CloudComparator());
                    cameraEventList.addAll(cameraEvents);
                    Collections.sort(cameraEventList, new CloudComparator());
                    addRefreshEventList(cameraEvents);
                    // While the download queue is active, new events are queued oldest first. Any
                    // pending message with the same start key is removed first so a clip is not
                    // queued twice.
                    if (!mDownloadHandler.isReset) {
                        for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                            CameraEvent e = cameraEvents.get(i);
                            mDownloadHandler.removeMessages((int) e.getStartTime());
                            Message message = mDownloadHandler.obtainMessage();
                            message.obj = e;
                            message.what = (int) e.getStartTime();
                            mDownloadHandler.sendMessage(message);
                        }
                    }
                }
            }
        });
    }

    void download() {
        final CameraEvent cameraEvent = mCameraEventSelected;
        if (cameraEvent != null) {
            FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath();
            getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime());
            FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath();
            getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime());

            // The same cached clip is written out twice, once per player, as "_0.mp4" and "_1.mp4"
            // with otherwise identical names.
            final String path0 = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath()
                    + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + "_0.mp4";

            final String path1 = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath()
                    + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + "_1.mp4";


            final GosMediaPlayer mediaPlayer0 = new GosMediaPlayer();
            final GosMediaPlayer mediaPlayer1 = new GosMediaPlayer();
            mediaPlayer0.getPort();
            mediaPlayer1.getPort();
            // When recording finishes, the port is released and the file is handed to the media
            // scanner on the UI thread. The activity is checked again inside the Runnable because
            // it can be gone by the time the Runnable runs.
            mediaPlayer0.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long param, long param1) {
                    dbg.d(Tag, "recCallBack >>> type  0= " + recEventType + ";data=" + param + ";flag=" + param1);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish:
                            if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //释放端口
                                        mediaPlayer0.stopDecH264();
                                        mediaPlayer0.stop();
                                        mediaPlayer0.releasePort();
                                        if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                            FileUtils.scanFile(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity, path0);
                                            showLongToast(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.getString(R.string.save_video_path) + path0);
                                        }
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            mediaPlayer1.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long param, long param1) {
                    dbg.d(Tag, "recCallBack >>> type  0= " + recEventType + ";data=" + param + ";flag=" + param1);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish:
                            if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //释放端口
                                        mediaPlayer1.stopDecH264();
                                        mediaPlayer1.stop();
                                        mediaPlayer1.releasePort();
                                        if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                            FileUtils.scanFile(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity, path1);
                                            showLongToast(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.getString(R.string.save_video_path) + path1);
                                        }
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    // The blocking download runs on io and is mapped to 0 on success, -1 on
                    // failure.
                    e.onNext(download(cameraEvent) ? 0 : -1);
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer result) throws Exception {
                    Log.e(TAG, "accept: code == " + result);
                    if (result == -1) {
                        showToast(R.string.message_save_failed);
                    } else {
                        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                        File playFile = new File(cloudPlayInfo.getFilePath());
                        // Decoding into the two mp4 files starts only when the cached clip file
                        // exists. Otherwise nothing is written and no toast is shown.
                        if (playFile.exists()) {
                            mediaPlayer0.setH264FileRecParam(true, path0, 0, -1);
                            mediaPlayer1.setH264FileRecParam(true, path1, 0, -1);
                            mediaPlayer0.startDecH264(playFile.getAbsolutePath(), false, 1000 / 100); // 启动解码
                            mediaPlayer1.startDecH264(playFile.getAbsolutePath(), false, 1000 / 100); // 启动解码

                        }
                    }
                }
            });
        } else {
            showToast(R.string.sure_download_file);
        }
    }

    /**
     * Builds "CLOUD-" + device name + "-HHmmss-MM-dd-yyyy" in local time + "-" + duration + "S". A
     * 60-second clip ends in "-60S". Without a device, the "old_device" string is used as the
     * name.
     */
    String getSaveName(long recordStartTime, long duration) {
        StringBuilder sb = new StringBuilder();
        String fileName = sb.append("CLOUD-")
                .append((mDevice != null) ? mDevice.deviceName : mActivity.getString(R.string.old_device))
                .append(DateUtils.dateToStr(new Date(recordStartTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")))
                .append("-")
                .append(duration)
                .append("S")
                .toString();
        Log.e(TAG, "getSaveName: "+ ((mDevice != null) ? mDevice.deviceName : mActivity.getString(R.string.old_device))+" \n "+
                DateUtils.dateToStr(new Date(recordStartTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")) + " \n "+ duration);
        return fileName;
    }

    /**
     * mDevice must be set. OSS_TYPE 1 signs through the OSS client, and 2 and 3 sign through the
     * S3 client. Any other value, a missing OSS client or a signing error returns null, and that
     * null is stored as the clip URL.
     */
    String getCloudFileUrl(String backetKey, String bucket) {
        String url = null;
        if (mDevice.OSS_TYPE == 1) {// 阿里o客户端不能为空
            if (mOssClient != null) {
                try {
                    // The OSS link is valid for a relative 30 × 24 × 3600 = 2592000 seconds.
                    url = mOssClient.presignConstrainedObjectURL(bucket, backetKey, 30 * 24 * 60 * 60); //2592000
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                // Expiration time bucket for URLs,
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, backetKey);
                generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                generatePresignedUrlRequest.withExpiration(expiration);
                URL aws_url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url=" + aws_url.toString());
                url = aws_url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3) {
            try {
                // Expiration time bucket for URLs,
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, backetKey);
                generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                generatePresignedUrlRequest.withExpiration(expiration);
                URL aws_url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl url=" + aws_url.toString());
                url = aws_url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        }
        return url;
    }

    /**
     * Returns one folder per local day under mPlayFileCacheDir and creates it when missing.
     */
    String getCameraEventCacheDir(long playFileStartTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date(playFileStartTime * 1000));
        String path = mPlayFileCacheDir + File.separator + date;
        File file = new File(path);
        if ((!file.exists()) || (!file.isDirectory())) {
            file.mkdirs();
        }
        return path;
    }

    void showLongToast(CharSequence content) {
        // Does nothing once the fragment no longer has an activity.
        if (mActivity == null) {
            return;
        }
        ToastUtil.showToast(mActivity, content, Toast.LENGTH_LONG);
    }
}
