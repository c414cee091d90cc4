package com.zaldefen.ulifeplus.ui.play.live2;

import android.util.Log;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GAudioTrack;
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
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    long selectStartTime;
    long selectEndTime;

    DataListAdapter mDataListAdapter;//列表适配器

    boolean isPlaying;
    boolean isAudioPlaying;

    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue;//下载好的视频队列
    boolean isAVRetPlayRecFinish;

    CameraEvent mCameraEventSelected;

    /*************************media相关变量**************************/

    GosMediaPlayer mMediaPlayer;
    Disposable playDisposable;
    GlRenderer mGlRenderer;
    GAudioTrack mAudioTrack;

    GosMediaPlayer mMediaPlayer0;
    GlRenderer mGlRenderer0;
    GAudioTrack mAudioTrack0;

    LandscapeDataListAdapter mDataListAdapterLandscape;//横屏列表适配器

    /**
     * Runs the playback loop on an io thread. It creates both players, plays queued downloaded
     * events in order and releases the players when the loop ends.
     */
    void initPlayerPlay1() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {


            //初始化播放器
            void createMediaPlayer() {
                mMediaPlayer = new GosMediaPlayer();
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);

                mMediaPlayer0 = new GosMediaPlayer();
                mMediaPlayer0.getPort();
                mMediaPlayer0.setDecodeType(DecType.YUV420);

                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] decData, int outLen, int width, int height, int Framerate, int BitRate, int times, int frameIdx, String sOsdInfo) {
                        // Decoded frames are dropped while not playing. The flag is checked again
                        // before the update because it can change on another thread.
                        if (DecType.YUV420 == decType && isPlaying) {
                            ByteBuffer yuv = ByteBuffer.wrap(decData, 0, outLen);
                            if (mGlRenderer != null && isPlaying) {
                                mGlRenderer.update(yuv, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            // Audio is discarded when no track is attached.
                            if (mAudioTrack == null) {
                                return;
                            }
                            try {
                                mAudioTrack.write(decData, decData.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                mMediaPlayer0.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] decData, int outLen, int width, int height, int Framerate, int BitRate, int times, int frameIdx, String sOsdInfo) {
                        if (DecType.YUV420 == decType && isPlaying) {
                            ByteBuffer yuv = ByteBuffer.wrap(decData, 0, outLen);
                            if (mGlRenderer0 != null && isPlaying) {
                                mGlRenderer0.update(yuv, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (mAudioTrack0 == null) {
                                return;
                            }
                            try {
                                mAudioTrack0.write(decData, decData.length);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType eventType, final long data, long flag) {
                        switch (eventType) {
                            //回放录像时间
                            case AVRetPlayRecTime:
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + eventType + " >>> time=" + data + " >>> curTime=" + (System.currentTimeMillis() / 1000l));
                                // Nothing is posted once the activity is finishing.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected == null) return;
                                            // Start time and data are in seconds, since both are
                                            // multiplied by 1000 only for formatting. For example,
                                            // start 1000 plus data 15 gives 1015, which is
                                            // scrolled to only if it lies in the selected range.
                                            long time = mCameraEventSelected.getStartTime() + data;
                                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000L, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                                            if (selectStartTime <= time && selectEndTime >= time) {
                                                drivenScrollToTimePosition(time);
                                            }
                                        }
                                    });
                                }
                                break;

                            //回放录像结束
                            case AVRetPlayRecFinish:
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + eventType + ",data=" + data + ",flag=" + flag);
                                //添加回放播放标识
                                isAVRetPlayRecFinish = true;
                                // notifyAll must be called while holding the queue's monitor, the
                                // same lock the play loop waits on.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    downloadedPlayCameraEventQueue.notifyAll();
                                }
                                break;
                        }
                    }
                });
            }


            //释放播放器
            void releaseMediaPlayer() {
                if (mMediaPlayer != null) {
                    // Callbacks are detached before stopping so no frames or events reach the
                    // renderers or the queue during teardown.
                    mMediaPlayer.setOnDecCallBack(null);
                    mMediaPlayer.setOnRecCallBack(null);
                    mMediaPlayer.stopDecH264();
                    mMediaPlayer.stop();
                    mMediaPlayer.releasePort();
                }
                if (mMediaPlayer0 != null) {
                    mMediaPlayer0.setOnDecCallBack(null);
                    mMediaPlayer0.setOnRecCallBack(null);
                    mMediaPlayer0.stopDecH264();
                    mMediaPlayer0.stop();
                    mMediaPlayer0.releasePort();
                }
            }


            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();
                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // The next event is taken only when something is queued, playback is on and
                    // the previous file has finished. Otherwise the loop falls through to the wait
                    // below.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isAVRetPlayRecFinish) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        if (cameraEvent != null) {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            String filePath = cloudPlayInfo.getFilePath();
                            // The event is already polled, so a missing file is dropped and never
                            // retried.
                            if (new File(filePath).exists()) {

                                // Both players are stopped and restarted before each file so
                                // decoding of the previous file ends before the new streams start.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();
                                mMediaPlayer.start(0);

                                mMediaPlayer0.stopDecH264();
                                mMediaPlayer0.stop();
                                mMediaPlayer0.start(0);
                                if (mActivity != null) {
                                    // Selection and adapter updates are posted to the UI thread
                                    // because this loop runs on an io thread.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The previous event is unmarked before the new one is
                                            // marked, so at most one event is flagged as currently
                                            // playing.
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
                                            //滚动至镜头
                                            drivenScrollToTimePosition(mCameraEventSelected.getStartTime() / 1000);
                                        }
                                    });
                                }
                                // Cleared before decoding starts so the next queued event is not
                                // polled until mMediaPlayer reports AVRetPlayRecFinish. Only
                                // mMediaPlayer has a rec callback, so mMediaPlayer0 finishing
                                // never gates the queue.
                                isAVRetPlayRecFinish = false;
                                Log.e(TAG, "subscribe: filePath " + filePath);
                                // The file is split into two H.264 streams, one per player and
                                // renderer. For example, "rec" gives "rec_0.h264" for mMediaPlayer
                                // and "rec_1.h264" for mMediaPlayer0.
                                String filePath0 = filePath + "_0.h264";
                                String filePath1 = filePath + "_1.h264";
                                mMediaPlayer.nativeSplitRecFile(filePath, filePath0, filePath1);
                                mMediaPlayer.startDecH264(filePath0, false, 10);
                                mMediaPlayer0.startDecH264(filePath1, false, 10);


                                // Blocks until the rec callback reports the end of this file. The
                                // continue then re-checks the queue, so files play strictly one at
                                // a time.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception error) {
                                        error.printStackTrace();
                                    }
                                }
                                continue;

                            }
                        }
                    }
                    // Idle wait on the queue's monitor. The AVRetPlayRecFinish handler's notifyAll
                    // wakes it, and the loop condition is checked again only after the wait
                    // returns, so stopping this loop also needs a notify on the queue.
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception error) {
                            error.printStackTrace();
                        }

                    }
                }
                // Reached only after the activity finishes or the subscription is disposed.
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .subscribe();
    }

}
