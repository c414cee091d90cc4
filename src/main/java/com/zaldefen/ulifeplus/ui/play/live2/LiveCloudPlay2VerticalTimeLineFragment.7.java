package com.zaldefen.ulifeplus.ui.play.live2;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveDoubleVideoActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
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
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {

    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;

    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";

    Handler mMainHandler;
    Disposable refreshDisposable;
    Disposable playDisposable;
    Disposable getCloudSetMenuInfoDisposable;
    Disposable getCloudOssInfoDisposable;
    Disposable getListDisposable;

    boolean isAudioPlaying;

    /////////////////////////////////////////////////////
    // player1
    CameraEvent mCameraEventSelected;

    // download file handler.
    HandlerThread mDownloadHandlerThread;

    // gos media player.
    GosMediaPlayer mMediaPlayer;
    GosMediaPlayer mMediaPlayer0;

    GLDoubleFrameSurface mGlSurface;
    GLDoubleFrameSurface mGlSurface_0;


    GlRenderer mGlRenderer;
    GlRenderer mGlRenderer0;

    // audio track
    GAudioTrack mAudioTrack;
    GAudioTrack mAudioTrack0;
    boolean handleOpenAudio;

    MediaPlayer mediaPlayer;
    /////////////////////////////////////////////////////

    String mDeviceId;

    CloudDownloadHandler mDownloadHandler;


    Handler mHandler = new Handler();

    private SoundPool mSoundPool;
    private int soundCamShot;

    /**
     * 是否播放视频
     */
    boolean isPlaying, isSupportRecord;

    List<CameraEvent> cameraEventList;

    boolean isUserPlayer1;

    /**
     * Returns false with no selected event or when already playing, so repeated calls from
     * onResume and onVisible do nothing. isUserPlayer1 picks the path that uses the pair of
     * GosMediaPlayer renderers and audio tracks; otherwise the single MediaPlayer is used.
     */
    public boolean startPlay() {
        if (mCameraEventSelected == null || isPlaying) {
            return false;
        }
        if (isUserPlayer1) {
            // Audio resumes only if the user turned it on with startAudio.
            if (handleOpenAudio && !isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    mAudioTrack0.play();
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
                    //设置播放音频类型
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                    mediaPlayer.setVolume(streamVolume, streamVolume);
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Start is skipped when the MediaPlayer is already running. Message 100 is cleared
            // together with the other messages in onDestroyView.
            if (!mediaPlayer.isPlaying()) {
                isPlaying = true;
                mIbtnPlay.setSelected(true);

                mediaPlayer.start();

                mMainHandler.sendEmptyMessage(100);
            }

        }


        return true;
    }

    boolean stopPlay() {
        if (mCameraEventSelected == null || !isPlaying) {
            return false;
        }

        if (isUserPlayer1) {
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                    mAudioTrack0.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The flags are cleared even if a pause throws, so a later startPlay is not blocked.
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
        return true;
    }

    void startAudio() {
        if (isUserPlayer1) {
            if (!isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    mAudioTrack0.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;

            }
            // The flag is set even when play() throws, which keeps it matched with isAudioPlaying.
            handleOpenAudio = true;
        } else {
            if (!isAudioPlaying) {
                try {
                    AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    //设置播放音频类型
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
                    float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                    mediaPlayer.setVolume(streamVolume, streamVolume);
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
                    mAudioTrack0.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;

            }
            // handleOpenAudio keeps the user's audio choice, so startPlay knows whether to reopen
            // audio after a pause.
            handleOpenAudio = false;
        } else {
            if (isAudioPlaying) {
                try {
                    // Audio is muted by setting the volume to 0 rather than by pausing, so the
                    // video keeps running.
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
        final String userName = UlifeplusApp.app.userInfo.userName;

        // front picture.
        final String picPath = FileUtils.getSnapshotPath(userName, mDeviceId);
        // back picture.
        final String picPath0 = FileUtils.getSnapshotPath(userName, mDeviceId, 0);

        // The captures block, so they run off the main thread. The activity is checked afterwards
        // because the fragment may have been closed in the meantime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.capture(picPath);
                mMediaPlayer0.capture(picPath0);
                if (null == mActivity || mActivity.isFinishing()) {
                    return;
                }
                // Only the front picture is handed to the media scanner.
                FileUtils.scanFile(mActivity, picPath);
            }
        }).start();

        // The toast appears at once, before the capture thread has finished.
        showToast(mActivity.getString(R.string.save_pic_path) + picPath);
    }

    void startSaveVideoPage(CameraEvent event) {
        // contains() also rejects an event that a delete has already removed from cameraEventList.
        if (event == null || !cameraEventList.contains(event)) {
            showToast(mActivity.getString(R.string.no_video_data));
            return;
        }
        dbg.D(Tag, "startSaveVideoPage >> st = " + DateUtils.stampToDate(event.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
        int currentIndexof = cameraEventList.indexOf(event);
        // found video index.
        List<CloudPlayInfo> cloudPlayInfoList2 = new ArrayList<>();
        // The start stays at the selected clip, but endTime is overwritten with the end of the
        // last joined clip. Both are in seconds, as the `*1000` in the log line shows.
        long startTIme = event.getStartTime();
        long endTime = event.getEndTime();
        // collect the clips that follow on from the selected one without a gap.
        for (int i = currentIndexof; i >= 0; i--) {
            CameraEvent eventTmp = cameraEventList.get(i);
            if (i == currentIndexof) {
                CloudPlayInfo obj = (CloudPlayInfo) eventTmp.getObj();
                cloudPlayInfoList2.add(obj);
                endTime = obj.getEndTime();
            } else {
                CloudPlayInfo obj = (CloudPlayInfo) eventTmp.getObj();
                long offset = obj.getStartTime() - endTime;
                if (offset == 0 || offset == 1) {
                    cloudPlayInfoList2.add(obj);
                    endTime = obj.getEndTime();
                } else {
                    break;
                }
            }
        }

        String cloudPlayInfoList2Str = new Gson().toJson(cloudPlayInfoList2);
        File recordDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId);
        String cacheFileName = recordDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        SaveDoubleVideoActivityCM.startActivity(mActivity, mDeviceId, 0, 0, startTIme, 0, endTime, cloudPlayInfoList2Str, isSupportRecord, cacheFileName, true);
    }

    void delete() {
        if (mCameraEventSelected != null) {
            // Captured here so that the confirmed delete acts on the event shown in the dialog,
            // even if the selection changes while the dialog is open.
            final CameraEvent cameraEvent = mCameraEventSelected;

            Utils.showDialog(mActivity, mActivity.getString(R.string.delete_video),
                    mActivity.getString(R.string.cancel),
                    mActivity.getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cloud delete is a blocking call, so it runs on the io scheduler.
                            // Only the result comes back on the main thread.
                            Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                                @Override
                                public void subscribe(ObservableEmitter<ClearMutipleCloudResult> e) throws Exception {
                                    CloudPlayInfo obj = (CloudPlayInfo) cameraEvent.getObj();
                                    String key = obj.getKey();
                                    List<String> strings = new ArrayList<>();
                                    strings.add(key);
                                    ClearMutipleCloudResult clearMutipleCloudResult = PlatModule.getModule().clearMultipleCloudSyn(mDeviceId, strings);
                                    e.onNext(clearMutipleCloudResult);
                                    e.onComplete();
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Consumer<ClearMutipleCloudResult>() {
                                        @Override
                                        public void accept(ClearMutipleCloudResult e) throws Exception {
                                            if (null == mActivity) {
                                                return;
                                            }
                                            // Local state changes only when the response code is
                                            // 0. Pending download messages for the clip are keyed
                                            // by its start time cast to int, so none are left
                                            // queued for a deleted clip.
                                            if (e.getResponseCode() == 0) {
                                                cameraEventList.remove(cameraEvent);
                                                mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                                deleteCameraEvent(cameraEvent);
                                            } else {
                                                showToast(mActivity.getString(R.string.delete_failed) + "，" + e.getResponseCode());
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued messages and the platform callback are dropped first, so nothing is delivered to
        // a view that is being torn down.
        mMainHandler.removeCallbacksAndMessages(null);


        // remove callback.
        PlatModule.getModule().removeCallback(this);

        if (getCloudSetMenuInfoDisposable != null
                && !getCloudSetMenuInfoDisposable.isDisposed()) {
            getCloudSetMenuInfoDisposable.dispose();
            getCloudSetMenuInfoDisposable = null;
        }
        if (getCloudOssInfoDisposable != null
                && !getCloudOssInfoDisposable.isDisposed()) {
            getCloudOssInfoDisposable.dispose();
            getCloudOssInfoDisposable = null;
        }

        if (getListDisposable != null
                && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }

        if (playDisposable != null
                && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }

        if (refreshDisposable != null
                && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        // Each teardown step has its own try, so a failure in one does not skip the rest.
        try {
            mDownloadHandler.reset();
            mDownloadHandlerThread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Playback is paused before the renderers and audio tracks are released beneath it.
            stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mGlRenderer != null) {
            mGlRenderer.release();
        }
        if (mGlRenderer0 != null) {
            mGlRenderer0.release();
        }

        try {
            mAudioTrack.stop();
            mAudioTrack0.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mAudioTrack.release();
            mAudioTrack0.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        startPlay();

        // The posted runnable is dropped in onDestroy along with any other callbacks on mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 800);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback while the fragment is not shown. onResume restarts it through startPlay.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shot sound is stopped before the pool is released.
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Only the surfaces that belong to the active player path are shown again before playback
     * resumes.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isUserPlayer1) {
            if (mGlSurface != null) {
                mGlSurface.setVisibility(View.VISIBLE);
            }
            if (mGlSurface_0 != null) {
                mGlSurface_0.setVisibility(View.VISIBLE);
            }
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        startPlay();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isUserPlayer1) {
            if (mGlSurface != null) {
                mGlSurface.setVisibility(View.INVISIBLE);
            }
            if (mGlSurface_0 != null) {
                mGlSurface_0.setVisibility(View.INVISIBLE);
            }
        } else {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        stopPlay();
    }

    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Changes that arrive while the fragment is hidden are ignored.
        if (!isVisible) {
            return;
        }
        // 2 and 1 are the platform's landscape and portrait orientation values.
        if (newConfig.orientation == 2) {
            // 横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == 1) {
            // 竖屏
            showPortraitOrFullScreenView(true);
        }
    }

}
