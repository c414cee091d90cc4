/*
 * Runs the live view for one device. It shows the stream in SingleVideoPlayView and offers
 * controls for snapshots, recording, two-way talk, audio, HD/SD quality, mirror, zoom, night mode,
 * and a side-by-side comparison with an album photo. getIntentExtras resolves the Device from the
 * presenter's id, and initEventAndData wires the player, sounds and talk button. onResume/onPause
 * and onVisible/onInvisible start and stop playback through startPlay and stopPlay. Player events
 * arrive in one callback and are routed to eventPlayState, eventDevResult, eventDevQualityChg and
 * eventPlayTap; the isStreamPlay flag set by eventPlayState gates most controls. Presenter answers
 * come back through mirrorView, showNightSettingView and updateZoomParam, which cache the values
 * the next click request is built from.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.utils.DisplayUtil;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.service.ScreenCaptureManager;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoUtil;
import com.nineoldandroids.animation.Animator;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Main-thread UI for the live stream; all delayed work goes through mHandler, and only the
 * recording stop runs on a pool thread before posting back.
 */
public class DetectionFragment extends BaseFragment<DetectionPresenter> implements DetectionContract.View {
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;

    @BindView(R.id.tv_toast)
    TextView mTvToast;

    @BindView(R.id.ib_play_audio)
    ImageButton mIbPlayAudio;
    @BindView(R.id.ib_play_screen)
    ImageButton mIbPlayScreen;

    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;

    @BindView(R.id.tv_play_take_photo)
    TextView mTvPhoto;
    @BindView(R.id.tv_play_record)
    TextView mTvPlayRecord;
    @BindView(R.id.tv_play_talk)
    TextView mTvPlayTalk;
    @BindView(R.id.tv_hd_sd)
    TextView mTvHdSd;

    @BindView(R.id.fl_video_container)
    FrameLayout mFlVideoContainer;
    @BindView(R.id.group_record)
    Group mGroupRecord;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay;

    @BindView(R.id.img_compare)
    ImageView mImgCompare;

