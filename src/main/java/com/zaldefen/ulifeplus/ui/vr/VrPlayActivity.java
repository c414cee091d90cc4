/*
 * Plays a VR camera stream: putFrame feeds received frames to GosMediaPlayer, and its decode
 * callback pushes YUV420 frames into the VR view and writes audio samples to the audio track while
 * one exists. startAudio and stopAudio create and release that track under the activity's monitor,
 * the same lock the callback takes. Record and snapshot taps go to the presenter, while takePhoto,
 * startRecord and stopRecord act on the player with a given path. The player port is taken in
 * initEventAndData and given back in onDestroy after recording, presenter and audio are stopped.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.suke.widget.SwitchButton;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;

import java.nio.ByteBuffer;

/**
 * Live view of a VR (panoramic) camera: the presenter's frames are decoded here and shown in the
 * VR view; snapshot, record, listen and hold-to-talk go through the presenter.
 */
public class VrPlayActivity extends BaseActivity<VrPresenter> implements VrContract.View {
    ImageView backImg;
    TextView textTitle;
    VrVideoView mVideoView;
    ViewPager mViewpager;
    ImageView mCusorImg;
    TextView mRecordTv;
    TextView mSpeakTv;
    TextView mPhoneTv;
    TalkSendStatusView mTalkStatusView;
    TextView mRecordTips;
    TextView mTvCameraStatus;
    RelativeLayout mRlDevSwitch;
    LSwitchButton mLSwitchButton;
    Toolbar mToolBar;
    RelativeLayout mMidLayout;
    LinearLayout mBottomLayout;
    ImageView mRightImg;
    FrameLayout mFlLoading;

    private String mDeviceName;
    /**
     * Mount mode from the start intent; 0 when the extra is missing.
     */
    private int mMode;
    /**
     * True only after the player confirmed a recording start; sent to the presenter on each record
     * tap.
     */
    private boolean isRecording;
    private GosMediaPlayer mMediaPlayer;
    /**
     * Null while no audio plays; guarded by the activity's monitor.
     */
    private GosAudioTrack mAudioTrack;

    /**
     * @param mode 1: the camera hangs from the ceiling (type 3), 0: it stands (type 4)
     */
    public static void startAct(Context context, String deviceId, String deviceName, int mode, boolean online) {
        // Starts the CM subclass rather than this class.
        Intent intent = new Intent(context, VrPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEVICE_NAME", deviceName);
        intent.putExtra("EXTRA_MODE", mode);
        intent.putExtra("EXTRA_ONLINE", online);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceName = intent.getStringExtra("EXTRA_DEVICE_NAME");
        mMode = intent.getIntExtra("EXTRA_MODE", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_play;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        textTitle.setText(mDeviceName);
        mVideoView.setInitialModel(mMode, 0);
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();
        mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType decType, byte[] data, int size, int width, int height, int rate,
                                    int timestamp, int codeType, int reserved, String aiInfo) {
                if (decType == DecType.YUV420) {
                    mVideoView.pushVideoFrame(ByteBuffer.wrap(data, 0, size), width, height, 0, false, false);
                    // The loading overlay is hidden through mHandler, posted once per video frame,
                    // so the first decoded frame reveals the picture.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mFlLoading.setVisibility(View.GONE);
                        }
                    });
                } else if (decType == DecType.AUDIO) {
                    // Same monitor as startAudio and stopAudio, so the track cannot be released
                    // between the null check and the write.
                    synchronized (VrPlayActivity.this) {
                        if (mAudioTrack != null) {
                            mAudioTrack.write(data, size);
                        }
                    }
                }
            }
        });
        mMediaPlayer.start(0);
        mLSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mPresenter.setDevSwitch(isChecked ? 1 : 0);
            }
        });
        mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hold to talk: a press opens the talk and shows its loading state, while lifting
                // the finger or a cancelled gesture closes it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTalkStatusView.showLoadTalkOpen();
                    mPresenter.startTalk();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mTalkStatusView.invisible();
                    mPresenter.stopTalk();
                }
                // Consuming ACTION_DOWN is what makes Android deliver the later UP or CANCEL to
                // this listener.
                return true;
            }
        });
        mPresenter.changeTalkType(10);
        mPresenter.getData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_tv:
                // Passes the current flag so the presenter sees whether a recording is already
                // running.
                mPresenter.record(isRecording);
                break;
            case R.id.phone_tv:
                mPresenter.takePhoto();
                break;
        }
    }

    @Override
    public void takePhoto(String photoPath) {
        // A capture result of 0 counts as saved; any other value shows the failure text.
        showToast(mMediaPlayer.capture(photoPath) == 0 ? R.string.vr_snapshot_saved : R.string.vr_snapshot_failed);
    }

    @Override
    public void startRecord(String videoPath) {
        // Any non-zero result, say -1, leaves isRecording false, the button unselected and the tip
        // hidden.
        isRecording = mMediaPlayer.startRecord(videoPath, 0) == 0;
        mRecordTv.setSelected(isRecording);
        mRecordTips.setVisibility(isRecording ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopRecord(String videoPath) {
        mMediaPlayer.stopRecord();
        isRecording = false;
        mRecordTv.setSelected(false);
        mRecordTips.setVisibility(View.GONE);
    }

    @Override
    public synchronized void startAudio() {
        // A track left from an earlier start is reused and played again.
        if (mAudioTrack == null) {
            mAudioTrack = new GosAudioTrack();
        }
        mAudioTrack.play();
    }

    @Override
    public synchronized void stopAudio() {
        if (mAudioTrack != null) {
            mAudioTrack.release();
            // Nulling makes the callback skip audio and makes a second stopAudio do nothing, since
            // onDestroy calls it unconditionally.
            mAudioTrack = null;
        }
    }

    @Override
    public void putFrame(byte[] data) {
        mMediaPlayer.putFrame(data, data.length, 0);
    }

    @Override
    public void handleOpenTalk(boolean isStart) {
        // Only the opened state changes the view here; closing is shown by the touch handler
        // hiding the status view.
        if (isStart) {
            mTalkStatusView.showTalkRecord();
        }
    }

    @Override
    public void handleDevSwitchStatus(boolean isOwn, boolean isOpen) {
        // The switch row shows only for an owner; its checked state and label follow isOpen either
        // way.
        mRlDevSwitch.setVisibility(isOwn ? View.VISIBLE : View.GONE);
        mLSwitchButton.setChecked(isOpen);
        mTvCameraStatus.setText(isOpen ? R.string.vr_camera_on : R.string.vr_camera_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
    }

    @Override
    protected void onPause() {
        // The GL view pauses before the activity does, mirroring onResume where it resumes after.
        mVideoView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // An active recording is stopped before the port is released below.
        if (isRecording) {
            mMediaPlayer.stopRecord();
        }
        mPresenter.onStop();
        stopAudio();
        mMediaPlayer.releasePort();
        super.onDestroy();
    }
}
