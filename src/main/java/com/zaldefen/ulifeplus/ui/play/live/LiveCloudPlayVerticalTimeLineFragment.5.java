package com.zaldefen.ulifeplus.ui.play.live;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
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
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Plays, downloads, saves and deletes cloud recordings of one device. Events are listed on a
 * vertical time line and the list is refreshed with newer files.
 */
public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    GosMediaPlayer mMediaPlayer;
    String mDeviceId;
    Device mDevice;
    boolean isSupportRecord;
    String mPlayFileCacheDir;
    Handler mMainHandler;
    List<CameraEvent> cameraEventList;
    boolean isPlaying;
    boolean isAudioPlaying;
    boolean handleOpenAudio;
    boolean isRequestCouldList;
    GAudioTrack mAudioTrack;
    MediaPlayer mediaPlayer;
    CameraEvent mCameraEventSelected;
    OSSClient mOssClient;
    AmazonS3Client mS3Client;

    boolean isUserPlayer1;
    CloudDownloadHandler mDownloadHandler;
    long selectEndTime, selectStartTime;
    Disposable refreshDisposable;

    /** Sorts events by start time, newest first. */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            long startTime = o1.getStartTime();
            long startTime1 = o2.getStartTime();
            // Compares rather than subtracts, so large differences cannot overflow an int.
            if (startTime < startTime1) {
                return 1;
            } else if (startTime > startTime1) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Appends events newer than the current list. Does nothing while a full list request is in
     * progress. A refresh still in flight is disposed first.
     */
    void doRefresh() {
        if (isRequestCouldList) return;

        Disposable disposable = refreshDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            refreshDisposable.dispose();
        }

        // The list is kept newest first, so index 0 holds the latest event. Refresh asks only for
        // files after its end time, or for the whole selected range when the list is empty.
        long startTime = cameraEventList.isEmpty() ? selectStartTime : cameraEventList.get(0).getEndTime();
        long endTime = selectEndTime;
        refreshDisposable = Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> e) throws Exception {
                GetCloudPlayFileListResult fileListResult =
                        PlatModule.getModule().getPlayFileListByPage(mDeviceId,
                                startTime, endTime, 300, 1, "desc");
                dbg.D(Tag, "REFRESH getPlayFileListByPage, st=" + startTime + ",et=" + endTime +
                        ",code=" + fileListResult.getResponseCode() + ",requestPageNum=" + 1 + ","
                        + fileListResult.getData());
                List<CameraEvent> events = new ArrayList<>();
                if (fileListResult.getResponseCode() == 0) {
                    List<CloudPlayInfo> fileList = fileListResult.getData();
                    if (fileList != null) {
                        for (int i = 0; i < fileList.size(); i++) {
                            CloudPlayInfo cloudPlayInfo = fileList.get(i);
                            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                            // Every file of this batch is cached under the day of the query start
                            // time, not the day of its own start time.
                            cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());
                            cloudPlayInfo.setUrl(url);
                            cloudPlayInfo.setPicUrl(picUrl);
                            AlarmVideoEvent cameraEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                            cameraEvent.setObj(cloudPlayInfo);
                            events.add(cameraEvent);
                            dbg.D(Tag, cameraEvent.toString());
                        }
                    }
                }
                e.onNext(events);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<CameraEvent>>() {
                    @Override
                    public void accept(List<CameraEvent> cameraEvents) throws Exception {
                        dbg.D(Tag, "REFRESH getPlayFileListByPage END, st=" + startTime + ",code=" + cameraEvents);

                        // Results are applied only if the selected range has not changed since the
                        // request began and no full list request is running. Otherwise the batch
                        // is dropped.
                        if (selectEndTime == endTime) {
                            if (!isRequestCouldList) {
                                Collections.sort(cameraEvents, new CloudComparator());
                                cameraEventList.addAll(cameraEvents);
                                Collections.sort(cameraEventList, new CloudComparator());
                                addRefreshEventList(cameraEvents);

                                if (!mDownloadHandler.isReset) {
                                    // Walks the batch from its last element, which is the oldest
                                    // after sorting, so downloads are queued oldest first.
                                    for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                                        CameraEvent cameraEvent = cameraEvents.get(i);
                                        // Messages are keyed by start time in seconds cast to int,
                                        // so removing first keeps one pending download per event.
                                        mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                        Message msg = mDownloadHandler.obtainMessage();
                                        msg.obj = cameraEvent;
                                        msg.what = (int) cameraEvent.getStartTime();
                                        mDownloadHandler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    void download() {
        if (mCameraEventSelected != null) {
            CameraEvent cameraEvent = mCameraEventSelected;
            // Despite its name, saveDir is the full path of the target .mp4 file.
            String saveDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";
            GosMediaPlayer mediaPlayer = new GosMediaPlayer();
            mediaPlayer.getPort();
            mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long param1, long param2) {
                    dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + param1 + ";flag=" + param2);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish:
                            // The temporary player is scanned and released only here, when
                            // recording finishes. If the mActivity check fails, the release code
                            // is not reached.
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (mActivity != null) {
                                            FileUtils.scanFile(mActivity, saveDir);
                                            showLongToast(mActivity.getString(R.string.save_video_path) + saveDir);
                                        }
                                        mediaPlayer.stopDecH264();
                                        mediaPlayer.stop();
                                        mediaPlayer.releasePort();
                                    }
                                });
                            }
                            break;
                    }
                }
            });

            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    // The blocking download of the selected event runs on the io thread. true maps
                    // to 0 and false to -1.
                    e.onNext(download(cameraEvent) ? 0 : -1);
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer code) throws Exception {
                            // On -1 the temporary player is never started or released here.
                            if (code == -1) {
                                showToast(R.string.message_save_failed);
                                return;
                            }

                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // Converts the cached H.264 file into saveDir by decoding it with
                            // recording turned on.
                            mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                            mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 0);
                            mediaPlayer.start(0);
                        }
                    });
        } else {
            showToast(R.string.sure_download_file);
        }
    }

    /**
     * startTime is in seconds and dur is in seconds. For example, an event from 100 to 160 ends
     * the name with "-60S".
     */
    String getSaveName(long startTime, long dur) {
        return "CLOUD-" + (mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device))
                + DateUtils.dateToStr(new Date(startTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")) + "-" + dur + "S";
    }

    /**
     * Returns null for an unknown OSS_TYPE, when the OSS client is null, or when signing throws a
     * caught exception. Other exceptions propagate.
     */
    String getCloudFileUrl(String keyUrl, String mBucket) {
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    // The OSS link expires after 30 * 24 * 3600 = 2,592,000 seconds.
                    return mOssClient.presignConstrainedObjectURL(mBucket, keyUrl, 30 * 24 * 3600L);//30days
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(mBucket, keyUrl)
                        .withMethod(HttpMethod.GET);
                Date expiration = new Date();
                long msec = expiration.getTime();
                // The S3 link expires one hour after now: 1000 * 60 * 60 = 3,600,000 ms.
                msec += 1000 * 60 * 60;
                expiration.setTime(msec);
                generatePresignedUrlRequest.setExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url generated");
                return url.toString();
            } catch (com.amazonaws.AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3) {
            try {
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(mBucket, keyUrl)
                        .withMethod(HttpMethod.GET);
                Date expiration = new Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60;
                expiration.setTime(msec);
                generatePresignedUrlRequest.setExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl url generated");
                return url.toString();
            } catch (com.amazonaws.AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        }
        return null;
    }

    /**
     * curTime is in seconds. Returns mPlayFileCacheDir plus a local yyyy-MM-dd folder and creates
     * that folder if it is absent.
     */
    String getCameraEventCacheDir(long curTime) {
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dir = targetFormat.format(new Date(curTime * 1000));
        dir = mPlayFileCacheDir + File.separator + dir;
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return dir;
    }

    void showLongToast(CharSequence charSequence) {
        if (mActivity == null) return;
        ToastUtil.showToast(mActivity, charSequence, Toast.LENGTH_LONG);
    }

    public boolean startPlay() {
        // Returns true only when an event is selected and playback is not already running.
        boolean flag = mCameraEventSelected != null && !isPlaying;
        if (flag) {
            if (isUserPlayer1) {
                // Audio is resumed only when the user had turned it on and it is not already
                // playing.
                if (handleOpenAudio && !isAudioPlaying) {
                    try {
                        mAudioTrack.play();
                        isAudioPlaying = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                playFileList(mCameraEventSelected);
            } else {
                if (handleOpenAudio && !isAudioPlaying) {
                    try {
                        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                        mediaPlayer.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
                        isAudioPlaying = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // isPlaying and the play button change only if the player was actually idle.
                if (!mediaPlayer.isPlaying()) {
                    isPlaying = true;
                    mIbtnPlay.setSelected(true);
                    mediaPlayer.start();
                    mMainHandler.sendEmptyMessage(100);
                }
            }

        }
        return flag;
    }

    boolean stopPlay() {
        // Returns true only when an event is selected and playback is running.
        boolean flag = mCameraEventSelected != null && isPlaying;
        if (flag) {
            if (isUserPlayer1) {
                if (isAudioPlaying) {
                    try {
                        mAudioTrack.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // handleOpenAudio is left unchanged, so a later startPlay turns audio back on if
                // the user had enabled it.
                isAudioPlaying = false;
                isPlaying = false;
            } else {
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;
                isPlaying = false;
            }
            mIbtnPlay.setSelected(false);
        }
        return flag;
    }

    void startAudio() {
        if (isUserPlayer1) {
            if (!isAudioPlaying) {
                try {
                    mAudioTrack.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;
            }
            // handleOpenAudio records the user's choice and outlasts stop and start of playback.
            // isAudioPlaying is set even if play() throws.
            handleOpenAudio = true;
        } else {
            if (!isAudioPlaying) {
                try {
                    AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    mediaPlayer.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;
            }
            handleOpenAudio = true;
        }
    }

    void stopAudio() {
        if (isUserPlayer1) {
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;
            }
            handleOpenAudio = false;
        } else {
            if (isAudioPlaying) {
                try {
                    // In this path audio is muted by zero volume rather than paused, so video
                    // keeps playing.
                    mediaPlayer.setVolume(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;
            }
            handleOpenAudio = false;
        }
    }

    void takePhoto() {
        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Capture runs off the main thread. The toast below is shown right away, before
                // the capture finishes.
                mMediaPlayer.capture(picPath);
                // Media scan is skipped if the activity is gone by the time capture returns.
                if (mActivity != null && !mActivity.isFinishing()) {
                    FileUtils.scanFile(mActivity, picPath);
                }
            }
        }).start();
        showToast(mActivity.getString(R.string.save_pic_path) + picPath);
    }

    void startSaveVideoPage(CameraEvent cameraEvent) {
        // Only events still in the current list can be saved. Otherwise a no-data toast is shown.
        if (cameraEvent != null && cameraEventList.contains(cameraEvent)) {
            dbg.D(Tag, "startSaveVideoPage >> st = " + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
            int curIndex = cameraEventList.indexOf(cameraEvent);
            List<CloudPlayInfo> fileList = new ArrayList<>();
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            // Collect the following files that continue without a gap
            for (int i = curIndex; i >= 0; i--) {
                cameraEvent = cameraEventList.get(i);
                if (i == curIndex) {
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    fileList.add(cloudPlayInfo);
                    endTime = cloudPlayInfo.getEndTime();
                } else {
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    long dif = cloudPlayInfo.getStartTime() - endTime;
                    // A start time 0 or 1 second after the previous end time counts as continuous.
                    // For example, end 120 followed by start 121 joins, but start 122 stops the
                    // scan.
                    if ((dif == 0) || (dif == 1)) {
                        fileList.add(cloudPlayInfo);
                        endTime = cloudPlayInfo.getEndTime();
                    } else {
                        break;
                    }
                }
            }

            // The whole continuous run is handed to the save page as JSON, with endTime taken from
            // its last file.
            String cloudPlayInfo = new Gson().toJson(fileList);
            String saveFilePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            SaveVideoActivityCM.startActivity(mActivity, mDeviceId, 0, 0, startTime, 0L, endTime, cloudPlayInfo, isSupportRecord, saveFilePath);
        } else {
            showToast(mActivity.getString(R.string.no_video_data));
        }
    }

    void delete() {
        if (mCameraEventSelected != null) {
            CameraEvent cameraEvent = mCameraEventSelected;
            Utils.showDialog(mActivity, mActivity.getString(R.string.delete_video), mActivity.getString(R.string.cancel),
                    mActivity.getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                                @Override
                                public void subscribe(ObservableEmitter<ClearMutipleCloudResult> e) throws Exception {
                                    // Despite the variable name, this is the video object key sent
                                    // for deletion.
                                    String picUrl = ((CloudPlayInfo) cameraEvent.getObj()).getKey();
                                    List<String> picUrlList = new ArrayList<>();
                                    picUrlList.add(picUrl);
                                    e.onNext(PlatModule.getModule().clearMultipleCloudSyn(mDeviceId, picUrlList));
                                    e.onComplete();
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io()).subscribe(new Consumer<ClearMutipleCloudResult>() {
                                @Override
                                public void accept(ClearMutipleCloudResult clearMutipleCloudResult) throws Exception {
                                    if (mActivity == null) return;
                                    // Local state changes only on response code 0. The event is
                                    // removed from the list, its pending download is cancelled,
                                    // and the time line is updated.
                                    if (clearMutipleCloudResult.getResponseCode() == 0) {
                                        cameraEventList.remove(cameraEvent);
                                        mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                        deleteCameraEvent(cameraEvent);
                                    } else {
                                        showToast(mActivity.getString(R.string.delete_failed) + "，" + clearMutipleCloudResult.getResponseCode());
                                    }
                                }
                            });
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
        } else {
            showToast(R.string.sure_delete_file);
        }
    }
}