    @BindView(R.id.icon_rotate)
    ImageView mIvRotate;
    @BindView(R.id.icon_amplify)
    ImageView mIvAmplify;
    @BindView(R.id.icon_color_switching)
    ImageView mIvSwitch;
    @BindView(R.id.flow_icon_img)
    Flow flowIcon;
    @BindView(R.id.rl_half_black)
    RelativeLayout mRlHalfBlack;
    @BindView(R.id.icon_contrast)
    ImageView mIvContrast;
    @BindView(R.id.flow_bottom)
    LinearLayout mFlowBottom;

    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.tv_cloud_title)
    TextView tvCloudTitle;

    @BindView(R.id.group_offline)
    Group mGroupOffline;
    @BindView(R.id.tv_understand)
    TextView tvUnderstand;
    @BindView(R.id.tv_compare)
    TextView mTvCompare;
    @BindView(R.id.rl_compare)
    RelativeLayout rlCompare;


    /**
     * Portrait height of the video container as a fraction of the screen width, e.g. a real width
     * of 1080 px gives (int)(1080 * 0.5625) = 607 px.
     */
    private final float SCREEN_RATIO = 9 / 16f;
    /**
     * Created in initEventAndData and released in onDestroyView; the four int fields below hold
     * the sample ids it returns from load.
     */
    private SoundPool mSoundPool;

    private int soundCamShot;
    private int soundRecord;
    private int soundSpeakStart;//开始speak声音
    private int soundSpeakSend;//停止speak声音;
    private Device mDevice;
    /**
     * Guards setHDSD so only one quality dialog exists at a time; it is cleared by each dialog
     * button and by the dismiss listener.
     */
    private boolean isShowDialog;
    private Dialog mHdSdDialog;
    /**
     * Last quality reported by the player event (0 shows HD, anything else SD); setQuality skips a
     * request equal to this value.
     */
    private int curQuality;
    /**
     * True from the moment setQuality sends a new quality until tvToastRunnable runs; while true,
     * setQuality ignores further requests and eventDevQualityChg shows the change toast.
     */
    private boolean isRequestVideoQuality;
    /**
     * Debounce for the record button: cleared on a record click and restored by
     * checkRecordRunnable 1000 ms later.
     */
    private boolean isCanClick = true;
    /**
     * Whether the stream is currently playing, written only by eventPlayState and read by every
     * control that needs a live stream.
     */
    private boolean isStreamPlay;
    /**
     * Time of the previous talk click in milliseconds; 0 marks that the talk button has not been
     * clicked yet.
     */
    private long talkTime = 0;
    // 对讲计时器
    private Runnable talkRun;
    /**
     * Mobile-data notice dialog, built on first need and then reused, so its listeners keep the
     * first CheckBox they captured.
     */
    private Dialog mDialog;
    private boolean isLandscape;
    /**
     * Last mirror value reported by the presenter; the rotate click derives the next request from
     * it.
     */
    private int mirror;
    private boolean mNightSwitch;
    private boolean mNightAuto;
    /**
     * Zoom step, cycled through 0..4 by the amplify click and overwritten by updateZoomParam.
     */
    private int mZoomValue;
    private OnContrastListener contrastListener;
    /**
     * Whether comparison mode is on; the contrast click flips it and lays out the screen to match.
     */
    private boolean isContrast;
    /**
     * Registered in initEventAndData; AndroidX accepts this registration only before the fragment
     * is started, so it cannot be moved into a click handler.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Must be called before the contrast control is tapped, because that click calls the listener
     * without a null check.
     */
    public void setContrastListener(OnContrastListener contrastListener) {
        this.contrastListener = contrastListener;
    }

    /**
     * Bound to the main looper so every posted runnable can touch views; onDestroyView clears all
     * of its callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Hides the snapshot/recording thumbnail group; it is posted 5000 ms after a thumbnail is
     * shown and re-posted on each new one.
     */
    private final Runnable mPicRunnable = new Runnable() {

        @Override
        public void run() {
            if (!mActivity.isFinishing()) {
                mGroupRecord.setVisibility(View.INVISIBLE);
            }
        }
    };
    /**
     * Ends the quality toast with a zoom-out and clears isRequestVideoQuality, so a new quality
     * change is accepted only after the toast's 2000 ms run.
     */
    private final Runnable tvToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mActivity.isFinishing()) {
                isRequestVideoQuality = false;
                YoYo.with(Techniques.ZoomOut).duration(300).playOn(mTvToast);
            }
        }
    };

    /**
     * mPresenter.mDeviceId must already be set when this runs. On a lookup miss the activity is
     * finished and mDevice stays null, which is why later methods check it.
     */
    @Override
    protected void getIntentExtras(Bundle savedInstanceState) {
        final Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            // The same Device instance is shared with the presenter so both sides see the same
            // object.
            mPresenter.mDevice = mDevice = device;
        } else {
            mActivity.finish();
        }
    }

    /**
     * Returns early when getIntentExtras found no device. Otherwise the player is configured
     * before eventPlayState and initTalk, because both read player and view state.
     */
    @Override
    protected void initEventAndData() {
        if (mDevice == null) {
            return;
        }
        // Paired with setTcpConnectEnable(false) in onDestroyView.
        mDevice.setTcpConnectEnable(true);
        mTvDevNameHor.setText(mDevice.deviceName);

        initVideoPlay(mSingleVideoPlayView);
        // Up to 10 sounds may overlap. load returns ids at once while decoding continues, so a
        // play call made too soon after start may be silent.
        mSoundPool = new SoundPool.Builder().setMaxStreams(10).build();
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(mActivity, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(mActivity, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(mActivity, R.raw.gj, 1);

        // Starts in the not-playing state, so talk and the other controls stay locked until the
        // player reports playback through event 10.
        eventPlayState(false);

        initTalk();

        // Draws the HD icon at start; the quality tag that setQuality and setHDSD read is only set
        // once the player reports a quality.
        setHdSd(0);

        mPresenter.getZoomParam();
        mPresenter.getCap(mDevice.deviceUid);
        // The top bar is hidden in portrait; eventPlayTap and onConfigurationChanged switch it on
        // in landscape.
        mRlTop.setVisibility(View.GONE);
        if (mDevice.isSuportCloud) {
            rlCloud.setVisibility(View.VISIBLE);
            mPresenter.getCloudCurrentService(mDevice.deviceUid);
        } else {
            rlCloud.setVisibility(View.GONE);
        }
        // The compare panel takes part in one layout pass before it is hidden, and the listener
        // removes itself so this happens only on the first pass.
        rlCompare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rlCompare.setVisibility(View.GONE);
                rlCompare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Handles the album result. A result without data is ignored; otherwise the "PHOTO_PATH"
        // extra is loaded into mImgCompare, sized to that view's current width and height with
        // rounded corners.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        if (data != null) {
                            String photo = data.getStringExtra("PHOTO_PATH");
                            Glide.with(UlifeplusApp.app).load(photo)
                                    .override(mImgCompare.getWidth(), mImgCompare.getHeight())
                                    .placeholder(R.drawable.img_events_playback_default)//设置占位图
                                    .transform(new FitCenter(mImgCompare.getContext()), new GlideRoundTransform(mImgCompare.getContext(), 5))
                                    .error(R.drawable.img_events_playback_default)//设置图片加载失败图片
                                    .into(mImgCompare);
                        }
                    }
                });
    }

    @Override
    public void onNetConnectChanged(int netState) {
        if (mDevice != null && mDevice.isPlatDevOnline()) {

        } else {
            eventPlayState(false);
        }
        // For state 0, the per-device "SP_CELLULAR_DATA" preference (default false) decides
        // whether to pause and ask the user before streaming.
        if (netState == 0) {
            if (SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId,false)) {
                // The dialog is built once. Both buttons write false to the preference when the
                // box is checked, so the prompt is not shown again for this device.
                if (mDialog == null) {
                    mDialog = new Dialog(mActivity, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    CheckBox dialogCheck = mDialog.findViewById(R.id.qr_dialog_check);
                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm resumes the stream the same way as the other branches: video
                            // always, audio only if the audio button is selected, and
                            // handleVideoView(100) when the device is offline.
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (mSingleVideoPlayView != null) {
                                mSingleVideoPlayView.resume();
                                mSingleVideoPlayView.startVideo();
                                if (mIbPlayAudio.isSelected()) {
                                    mSingleVideoPlayView.startAudio();
                                }
                                if (mDevice != null && !mDevice.isPlatDevOnline()) {
                                    mSingleVideoPlayView.handleVideoView(100);
                                }
                            }
                            if (dialogCheck.isChecked()) {
                                SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
                            }
                        }
                    });
                    mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel leaves the live view entirely by finishing the activity.
                            if (dialogCheck.isChecked()) {
                                SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
                            }
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            mActivity.finish();
                        }
                    });
                }
                mDialog.show();

                // While the prompt is up, the stream is paused, talk is closed without its end
                // sound, and any record status other than 41 is handed to showRecordView, which
                // stops when the status is 40.
                if (mSingleVideoPlayView != null) {
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    //强制关闭对讲
                    showTalkView(false, false);

                    if (mSingleVideoPlayView.getRecordStatus() != 41)
                        showRecordView(mSingleVideoPlayView.getRecordStatus());
                    eventPlayState(false);
                }
            } else {
                // Without the prompt, the stream resumes only when the fragment is visible, so a
                // hidden page does not start video.
                if (mSingleVideoPlayView != null && isVisible) {
                    mSingleVideoPlayView.resume();
                    mSingleVideoPlayView.startVideo();
                    if (mIbPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                    }
                    if (mDevice != null && !mDevice.isPlatDevOnline()) {
                        mSingleVideoPlayView.handleVideoView(100);
                    }
                }
            }
        } else {
            // Any other network state closes a still-open prompt and resumes as above.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mSingleVideoPlayView != null && isVisible) {
                mSingleVideoPlayView.resume();
                mSingleVideoPlayView.startVideo();
                if (mIbPlayAudio.isSelected()) {
                    mSingleVideoPlayView.startAudio();
                }
                if (mDevice != null && !mDevice.isPlatDevOnline()) {
                    mSingleVideoPlayView.handleVideoView(100);
                }
            }

        }
    }

    /////////
    ///视频播放
    //////
    protected void initVideoPlay(SingleVideoPlayView playView) {
        playView.setChannel(0);
        playView.setSource(mDevice, 100);
        playView.changeTalkType(10);
        playView.setScreenType(11);
        playView.showKuangViewVisible(View.INVISIBLE);
        // Player events are routed by id: 10 carries a Boolean play state, 11 a DevResult, 15 an
        // int quality, and 13 a tap with no parameters. Other ids are ignored, and each cast
        // assumes params[0] has the listed type.
        playView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {

            @Override
            public void eventBack(int eventId, Object... params) {
                switch (eventId) {
                    case 10:
                        eventPlayState((Boolean) params[0]);
                        break;

                    case 11:
                        DevResult devResult = (DevResult) params[0];
                        eventDevResult(devResult);
                        break;

                    case 15:
                        int quality = (int) params[0];
                        eventDevQualityChg(quality);
                        break;

                    case 13:
                        eventPlayTap();
                        break;
                }
            }
        });

    }

    /**
     * Records the reported quality and stores it as a tag on mTvHdSd for setQuality and setHDSD.
     * Example: the user picks SD, setQuality sets the request flag, and the player then reports 1;
     * the label becomes SD, the toast zooms in, and 2000 ms later tvToastRunnable hides it and
     * clears the flag.
     */
    private void eventDevQualityChg(int quality) {
        curQuality = quality;
        String text;
        if (curQuality == 0) {
            text = getResources().getString(R.string.change_to_hd);
        } else {
            text = getResources().getString(R.string.change_to_sd);
        }
        mTvHdSd.setTag(R.id.TAG_QUALITY, quality);
        mTvHdSd.setText((quality == 0) ? R.string.video_quality_hd : R.string.video_quality_sd);

        dbg.D("PlayActivity_eventDevQualityChg", "quality=" + quality + ",isRequestVideoQuality=" + isRequestVideoQuality);
        if (isRequestVideoQuality) {
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(text);
            mTvToast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToast);
            mHandler.postDelayed(tvToastRunnable, 2000);
        }
    }

    /**
     * Landscape shows the top bar and hides the cloud entry and icon row; portrait does the
     * reverse. The half-black overlay toggles on each call, and it can only turn visible when it
     * was GONE and isLandscape is false.
     */
    private void eventPlayTap() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlTop.setVisibility(View.VISIBLE);
            rlCloud.setVisibility(View.GONE);
            flowIcon.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRlTop.setVisibility(View.GONE);
            rlCloud.setVisibility(View.VISIBLE);
            flowIcon.setVisibility(View.VISIBLE);
        }
        mIbPlayAudio.setVisibility(View.VISIBLE);
        mIbPlayScreen.setVisibility(View.VISIBLE);
        if (mRlHalfBlack.getVisibility() == View.GONE && !isLandscape) {
            mRlHalfBlack.setVisibility(View.VISIBLE);
        } else {
            mRlHalfBlack.setVisibility(View.GONE);
        }
    }

    /**
     * Connect statuses 1 and 11 tear down playback: play state off, audio off, talk closed
     * silently, and a recording saved only when its status is 40.
     */
    private void eventDevResult(DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int errorCode = devResult.getResponseCode();

        switch (devCmd) {
            case connect:
                ConnectResult connectResult = (ConnectResult) devResult;

                if (connectResult.getConnectStatus() == 1 || connectResult.getConnectStatus() == 11) {
                    eventPlayState(false);
                    mSingleVideoPlayView.stopAudio();
                    // 关闭对讲
                    showTalkView(false, false);
                    // 终止录像
                    int recordStatus = mSingleVideoPlayView.getRecordStatus();
                    if (recordStatus == 40) {
                        showRecordView(recordStatus);
                    }
                }
                // Shown independently of the connect status check above, so it can appear together
                // with the teardown.
                if (errorCode == -1036) {//设备连接满
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }
                break;

            case sendSpeakFile:// 发送对讲音频结果
                // Only a failed send is reported; success is silent.
                if (errorCode != BaseResult.ResultCode.SUCCESS)
                    showToast(getString(R.string.send_talk_file_failed));

                break;

            case startTalk:
                // If the talk status is already 53 when the result arrives, the result is dropped
                // without changing the talk icon.
                dismissLoading();
                if (53 == mSingleVideoPlayView.getTalkStatus()) {
                    return;
                }
                // Success switches to the active talk icon. -1037 only shows a toast, while any
                // other error also closes talk through showTalkView(false, false).
                if (errorCode == BaseResult.ResultCode.SUCCESS) {
                    mTalkStatusView.invisible();
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
                } else if (errorCode == -1037) {
                    showToast(R.string.open_talk_error);
                } else {
                    ToastUtil.showToast(mActivity, getString(R.string.talk_open_failed), Toast.LENGTH_LONG);
                    mTalkStatusView.invisible();
                    showTalkView(false, false);
                }
                break;

            case startVideo:
                // Only -1029 is surfaced for a video start; other codes are ignored.
                if (errorCode == -1029) {
                    showToast(R.string.open_stream_error);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Toggles recording by status: 40 stops and saves, and any other value starts a new recording.
     * The stop branch keeps the path and the "time greater than 0" check from before stopRecord,
     * so the decision uses the state of the recording being closed.
     */
    private void showRecordView(int recordStatus) {
        if (40 == recordStatus) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            //如果录制时间不长，则不录像
            boolean isValid = mSingleVideoPlayView.getRecordTime() > 0;
            final String filePath = mSingleVideoPlayView.getPreRecordPath();
            // stopRecord runs on the long-task pool, and every view, sound and file update
            // afterwards is posted back with runOnUiThread.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoPlayView.stopRecord();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The finishing check guards only the kept-recording branch; deleting
                            // an empty recording still runs when the activity is closing.
                            if (isValid) {
                                if (!mActivity.isFinishing()) {
                                    showToast(getString(R.string.save_video_path) + filePath);
                                    mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                    FileUtils.scanFile(mActivity, filePath);
                                    // 显示图片
                                    Drawable drawable = getResources().getDrawable(R.drawable.pic_living_room);
                                    // Where isSupportRecord is false, the file ends in ".gov" and
                                    // the thumbnail is the ".jpg" captured at start, e.g.
                                    // ".../a.gov" becomes ".../a.jpg"; otherwise the video file
                                    // itself is loaded.
                                    if (!mSingleVideoPlayView.isSupportRecord()) {
                                        String picPath = filePath.replace(".gov", ".jpg");
                                        Glide.with(mActivity).load(picPath).placeholder(drawable).skipMemoryCache(true) //不做内存缓存
                                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                    } else {
                                        Glide.with(mActivity).load(filePath).placeholder(drawable).skipMemoryCache(true) //不做内存缓存
                                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                    }

                                    // 在5秒后隐藏该View
                                    mHandler.removeCallbacks(mPicRunnable);
                                    mHandler.postDelayed(mPicRunnable, 5000);
                                    mGroupRecord.setVisibility(View.VISIBLE);
                                    // The play overlay marks this thumbnail as a video; the
                                    // snapshot path sets it INVISIBLE instead.
                                    mIvPicturePlay.setVisibility(View.VISIBLE);//播放按钮显示


                                }
                            } else {
                                // A recording with zero length is removed along with its companion
                                // ".jpg" when one was made.
                                FileUtils.deleteFile(filePath);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    String picPath = filePath.replace(".gov", ".jpg");
                                    FileUtils.deleteFile(picPath);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // The start branch builds a path from the user name and device uid, with the ".gov"
            // extension when isSupportRecord is false. In that case it also captures a ".jpg" with
            // the same base name, which the stop branch later uses as the thumbnail.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            String savePath;
            String usr = UserInfo.getUserName();
            if (mSingleVideoPlayView.isSupportRecord()) {
                savePath = FileUtils.getRecordPath(usr, mDevice.deviceUid);
            } else {
                savePath = FileUtils.getRecordPath(usr, mDevice.deviceUid, ".gov");
            }
            mSingleVideoPlayView.startRecord(savePath);
            if (!mSingleVideoPlayView.isSupportRecord()) {
                savePath = savePath.replace(".gov", ".jpg");
                mSingleVideoPlayView.capture(savePath);
            }
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }

    // 切换对讲，200毫秒内再次点击会取消上一次待执行的切换
    private void doFullDuplexTalk() {

        // Example: a click at t=0 posts the toggle for t=200. A second click at t=150 is within
        // 200 ms and removes it, so the pair does nothing. A click at t=500 is more than 200 ms
        // after 150 and posts a new toggle. talkTime always moves to the latest click.
        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();
            talkRun = new Runnable() {

                @Override
                public void run() {
                    // The talk status is read when the runnable fires, not at click time. When it
                    // equals 53, audio is switched on if it was off, and showTalkView receives
                    // true, otherwise false.
                    boolean isTalking = 53 == mSingleVideoPlayView
                            .getTalkStatus();

                    if (isTalking && mIbPlayAudio != null && !mIbPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                        mIbPlayAudio.setSelected(true);
                    }
                    showTalkView(isTalking, true);
                }
            };
            mHandler.postDelayed(talkRun, 200L);
        } else {
            if (System.currentTimeMillis() - talkTime > 200L) {
                talkRun = new Runnable() {

                    @Override
                    public void run() {
                        boolean isTalking = 53 == mSingleVideoPlayView
                                .getTalkStatus();
                        if (isTalking && mIbPlayAudio != null && !mIbPlayAudio.isSelected()) {
                            mSingleVideoPlayView.startAudio();
                            mIbPlayAudio.setSelected(true);
                        }
                        showTalkView(isTalking, true);
                    }
                };
                mHandler.postDelayed(talkRun, 200L);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }
    }

    /**
     * true starts talk and false stops it. A start with storage full only shows a toast and leaves
     * talk untouched.
     */
    private void showTalkView(boolean isTalking, boolean isSoundPoolPlay) {
        // 显示对讲状态
        if (!FileUtils.checkFreeSpace() && isTalking) {
            ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }
        // Echo handling starts before startTalk. The status view shows the record state when
        // startTalk returns true, and a loading state otherwise. The start sound plays whatever
        // isSoundPoolPlay is.
        if (isTalking) {
            // 开始对讲
            EchoUtil.start();
            boolean isOpenTalkSuccess = mSingleVideoPlayView.startTalk();
            mTalkStatusView.bringToFront();
            if (isOpenTalkSuccess) {
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.showLoadTalkOpen();
            }
            mSoundPool.play(soundSpeakStart, 1.0f, 1.0f, 0, 0, 1);
        } else {
            // Stopping waits 1000 ms unless the activity is finishing. The delayed stop is not
            // cancelled by a later start; only onDestroyView clears it.
            if (mActivity.isFinishing()) {
                stopTalk(isSoundPoolPlay);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopTalk(isSoundPoolPlay);
                    }
                }, 1000);
            }
        }
    }

    /**
     * 停止对讲
     *
     * @param isSoundPoolPlay 是否播放声音
     */
    private void stopTalk(boolean isSoundPoolPlay) {
        // 停止对讲
        boolean b = mSingleVideoPlayView.stopTalk();

        mSingleVideoPlayView.stopAudio();
        mIbPlayAudio.setSelected(false);

        EchoUtil.stop();
        mTalkStatusView.invisible();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
        // 对讲关闭时播放提示音
        if (b && isSoundPoolPlay) {
            mSoundPool.play(soundSpeakSend, 1.0f, 1.0f, 0, 0, 1);
        }
    }

    /**
     * With no device the activity is finished. Otherwise isStreamPlay is updated, and the talk
     * button is enabled only while playing; leaving playback also closes talk without its end
     * sound.
     */
    private void eventPlayState(boolean isPlay) {
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        showDeviceStatus();
        isStreamPlay = isPlay;
        mDevice.getDevCap();

        if (isPlay) {

            showDeviceStatus();
            mTvPlayTalk.setEnabled(true);

        } else {
            mTvPlayTalk.setEnabled(false);
            showTalkView(false, false);
        }
    }

    /**
     * Picks the "_s1" icon set when the default locale language starts with "zh" and the plain set
     * otherwise; 0 selects HD and any other value SD.
     */
    private void setHdSd(int clarity) {
        getResources().getDrawable(R.drawable.icon_clarity_hd);
        Drawable drawable;
        if (LanguageUtil.getDefaultLocale().getLanguage().startsWith("zh")) {
            drawable = getResources().getDrawable((clarity == 0) ? R.drawable.icon_clarity_hd_s1 : R.drawable.icon_clarity_sd_s1);
        } else {
            drawable = getResources().getDrawable((clarity == 0) ? R.drawable.icon_clarity_hd : R.drawable.icon_clarity_sd);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvHdSd.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Each guard returns silently except recording in progress (status 40), which shows a toast.
     * When no quality has been reported yet, the tag is absent and old is -1; no request is sent,
     * but the label and icon still change.
     */
    public void setQuality(int quality) {
        if (!isStreamPlay) {
            return;
        }
        if (isRequestVideoQuality) {
            return;
        }
        if (curQuality == quality) {
            return;
        }
        if (40 == mSingleVideoPlayView.getRecordStatus()) {
            showToast(R.string.record_no_video_quality);
            return;
        }
        int old = mTvHdSd.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvHdSd.getTag(R.id.TAG_QUALITY);
        // Example: tag 0 and quality 1 sends the request and sets the pending flag; the label
        // below changes at once, before the player confirms.
        if (old != -1 && old != quality) {
            isRequestVideoQuality = true;
            mSingleVideoPlayView.setStreamQuality(quality);
        }
        mTvHdSd.setText((quality == 0) ? R.string.video_quality_hd : R.string.video_quality_sd);
        setHdSd(quality);
    }

    /**
     * Removes any touch listener so talk is a tap toggle. The click needs a playing stream and
     * record permission before it reaches the 200 ms debounce in doFullDuplexTalk.
     */
    private void initTalk() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
        mTvPlayTalk.setOnTouchListener(null);
        mTvPlayTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isStreamPlay) {
                    return;
                }
                if (!verifyRecordPermissions()) {
                    return;
                }
                doFullDuplexTalk();
            }
        });
    }

    private void showDeviceStatus() {
        if (mDevice == null) return;
        // Device status 0 shows the offline text and group and replays the zoom-in on every call,
        // even if they were already showing.
        if (mDevice.deviceStatus == 0) {
            mTvToastDoor.setText(R.string.device_offline);
            mTvToastDoor.setVisibility(View.VISIBLE);
            mGroupOffline.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
            return;
        } else {
            mGroupOffline.setVisibility(View.GONE);
        }
        // A toast already INVISIBLE needs no hide animation. Otherwise it zooms out and is set
        // INVISIBLE when the animation ends, with a null check because that callback arrives
        // later.
        if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
            return;
        }

        YoYo.with(Techniques.ZoomOut).duration(300).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTvToastDoor != null) {
                    mTvToastDoor.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mTvToastDoor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page starts playback here; visibility changes while resumed go through
        // onVisible and onInvisible.
        if (isVisible) {
            startPlay();
        }
    }

    private void startPlay() {
        if (mDevice == null) return;
        // Full duplex needs both device support and the user setting; without it the talk type is
        // set back to 10.
        boolean isFullDuplex = mDevice.isSupportFullDuplex() && mDevice.isOpenFullDuplex();
        if (!isFullDuplex) {
            mSingleVideoPlayView.changeTalkType(10);
        }
        // Echo settings are applied in this order before EchoUtil.init, which also reads the
        // device firmware version.
        EchoUtil.isFullDuplex = isFullDuplex;
        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);
        showDeviceStatus();

        // 无网的情况显示错误界面
        onNetConnectChanged(NetUtil.getNetWorkState(mActivity));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so a page that is not visible is not stopped twice.
        if (isVisible) {
            stopPlay();
        }
    }

    /**
     * Stops video and audio, closes talk with its end sound (delayed 1000 ms unless finishing),
     * and saves a recording unless its status is 41. EchoUtil.destroy runs last.
     */
    private void stopPlay() {
        if (mSingleVideoPlayView != null) {
            // 暂停移动预览
            mSingleVideoPlayView.pause();
            // 关闭视频
            mSingleVideoPlayView.stopVideo();
            // 关闭音频
            mSingleVideoPlayView.stopAudio();
            // 关闭对讲
            showTalkView(false, true);
            // 终止录像
            if (mSingleVideoPlayView.getRecordStatus() != 41)
                showRecordView(mSingleVideoPlayView.getRecordStatus());
        }
        if (isVisible) {
            eventPlayState(false);
        }

        EchoUtil.destroy(mActivity);

    }

    @Override
    public void onDestroyView() {
        // Releases what initEventAndData set up. Clearing the handler drops pending thumbnail,
        // toast, debounce and delayed talk-stop runnables before the views go away.
        if (mDevice != null) {
            mDevice.setTcpConnectEnable(false);
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.release();
        }
        ScreenCaptureManager.getInstance().stop();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The player view is shown before playback starts, and onInvisible hides it only after
        // playback has stopped.
        mSingleVideoPlayView.setVisibility(View.VISIBLE);
        startPlay();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopPlay();
        mSingleVideoPlayView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape calls showPortraitOrFullScreenView(false) for full screen, and portrait calls
        // it with true. eventPlayTap then sets the bars for the new orientation.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
        eventPlayTap();
    }


    /**
     * 显示全屏/竖屏的视图
     *
     * @param isFull true，显示竖屏的视图；false，显示全屏的视图
     */
    private void showPortraitOrFullScreenView(boolean isFull) {
        Utils.full(mActivity, !isFull);
        Utils.showNavigationBar(mActivity, isFull);
        mIbPlayScreen.setSelected(!isFull);
        if (isFull) {
            Point realSize = Utils.getRealSize(mActivity);
            mFlVideoContainer.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);
            mFlowBottom.setVisibility(View.VISIBLE);
        } else {
            mFlVideoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlowBottom.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ib_play_screen, R.id.ib_play_audio, R.id.iv_setting, R.id.iv_back_hor, R.id.tv_play_take_photo, R.id.tv_play_record,
            R.id.icon_rotate, R.id.icon_amplify, R.id.icon_color_switching, R.id.icon_contrast, R.id.tv_hd_sd, R.id.rl_cloud, R.id.tv_compare})
    public void onClick(View v) {
        switch (v.getId()) {
            // Audio is a simple toggle that needs a playing stream; the button's selected state is
            // what other paths check to decide whether to restart audio.
            case R.id.ib_play_audio:
                if (!isStreamPlay) {
                    return;
                }
                if (mIbPlayAudio.isSelected()) {
                    mSingleVideoPlayView.stopAudio();
                    mIbPlayAudio.setSelected(false);
                } else {
                    mSingleVideoPlayView.startAudio();
                    mIbPlayAudio.setSelected(true);

                }
                break;
            case R.id.ib_play_screen:
                // Only requests the new orientation; the layout switch happens when
                // onConfigurationChanged receives it.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mIbPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIbPlayScreen.setSelected(true);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.iv_back_hor:
                // In portrait the back arrow does nothing; in landscape it returns to portrait.
                int orientation1 = getResources().getConfiguration().orientation;
                if (orientation1 == Configuration.ORIENTATION_PORTRAIT) {
                    break;
                }
                mIbPlayScreen.setSelected(false);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_hd_sd:
                setHDSD();
                break;
            case R.id.tv_play_take_photo:
                // Checks run in order: storage permission, playing stream, free space. The capture
                // is then announced, scanned into the gallery, shown as a thumbnail for 5000 ms
                // without the play overlay, and passed to savePic.
                if (!verifyStoragePermissions()) {
                    return;
                }
                if (!isStreamPlay) {
                    return;
                }
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }

                String savePath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                mSingleVideoPlayView.capture(savePath);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);

                showToast(getString(R.string.save_pic_path) + savePath);
                FileUtils.scanFile(mActivity, savePath);
                //显示最新拍照图片
                Drawable drawable = getResources().getDrawable(R.drawable.pic_living_room);
                Glide.with(mActivity).load(savePath).placeholder(drawable).skipMemoryCache(true) //不做内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);

                // 在5秒后隐藏该View
                mHandler.removeCallbacks(mPicRunnable);
                mHandler.postDelayed(mPicRunnable, 5000);
                mGroupRecord.setVisibility(View.VISIBLE);
                mIvPicturePlay.setVisibility(View.INVISIBLE);

                FileUtils.savePic(mActivity, savePath);
                break;
            case R.id.tv_play_record:
                if (!verifyStoragePermissions()) {
                    return;
                }
                if (!isStreamPlay) {
                    return;
                }

                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // Example: a tap at 0 ms toggles recording and blocks the button, a tap at 400 ms
                // is ignored, and taps after 1000 ms toggle again.
                if (!isCanClick) {
                    return;
                }
                isCanClick = false;
                showRecordView(mSingleVideoPlayView.getRecordStatus());
                mHandler.postDelayed(checkRecordRunnable, 1000);
                break;
            case R.id.icon_rotate:
                if (!isStreamPlay) {
                    return;
                }
                // A mirror value of 0 is sent as 2, and any other value is sent as 0.
                mPresenter.mirror((mirror == 0) ? 2 : 0);
                break;
            case R.id.icon_amplify:
                if (!isStreamPlay) {
                    return;
                }
                // Cycles 0, 1, 2, 3, 4, then back to 0. The local value advances at once, while
                // the icon changes only when updateZoomParam is called.
                if (mZoomValue == 4) {
                    mZoomValue = 0;
                } else {
                    mZoomValue = mZoomValue + 1;
                }
                mPresenter.setZoomParam(mZoomValue);
                break;
            case R.id.icon_color_switching:
                if (!isStreamPlay) {
                    return;
                }
                // The second argument is 1 when the last reported auto flag is false and 0 when it
                // is true.
                mPresenter.setNight(1, !mNightAuto ? 1 : 0);
                break;
            case R.id.icon_contrast:
                if (!isStreamPlay) {
                    return;
                }
                // The listener is told the new state before this fragment changes its layout.
                // Entering hides the navigation bar and goes full screen, and leaving reverses
                // both.
                Utils.full(mActivity, !isContrast);
                Utils.showNavigationBar(mActivity, isContrast);
                contrastListener.onContrastClick(!isContrast);
                if (isContrast) {
                    isContrast = false;
                    mIbPlayScreen.setSelected(false);
                    rlCompare.setVisibility(View.GONE);
                    rlCloud.setVisibility(View.VISIBLE);
                    mRlHalfBlack.setVisibility(View.VISIBLE);
                    // Leaving comparison turns the controls back upright and gives the video
                    // container a fixed 210 dp height at full width.
                    setRotate(0);
                    ViewGroup.LayoutParams layoutParams1 = mFlVideoContainer.getLayoutParams();
                    layoutParams1.height = DisplayUtil.dip2px(mActivity, 210);
                    layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    isContrast = true;
                    mIbPlayScreen.setSelected(true);
                    rlCompare.setVisibility(View.VISIBLE);
                    rlCloud.setVisibility(View.GONE);
                    mRlHalfBlack.setVisibility(View.GONE);
                    // Entering rotates the controls 90 degrees, turns the compare label about its
                    // bottom-right corner, and sizes the video container to mImgCompare's current
                    // width and height so the two sit side by side.
                    setRotate(90);
                    mTvCompare.setPivotX(mTvCompare.getWidth());
                    mTvCompare.setPivotY(mTvCompare.getHeight());
                    mTvCompare.setRotation(90);
                    ViewGroup.LayoutParams layoutParams = mFlVideoContainer.getLayoutParams();
                    layoutParams.height = mImgCompare.getHeight();
                    layoutParams.width = mImgCompare.getWidth();
                }

                break;
            case R.id.tv_compare:
                // Opens the album for this device with COME_FROM 1000; the chosen photo comes back
                // through resultLauncher's callback.
                Intent intent = new Intent(mActivity, AlbumActivity.class);
                intent.putExtra("EXTRA_DEVICE_ID", mPresenter.mDeviceId);
                intent.putExtra("COME_FROM", 1000);
                resultLauncher.launch(intent);
                break;
            case R.id.iv_setting:
                // For a package device the current activity is finished before the settings screen
                // is started.
                if (mDevice.isPackageDevice) {
                    mActivity.finish();
                }
                DevSettingActivityCM.startActivity(mActivity, mPresenter.mDeviceId);
                break;
            case R.id.rl_cloud:
                CloudStatusListActivityCM.startActivity(mActivity);
                break;
        }
    }

    /**
     * Applies one rotation to the eight control views used in comparison mode.
     */
    private void setRotate(int rotation) {
        mTvPhoto.setRotation(rotation);
        mTvPlayRecord.setRotation(rotation);
        mTvPlayTalk.setRotation(rotation);
        mTvHdSd.setRotation(rotation);
        mIvRotate.setRotation(rotation);
        mIvSwitch.setRotation(rotation);
        mIvAmplify.setRotation(rotation);
        mIvContrast.setRotation(rotation);
    }

    /**
     * Requires a playing stream and no open quality dialog. The entry matching the quality tag is
     * preselected; with no tag (-1), neither is.
     */
    private void setHDSD() {
        if (!isStreamPlay) {
            return;
        }
        if (isShowDialog) {
            return;
        }
        isShowDialog = true;
        mHdSdDialog = new Dialog(mActivity, R.style.DialogTheme);
        View view = View.inflate(mActivity, R.layout.select_quality_hd_sd, null);//初始化布局文件
        mHdSdDialog.setContentView(view);
        TextView tvHd = (TextView) view.findViewById(R.id.tv_hd);
        TextView tvSd = (TextView) view.findViewById(R.id.tv_sd);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        int quality = mTvHdSd.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvHdSd.getTag(R.id.TAG_QUALITY);
        tvHd.setSelected(quality == 0);
        tvSd.setSelected(quality == 1);
        // HD requests 0 and SD requests 1 through setQuality; each button then dismisses the
        // dialog and clears both the reference and the flag.
        tvHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQuality(0);
                if (mHdSdDialog != null) {
                    mHdSdDialog.dismiss();
                    mHdSdDialog = null;
                    isShowDialog = false;
                }
            }
        });

        tvSd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setQuality(1);
                if (mHdSdDialog != null) {
                    mHdSdDialog.dismiss();
                    mHdSdDialog = null;
                    isShowDialog = false;
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHdSdDialog != null) {
                    mHdSdDialog.dismiss();
                    mHdSdDialog = null;
                    isShowDialog = false;
                }
            }
        });

        Window window = mHdSdDialog.getWindow();//获取Dialog所在的窗体
        window.setGravity(Gravity.BOTTOM);//设置Dialog从窗体底部弹出
        window.setWindowAnimations(R.style.anim_menu_bottombar);//设置弹出动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Resets the flag when the dialog is closed some other way than its buttons, so the
        // quality control does not stay locked.
        mHdSdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowDialog = false;
            }
        });
        mHdSdDialog.show();//显示对话框

    }

    /**
     * Re-enables the record button after the 1000 ms debounce started in onClick.
     */
    private final Runnable checkRecordRunnable = new Runnable() {
        @Override
        public void run() {
            isCanClick = true;
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detection_live_layout;
    }


    @Override
    public void mirrorView(int mirror) {
        this.mirror = mirror;

    }

    @Override
    public void showNightSettingView(boolean b, boolean isAuto) {
        mNightSwitch = b;
        mNightAuto = isAuto;
    }

    @Override
    public void updateZoomParam(int zoomValue) {
        this.mZoomValue = zoomValue;
        switch (zoomValue) {
            case 0:
                mIvAmplify.setImageResource(R.drawable.icon_amplify_1);
                break;
            case 1:
                mIvAmplify.setImageResource(R.drawable.icon_amplify_2);
                break;
            case 2:
                mIvAmplify.setImageResource(R.drawable.icon_amplify_3);
                break;
            case 3:
                mIvAmplify.setImageResource(R.drawable.icon_amplify_4);
                break;
            case 4:
                mIvAmplify.setImageResource(R.drawable.icon_amplify_5);
                break;
        }
    }

    private void setAmplify() {

    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Implemented by the host, which receives true when comparison mode is being entered and false
     * when it is left.
     */
    public interface OnContrastListener {
        void onContrastClick(boolean isContrast);
    }
}
