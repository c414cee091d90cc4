package com.zaldefen.ulifeplus.ui.play.live2;
import android.content.res.Configuration;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

    @BindView(R.id.frame)
    FrameLayout frame1;
    @BindView(R.id.frame0)
    FrameLayout frame0;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;

    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;

    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;


    GLDoubleFrameSurface mGlSurface_0;
    GLDoubleFrameSurface mGlSurface_1;
    GlRenderer mGlRenderer_0;
    GlRenderer mGlRenderer_1;
    GosMediaPlayer startMediaPlayer_0;
    GosMediaPlayer startMediaPlayer_1;
    GosMediaPlayer downloadMediaPlayer;
    Device mDevice;
    boolean isStartPlay;

    OnTimeIndicateListener onTimeIndicateListener;

    private SoundPool mSoundPool;
    private int soundCamShot;
    GosMediaPlayer thumbnailMediaPlayer;
    IVideoPlay iVideoPlay;

    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;

    List<DayTime> mDayTimeList;
    DayTime mDayTimeSelected;
    CameraEvent mPlayCameraEvent;

    HandlerThread audioHandlerThread;
    AudioTrack sAudioTrack_0;
    AudioHandler sAudioHandler_0;

    AudioTrack sAudioTrack_1;
    AudioHandler sAudioHandler_1;

    private Handler msgHandler;

    /**
     * Writes PCM buffers on the looper it was built with. Channel 0 goes to sAudioTrack_0 and any
     * other value to sAudioTrack_1.
     */
    class AudioHandler extends Handler {
        int chn;

        public AudioHandler(Looper looper, int chn) {
            super(looper);
            this.chn = chn;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a byte[] or this cast throws.
            byte[] buffer = (byte[]) msg.obj;
            // Buffers that arrive while the track is not playing are dropped, not queued.
            if (chn == 0) {
                if (sAudioTrack_0.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    sAudioTrack_0.write(buffer, 0, buffer.length);
                }
            } else {
                if (sAudioTrack_1.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    sAudioTrack_1.write(buffer, 0, buffer.length);
                }
            }
        }
    }

    /**
     * Clears the play flag and detaches the frame sink before stopping local-store playback on
     * channel 0, and only then releases the two players. Safe to call again, since released
     * players are set to null.
     */
    public void stopPlay() {
        isStartPlay = false;
        int chn = 0;
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        mDevice.getConnection().setLocalStoreStop(chn);

        mIbtnPlay.setSelected(false);

        if (startMediaPlayer_1 != null) {
            startMediaPlayer_1.stop();
            startMediaPlayer_1.releasePort();
            startMediaPlayer_1 = null;
        }
        if (startMediaPlayer_0 != null) {
            startMediaPlayer_0.stop();
            startMediaPlayer_0.releasePort();
            startMediaPlayer_0 = null;
        }

    }

    PreHandler mPreHandler;
    HandlerThread mPreHandlerThread;

    public void thumbnail(int startTime, final String filePath) {
        // Any running playback is stopped first so its frame sink is not left attached.
        stopPlay();
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        // The thumbnail player is created and started once and then reused. Later calls only
        // change the output file path.
        if (thumbnailMediaPlayer == null) {
            thumbnailMediaPlayer = new GosMediaPlayer();
            thumbnailMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                @Override
                public void decCallBack(DecType decType, byte[] color, int yUVlen, int width, int height, int agv1, int agv2, int agv3, int agv4, String agv5) {
                    // Runs on the decoder's thread, so the list refresh is posted to the UI
                    // thread.
                    if (DecType.TF_CAPTURE_FINISH == decType) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("P2pDownload", "Pic save:" + filePath);
                                if (mDataListAdapter != null) {
                                    mDataListAdapter.notifyDataSetChanged();
                                }
                                if (mDataListAdapterLandscape != null) {
                                    mDataListAdapterLandscape.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            thumbnailMediaPlayer.getPort();
            thumbnailMediaPlayer.start(101);
        }
        Log.d("thumbnail", "filePath=" + filePath);
        thumbnailMediaPlayer.setFilePath(0, filePath, 0);

        // only frames of channel 1 are fed to the thumbnail player
        iVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String devId, AvFrame frame) {
                if (frame.channel == 1) {
                    thumbnailMediaPlayer.putFrame(frame.data, frame.dataLen, 1);
                }
            }
        };
        int chn = 0;

        // Current epoch time in seconds. The int cast holds only while that value fits in 32 bits.
        int playTime = (int) (System.currentTimeMillis() / 1000);
        int timeZone = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(chn, 3, mDevice.getStreamPsw(), playTime, timeZone, iVideoPlay);
        // Local-store playback starts at startTime on the same channel the video was started on.
        mDevice.getConnection().setLocalStoreCfg(chn, startTime, 0, 0, "", mDevice.getStreamPsw());

    }


    private void initCloudEventAndData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Surface 1 goes into frame1 with no overlay flag, and surface 0 is marked as a media
        // overlay so it draws above surface 1.
        mGlSurface_1 = new GLDoubleFrameSurface(mActivity);
        mGlSurface_0 = new GLDoubleFrameSurface(mActivity);

        mGlSurface_1.setZOrderMediaOverlay(false);
        frame1.addView(mGlSurface_1);
        mGlSurface_0.setZOrderMediaOverlay(true);
        frame0.addView(mGlSurface_0);

        mGlSurface_0.setEGLContextClientVersion(2);
        mGlRenderer_0 = new GlRenderer(mGlSurface_0);
        mGlSurface_0.setRenderer(mGlRenderer_0);
        mGlSurface_0.setEnableZoom(true);
        // Both surfaces get the same tap handling, so a change here must be made in the second
        // listener too.
        mGlSurface_0.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claims the touch-down so the detector goes on to report the taps below.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int orientation = getResources().getConfiguration().orientation;
                // In landscape, a tap while the timeline is shown only hides the timeline. The
                // overlay toggle waits for the next tap.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View
                        .VISIBLE) {
                    mRlTimelineLandscape.setVisibility(View.INVISIBLE);
                    return true;
                }
                int visibility = mVHalfBlack.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                mVHalfBlack.bringToFront();
                mVHalfBlack.setVisibility(visibility);
                // The title follows the overlay in landscape but is always hidden in portrait.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mRlTitle.bringToFront();
                    mRlTitle.setVisibility(visibility);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mRlTitle.bringToFront();
                    mRlTitle.setVisibility(View.INVISIBLE);
                }
                return true;
            }


            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are consumed here and do not toggle anything.
                return true;
            }


        });

        mGlSurface_1.setEGLContextClientVersion(2);
        mGlRenderer_1 = new GlRenderer(mGlSurface_1);
        mGlSurface_1.setRenderer(mGlRenderer_1);
        mGlSurface_1.setEnableZoom(true);
        mGlSurface_1.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View
                        .VISIBLE) {
                    mRlTimelineLandscape.setVisibility(View.INVISIBLE);
                    return true;
                }
                int visibility = mVHalfBlack.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                mVHalfBlack.bringToFront();
                mVHalfBlack.setVisibility(visibility);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mRlTitle.bringToFront();
                    mRlTitle.setVisibility(visibility);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mRlTitle.bringToFront();
                    mRlTitle.setVisibility(View.INVISIBLE);
                }
                return true;
            }


            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }


        });

        // These colours are set on shared enum constants, so they apply wherever EventType is
        // used, not just in this fragment.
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
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);

        // Only the portrait timeline gets a timed refresh. The landscape one is never started.
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                if (mDayTimeSelected == null) return;
                if (mDayTimeList == null || mDayTimeList.isEmpty()) return;
                // only refresh while the latest day is selected
                DayTime dayTime = mDayTimeList.get(mDayTimeList.size() - 1);
                // Days are compared by both start and end time. Any other selected day skips the
                // refresh.
                if (dayTime.getEndTime() != mDayTimeSelected.getEndTime()) return;
                if (dayTime.getStartTime() != mDayTimeSelected.getStartTime()) return;
                long endTime;
                // Device types 6 and 9 refresh from the last alarm event, all others from the last
                // normal event.
                if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                    endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                } else {
                    endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                }
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> endTime=" + endTime);

                // The long end time is cast to int, so it must fit in 32 bits.
                refreshEvents((int) endTime);
            }
        });
        mRecyclerTimeScaleView.startTimedRefresh();

        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
            }
        });
        mRtsLandscape.setAutoMoveToNextTime(false);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
        PlatModule.getModule().removeCallback(this);
        // mDevice is used here without a null check, so it must be set by the time the fragment is
        // destroyed.
        mDevice.getConnection().setLocalStoreStop(0);
        mDevice.getConnection().stopVideo(0, iVideoPlay);
        mDevice.getConnection().removeOnEventCallbackListener(this);

        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        if (thumbnailMediaPlayer != null) {
            thumbnailMediaPlayer.stop();
            thumbnailMediaPlayer.releasePort();
            thumbnailMediaPlayer = null;
        }
        if (startMediaPlayer_1 != null) {
            startMediaPlayer_1.stop();
            startMediaPlayer_1.releasePort();
            startMediaPlayer_1 = null;
        }
        if (startMediaPlayer_0 != null) {
            startMediaPlayer_0.stop();
            startMediaPlayer_0.releasePort();
            startMediaPlayer_0 = null;
        }

        if (mGlRenderer_0 != null) {
            // The field is nulled only if stopDisplay returns. If it throws, the exception is
            // swallowed and the reference stays.
            try {
                mGlRenderer_0.stopDisplay();
                mGlRenderer_0 = null;
            } catch (Exception e) {

            }
        }
        if (mGlRenderer_1 != null) {
            try {
                mGlRenderer_1.stopDisplay();
                mGlRenderer_1 = null;
            } catch (Exception e) {

            }
        }
        // Pending audio messages are cleared before the thread quits so no write reaches a
        // released track.
        if (sAudioHandler_0 != null) {
            sAudioHandler_0.removeCallbacksAndMessages(null);
        }
        if (sAudioHandler_1 != null) {
            sAudioHandler_1.removeCallbacksAndMessages(null);
        }
        if (audioHandlerThread != null) {
            audioHandlerThread.quit();
        }
        if (sAudioTrack_0 != null) {
            // stop and release sit in separate try blocks so release still runs if stop throws.
            try {
                sAudioTrack_0.stop();
            } catch (Exception e) {
            }

            try {
                sAudioTrack_0.release();
            } catch (Exception e) {
            }
            sAudioTrack_0 = null;
        }
        if (sAudioTrack_1 != null) {
            try {
                sAudioTrack_1.stop();
            } catch (Exception e) {
            }

            try {
                sAudioTrack_1.release();
            } catch (Exception e) {

            }
            sAudioTrack_1 = null;
        }
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
        if (mPreHandler != null) {
            // The wait flag is set before the thread quits and its queue is cleared.
            mPreHandler.setWait(true);
            mPreHandlerThread.quit();
            mPreHandler.removeCallbacksAndMessages(null);
        }
        closeRecJpeg();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created at construction, so it posts to the looper of the thread that built the fragment.
     */
    Handler mHandler = new Handler();
    /**
     * One shared formatter. Callers reapply the pattern before formatting.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    private void startEvent(final CameraEvent cameraEvent, long time) {
        // Clearing the old event first keeps at most one event marked as current. Its played flag
        // stays set.
        if (mPlayCameraEvent != null) {
            mPlayCameraEvent.setCurrentPlay(false);
        }
        dbg.D("CloudPlayTimeLineActivity", "startEvent : " + cameraEvent + "," + time);
        mPlayCameraEvent = cameraEvent;
        mPlayCameraEvent.setCurrentPlay(true);
        mPlayCameraEvent.setPlayed(true);
        // mDataListAdapter and mDataListAdapterLandscape are used without null checks, so both
        // must exist before this is called.
        mDataListAdapter.notifyDataSetChanged();
        startPlay(time);
        mRecyclerTimeScaleView.scrollToTimePosition(time);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        // time is in epoch seconds. 3600 becomes Date(3600000) and is shown as local clock time.
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000)));
        mIvEdit.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.resumeDrivenScroll();

        // The landscape timeline is kept in step with the portrait one at the same time.
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRtsLandscape.scrollToTimePosition(time);
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time * 1000)));
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        mRtsLandscape.resumeDrivenScroll();
    }


    /**
     * begin is in epoch seconds and all is a length in seconds. For device "Cam" and all = 30, the
     * name is "TF-Cam-HHmmss-MM-dd-yyyy-30S", with the fields filled from begin in local time. If
     * mDevice is null, the old_device string is used as the name.
     */
    public String getSaveName(long begin, long all) {
        return "TF-" + (mDevice != null ? mDevice.deviceName : getString(R.string.old_device)) +
                DateUtils.dateToStr(new Date(begin * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")) +
                "-" + all + "S";

    }
}
