package com.zaldefen.ulifeplus.ui.play.live;

import android.content.res.Configuration;
import android.os.HandlerThread;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    //播放通道类型，player1使用GlRender，player2使用TextureView
    boolean isUserPlayer1;

    //GlRender播放显示器
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;

    GlRenderer mGlRenderer;
    GAudioTrack mAudioTrack;
    GosMediaPlayer mMediaPlayer;

    //播放显示界面的半透明黑色背景view
    @BindView(R.id.v_half_black)
    View mVHalfBlack;


    String mPlayFileCacheDir;
    String mDeviceId;


    boolean isPlaying;
    Disposable playDisposable;
    //已下载待播放的云录像events
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue;
    boolean isAVRetPlayRecFinish;
    boolean isAudioPlaying;

    /**
     * This sets up one of two display paths, the event colours, and both timelines.
     */
    private void initCloudEventAndData() {
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // isUserPlayer1 picks the display. The GL surface with gestures is used when it is set,
        // and the TextureView with a plain click otherwise. Only one of the two is visible.
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            mGlSurface.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurface);
            mGlSurface.setRenderer(mGlRenderer);


            mGlSurface.setEnableZoom(true);

            //设置GlSurface手势事件监听
            mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return surfaceSingleTapConfirmed();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap is consumed without doing anything. A fling is left unhandled.
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });
        } else {
            mGlSurface.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    surfaceSingleTapConfirmed();
                }
            });
        }

        //设置事件类型颜色
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));

        mRecyclerTimeScaleView.setOnTimeIndicateListener(onTimeIndicateListener);
        mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
            }
        });
        // Neither timeline advances to the next time on its own. The portrait one also fires a
        // timed refresh.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                // Refreshing needs both a day list and a selected day. Until then the timer tick
                // is ignored.
                if (null == mDayTimeList || null == mDayTimeSelected) return;
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> index=" + mDayTimeList.indexOf(mDayTimeSelected) + ",size=" + mDayTimeList.size() + ",day=" + mDayTimeSelected.getFormatTime());
                doRefresh();
            }
        });

        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setAutoMoveToNextTime(false);
    }

    /**
     * In landscape, a tap while the landscape timeline is shown only hides it. Otherwise the tap
     * toggles the dark overlay. The landscape title follows the overlay, while the portrait title
     * is always hidden. The tap is always consumed.
     */
    boolean surfaceSingleTapConfirmed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            return true;
        }
        int defaultDisplay = View.VISIBLE;
        if (mVHalfBlack.getVisibility() == defaultDisplay) {
            defaultDisplay = View.INVISIBLE;
        }

        // The overlay is raised above the video before being shown, so it draws on top.
        mVHalfBlack.bringToFront();
        mVHalfBlack.setVisibility(defaultDisplay);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(defaultDisplay);
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView; // 竖屏时间线相关

    OnTimeIndicateListener onTimeIndicateListener;
    //横屏时间线相关
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;


    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    CameraEvent mCameraEventSelected;
    DayTime mDayTimeSelected;
    List<DayTime> mDayTimeList;
    //时间相关
    long selectStartTime;
    long selectEndTime;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        switch (platCmd) {

            case queryOrder:
                if (0 == responseCode) {
                    //查询结果
                    QueryOrderResult queryOrderResult = (QueryOrderResult) platResult;
                    String status = queryOrderResult.status;
                    "1".equals(status);
                }
                break;
            case paymentFree:
                if (0 == responseCode) {
                    platResult.getResponseCode();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 下载任务的消息处理
     */
    CloudDownloadHandler mDownloadHandler;

    HandlerThread mDownloadHandlerThread;

    /**
     * The cache directory is per user and per device. The player must be set up here, before the
     * download thread.
     */
    public void init() {
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);

        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, 4, 2);

        if (isUserPlayer1) {
            initPlayerPlay1();
        }else {
            initPlayerPlay2();
        }

        // Download messages are handled on their own looper thread, off the UI thread.
        mDownloadHandlerThread = new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }

    /**
     * This creates the GL-path player and runs the playback loop in one subscription, kept in
     * playDisposable.
     */
    void initPlayerPlay1() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            void createMediaPlayer() {
                mMediaPlayer = new GosMediaPlayer();
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);
                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] data, int length, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                        // Decoded frames are dropped while not playing, and audio is dropped while
                        // audio is off. The callback keeps running in both cases.
                        if (DecType.YUV420 == decType && isPlaying) {
                            // The buffer wraps the decoder's array for the renderer without
                            // copying it, limited to length bytes.
                            ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
                            if (mGlRenderer != null) {
                                mGlRenderer.update(buffer, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (null != mAudioTrack) {
                                try {
                                    mAudioTrack.write(data, data.length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType recEventType, final long data, long flag) {
                        switch (recEventType) {
                            case AVRetPlayRecTime:
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + recEventType + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000);
                                // Timeline changes are posted to the UI thread, and skipped once
                                // the activity is finishing.
                                if (null != mActivity && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null == mCameraEventSelected) {
                                                return;
                                            }
                                            // The callback value is an offset from the selected
                                            // event's start. For example, start 1000 plus data 15
                                            // gives 1015. The timeline scrolls only if 1015 lies
                                            // within selectStartTime..selectEndTime.
                                            long time = mCameraEventSelected.getStartTime() + data;
                                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            if (selectStartTime <= time && selectEndTime >= time) {
                                                drivenScrollToTimePosition(time);
                                            }
                                        }
                                    });
                                }
                                break;
                            case AVRetPlayRecFinish:
                                //一个文件播放结束
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + recEventType + ",data=" + data + ",flag=" + flag);
                                // Setting the flag and then notifying lets the playback loop take
                                // the next queued file. The notify must happen while holding the
                                // queue's monitor.
                                isAVRetPlayRecFinish = true;
                                synchronized (downloadedPlayCameraEventQueue) {
                                    downloadedPlayCameraEventQueue.notifyAll();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            // Callbacks are detached first, so no frame or record event reaches the player while
            // it is being stopped and its port released.
            void releaseMediaPlayer() {
                if (null != mMediaPlayer) {
                    mMediaPlayer.setOnDecCallBack(null);
                    mMediaPlayer.setOnRecCallBack(null);
                    mMediaPlayer.stopDecH264();
                    mMediaPlayer.stop();
                    mMediaPlayer.releasePort();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                createMediaPlayer();
                // Playback loop on the io thread: it starts the next downloaded file only when the
                // queue has one, playback is on, and the previous file has finished. Between
                // checks it blocks on the queue monitor, so disposing the emitter or finishing the
                // activity only ends the loop after the thread is woken.
                while (null != mActivity && !mActivity.isFinishing() && !emitter.isDisposed()) {
                    if (!downloadedPlayCameraEventQueue.isEmpty()
                            && isPlaying
                            && isAVRetPlayRecFinish) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        if (null != cameraEvent) {
                            String filePath = ((CloudPlayInfo) cameraEvent.getObj()).getFilePath();
                            File file = new File(filePath);
                            // A missing file drops the event, since it has already been polled.
                            // The loop then falls through to the wait below.
                            if (file.exists()) {
                                // The previous decode is stopped before the new file starts, so
                                // two files never decode into the same player.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();
                                mMediaPlayer.start(0);
                                if (null != mActivity) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != mCameraEventSelected) {
                                                mCameraEventSelected.setCurrentPlay(false);
                                                dbg.D("CloudStoragePlay_recCallBack", "pre event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            }
                                            mCameraEventSelected = cameraEvent;
                                            mCameraEventSelected.setCurrentPlay(true);
                                            dbg.D("CloudStoragePlay_recCallBack", "cur event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            mCameraEventSelected.setPlayed(true);
                                            mDataListAdapter.notifyDataSetChanged();
                                            mDataListAdapterLandscape.notifyDataSetChanged();
                                            drivenScrollToTimePosition(mCameraEventSelected.getStartTime() / 1000);
                                        }
                                    });
                                }
                                // The flag is cleared before decoding starts. If it were cleared
                                // after, a finish callback for this file arriving first would be
                                // overwritten, and the loop would wait forever.
                                isAVRetPlayRecFinish = false;
                                mMediaPlayer.startDecH264(filePath, false, 10);
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (null != mActivity) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // This skips the wait at the end of the loop body, because a
                                    // wait has just returned. The loop then re-checks its
                                    // conditions at once.
                                    continue;
                                }
                            }
                        }
                    }
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // This runs only after the loop ends. The single emitted 0 and the completion are
                // observed on the main thread.
                releaseMediaPlayer();
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

}
