/*
 * Plays two video streams from one device, stacked in portrait or as one full-screen stream with a
 * small inset in landscape, and surrounds them with controls for talk, recording, snapshots, HD/SD
 * quality, audio, the privacy shade, the pan-tilt wheel, zoom, presets and a multi-device picker.
 * A DoubleVideoPlayHelper built in initVideoPlay owns both play views and reports back through one
 * event callback. That callback feeds eventPlayState, eventDevResult, eventDevQualityChg,
 * eventDevPtz and eventPlayTap, and isStreamPlay, set by eventPlayState, gates the media buttons.
 * Visibility and lifecycle drive playback: onVisible and onResume call startVideo, which ends in
 * onNetConnectChanged to resume the stream, while onInvisible and onPause call stopVideo. Delayed
 * UI work runs on one main-thread Handler, including this class's own run(), which hides the
 * overlay controls DELAY_TIME after they appear.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.obravia.platform.api.domain.PtzPresetPosition;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.DoubleVideoPlayHelper;
import com.zaldefen.media.player.DoubleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.service.ScreenCaptureManager;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.play.PresetAdapter;
import com.zaldefen.ulifeplus.ui.play.live2.LiveCloudPlay2Helper;
import com.zaldefen.ulifeplus.ui.play.live2.LiveTFPlayer2Helper;
import com.zaldefen.ulifeplus.ui.play.live3.FourSplitScreenActivity;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.InputUtil;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.oss.OssUtil;
import com.zaldefen.ulifeplus.views.DoubleMvImageView;
import com.zaldefen.ulifeplus.views.DoubleScaleProcessBar;
import com.zaldefen.ulifeplus.views.DoubleScaleView;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoUtil;
import com.icare.echo.HeadsetPlugReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements the presenter's DoubleView callbacks and OnTouchListener, used for press-and-hold
 * talk in half-duplex mode. It also implements Runnable: run() is the auto-hide action posted on
 * mHandler, so removeCallbacks(this) cancels a pending hide and postDelayed(this, DELAY_TIME)
 * schedules one.
 */
public class PlayScreen2LiveVideoFragment extends BaseFragment<LiveDoublePlayPresenter> implements LiveDoublePlayContract.DoubleView, View.OnTouchListener, Runnable {
    /**
     * Guards the HD/SD bottom dialog opened from initHDSD so a second tap cannot open another
     * copy. Each dialog button clears it, and so does the dialog's dismiss listener.
     */
    boolean isShowDialog = false;
    /**
     * 是否支持全双工对讲
     */
    protected boolean isFullDuplex = false;
    protected final float SCREEN_RATIO = 9.0f / 16;

