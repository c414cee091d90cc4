package com.zaldefen.ulifeplus.ui.play.live;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 实时/云存储播放
 */
public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";

    CloudSetMenuInfo mCloudSetMenuInfo;

    Disposable getCloudSetMenuInfoDisposable;

    /**
     * This queue holds events ready to play and also serves as the monitor the playback thread
     * waits on.
     */
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue;
    Disposable playDisposable;
    MediaPlayer mediaPlayer;

    /**
     * 是否播放完成了
     */
    boolean isPlayCompletion;
    boolean isPlaying;
    boolean isSurfaceCreated;
    boolean isCloudServiceValid;
    Handler mMainHandler;
    int maxDuration;
    long mCameraEventRecTime;
    long mCameraEventRecStartTime;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    CameraEvent mCameraEventSelected;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    String mDeviceId;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    LinearLayoutManager mLrLinearLayoutManager;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;
    List<CameraEvent> cameraEventList;
    List<CameraEvent> mCameraEvents;

    void initPlayerPlay2() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {

            void createMediaPlayer() {
                mSurfaceView.setKeepScreenOn(true);
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                        Surface surface = new Surface(surfaceTexture);
                        isSurfaceCreated = true;
                        mediaPlayer.setSurface(surface);
                        try {
                            synchronized (downloadedPlayCameraEventQueue) {
                                // This wakes the playback loop, which may be waiting only because
                                // isSurfaceCreated was false.
                                downloadedPlayCameraEventQueue.notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Returning false means the TextureView does not release the
                        // SurfaceTexture itself.
                        isSurfaceCreated = false;
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });

                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        // After a seek completes, playback resumes and message 100 is posted
                        // again.
                        mediaPlayer.start();
                        mMainHandler.sendEmptyMessage(100);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Setting this and notifying lets the playback loop advance to the next
                        // queued clip.
                        isPlayCompletion = true;

                        dbg.D("CloudStoragePlay_recCallBack", "onCompletion isPlayCompletion = " + isPlayCompletion);

                        try {
                            synchronized (downloadedPlayCameraEventQueue) {
                                downloadedPlayCameraEventQueue.notifyAll();
                            }
                            dbg.D("CloudStoragePlay_recCallBack", "onCompletion notifyAll");
                        } catch (Exception e) {
                            e.printStackTrace();
                            dbg.D("CloudStoragePlay_recCallBack", "onCompletion notifyAll ex = " + e.getMessage());
                        }
                    }
                });
            }

            void releaseMediaPlayer() {
                mMainHandler.removeMessages(100);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();

                // This loop runs on an io thread and plays downloaded clips one after another. It
                // blocks on the queue's monitor and rechecks its exit condition only after each
                // wakeup.
                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // A clip starts only when the queue has an event, playing is requested, the
                    // previous clip has completed and a surface exists. If any of these is false,
                    // the loop falls through to the wait below.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying
                            && isPlayCompletion && isSurfaceCreated) {
                        CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();

                        dbg.D("CloudStoragePlay_recCallBack", "cameraEvent ::: " + cameraEvent);
                        if (cameraEvent != null) {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // The player opens the file path with ".mp4" appended. The event has
                            // already been polled, so if that file is absent the event is dropped
                            // and the loop waits.
                            String recPath = cloudPlayInfo.getFilePath() + ".mp4";
                            if (new File(recPath).exists()) {
                                try {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(recPath);
                                    mediaPlayer.prepare();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A failed reset, setDataSource or prepare drops this event
                                    // and goes straight to the next queued one without waiting.
                                    continue;
                                }
                                // This is the clip length in milliseconds, read after prepare so
                                // it is valid.
                                maxDuration = mediaPlayer.getDuration();

                                if (mActivity != null) {
                                    // Adapter and layout manager calls must run on the UI thread.
                                    // The previously selected event loses its current-play mark
                                    // before the new one gets it.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected != null) {
                                                mCameraEventSelected.setCurrentPlay(false);
                                                dbg.D("CloudStoragePlay_recCallBack", "pre event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                                            }
                                            mCameraEventSelected = cameraEvent;
                                            mCameraEventSelected.setCurrentPlay(true);
                                            dbg.D("CloudStoragePlay_recCallBack", "cur event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                                            mCameraEventSelected.setPlayed(true);
                                            mDataListAdapter.notifyDataSetChanged();
                                            mDataListAdapterLandscape.notifyDataSetChanged();
                                            if (mCameraEventSelected != null && mIvEdit.getVisibility() != View.VISIBLE) {
                                                int index = mCameraEvents.indexOf(mCameraEventSelected);
                                                if (index >= 0) {
                                                    // This scrolls to one past the event's index in
                                                    // mCameraEvents, so index 4 goes to position 5. It
                                                    // is skipped when the edit icon is visible or the
                                                    // event is not in the list.
                                                    mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                                                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                                                }
                                            }
                                        }
                                    });
                                }

                                // This is cleared before starting, so the loop takes no further
                                // event until onCompletion sets it again.
                                isPlayCompletion = false;
                                mediaPlayer.start();
                                // Removing first keeps at most one message 100 pending.
                                mMainHandler.removeMessages(100);
                                mMainHandler.sendEmptyMessage(100);

                                // This blocks until onCompletion or a new surface calls notifyAll
                                // on the queue. The loop condition is then evaluated again.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                continue;
                            }
                        }
                    }
                    // Nothing is playable yet, so the thread sleeps until another thread notifies
                    // on the queue.
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            dbg.D("CloudStoragePlay_recCallBack", "downloadedPlayCameraEventQueue.wait()");
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // The player is stopped and released on this worker thread once the loop exits.
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * This downloads the event's file unless it already exists locally. It returns whether the
     * local file exists afterwards, so an IOException or a failed rename gives false.
     */
    private boolean download(final CameraEvent cameraEvent) {
        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
        File localFile = new File(cloudPlayInfo.getFilePath());
        String path = cloudPlayInfo.getUrl();
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        try {
            // The per-info lock keeps two threads from downloading the same file at once. A second
            // caller waits here and then finds the file present.
            synchronized (cloudPlayInfo.lock) {
                if (!localFile.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + path);
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connect and read each time out after 10000 ms, which is 10 s.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    byte[] buf = new byte[1024];
                    int len = -1;

                    // Data goes to a ".temp" file and is renamed only after the stream ends, so a
                    // partial download never sits at the final path.
                    File tempFile = new File(cloudPlayInfo.getFilePath() + ".temp");
                    fos = new FileOutputStream(tempFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    fos = null;

                    conn.disconnect();
                    tempFile.renameTo(localFile);
                }
            }
            /**
             * 记录录像文件的准确时间
             */
            mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
            // This changes the shared formatter's pattern from "HH:mm:ss" to a full date, and the
            // change persists for later users.
            mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
            // The record time is in seconds, so it is multiplied by 1000 for Date.
            dbg.D(Tag + "_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, " + "mCameraEventRecTime=, " + mCameraEventRecTime + "," + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return localFile.exists();
    }

    /**
     * This rebuilds each event's video and picture URL from its key and bucket. A null list does
     * nothing.
     */
    void updateOssData() {
        for (int i = 0; cameraEventList != null && i < cameraEventList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEventList.get(i).getObj();
            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
            cloudPlayInfo.setUrl(url);
            cloudPlayInfo.setPicUrl(picUrl);
        }
    }

    /**
     * The menu info is fetched on an io thread and handled on the main thread. A loading indicator
     * is shown first.
     */
    public void getCloudSetMenuInfo() {
        showLoaing();
        getCloudSetMenuInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                e.onNext(PlatModule.getModule().getCloudSetMenuInfo(mDeviceId));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult platResult) throws Exception {
                        // The result is ignored once the activity is gone or finishing.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }

                        // The cast assumes the platform call always returns this result type.
                        GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                        int responseCode = getCloudSetMenuInfoResult.getResponseCode();

                        if (responseCode == 0) {
                            mCloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                            // The service counts as valid only when dateLife is positive and both
                            // the start and expiry times are non-empty.
                            if (mCloudSetMenuInfo != null
                                    && mCloudSetMenuInfo.getDateLife() > 0
                                    && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime())
                                    && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {

                                // Status "0" shows the expiration notice, but the service is still
                                // marked valid and the day list is still loaded.
                                if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                                    noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                } else {
                                    noCloudStorageNotice(100, 0);
                                }
                                isCloudServiceValid = true;
                                // The current time is passed in seconds.
                                List dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                                setDayTimeListView(dayTimeList);
                                getCloudOssInfo(false);
                            } else {
                                // A success code with unusable data only shows error 80001 and
                                // hides the loading indicator.
                                showToast(mActivity.getString(R.string.error_code_80001));
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                            // On any error code, existing data is cleared before the notice or
                            // toast is shown.
                            clearData();
                            if (responseCode == 1200) {
                                noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                            } else if (responseCode == 1204) {
                                noCloudStorageNotice(102, R.string.cloud_play_not_purchase_cloud_service_tip);
                            } else {
                                String tipMsg = mActivity.getString(R.string.get_cloudinfo_failed);
                                // Unrecognized codes are appended to the failure message, so code
                                // 5 shows the message followed by "5".
                                showToast(tipMsg + responseCode);
                            }
                        }
                    }
                });
    }

}
