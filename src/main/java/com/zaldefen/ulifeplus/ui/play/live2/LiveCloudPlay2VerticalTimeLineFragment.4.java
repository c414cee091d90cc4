package com.zaldefen.ulifeplus.ui.play.live2;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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
 * Plays downloaded cloud clips one after another on a TextureView from a background loop, and
 * keeps the portrait and landscape event lists marking the clip that is playing.
 */
public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";
    Disposable playDisposable;
    MediaPlayer mediaPlayer;
    Handler mMainHandler;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * The next clip starts only while all of these flags allow it: surface ready, playing on, and
     * the previous clip finished.
     */
    boolean isSurfaceCreated;
    boolean isPlaying;
    boolean isPlayCompletion;
    int maxDuration;
    long mCameraEventRecStartTime;
    long mCameraEventRecTime;

    void initPlayerPlay2() {
        // subscribeOn(Schedulers.io()) runs this loop off the main thread, so its blocking wait()
        // calls never stall the UI.
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            void createMediaPlayer() {
                mSurfaceView.setKeepScreenOn(true);
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        Surface holder = new Surface(surface);
                        isSurfaceCreated = true;
                        // The player gets a surface only here, and the loop will not start a clip
                        // before isSurfaceCreated is true.
                        mediaPlayer.setSurface(holder);
                        try {
                            synchronized (downloadedPlayCameraEventQueue) {
                                // Wakes the playback loop in case a clip was held back only
                                // because no surface existed yet.
                                downloadedPlayCameraEventQueue.notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        isSurfaceCreated = false;

                        // Returning false leaves releasing the SurfaceTexture to the listener
                        // rather than the TextureView.
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                    }
                });
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mediaPlayer.start();
                        mMainHandler.sendEmptyMessage(100);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Reopens the gate so the loop may poll the next queued clip once it is
                        // woken below.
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
                // Drops any pending message 100 so none is handled after the player is stopped and
                // released.
                mMainHandler.removeMessages(100);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();
                // The condition is checked only after a wait returns, so a disposed loop ends
                // after its next wake-up.
                while (mActivity != null &&
                        !mActivity.isFinishing() && !e.isDisposed()) {
                    // A clip is taken only when all four hold; otherwise the loop falls through to
                    // the wait below.
                    if (!downloadedPlayCameraEventQueue.isEmpty()
                            && isPlaying
                            && isPlayCompletion
                            && isSurfaceCreated) {
                        // poll() removes the event, so a clip whose prepare fails is skipped and
                        // not retried.
                        CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        dbg.D("CloudStoragePlay_recCallBack", "cameraEvent ::: " + cameraEvent);
                        if (cameraEvent != null) {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // The loop plays only files ending in ".mp4"; an event without such a
                            // file is skipped the same way.
                            String path = cloudPlayInfo.getFilePath() + ".mp4";
                            if (new File(path).exists()) {
                                try {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(path);
                                    mediaPlayer.prepare();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Goes back to the loop condition without waiting, so the next
                                    // queued clip is tried at once.
                                    continue;
                                }

                                // Duration in milliseconds, read after prepare() because it is not
                                // known before.
                                maxDuration = mediaPlayer.getDuration();
                                if (mActivity != null) {
                                    // Selection and adapter updates run on the UI thread; both
                                    // lists share mCameraEventSelected, so one flag change shows
                                    // in both.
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
                                                    // Scrolls to one past the event's index in
                                                    // mCameraEvents, and only while the edit icon is
                                                    // hidden.
                                                    mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                                                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                                                }
                                            }
                                        }
                                    });
                                }

                                // Cleared before start() so that only this clip's onCompletion
                                // reopens the gate.
                                isPlayCompletion = false;

                                mediaPlayer.start();
                                // removeMessages first keeps a single message 100 pending.
                                mMainHandler.removeMessages(100);
                                mMainHandler.sendEmptyMessage(100);

                                // 播放开始后等待播放完成
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        // Blocks until onCompletion or a new surface calls
                                        // notifyAll on the queue.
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

                    // 无可播放文件时等待唤醒
                    synchronized (downloadedPlayCameraEventQueue) {
                        // Idle wait; anything that calls notifyAll on the queue rechecks the four
                        // conditions.
                        try {
                            dbg.D("CloudStoragePlay_recCallBack", "downloadedPlayCameraEventQueue.wait()");
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Reached only when the loop ends; emits 0 and completes after releasing the
                // player.
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Fetches the clip to its file path unless it already exists, and returns whether the file
     * exists afterwards, so false on a failed download.
     */
    private boolean download(CameraEvent mCameraEvent) {


        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) mCameraEvent.getObj();
        String path = cloudPlayInfo.getFilePath();
        String Url=cloudPlayInfo.getUrl();
        File file = new File(path);
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection connection = null;
        // Per-clip lock, so two callers never write the same file at once.
        synchronized (cloudPlayInfo.lock) {
            try {
                if (!file.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()="+Url);
                    URL url = new URL(Url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    //设置连接超时时间和读取超时时间
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    connection.connect();

                    //得到服务器返回的输入流
                    inputStream = connection.getInputStream();
                    byte[] bytes = new byte[1024];
                    // Writes to a ".temp" file and renames it when the stream ends, so the final
                    // path only ever holds a complete download.
                    File fileTemp = new File(path + ".temp");
                    fos = new FileOutputStream(fileTemp);
                    int len = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fos.write(bytes, 0, len);
                    }
                    connection.disconnect();
                    connection = null;
                    fos.close();
                    fos = null;
                    fileTemp.renameTo(file);
                }

                // 设置播放的开始时间
                mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
                // applyPattern changes the shared formatter, so later users get this pattern
                // instead of "HH:mm:ss".
                mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                // Start time is in seconds; times 1000 gives milliseconds for Date, e.g. 1 s is
                // 1000 ms.
                dbg.D(Tag+"_SeekTime","downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, "
                        + mCameraEventRecTime+","+mSimpleDateFormat.format(new Date(mCameraEventRecTime*1000L)));

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Also true when the file existed before the call and no download ran.
        return file.exists();

    }

    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManager;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    List<CameraEvent> cameraEventList, mCameraEvents;
    CameraEvent mCameraEventSelected;//两个列表控件使用同一个CameraEvent
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue;

    //更新Oss数据
    void updateOssData() {

        // Rebuilds the clip URL and picture URL of every event from its key and bucket; a null
        // list leaves nothing changed.
        if (cameraEventList != null) {
            CloudPlayInfo cloudPlayInfo;
            String url;
            for (int i = 0; i < cameraEventList.size(); i++) {
                cloudPlayInfo = (CloudPlayInfo) cameraEventList.get(i).getObj();
                //oss文件地址更新
                url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                cloudPlayInfo.setUrl(url);
                cloudPlayInfo.setPicUrl(picUrl);
            }
        }
    }


}