    /**
     * Delay in milliseconds (10 000) before run() hides the overlay controls. It also re-arms the
     * hide after talk ends in landscape and after the lullaby is switched off.
     */
    protected final int DELAY_TIME = 10 * 1000;
    /**
     * Sound ids returned by SoundPool.load in initEventAndData are played for the shutter, record
     * start and stop, talk start and talk sent. The pool is released in onDestroyView.
     */
    protected SoundPool mSoundPool;
    protected int soundCamShot;
    protected int soundRecord;
    protected int soundSpeakStart;
    protected int soundSpeakSend;
    /**
     * Pending hide of the snapshot or recording thumbnail, kept so a new capture can cancel the
     * old 5-second timer before posting its own.
     */
    protected Runnable mPicRunnable;
    /**
     * Pending task that swaps the zoom bar back to the zoom label 5 seconds after the bar opens.
     * It is removed on rotation and when a zoom level is picked.
     */
    protected Runnable mScaleRunnable;
    protected Dialog mHdSdDialog;
    /**
     * Set to true after a snapshot and to false after a record tap; it is passed to AlbumActivity
     * when the thumbnail is tapped.
     */
    protected boolean isTakePhoto;
    /**
     * Registered in initEventAndData for wired-headset, Bluetooth-headset and noisy-audio
     * broadcasts; unregistered in onDestroyView.
     */
    protected HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Mobile-data warning dialog, built once in onNetConnectChanged and shown again on later
     * calls.
     */
    protected Dialog mDialog;
    /**
     * Record button lock: each accepted record tap clears it and postCanClick sets it again one
     * second later, so a double tap cannot toggle the recording twice.
     */
    boolean isCanClick = true;
    Device mDevice;
    String mDeviceId;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.img_multi_view)
    ImageView mMultiView;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_position)
    ImageView mIvPosition;
    @BindView(R.id.rl_4g_warn_toast)
    RelativeLayout mRl4G;
    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;
    @BindView(R.id.tv_4g_title)
    TextView mTv4GTitle;
    @BindView(R.id.tv_postpone)
    TextView mTvPostpone;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_video_show)
    ImageButton mVideoShow;
    @BindView(R.id.rl_play)
    ConstraintLayout mRlPlay;
    /**
     * 遮罩
     */
    @BindView(R.id.iv_shade)
    public ImageView mIvShade;
    @BindView(R.id.rl_privacy)
    public RelativeLayout mRlPrivacy;
    @BindView(R.id.iv_soothingMusic)
    ForceVisibleImageView mIvSoothingMusic;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    /**
     * 设备状态
     */
    @BindView(R.id.tv_dev_status)
    TextView mTvDevStatus;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay;
    @BindView(R.id.tv_SD_HD)
    TextView mTvSDHD;
    @BindView(R.id.tv_hd_sd)
    TextView mTvHDSD;
    /**
     * 云台控制
     */
    @BindView(R.id.tv_control)
    TextView mTvControl;
    /**
     * 云台提示
     */
    @BindView(R.id.tv_control_tip)
    TextView mTvControlTip;
    /**
     * 录像
     */
    @BindView(R.id.tv_play_record)
    TextView mTvPlayRecord;
    /**
     * 说话
     */
    @BindView(R.id.tv_play_talk)
    TextView mTvPlayTalk;
    /**
     * 拍照
     */
    @BindView(R.id.tv_play_take_photo)
    TextView tvPhoto;
    @BindView(R.id.rl_top)
    View mRlTop;
    @BindView(R.id.rl_ptz_wh)
    RelativeLayout mRlPtzWh;
    @BindView(R.id.wlv_ptz)
    WheelView mWlvPtz;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.scale_sum)
    DoubleScaleView mScaleSum;
    @BindView(R.id.scale_video_bar)
    DoubleScaleProcessBar mScaleBar;
    @BindView(R.id.group_v)
    Group groupV;
    @BindView(R.id.group_h)
    Group groupH;
    @BindView(R.id.tv_toast)
    TextView mTvToast;
    @BindView(R.id.iv_move)
    DoubleMvImageView ivMove;
    @BindView(R.id.double_play_view_1)
    DoubleVideoPlayView mDoublePlayView1;
    @BindView(R.id.double_play_view_2)
    DoubleVideoPlayView mDoublePlayView2;
    @BindView(R.id.fl_video_quality)
    View mFlVideoQuality;
    /**
     * 高清标清
     */
    @BindView(R.id.tv_hd)
    TextView mTvHd;
    @BindView(R.id.tv_sd)
    TextView mTvSd;
    @BindView(R.id.ll_bottom)
    androidx.constraintlayout.helper.widget.Flow mLlBtm;
    @BindView(R.id.ll_content)
    ConstraintLayout mLlContent;
    @BindView(R.id.tv_preset)
    TextView mTvPreset;
    @BindView(R.id.ll_preset)
    public LinearLayout mLlPreset;


    /**
     * Last quality confirmed by eventDevQualityChg, where 0 is shown as HD and any other value as
     * SD. setQuality returns early when asked for this same value.
     */
    public int curQuality;
    /**
     * Privacy shade state: 1 is on, 0 is off. The shade button toggles it and sends it to the
     * presenter, and it is checked before either preset dialog opens.
     */
    int privacy;
    /**
     * Delayed talk start posted on ACTION_DOWN. ACTION_UP or ACTION_CANCEL removes it, so a press
     * shorter than 100 ms never starts talk.
     */
    Runnable run;
    /**
     * Holds the last state given to eventPlayState. While it is false, the talk, audio, quality,
     * zoom, lullaby, record and snapshot actions return without doing anything.
     */
    boolean isStreamPlay;
    /**
     * Set when a quality request is sent to the helper and cleared 2 seconds after
     * eventDevQualityChg shows the change toast. While it is set, further quality taps are
     * ignored.
     */
    boolean isRequestVideoQuality;  //是否正在请求切换清晰度
    /**
     * Owns both play views and drives streaming, audio, talk, recording and capture. It is created
     * in initVideoPlay and released in onDestroyView.
     */
    DoubleVideoPlayHelper mDoubleVideoPlayHelper;

    /**
     * Main-thread handler for every delayed UI task here. onDestroyView calls
     * removeCallbacksAndMessages(null) on it, so none of these tasks run after the view is gone.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest delayed full-duplex talk task from doFullDuplexTalk; a tap within 200 ms of the
     * previous one removes it.
     */
    Runnable talkRun;
    Dialog pwdDialog;
    /**
     * Pending hide of the quality-change toast. It is replaced on each change, so only the newest
     * change hides the toast.
     */
    Runnable tvToastRunnable;
    /**
     * Removed from the handler for device type 8 in eventPlayState(false) and in onDestroyView.
     */
    Runnable doorbellRunnable;
    /**
     * Guard flags that keep a second tap on the preset buttons from stacking another dialog. They
     * are reset on cancel, confirm, item pick and dismiss.
     */
    boolean isShowAddPreset = false;
    boolean isShowSelectPreset = false;
    PresetAdapter presetAdapter;
    Dialog mAddPresetDialog;
    Dialog mSelectPresetDialog;
    /**
     * Pixel offset that makes room for the PTZ wheel: wheel height plus tip height, taken once
     * both are nonzero. For example, a wheel of 600 and a tip of 60 give 660. That value becomes
     * the content top margin and the translation range in testView.
     */
    int pztScroll;
    /**
     * Set when a preset picture upload starts. addPresetTimeout shows its timeout toast only while
     * this is true.
     */
    boolean isAddPreset = false;
    /**
     * Set in onResume, and cleared in onPause only when the fragment is the visible page.
     */
    boolean isResume;
    /**
     * 显示云台
     */
    boolean show = true;
    /**
     * Built lazily on first use in testView and reused afterwards, so they keep the pztScroll
     * range from that first call. animaDelay (300 ms) is their duration.
     */
    ObjectAnimator objectAnimatorUpY;
    ObjectAnimator objectAnimatorDownY;
    long animaDelay = 300;
    private final String TAG = getClass().getSimpleName();
    /**
     * Adapter for the two-column device picker. It is filled by the multi-view button and read
     * when the split-screen activity starts.
     */
    private LiveMultiScreenAdapter screenAdapter;
    @BindView(R.id.select_device_recycler)
    RecyclerView mMultiRecycler;
    @BindView(R.id.fl_device_quality)
    RelativeLayout rlMultiScreen;
    @BindView(R.id.view_center)
    View viewCenter;

    /**
     * Besides returning the layout, sets the host window to pan for the soft keyboard and keeps
     * the screen on. Nothing in this class clears these flags.
     */
    @Override
    protected int getLayoutId() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_play_screen_2_live_video;
    }

    /**
     * Runs when this page becomes visible. It shows the video, re-attaches the wheel
     * (removeAllViews first, because a view that still has a parent cannot be added again), shows
     * the PTZ control, and shows presets only for an owned device with presets. Then it starts the
     * video.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mDoubleVideoPlayHelper.setVideoVisiable(View.VISIBLE);
        mRlPtzWh.setVisibility(View.VISIBLE);
        if (mDevice.getDevCap().hasPtz) {
            mRlPtzWh.removeAllViews();
            mRlPtzWh.addView(mWlvPtz);
            if (mDevice.getDevCap().hasPreset && mDevice.isOwn) {
                mLlPreset.setVisibility(View.VISIBLE);
            }
            mTvControl.setVisibility(View.VISIBLE);
        }
        startVideo();
    }


    /**
     * Mirror of onVisible: stops the stream, hides the video, and detaches the wheel, which
     * onVisible adds back.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopVideo();
        mDoubleVideoPlayHelper.setVideoVisiable(View.INVISIBLE);
        mRlPtzWh.setVisibility(View.INVISIBLE);
        mRlPtzWh.removeAllViews();
    }

    /**
     * Looks the device up by the presenter's id, not by the bundle, and shares it with the
     * presenter. For multi-split devices it also picks the sub-device for the presenter's channel.
     * An unknown id finishes the activity, and initEventAndData then returns on the null device.
     */
    @Override
    protected void getIntentExtras(Bundle bundle) {
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        Log.e(TAG, "getIntentExtras: device " + (device == null));
        if (device != null) {
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            mPresenter.mDevice = mDevice = device;
            if (mDevice.isMultiSplit) {
                mPresenter.mSubDevice = mDevice.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        } else {
            mActivity.finish();
        }
    }

    /**
     * One-time setup, which needs mDevice from getIntentExtras. It enables TCP, sizes the
     * two-stream area, wires the wheel, loads sounds, registers the headset receiver, builds talk,
     * quality and the play helper, hides landscape-only controls, and asks for the current zoom.
     */
    @Override
    protected void initEventAndData() {
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        mDevice.setTcpConnectEnable(true);
        mTvDevNameHor.setText(mDevice.deviceName);
        Point realSize = Utils.getRealSize(mActivity);
        // Two 16:9 rows across the real screen width, using integer division. For example, width
        // 1080 gives 1080*9/16 = 607, times 2 = 1214 pixels.
        int height = realSize.x * 9 / 16 * 2;
        mRlPlay.getLayoutParams().height = height;
        Utils.getRealSize(mActivity);
        // Maps each wheel direction code to a ptz command on channel 0; for example, 16 sends 0.
        // Codes not listed send nothing but are still logged.
        mWlvPtz.setHandleCallbackListener(new WheelView.HandleCallback() {
            @Override
            public void onHandleMoved(int direction) {
                switch (direction) {
                    case 10:
                        mDevice.getConnection().ptz(0, 1);
                        break;
                    case 11:
                        mDevice.getConnection().ptz(0, 2);

                        break;
                    case 8:
                        mDevice.getConnection().ptz(0, 3);
                        break;
                    case 9:
                        mDevice.getConnection().ptz(0, 6);

                        break;
                    case 12:
                        mDevice.getConnection().ptz(0, 40);
                        break;
                    case 13:
                        mDevice.getConnection().ptz(0, 41);
                        break;
                    case 14:
                        mDevice.getConnection().ptz(0, 38);
                        break;
                    case 15:
                        mDevice.getConnection().ptz(0, 39);
                        break;
                    case 16:
                        mDevice.getConnection().ptz(0, 0);
                        break;
                }
                dbg.D("onHandleMoved", "direction=" + direction);
            }
        });

        Log.e(TAG, "initEventAndData: 初始化");

        // Starts in the stopped state: the controls stay disabled and isStreamPlay stays false
        // until the helper reports that it is playing.
        eventPlayState(false);
        // SoundPool allows up to 10 overlapping short sounds on the music stream. load returns an
        // id at once while decoding goes on, so a play call made before loading ends can be
        // silent.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(mActivity, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(mActivity, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(mActivity, R.raw.gj, 1);
        //监听耳机插拔
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        mActivity.registerReceiver(headsetPlugReceiver, intentFilter);
        initTalk();
        initHDSD();
        // Creates mDoubleVideoPlayHelper, which onVisible, startVideo and every button handler
        // use.
        initVideoPlay(0);
        Utils.isAppSupportDevice(mDevice.matchType);
        mRlTop.setVisibility(View.GONE);
        groupH.setVisibility(View.GONE);
        mScaleBar.setVisibility(View.GONE);
        ivMove.setVisibility(View.INVISIBLE);
        mFlVideoQuality.setVisibility(View.INVISIBLE);
        ivMove.setDirection(true);
        // Passes the second view's bounds to the drag-point view on the first layout pass after
        // isLayout is reset. onConfigurationChanged clears isLayout, so the limits follow the
        // rotated layout.
        mDoublePlayView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isLayout) {
                    isLayout = true;
                    ivMove.setLimit(mDoublePlayView2.getLeft(), mDoublePlayView2.getTop(), mDoublePlayView2.getRight(), mDoublePlayView2.getBottom());
                }
            }
        });
        // The views may not be measured yet here. If either height is still 0, pztScroll stays 0
        // and testView retries the measurement on the first control tap.
        if (pztScroll == 0) {
            int height1 = mRlPtzWh.getHeight();
            int height2 = mTvControlTip.getHeight();
            if (height2 != 0 && height1 != 0) {
                pztScroll = height1 + height2;
            }
            Log.e(TAG, "testView: wheelHeight + " + height1 + " tvHeight: " + height2);
        }
        Log.e(TAG, "initEventAndData: ptzScroll  " + pztScroll);
        // Pushes the content block down by pztScroll to leave space for the wheel; when pztScroll
        // is 0 this changes nothing.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlContent.getLayoutParams();
        layoutParams.topMargin = pztScroll;
        mLlContent.setLayoutParams(layoutParams);
        // Requests the zoom of channel 0; getZoomParam turns such a value into zoom-bar positions.
        mDevice.getConnection().getZoomParam(0);
        mScaleBar.setOnDoubleVideoScaleListener(mOnDoubleVideoScaleListener);
        ivMove.setOnMvPointCallback(mOnMvPointCallback);
        // Both helpers observe this fragment's lifecycle from here on.
        getLifecycle().addObserver(new LiveCloudPlay2Helper());
        getLifecycle().addObserver(new LiveTFPlayer2Helper());
        // Devices with ethernetType 5 get the data-plan banner, filled from the day count stored
        // on the device; all other devices hide the banner.
        if (mDevice.getDevCap().ethernetType == 5) {
            showView();
        } else {
            mRl4G.setVisibility(View.GONE);
        }
        // Device picker: a two-column grid inside rlMultiScreen, filled when the multi-view button
        // is tapped.
        screenAdapter = new LiveMultiScreenAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        mMultiRecycler.setLayoutManager(gridLayoutManager);
        mMultiRecycler.setAdapter(screenAdapter);
        mBackImg.setImageResource(R.drawable.icon_cancel);
        mTitle.setText(R.string.choice_sensor);
    }

    /**
     * Fills the data-plan banner from mDevice.getDay(). Null shows a bonus offer; -1, -2 and -3
     * pick fixed texts; any other value is parsed as days left. For example, "2" shows the
     * remaining-days text in the price colour, while "10" shows the end date, with getEndTime read
     * as seconds and multiplied by 1000. A non-numeric day makes parseInt throw
     * NumberFormatException.
     */
    public void showView() {
        if (mDevice.getDay() == null) {
            mTv4GTitle.setText(R.string.string_4g_bonus);
            mTvPostpone.setText(R.string.liji_sell);
        } else {
            if ("-1".equals(mDevice.getDay())) {
                mTv4GTitle.setText(R.string.string_4g_expire);
                mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
            } else if ("-2".equals(mDevice.getDay())) {
                mTv4GTitle.setText(R.string.on_trial);
                mTvPostpone.setText(R.string.liji_sell);
            } else if ("-3".equals(mDevice.getDay())) {
                mTv4GTitle.setText(R.string.trial_has_expired);
                mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
                mTvPostpone.setText(R.string.liji_sell);
            } else {
                int day = Integer.parseInt(mDevice.getDay());
                if (day <= 3) {
                    mTv4GTitle.setText(String.format(getString(R.string.string_4g_time_remaining), day));
                    mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
                } else {
                    String date = DateUtils.stampToDate(Long.parseLong(mDevice.getEndTime()) * 1000, "yyyy-MM-dd HH:mm:ss");
                    mTv4GTitle.setText(String.format(getString(R.string.string_4g_valid), date));
                }
            }
        }
    }

    /**
     * One ButterKnife handler for all listed ids, dispatched by view id. Many branches return
     * early: camera off, privacy on, stream not playing, a quality request pending, or record
     * status 40.
     */
    @OnClick({R.id.back_img, R.id.iv_back_hor, R.id.iv_setting, R.id.tv_control, R.id.select_device_cancel, R.id.iv_position
            , R.id.rl_picture, R.id.iv_soothingMusic, R.id.scale_sum, R.id.tv_SD_HD, R.id.tv_hd, R.id.tv_sd, R.id.tv_play_record, R.id.tv_play_take_photo,
            R.id.iv_shade, R.id.ibtn_play_audio, R.id.tv_preset, R.id.tv_postpone, R.id.ibtn_video_show, R.id.img_multi_view, R.id.select_device_bottom, R.id.ibtn_play_screen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_preset:
                // Camera switch status 0 blocks the action with a toast. With privacy 1, a notice
                // opens whose button shakes the shade icon (translationX 0, 20, -20, 0 over 160
                // ms, repeated twice). With privacy 0, the add dialog opens unless one is already
                // open.
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                if (privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.nineoldandroids.animation.ObjectAnimator translation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mIvShade, "translationX", 0, 20, -20, 0);
                            translation.setRepeatCount(2);
                            translation.setDuration(80 * 2);
                            translation.start();
                        }
                    });
                } else if (privacy == 0) {
                    if (!isShowAddPreset) {
                        showAddPreset();
                    }
                }
                break;
            case R.id.tv_postpone:
                Pay4gActivity.startActivityFromDevice(mActivity, mDevice.deviceUid);
                break;
            case R.id.iv_setting:
                // A package device finishes this activity before the settings screen starts; other
                // devices keep it under the settings screen.
                if (mDevice.isPackageDevice) {
                    mActivity.finish();
                }
                DevSettingActivityCM.startActivity(mActivity, mPresenter.mDeviceId);
                break;
            case R.id.tv_hd:
                // HD is quality 0. The tag holds the last confirmed quality, or -1 if none has
                // arrived yet, in which case only the menu colours change. A request is sent only
                // when the tag differs from 0, and the menu closes either way.
                if (!isStreamPlay) {
                    return;
                }
                if (isRequestVideoQuality) {
                    return;
                }
                if (40 == mDoubleVideoPlayHelper.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                int in = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                //切换与当前一样就不设置
                if (in != -1) {
                    if (in != 0) {
                        isRequestVideoQuality = true;
                        mDoubleVideoPlayHelper.setStreamQuality(0);
                    }
                }
                mTvSd.setTextColor(getResources().getColor(R.color.white));
                mTvHd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_sd:
                // SD counterpart of the HD branch, using quality 1 with the same guards.
                if (!isStreamPlay) {
                    return;
                }
                if (isRequestVideoQuality) {
                    return;
                }
                if (40 == mDoubleVideoPlayHelper.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                in = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                //切换与当前一样就不设置
                if (in != -1) {
                    if (in != 1) {
                        isRequestVideoQuality = true;
                        mDoubleVideoPlayHelper.setStreamQuality(1);
                    }
                }
                mTvSd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvHd.setTextColor(getResources().getColor(R.color.white));
                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_back_hor:
                // The landscape back arrow returns to portrait; onConfigurationChanged then
                // rebuilds the layout.
                int ori = getResources().getConfiguration().orientation;
                if (ori != Configuration.ORIENTATION_PORTRAIT) {
                    mIbtnPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.tv_SD_HD:
                mFlVideoQuality.setVisibility(View.VISIBLE);
                break;
            case R.id.ibtn_play_screen:
                // Toggles orientation and uses the selected state to mark landscape. The layout
                // change itself happens in onConfigurationChanged.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mIbtnPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIbtnPlayScreen.setSelected(true);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.ibtn_play_audio:
                // The audio toggle follows the button's selected state, which talk start and stop
                // also change.
                if (!isStreamPlay) {
                    return;
                }
                if (mIbtnPlayAudio.isSelected()) {
                    mDoubleVideoPlayHelper.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    mDoubleVideoPlayHelper.startAudio();
                    mIbtnPlayAudio.setSelected(true);
                }
                break;
            case R.id.iv_shade:
                // Flips privacy. Turning it on stops video and audio and disables the controls.
                // Turning it off restarts video, leaves audio off and re-enables the controls.
                // Either way the presenter receives the new value.
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                privacy = privacy == 1 ? 0 : 1;
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mDoubleVideoPlayHelper.pause();
                    mDoubleVideoPlayHelper.stopVideo();
                    mDoubleVideoPlayHelper.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    mDoubleVideoPlayHelper.resume();
                    mDoubleVideoPlayHelper.startVideo();
                    mIbtnPlayAudio.setSelected(false);
                    eventPlayState(true);
                    mIvShade.setImageResource(R.drawable.icon_shade);
                }
                mPresenter.setPrivacyMode(privacy);
                break;
            case R.id.tv_control:
                testView();
                break;
            case R.id.iv_soothingMusic:
                // Starts or stops the device ring on channel 0 from the current selected state,
                // then flips that state. After turning the ring off, the hide timer restarts so
                // the controls disappear DELAY_TIME later.
                if (!isStreamPlay) {
                    return;
                }
                if (mIvSoothingMusic.isSelected()) {
                    mDoubleVideoPlayHelper.getDevice().getConnection().stopDevRing(0);
                } else {
                    mDoubleVideoPlayHelper.getDevice().getConnection().startDevRing(0, 0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                if (!mIvSoothingMusic.isSelected()) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, DELAY_TIME);
                }
                break;
            case R.id.rl_picture:
                // The album is blocked while the record status is 40. isTakePhoto tells the album
                // whether the last capture was a photo.
                if (40 == mDoubleVideoPlayHelper.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                AlbumActivity.startActivity(mActivity, mPresenter.mDeviceId, isTakePhoto);
                break;
            case R.id.scale_sum:
                // Opens the zoom bar with a slide-in and hides the zoom label. A new 5-second task
                // swaps them back, replacing any earlier one.
                if (!isStreamPlay) {
                    return;
                }
                mScaleBar.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInRight).duration(300).playOn(mScaleBar);
                mScaleSum.setVisibility(View.INVISIBLE);
                mHandler.removeCallbacks(mScaleRunnable);
                mHandler.postDelayed(mScaleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mScaleSum.setVisibility(View.VISIBLE);
                        mScaleBar.setVisibility(View.INVISIBLE);
                    }
                }, 5000);
                break;
            case R.id.iv_position:
                // Same camera and privacy checks as the preset add button, followed by the preset
                // picker.
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                if (privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.nineoldandroids.animation.ObjectAnimator translation = com.nineoldandroids.animation.ObjectAnimator.ofFloat(mIvShade, "translationX", 0, 20, -20, 0);
                            translation.setRepeatCount(2);
                            translation.setDuration(80 * 2);
                            translation.start();
                        }
                    });
                } else if (privacy == 0) {
                    if (!isShowSelectPreset) {
                        showSelectPreset();
                    }
                }
                break;
            case R.id.back_img:
                // back_img, which initEventAndData gives a cancel icon, closes the device picker.
                rlMultiScreen.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_multi_view:
                // Keeps devices that are online and whose deviceType is not 13, 10, 12 or 2. A
                // null or empty device list gives an empty picker.
                rlMultiScreen.setVisibility(View.VISIBLE);
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                List<Device> addDevice = new ArrayList<>();
                if (deviceList != null && deviceList.size() > 0) {
                    for (Device tempDevice : deviceList) {
                        if (tempDevice.deviceType != 13 && tempDevice.deviceType != 10
                                && tempDevice.deviceType != 12
                                && tempDevice.deviceType != 2 && tempDevice.isPlatDevOnline()) {
                            addDevice.add(tempDevice);
                        }
                    }
                }
                screenAdapter.setDeviceList(addDevice);
                break;
            case R.id.select_device_bottom:
                // Opens the split screen with the devices picked in the grid.
                FourSplitScreenActivity.startActivity(mActivity, (ArrayList<String>) screenAdapter.getAddDevices());
                break;
            case R.id.select_device_cancel:
                screenAdapter.clear();
                break;
            case R.id.ibtn_video_show:
                Log.e(TAG, "onClick: mDoublePlayView1 " + mDoublePlayView1.getVisibility());
                // Hides or shows the first stream, with the button's selected state marking it
                // hidden.
                if (mDoublePlayView1.getVisibility() == View.VISIBLE) {
                    mDoublePlayView1.setVisibility(View.INVISIBLE);
                    mVideoShow.setSelected(true);
                } else {
                    mDoublePlayView1.setVisibility(View.VISIBLE);
                    mVideoShow.setSelected(false);
                }
                break;
            case R.id.tv_play_record:
                // Checks run in order: storage permission, playing, free space, then the
                // one-second click lock. showRecordView decides to start or stop from the helper's
                // current record status.
                if (!verifyStoragePermissions()) {
                    return;
                }
                if (!isStreamPlay) {
                    return;
                }
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                if (!isCanClick) {
                    return;
                }
                isCanClick = false;
                isTakePhoto = false;
                showRecordView(mDoubleVideoPlayHelper.getRecordStatus());
                postCanClick();
                break;
            case R.id.tv_play_take_photo:
                // Captures both streams: getSnapshotPath with 0 and 1 gives the two file paths.
                // The first path is shown in the toast, scanned into the media store and loaded as
                // the thumbnail, with Glide's memory and disk caches skipped so the file is read
                // again. The thumbnail hides after 5 s, and a new capture cancels the old timer.
                Log.e(TAG, "onClick: isStreamPlay " + isStreamPlay);
                if (!verifyStoragePermissions()) {
                    return;
                }
                if (!isStreamPlay) {
                    return;
                }
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                isTakePhoto = true;
                String userName = UserInfo.getUserName();
                String snapshotPath = FileUtils.getSnapshotPath(userName, mDevice.deviceUid, 0);
                String front = FileUtils.getSnapshotPath(userName, mDevice.deviceUid, 1);
                mDoubleVideoPlayHelper.capture(snapshotPath, front);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_pic_path) + snapshotPath);
                //更新图片
                FileUtils.scanFile(mActivity, snapshotPath);
                Drawable placeholder = getResources().getDrawable(R.drawable.pic_living_room);
                Glide.with(mActivity).load(snapshotPath)
                        .placeholder(placeholder)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvPicture);
                mHandler.removeCallbacks(mPicRunnable);
                mHandler.postDelayed(mPicRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mRlPicture.setVisibility(View.INVISIBLE);
                    }
                }, 5 * 1000);
                mRlPicture.setVisibility(View.VISIBLE);
                mIvPicturePlay.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Toggles the PTZ panel. It measures pztScroll if it is still 0, then animates mLlContent's
     * translationY and shows or hides the tip and wheel. For example, with pztScroll 660 and show
     * true, the content moves from 0 to -660 and the wheel appears; the next call moves it from
     * -660 back to 0 and hides the wheel.
     */
    private void testView() {
        if (pztScroll == 0) {
            int height1 = mRlPtzWh.getHeight();
            int height2 = mTvControlTip.getHeight();
            int height3 = mTvControl.getHeight();
            if (height2 != 0 && height1 != 0) {
                pztScroll = height1 + height2;
            }
            Log.e(TAG, "testView: wheelHeight + " + height1 + " tvHeight: " + height2);
        }
        float down[] = new float[2];
        down[0] = 0;
        down[1] = -pztScroll;
        float up[] = new float[2];
        up[0] = -pztScroll;
        up[1] = 0;
        Log.e(TAG, "testView: pztScroll " + pztScroll);
        if (show) {
            if (objectAnimatorDownY == null) {
                objectAnimatorDownY = ObjectAnimator.ofFloat(mLlContent, "translationY", down);
                objectAnimatorDownY.setDuration(animaDelay);
            }
            objectAnimatorDownY.start();
            mTvControlTip.setVisibility(View.VISIBLE);
            mRlPtzWh.setVisibility(View.VISIBLE);
            mWlvPtz.setVisibility(View.VISIBLE);
        } else {
            if (objectAnimatorUpY == null) {
                objectAnimatorUpY = ObjectAnimator.ofFloat(mLlContent, "translationY", up);
                objectAnimatorUpY.setDuration(animaDelay);
            }
            objectAnimatorUpY.start();
            mTvControlTip.setVisibility(View.INVISIBLE);
            mWlvPtz.setVisibility(View.INVISIBLE);
            mRlPtzWh.setVisibility(View.INVISIBLE);
        }
        show = !show;

    }


    /**
     * isVisible is the base class field, so only the page on screen restarts its video.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            startVideo();
        }
        isResume = true;
    }

    /**
     * Only the visible page rebuilds its layout. Clearing isLayout makes the next layout pass
     * reset the drag limits, and eventPlayTap(true) shows the controls and re-arms the hide timer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged: newConfig " + newConfig.orientation);
        if (!isVisible) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT has the value 1, the same as
            // Configuration.ORIENTATION_PORTRAIT, so this branch is the portrait case.
            showPortraitOrFullScreenView(true);
        }
        isLayout = false;
        eventPlayTap(true);
    }

    /**
     * Stops the video, and clears isResume, only for the visible page.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isVisible) {
            isResume = false;
            stopVideo();
        }
    }

    /**
     * Puts the UI in the stopped state for the visible page; the streams were already stopped by
     * stopVideo in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isVisible) {
            Log.e(TAG, "onStop: ");
            eventPlayState(false);
        }
    }


    /**
     * Undoes initEventAndData. It disables TCP, releases the sound pool and play helper,
     * unregisters the receiver, stops screen capture and drops every pending handler task before
     * the base class tears the views down.
     */
    @Override
    public void onDestroyView() {

        if (mDevice != null) {
            mDevice.setTcpConnectEnable(false);
        }
        if (null != mSoundPool) {
            mSoundPool.release();
        }
        if (null != mDoubleVideoPlayHelper) {
            mDoubleVideoPlayHelper.release();
        }

        if (null != headsetPlugReceiver) {
            mActivity.unregisterReceiver(headsetPlugReceiver);
        }
        if (mDevice != null && mDevice.deviceType == 8) {
            mHandler.removeCallbacks(doorbellRunnable);
        }
        ScreenCaptureManager.getInstance().stop();
        mHandler.removeCallbacks(addPresetTimeout);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 开启视频
     */
    private void startVideo() {
        // Full duplex is re-read on every start. If it differs from the cached flag, initTalk
        // rebuilds the talk button and the helper's talk type switches to 10 when full and 11
        // otherwise.
        if (mDevice == null) {
            return;
        }

        if (mDevice != null) {
            boolean isFull = mDevice.isSupportFullDuplex() && mDevice.isOpenFullDuplex();
            if (isFull != isFullDuplex) {
                isFullDuplex = isFull;
                initTalk();
                int talkType = isFullDuplex ? 10 : 11;
                Log.e(TAG, "startVideo: talkType = " + talkType);
                mDoubleVideoPlayHelper.changeTalkType(talkType);
            }
        }


        // Sets up echo cancelling for the current mode and the device's firmware version, and
        // routes call audio to the speaker, before playback resumes.
        EchoUtil.isFullDuplex = isFullDuplex;
        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);

        //将通话设置为扬声器模式
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);
        updateDevStatus();
        // Playback resumes here: onNetConnectChanged restarts the video for the visible page, or
        // on mobile data may pause it behind the warning dialog.
        onNetConnectChanged(NetUtil.getNetWorkState(mActivity));
    }

    /**
     * 停止视频
     */
    private void stopVideo() {
        // Pauses and stops both streams and audio, and ends talk with its sound. Any record status
        // other than 41 goes to showRecordView, which stops and saves the file on status 40.
        // EchoUtil is torn down even when the helper is null.
        if (mDoubleVideoPlayHelper != null) {
            mDoubleVideoPlayHelper.pause();
            mDoubleVideoPlayHelper.stopVideo();
            mDoubleVideoPlayHelper.stopAudio();
            showTalkView(false, true);
            if (mDoubleVideoPlayHelper.getRecordStatus() != 41) {
                showRecordView(mDoubleVideoPlayHelper.getRecordStatus());
            }
        }
        EchoUtil.destroy(mActivity);
    }


    /**
     * Entry from the HD/SD dialog. On top of the onClick checks, it returns when the quality
     * equals curQuality. For example, with curQuality 1, tag 1 and quality 0, a request is sent,
     * isRequestVideoQuality is set, and the label, icon and colours show HD at once, before the
     * device confirms through eventDevQualityChg.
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
        if (40 == mDoubleVideoPlayHelper.getRecordStatus()) {
            showToast(R.string.record_no_video_quality);
            return;
        }
        int sQuality = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
        Log.e(TAG, "setQuality: sQuality " + sQuality);
        if (sQuality != -1) {
            if (sQuality != quality) {
                isRequestVideoQuality = true;
                mDoubleVideoPlayHelper.setStreamQuality(quality);
            }
        }
        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        mTvSDHD.setText(quality != 0 ? R.string.video_quality_sd : R.string.video_quality_hd);
        setHdSd(quality);
        int hdColor = quality == 0 ? R.color.colorPrimary : R.color.white;
        mTvHd.setTextColor(getResources().getColor(hdColor));
        int sdColor = quality == 1 ? R.color.colorPrimary : R.color.white;
        mTvSd.setTextColor(getResources().getColor(sdColor));
    }

    /**
     * Picks the HD or SD icon for the quality label; Chinese locales get the _s1 variants.
     * setBounds is required because setCompoundDrawables, unlike
     * setCompoundDrawablesWithIntrinsicBounds, uses the drawable's own bounds.
     */
    private void setHdSd(int quality) {
        Drawable hd = getResources().getDrawable(R.drawable.icon_clarity_hd);
        Drawable drawable;
        if (LanguageUtil.getDefaultLocale().getLanguage().startsWith("zh")) {
            drawable = getResources().getDrawable(quality == 0 ? R.drawable.icon_clarity_hd_s1 : R.drawable.icon_clarity_sd_s1);
        } else {
            drawable = getResources().getDrawable(quality == 0 ? R.drawable.icon_clarity_hd : R.drawable.icon_clarity_sd);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvHDSD.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 对讲初始化
     */
    protected void initTalk() {
        // In full duplex, the talk button is a tap toggle through doFullDuplexTalk and touch
        // handling is removed. In half duplex, the button is press-and-hold through onTouch, and
        // status 100 from the status view ends talk. Nulling one listener and setting the other
        // keeps both modes from firing.
        if (isFullDuplex) {
            //如果支持全双工对讲则显示图标
            Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
            mTvPlayTalk.setOnTouchListener(null);
            mTvPlayTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isStreamPlay) {
                        return;
                    }
                    if (!verifyRecordPermissions()) {
                        return;
                    }
                    Log.e(TAG, "onClick: 点击对讲");
                    doFullDuplexTalk();
                }
            });
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_speak);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
            mTvPlayTalk.setOnClickListener(null);
            mTvPlayTalk.setOnTouchListener(this);
            mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
                @Override
                public void OnTalkStatus(int status, int talkStatus) {
                    if (100 == status) {
                        showTalkView(false, true);
                    }
                }
            });
        }
    }

    /**
     * Wires the quality label to a bottom dialog. The current tag highlights HD when it is 0 and
     * SD otherwise, including when no quality has arrived yet (-1). HD and SD call setQuality,
     * then dismiss and clear the dialog.
     */
    public void initHDSD() {
        setHdSd(0);
        mTvHDSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStreamPlay) {
                    return;
                }
                if (isShowDialog) {
                    return;
                }
                isShowDialog = true;
                mHdSdDialog = new Dialog(mActivity, R.style.DialogTheme);
                View view = View.inflate(mActivity, R.layout.select_hd_sd, null);
                mHdSdDialog.setContentView(view);
                TextView hd = view.findViewById(R.id.tv_hd);
                TextView sd = view.findViewById(R.id.tv_sd);

                TextView cancel = view.findViewById(R.id.tv_cancel);
                int i = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                if (i == 0) {
                    hd.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    sd.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                hd.setOnClickListener(new View.OnClickListener() {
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
                sd.setOnClickListener(new View.OnClickListener() {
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
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }
                    }
                });
                Window window = mHdSdDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mHdSdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isShowDialog = false;
                    }
                });
                mHdSdDialog.show();
            }
        });
    }

    /**
     * 点击说话
     */
    private void doFullDuplexTalk() {
        // Debounces taps by 200 ms. A tap posts a delayed task unless the previous tap came within
        // 200 ms, in which case the pending task is removed. For example, taps at 0 and 150 ms
        // cancel each other, while taps at 0 and 500 ms post two tasks. When it runs, talk status
        // 53 calls showTalkView(true) and turns audio on; any other status calls
        // showTalkView(false).
        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();

            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    boolean isStartSpeak = 53 == mDoubleVideoPlayHelper.getTalkStatus();
                    Log.e(TAG, "run: 对讲 isStartSpeak = " + isStartSpeak);
                    if (isStartSpeak && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                        mDoubleVideoPlayHelper.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                    showTalkView(isStartSpeak, true);
                }
            }, 200);
        } else {
            if (System.currentTimeMillis() - talkTime > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        boolean isStartSpeak = 53 == mDoubleVideoPlayHelper.getTalkStatus();
                        if (isStartSpeak && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                            mDoubleVideoPlayHelper.startAudio();
                            mIbtnPlayAudio.setSelected(true);
                        }
                        showTalkView(isStartSpeak, true);
                    }
                }, 200);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }
    }


    /**
     * Time of the previous full-duplex tap in milliseconds, 0 until the first tap; it is updated
     * on every later tap.
     */
    long talkTime = 0;

    /**
     * Half-duplex press-and-hold, always returning true so the button keeps the whole gesture even
     * when not playing. Down shows talk after 100 ms. Up or cancel removes that task and, unless
     * talk status is 53, ends talk and restarts audio when audio status is 31.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isStreamPlay) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!verifyRecordPermissions()) {
                    return true;
                }
                //显示对讲
                mHandler.postDelayed(run = new Runnable() {
                    @Override
                    public void run() {
                        showTalkView(true, true);
                    }
                }, 100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(run);
                if (53 != mDoubleVideoPlayHelper.getTalkStatus()) {
                    showTalkView(false, true);
                    if (31 == mDoubleVideoPlayHelper.getAudioStatus()) {
                        mDoubleVideoPlayHelper.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 对讲
     */
    protected void showTalkView(boolean isStartSpeak, final boolean isSoundPoolPlay) {
        //判断SD卡空间
        if (!FileUtils.checkFreeSpace() && isStartSpeak) {
            // Only a start is refused for lack of space; a stop always goes ahead.
            ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
            return;
        }

        // On start, echo cancelling starts in full duplex, then talk starts and the status view
        // shows recording or loading depending on the helper's result. On stop, stopTalk runs one
        // second later, or at once if the activity is finishing. In half-duplex landscape the
        // auto-hide timer is held while talking and re-armed afterwards.
        if (isStartSpeak) {
            if (isFullDuplex) {
                EchoUtil.start();
            }
            boolean startTalk = mDoubleVideoPlayHelper.startTalk();
            if (!isFullDuplex && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mHandler.removeCallbacks(this);
            }
            if (startTalk) {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showLoadTalkOpen();
            }
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
        } else {
            if (!isFullDuplex && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mHandler.postDelayed(this, DELAY_TIME);
            }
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
     * Stops talk and audio, stops echo cancelling in full duplex, restores the idle talk icon and
     * hides the status view. The sent sound plays only when the helper reports that talk was
     * stopped and the caller asked for sound; eventPlayState(false) passes false.
     */
    void stopTalk(boolean isSoundPoolPlay) {
        boolean isStopPlay = mDoubleVideoPlayHelper.stopTalk();
        mDoubleVideoPlayHelper.stopAudio();
        mIbtnPlayAudio.setSelected(false);
        if (isFullDuplex) {
            EchoUtil.stop();
            mTalkStatusView.invisible();
            Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_speak);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
            mTalkStatusView.invisible();
        }
        if (isStopPlay && isSoundPoolPlay) {
            mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Reopens the record button one second after an accepted tap.
     */
    public void postCanClick() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanClick = true;
            }
        }, 1000);
    }

    /**
     * 录像
     */
    protected void showRecordView(int recordStatus) {
        // Status 40 stops the current recording; any other status starts one. stopRecord runs on
        // the long-task pool and the result is applied back on the UI thread. Duration and path
        // are read before stopping, so they describe the file just closed.
        if (40 == recordStatus) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            final boolean isValid = mDoubleVideoPlayHelper.getRecordTime() > 0;
            final String filePath = mDoubleVideoPlayHelper.getPreRecordPath();
            //正在录像
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    mDoubleVideoPlayHelper.stopRecord();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A recording with a time above 0 is announced, scanned and shown as a
                            // thumbnail; otherwise its files are deleted. Without record support
                            // the file is a .gov whose preview is the .jpg of the same name, for
                            // example a.gov with a.jpg.
                            if (isValid) {
                                if (!mActivity.isFinishing()) {
                                    showToast(getString(R.string.save_video_path) + filePath);
                                    mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                    //更新图片
                                    FileUtils.scanFile(mActivity, filePath);
                                    Drawable placeholder = getResources().getDrawable(R.drawable.pic_living_room);
                                    if (!mDoubleVideoPlayHelper.isSupportRecord()) {
                                        String jpgS = filePath.replace(".gov", ".jpg");
                                        Glide.with(mActivity)
                                                .load(jpgS).placeholder(placeholder)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(mIvPicture);
                                    } else {
                                        Glide.with(mActivity).load(filePath)
                                                .placeholder(placeholder)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(mIvPicture);
                                    }
                                    mHandler.removeCallbacks(mPicRunnable);
                                    mHandler.postDelayed(mPicRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mActivity.isFinishing()) {
                                                return;
                                            }
                                            mRlPicture.setVisibility(View.INVISIBLE);
                                        }
                                    }, 5 * 1000);
                                    mRlPicture.setVisibility(View.VISIBLE);
                                    mIvPicturePlay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                FileUtils.deleteFile(filePath);
                                if (!mDoubleVideoPlayHelper.isSupportRecord()) {
                                    FileUtils.deleteFile(filePath.replace(".gov", ".jpg"));
                                }
                            }
                        }
                    });
                }
            });
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            //开始录像
            String userName = UserInfo.getUserName();
            String recordPath;
            // Two record paths are built, one for stream 0 and one for stream 1. Without record
            // support both use the .gov extension, and a .jpg frame is captured beside the first
            // path as its preview.
            if (mDoubleVideoPlayHelper.isSupportRecord()) {
                recordPath = FileUtils.getDoubleRecordPath(userName, mDevice.deviceUid, 0);
            } else {
                recordPath = FileUtils.getDoubleRecordPath(userName, mDevice.deviceUid, 0, ".gov");
            }
            String recordPath2 = mDoubleVideoPlayHelper.isSupportRecord() ? FileUtils.getDoubleRecordPath(userName, mDevice.deviceUid, 1)
                    : FileUtils.getDoubleRecordPath(userName, mDevice.deviceUid, 1, ".gov");
            Log.e(TAG, "showRecordView: recordPath = " + recordPath);
            mDoubleVideoPlayHelper.startRecord(recordPath, recordPath2);

            //录像也获取截图
            if (!mDoubleVideoPlayHelper.isSupportRecord()) {
                String jpg = recordPath.replace(".gov", ".jpg");
                mDoubleVideoPlayHelper.capture(jpg, null);
            }

            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Auto-hide task posted by eventPlayState, eventPlayTap, showTalkView and the lullaby toggle.
     * Landscape hides every overlay control. Portrait also keeps the lullaby icon only while it is
     * selected, and uses GONE for the top bar, settings, landscape group and zoom bar.
     */
    @Override
    public void run() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            groupV.setVisibility(View.INVISIBLE);
            ivMove.setVisibility(View.INVISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.INVISIBLE);
            mRlTop.setVisibility(View.INVISIBLE);

            groupH.setVisibility(View.INVISIBLE);
            mScaleBar.setVisibility(View.INVISIBLE);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Portrait case, because ActivityInfo.SCREEN_ORIENTATION_PORTRAIT equals
            // Configuration.ORIENTATION_PORTRAIT.
            mIvSoothingMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            groupV.setVisibility(View.INVISIBLE);
            ivMove.setVisibility(View.INVISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
            groupH.setVisibility(View.GONE);
            mScaleBar.setVisibility(View.GONE);
        }
    }

    /*eventPlayState播放器状态 */
    protected void eventPlayState(boolean state) {
        // Called by the helper's play-state event and wherever the screen must look stopped. It
        // sets isStreamPlay and enables or disables talk, the wheel and the lullaby. Playing arms
        // the 10-second auto-hide; stopping ends talk without sound. Capabilities are re-applied
        // in both cases, and a null device finishes the activity.
        Log.e(TAG, "eventPlayState: mDevice " + (mDevice == null));
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        updateDevStatus();
        isStreamPlay = state;
        DevCap devCap = mDevice.getDevCap();
        if (state) {
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            showDeviceStatus(mDevice);
            mTvPlayTalk.setEnabled(true);
            mWlvPtz.setEnabled(true);
            mIvSoothingMusic.setEnabled(true);
            //延时隐藏控制按钮
            mHandler.postDelayed(this, DELAY_TIME);
        } else {
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            mTvPlayTalk.setEnabled(false);
            mWlvPtz.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            showTalkView(false, false);
            if (mDevice.deviceType == 8)
                mHandler.removeCallbacks(doorbellRunnable);
        }
        eventDevCap(devCap);
    }

    /**
     * Handles device results from the helper by command. Connect status 1 or 11 resets playback:
     * stopped state, audio and talk off, and a recording with status 40 stopped and saved. Code
     * -1036 shows the connection-limit text.
     */
    protected void eventDevResult(DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        Log.e(TAG, "eventDevResult: code: " + code + " cmd " + cmd);
        switch (cmd) {
            case connect:
                ConnectResult connectResult = (ConnectResult) result;
                if (connectResult.getConnectStatus() == 1 || connectResult.getConnectStatus() == 11) {
                    Log.e(TAG, "eventDevResult: connect");
                    eventPlayState(false);
                    mDoubleVideoPlayHelper.stopAudio();
                    showTalkView(false, false);
                    int recordStatusConnect = mDoubleVideoPlayHelper.getRecordStatus();
                    if (recordStatusConnect == 40) {
                        showRecordView(recordStatusConnect);
                    }
                }
                if (code == -1036) {
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }
                break;
            // A start-talk result is ignored while talk status is already 53. Success swaps in the
            // active talk icon, and half duplex also shows the recording view. Code -1037 shows
            // the open error; other failures toast, and full duplex also ends talk.
            case startTalk:
                Log.e(TAG, "eventDevResult: TALK_STATE: " + mDoubleVideoPlayHelper.getTalkStatus() + " isFullDuplex : " + isFullDuplex);
                if (53 == mDoubleVideoPlayHelper.getTalkStatus()) {
                    return;
                }

                if (code == BaseResult.ResultCode.SUCCESS) {
                    if (!isFullDuplex) {
                        mTalkStatusView.bringToFront();
                        mTalkStatusView.showTalkRecord();
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_speak_s2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        mTalkStatusView.invisible();
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
                    }
                } else {
                    if (code == -1037) {
                        showToast(R.string.open_talk_error);
                    } else {
                        ToastUtil.showToast(mActivity, getString(R.string.talk_open_failed), 1);
                        if (isFullDuplex) {
                            mTalkStatusView.invisible();
                            showTalkView(false, false);
                        }
                    }
                }
                break;
            case sendSpeakFile:
                if (code != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }
                break;
            case startVideo:
                if (code == -1029) {
                    showToast(R.string.open_stream_error);
                }
                break;
        }
    }


    /**
     * Rebuilds the play area for the orientation. Portrait stacks stream 1 above stream 2, each
     * half of two 16:9 rows. Landscape makes stream 2 fill the screen and pins stream 1 to the top
     * right at a third of the height and a quarter of the width. The thumbnail box is resized, and
     * PTZ and bottom controls show only in portrait.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        Log.e(TAG, "showPortraitOrFullScreenView: isPortrait " + isPortrait);
        if (mDoublePlayView1.getVisibility() == View.GONE) {
            mDoublePlayView1.setVisibility(View.VISIBLE);
        }
        if (mScaleRunnable != null) {
            mHandler.removeCallbacks(mScaleRunnable);
        }
        // Tells the drag view which of the two layouts it moves over.
        ivMove.setDirection(isPortrait);
        if (isPortrait) {
            mFlVideoQuality.setVisibility(View.INVISIBLE);
            rlMultiScreen.setVisibility(View.INVISIBLE);

            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point realSize = Utils.getRealSize(mActivity);
            if (mRlPlay == null) {
                return;
            }
            viewCenter.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mRlPlay);
            constraintSet.clear(mDoublePlayView1.getId());
            constraintSet.clear(mDoublePlayView2.getId());
            constraintSet.connect(mDoublePlayView1.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(mDoublePlayView1.getId(), ConstraintSet.BOTTOM, mDoublePlayView2.getId(), ConstraintSet.TOP);
            constraintSet.connect(mDoublePlayView2.getId(), ConstraintSet.TOP, mDoublePlayView1.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(mDoublePlayView2.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.applyTo(mRlPlay);
            // For example, width 1080 gives a height of 1214 and 607 per stream. The thumbnail box
            // is then 1214/4 = 303 high and (int)(303*1.5) = 454 wide, because the division
            // happens before the multiply.
            int height = realSize.x * 9 / 16 * 2;
            mRlPlay.getLayoutParams().height = height;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDoublePlayView1.getLayoutParams();
            layoutParams.height = height / 2;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.verticalWeight = 1;
            layoutParams = (ConstraintLayout.LayoutParams) mDoublePlayView2.getLayoutParams();
            layoutParams.height = height / 2;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.verticalWeight = 1;
            mLlContent.setVisibility(View.VISIBLE);
            mLlBtm.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams params = mRlPicture.getLayoutParams();
            params.height = mRlPlay.getLayoutParams().height / 4;
            params.width = (int) (mRlPlay.getLayoutParams().height / 4 * 1.5);


            params = mIvPicture.getLayoutParams();
            params.height = mRlPicture.getLayoutParams().height;
            params.width = mRlPicture.getLayoutParams().width;

            // Fragment.isVisible(), not the isVisible field. The wheel is removed first, as in
            // onVisible, since addView throws for a view that still has a parent.
            if (isVisible()) {
                mRlPtzWh.setVisibility(View.INVISIBLE);
                if (mDevice.getDevCap().hasPtz) {
                    mRlPtzWh.removeAllViews();
                    mRlPtzWh.addView(mWlvPtz);
                    if (mDevice.getDevCap().hasPreset && mDevice.isOwn) {
                        mLlPreset.setVisibility(View.VISIBLE);
                    }
                    mTvControl.setVisibility(View.VISIBLE);
                }
            }


            mIbtnPlayScreen.setSelected(false);
            mScaleSum.setVisibility(View.VISIBLE);
            mScaleBar.setVisibility(View.GONE);
        } else {
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);
            if (mRlPlay == null) {
                return;
            }
            Point realSize = Utils.getRealSize(mActivity);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mRlPlay);
            constraintSet.clear(mDoublePlayView1.getId());
            constraintSet.clear(mDoublePlayView2.getId());
            constraintSet.connect(mDoublePlayView2.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(mDoublePlayView2.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(mDoublePlayView2.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(mDoublePlayView2.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(mDoublePlayView1.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(mDoublePlayView1.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.applyTo(mRlPlay);
            viewCenter.setVisibility(View.GONE);
            mLlContent.setVisibility(View.GONE);
            mLlBtm.setVisibility(View.GONE);
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // For example, a real size of 2400x1080 gives stream 2 2400x1080, stream 1 600 wide
            // and 360 high, and a thumbnail of 405 by 270.
            int height = realSize.y;
            int width = realSize.x;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mDoublePlayView2.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams = (ConstraintLayout.LayoutParams) mDoublePlayView1.getLayoutParams();
            layoutParams.height = height / 3;
            layoutParams.width = width / 4;
            realSize = Utils.getRealSize(mActivity);
            ViewGroup.LayoutParams params = mRlPicture.getLayoutParams();
            params.height = realSize.y / 4;
            params.width = (int) (realSize.y / 4 * 1.5);


            params = mIvPicture.getLayoutParams();
            params.height = realSize.y / 4;
            params.width = (int) (realSize.y / 4 * 1.5);

            //横屏隐藏云台控制
            if (mDevice.getDevCap().hasPtz) {
                // The wheel is detached in landscape; the portrait branch and onVisible add it
                // back.
                mRlPtzWh.removeAllViews();
            }
            mRlPtzWh.setVisibility(View.GONE);
            mLlBtm.setVisibility(View.GONE);
            mTvControl.setVisibility(View.GONE);

            mIbtnPlayScreen.setSelected(true);
            mScaleSum.setVisibility(View.GONE);
            mScaleBar.setVisibility(View.GONE);
        }

    }


    //初始化视频管理
    private void initVideoPlay(int chn) {

        // Creates the helper for both play views and sets its channel, source, talk type and
        // screen type, with showKuangViewVisible INVISIBLE.
        mDoubleVideoPlayHelper = new DoubleVideoPlayHelper(getContext(), mDevice, mDoublePlayView1, mDoublePlayView2);
        mDoubleVideoPlayHelper.setChannel(chn);
        mDoubleVideoPlayHelper.setSource(mDevice, 100);
        int talkType = isFullDuplex ? 10 : 11;
        Log.e(TAG, "initVideoPlay: talkType = " + talkType);
        mDoubleVideoPlayHelper.changeTalkType(talkType);
        mDoubleVideoPlayHelper.setScreenType(11);
        mDoubleVideoPlayHelper.showKuangViewVisible(View.INVISIBLE);
        // args[0] carries an int for PTZ and quality events, a DevResult for device results, and a
        // boolean for play state; the tap event uses no argument.
        mDoubleVideoPlayHelper.setDoubleVideoEventBack((dvpEventType, args) -> {
            switch (dvpEventType) {
                case 12: //云台事件
                    eventDevPtz((int) args[0]);
                    break;
                case 11: //设备结果回调
                    eventDevResult((DevResult) args[0]);
                    break;
                case 15: {//清晰度改变回调
                    eventDevQualityChg((int) args[0]);
                    break;
                }
                case 10: {//播放状态变化回调
                    Log.e(TAG, "initVideoPlay: EVENT_PLAY_STATE " + (boolean) args[0]);
                    eventPlayState((boolean) args[0]);
                    break;
                }
                case 13: {
                    Log.e(TAG, "initVideoPlay: 单击");
                    eventPlayTap(false);
                    break;
                }
            }
        });
    }

    /**
     * Shows or hides the overlay controls. isScreen true, after rotation, always shows them;
     * false, a tap, toggles them based on whether the screen button is visible. Showing re-arms
     * the 10-second auto-hide. The temperature box reappears when the tag set by eventDevCap is
     * true.
     */
    protected void eventPlayTap(boolean isScreen) {
        if (mIbtnPlayScreen == null) {
            return;
        }
        mHandler.removeCallbacks(this);
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, with the back arrow visible, a tap gives INVISIBLE; after rotation the
            // result is always VISIBLE. The top bar and landscape group follow the same value.
            int i = mIvBackHor.getVisibility() == View.VISIBLE && !isScreen ? View.INVISIBLE : View.VISIBLE;
            mIvBackHor.setVisibility(i);
            mTvDevNameHor.setVisibility(i);
            mIvSetting.setVisibility(i);
            mRlTop.setVisibility(i);
            groupH.setVisibility(i);
            mScaleBar.setVisibility(View.INVISIBLE);
            mScaleSum.setVisibility(View.INVISIBLE);
            mFlVideoQuality.setVisibility(View.INVISIBLE);
        } else if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
            groupH.setVisibility(View.GONE);
            mScaleBar.setVisibility(View.GONE);
            mScaleSum.setVisibility(View.VISIBLE);
            mVideoShow.setSelected(false);
        }
        if (mIbtnPlayScreen.getVisibility() == View.VISIBLE && !isScreen) {
            mHandler.removeCallbacks(this);

            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);

            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            groupV.setVisibility(View.INVISIBLE);
            ivMove.setVisibility(View.INVISIBLE);
        } else {
            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(View.VISIBLE);

            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            groupV.setVisibility(View.VISIBLE);
            ivMove.setVisibility(View.VISIBLE);

            mHandler.postDelayed(this, DELAY_TIME);

        }

        Object it = mRlTemp.getTag(R.id.TAG_TEMP_SUPPORT);
        if (it != null && (boolean) it) {
            mRlTemp.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies capabilities to the controls. A speaker enables talk, PTZ shows the control text,
     * presets need both support and ownership, and the shade appears only for ptzType 4. hasTemp
     * is stored as a tag for eventPlayTap, and a missing lullaby forces that icon gone.
     */
    protected void eventDevCap(DevCap devCap) {
        Log.e(TAG, "eventDevCap: eventDevCap");
        if (devCap == null) {
            return;
        }
        testDevCap(devCap);
        mTvPlayTalk.setEnabled(devCap.hasSpeaker);
        if (devCap.hasPtz) {
            mRlPtzWh.setVisibility(View.VISIBLE);
            mRlPtzWh.setVisibility(View.INVISIBLE);
            mTvControl.setVisibility(View.VISIBLE);
        } else {
            mRlPtzWh.setVisibility(View.GONE);
            mRlPtzWh.removeAllViews();
            mTvControl.setVisibility(View.GONE);
        }
        if (devCap.hasPreset && mDevice.isOwn) {
            mTvPreset.setVisibility(View.VISIBLE);
            mLlPreset.setVisibility(View.VISIBLE);
            mIvShade.setVisibility(devCap.ptzType == 4 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mTvPreset.setVisibility(View.GONE);
            mLlPreset.setVisibility(View.GONE);
        }
        mRlTemp.setTag(R.id.TAG_TEMP_SUPPORT, devCap.hasTemp);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTvPreset.setVisibility(View.GONE);
        } else {
            mRlTemp.setVisibility(devCap.hasTemp ? View.VISIBLE : View.INVISIBLE);
        }
        mIvSoothingMusic.setForceGone(!devCap.isSupportLullaby);
    }

    private void testDevCap(DevCap devCap) {

    }

    /**
     * Quality confirmed by the device updates curQuality, the tag read by the quality buttons and
     * dialog, the label and the colours. After a request, a zoom-in toast names the new quality,
     * and 2 s later the request flag clears and the toast zooms out. A repeat change restarts that
     * timer.
     */
    protected void eventDevQualityChg(int quality) {
        curQuality = quality;
        String qualityStr;
        if (quality == 0) {
            qualityStr = getResources().getString(R.string.video_quality_hd);
        } else {
            qualityStr = getResources().getString(R.string.video_quality_sd);
        }
        String changeTip;
        if (quality == 0) {
            changeTip = getResources().getString(R.string.change_to_hd);
        } else {
            changeTip = getResources().getString(R.string.change_to_sd);
        }
        mTvSDHD.setTag(R.id.TAG_QUALITY, quality);
        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        dbg.D("PlayActivity_eventDevQualityChg", "quality=" + quality + ",isRequestVideoQuality=" + isRequestVideoQuality);
        int hdColor = quality == 0 ? R.color.colorPrimary : R.color.white;
        mTvHd.setTextColor(getResources().getColor(hdColor));
        int sdColor = quality == 1 ? R.color.colorPrimary : R.color.white;
        mTvSd.setTextColor(getResources().getColor(sdColor));
        if (isRequestVideoQuality) {
            if (null != tvToastRunnable) {
                mHandler.removeCallbacks(tvToastRunnable);
            }
            mTvToast.setText(changeTip);
            mTvToast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToast);
            mHandler.postDelayed(tvToastRunnable = new Runnable() {
                @Override
                public void run() {//延迟一下，正在切换语句停留一下。
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    isRequestVideoQuality = false;
                    YoYo.with(Techniques.ZoomOut).duration(300).playOn(mTvToast);
                }
            }, 2 * 1000);
        }
    }

    /**
     * Helper PTZ events 0 to 3 send the same commands as wheel codes 10, 11, 8 and 9; any other
     * value sends nothing.
     */
    protected void eventDevPtz(int ptz) {
        switch (ptz) {
            case 0:
                mDevice.getConnection().ptz(0, 1);
                break;
            case 1:
                mDevice.getConnection().ptz(0, 2);
                break;
            case 2:
                mDevice.getConnection().ptz(0, 3);
                break;
            case 3:
                mDevice.getConnection().ptz(0, 6);
                break;
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void eventDevParam(DevParam devParam) {

    }


    @Override
    public void showRecordStatus(List<Integer> status) {

    }

    @Override
    public void showSubDeviceStatus(List<Integer> status) {

    }

    /**
     * Shows the offline text when the device's deviceStatus is 0.
     */
    @Override
    public void showDeviceStatus(Device device) {
        if (mDevice.deviceStatus == 0) {
            mTvToastDoor.setText(R.string.device_offline);
            mTvToastDoor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addPresetFinish() {

    }

    /**
     * Two-minute guard posted after a preset upload starts. If isAddPreset is still true when it
     * runs, it closes the loading view and reports a timeout. onDestroyView removes it.
     */
    Runnable addPresetTimeout = new Runnable() {
        @Override
        public void run() {
            if (isAddPreset) {
                dismissLoading();
                showToast(R.string.request_time_out);
            }
        }
    };

    /**
     * Presenter's version of the banner, with the same rules as showView() but reading data. It
     * passes getEndTime to stampToDate as is, without the multiplication by 1000 that showView()
     * applies.
     */
    @Override
    public void showView(NewExpireWarnResult.dataBean data) {
        if (data == null) {
            mTv4GTitle.setText(R.string.string_4g_bonus);
            mTvPostpone.setText(R.string.liji_sell);
        } else {
            if ("-1".equals(data.getDay())) {
                mTv4GTitle.setText(R.string.string_4g_expire);
                mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
            } else if ("-2".equals(data.getDay())) {
                mTv4GTitle.setText(R.string.on_trial);
                mTvPostpone.setText(R.string.liji_sell);
            } else if ("-3".equals(data.getDay())) {
                mTv4GTitle.setText(R.string.trial_has_expired);
                mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
                mTvPostpone.setText(R.string.liji_sell);
            } else {
                int day = Integer.parseInt(data.getDay());
                if (day <= 3) {
                    mTv4GTitle.setText(String.format(getString(R.string.string_4g_time_remaining), day));
                    mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
                } else {
                    String date = DateUtils.stampToDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    mTv4GTitle.setText(String.format(getString(R.string.string_4g_valid), date));
                }
            }
        }

    }

    /**
     * Converts a device zoom value into bar positions: x / 10 is the level, and the bar counts
     * from zero. For example, x 30 gives level 3 and bar position 2. onDoubleScale does the
     * reverse.
     */
    @Override
    public void getZoomParam(int x) {
        Log.e(TAG, "getZoomParam: zoom " + x);
        if (mScaleBar != null) {
            int sleep = x / 10;
            mScaleBar.setSelChild(sleep - 1);
            mScaleBar.setProgress(sleep - 1);
            mScaleSum.setScale(sleep);
        }
    }

    @Override
    public void setCloudInfo(String dif, CloudSetMenuInfo cloudSetMenuInfo) {

    }

    @Override
    public void setCloudUI() {

    }

    /**
     * Zoom bar pick, ignored when not playing. It cancels the auto-swap and shows the label. Only
     * if the bar was visible does it slide the bar out and send position*10+10. For example,
     * position 2 sends 30 and shows level 3.
     */
    private final DoubleScaleProcessBar.OnDoubleVideoScaleListener mOnDoubleVideoScaleListener = new DoubleScaleProcessBar.OnDoubleVideoScaleListener() {
        @Override
        public void onDoubleScale(int position) {
            if (mScaleSum == null || !isStreamPlay) {
                return;
            }
            Log.e(TAG, "onDoubleScale: scale: " + position);
            mHandler.removeCallbacks(mScaleRunnable);
            mScaleSum.setVisibility(View.VISIBLE);
            if (mScaleBar.getVisibility() != View.VISIBLE) {
                return;
            }
            YoYo.with(Techniques.SlideOutRight).duration(300).playOn(mScaleBar);
            mDevice.getConnection().setZoomParam(0, position * 10 + 10);
            mScaleSum.setScale(position + 1);
        }
    };

    /**
     * Called by startVideo with the current network state. An offline device puts the UI in the
     * stopped state. Network state 0 with the per-device flag set shows the warning and pauses;
     * confirm resumes and cancel finishes the activity. Every other case resumes the visible page
     * and restores audio when the audio button is selected.
     */
    @Override
    public void onNetConnectChanged(int networkState) {
        boolean onLine = mDevice != null && mDevice.isPlatDevOnline();
        if (!onLine) {
            eventPlayState(false);
        }

        //移动网络
        if (networkState == 0) {
            // The flag defaults to false, so the warning appears only when it was stored as true
            // for this device id. Ticking the box clears it, so the warning does not return.
            if (SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false)) {
                if (mDialog == null) {
                    mDialog = new Dialog(mActivity, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    // The dialog is built only once, so its listeners keep this checkbox; later
                    // calls just show the same dialog again.
                    CheckBox dialogCheck = (CheckBox) mDialog.findViewById(R.id.qr_dialog_check);
                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (mDoubleVideoPlayHelper != null) {
                                mDoubleVideoPlayHelper.resume();
                                mDoubleVideoPlayHelper.startVideo();
                                if (mIbtnPlayAudio.isSelected()) {
                                    mDoubleVideoPlayHelper.startAudio();
                                }

                                //设备离线时显示背景
                                if ((mDevice != null) && !mDevice.isPlatDevOnline()) {
                                    mDoubleVideoPlayHelper.handleVideoView(100);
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

                // Pausing here stops the stream, ends talk, and saves a recording with status 40,
                // as stopVideo does.
                if (mDoubleVideoPlayHelper != null) {
                    mDoubleVideoPlayHelper.pause();
                    mDoubleVideoPlayHelper.stopVideo();
                    showTalkView(false, false);
                    if (mDoubleVideoPlayHelper.getRecordStatus() != 41) {
                        showRecordView(mDoubleVideoPlayHelper.getRecordStatus());
                    }
                    eventPlayState(false);
                }
            } else if (mDoubleVideoPlayHelper != null && isVisible) {
                // No warning applies on this path, so the visible page resumes at once.
                mDoubleVideoPlayHelper.resume();
                mDoubleVideoPlayHelper.startVideo();
                if (mIbtnPlayAudio.isSelected()) {
                    mDoubleVideoPlayHelper.startAudio();
                }
                if ((mDevice != null) && !mDevice.isPlatDevOnline()) {
                    mDoubleVideoPlayHelper.handleVideoView(100);
                }
            }
        } else {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mDoubleVideoPlayHelper != null && isVisible) {
                mDoubleVideoPlayHelper.resume();
                mDoubleVideoPlayHelper.startVideo();
                if (mIbtnPlayAudio.isSelected()) {
                    mDoubleVideoPlayHelper.startAudio();
                }

                if ((mDevice != null) && !mDevice.isPlatDevOnline()) {
                    mDoubleVideoPlayHelper.handleVideoView(100);
                }
            }
        }
    }

    /**
     * Counts deviceStatus 2 as online alongside platform-online, then refreshes the status label
     * through showDeviceStatus.
     */
    public void updateDevStatus() {
        boolean onLine = mDevice != null
                && (mDevice.isPlatDevOnline() || mDevice.deviceStatus == 2);
        if (!onLine) {
            showDeviceStatus(mDevice);
        } else {
            showDeviceStatus(mDevice);
        }
    }

    /**
     * Opens the preset grid from the presenter's cached PTZ parameters. Missing parameters give a
     * toast and a new request, so a later tap can succeed. In normal mode, a tap moves channel 0
     * to the preset's x and y and closes the grid. In edit mode, switched by the sure button,
     * delete removes the preset by position and deletes its local picture.
     */
    public void showSelectPreset() {
        PtzPositionPresetParam param = mPresenter.getPtzSettingParam();
        if (param == null || param.ptzPositionPresetList == null) {
            showToast(R.string.request_info_failed);
            mPresenter.getPtzParam();
            isShowSelectPreset = false;
            return;
        }
        isShowSelectPreset = true;
        mSelectPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        View view = View.inflate(mActivity, R.layout.select_preset_dialog, null);
        mSelectPresetDialog.setContentView(view);
        Window window = mSelectPresetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View cancelView = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        GridView gvPreset = (GridView) view.findViewById(R.id.gv_preset);
        presetAdapter = new PresetAdapter(mActivity, param.ptzPositionPresetList, mDevice.deviceUid);
        gvPreset.setAdapter(presetAdapter);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPresetDialog.dismiss();
                // Cancel also leaves edit mode and resets the button text.
                isShowSelectPreset = false;
                if (presetAdapter.isEdit()) {
                    boolean edit = presetAdapter.switchEdit();
                    tv_sure.setText(edit ? R.string.done : R.string.edit);
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean edit = presetAdapter.switchEdit();
                tv_sure.setText(edit ? R.string.done : R.string.edit);
            }
        });
        presetAdapter.setOnDeleteListenner(new PresetAdapter.OnDeleteListener() {
            @Override
            public void delete(PtzPresetPosition ptz, int position) {
                mPresenter.deletePtz(position);
                FileUtils.deleteFile(FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid) + File.separator + ptz.picture);
                presetAdapter.notifyDataSetChanged();
            }
        });
        gvPreset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PtzPresetPosition item = presetAdapter.getItem(position);
                if (!presetAdapter.isEdit()) {
                    mPresenter.setPtzPosition(0, item.x, item.y);
                    mSelectPresetDialog.dismiss();
                    isShowSelectPreset = false;
                }
            }
        });
        mSelectPresetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowSelectPreset = false;
            }
        });
        mSelectPresetDialog.show();
    }

    /**
     * Add-preset sheet; nothing opens without cached parameters. At 12 or more presets it shows a
     * limit notice, with confirm and the name field disabled. Otherwise it captures the current
     * frame to <seconds>.jpg in the device's preset folder and shows it as a preview.
     */
    public void showAddPreset() {
        PtzPositionPresetParam param = mPresenter.getPtzSettingParam();
        if (param == null || param.ptzPositionPresetList == null) {
            isShowAddPreset = false;
            return;
        }
        // For example, 12 stored presets make isFull true, while 11 leave room for one more.
        boolean isFull = param.ptzPositionPresetList.size() >= 12;

        isShowAddPreset = true;
        mAddPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        View view = View.inflate(mActivity, R.layout.add_preset_dialog, null);
        mAddPresetDialog.setContentView(view);
        Window window = mAddPresetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tipView = view.findViewById(R.id.tv_tip);
        View cancelView = view.findViewById(R.id.tv_cancel);
        TextView sureView = (TextView) view.findViewById(R.id.tv_sure);
        ImageView presetImageView = (ImageView) view.findViewById(R.id.iv_preset);
        Drawable placeholder = getResources().getDrawable(R.drawable.pic_seat_s1);
        EditText et_preset_name = (EditText) view.findViewById(R.id.et_preset_name);
        if (isFull) {
            presetImageView.setImageResource(R.drawable.pic_seat_s1);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                }
            });
            sureView.setEnabled(false);
            sureView.setTextColor(getResources().getColor(R.color._cccccccc));
            et_preset_name.setEnabled(false);
            String been = getString(R.string.seats_reached_limit);
            String tip = getString(R.string.saving_camera_position_tip);
            SpannableString spanned = Utils.getSpannableString(been, getResources().getColor(R.color.been_remove));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(tip);
            spannableStringBuilder.append(spanned);
            tipView.setText(spannableStringBuilder);
        } else {
            long timeSeconds = System.currentTimeMillis() / 1000;
            String preset = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid);
            String presetPath = timeSeconds + ".jpg";
            String picPath = preset + File.separator + presetPath;
            mDoubleVideoPlayHelper.capture(picPath, null);

            Glide.with(mActivity).load(picPath).placeholder(placeholder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(presetImageView);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                    //取消之后删除预置点图片
                    FileUtils.deleteFile(picPath);
                }
            });
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击确定去请求添加预置点列表
                    String PresetName = et_preset_name.getText().toString();
                    File file = new File(picPath);
                    if (TextUtils.isEmpty(PresetName.trim())) {
                        showToast(R.string.seat_name_not_empty);
                        return;
                    }

                    if (!file.exists()) {
                        showToast(R.string.no_screenshots_were_obtained);
                        return;
                    }
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                    showLoaing();
                    InputUtil.hideKeyboard(et_preset_name);
                    String oss = mDevice.deviceUid + File.separator + presetPath;
                    isAddPreset = true;

                    OssUtil.upLoadFile(oss, picPath, new OssUtil.OnUploadListener() {
                        @Override
                        public void onSuccess() {
                            mPresenter.addPreset(PresetName, presetPath);
                        }
                    });

                    mHandler.postDelayed(addPresetTimeout, 2 * 60 * 1000);
                }
            });
        }
        mAddPresetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowAddPreset = false;
            }
        });
        mAddPresetDialog.show();
    }

    /**
     * Drag-to-point: fractional coordinates from the drag view are scaled by 10000 for the
     * ptzPoint command on channel 0. For example, x 0.25 and y 0.5 send 2500 and 5000.
     */
    private final DoubleMvImageView.OnMvPointCallback mOnMvPointCallback = new DoubleMvImageView.OnMvPointCallback() {
        @Override
        public void moveToPoint(float x, float y) {
            Log.e(TAG, "moveToPoint: x = " + (x * 10000) + " y = " + (y * 10000));
            mDevice.getConnection().ptzPoint(0, 254, (int) (x * 10000), (int) (y * 10000));
        }
    };
    /**
     * Set once the first layout pass has given the drag view its limits; cleared on rotation so
     * the limits are taken again.
     */
    private boolean isLayout;
}
