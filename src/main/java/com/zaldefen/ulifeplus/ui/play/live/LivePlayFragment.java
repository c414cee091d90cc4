/*
 * Runs the live-video screen for one device. It looks up the device from the presenter's id and
 * sets up a SingleVideoPlayView. It then turns taps, touches and device callbacks into actions on
 * playback, audio, talk, recording, snapshots, HD/SD switching, pan-tilt moves, presets, privacy
 * mode and a multi-device picker. The play view reports back through one event callback, and
 * eventPlayState sets isStreamPlay, which most click handlers check before acting. Playback starts
 * in startPlay (from onResume or onVisible) and stops in stopPlay (from onPause or onInvisible).
 * The single mHandler carries every delayed task, and onDestroyView clears all of them.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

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
import com.obravia.platform.api.devparam.PtzPositionPresetSelectedParam;
import com.obravia.platform.api.devparam.TemperatureSettingParam;
import com.obravia.platform.api.domain.PtzPresetPosition;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSoundLightAlarmManualResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.SingleVideoPlayView;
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
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivity;
import com.zaldefen.ulifeplus.ui.play.PresetAdapter;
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
import com.zaldefen.ulifeplus.views.DirectionControlView;
import com.zaldefen.ulifeplus.views.ForceVisibleImageView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoUtil;
import com.icare.echo.HeadsetPlugReceiver;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * The fragment is also its own Runnable: posting `this` to mHandler schedules run(), which hides
 * the overlay buttons, and removeCallbacks(this) cancels a pending hide. It is the direction
 * listener for DirectionControlView and the touch listener for the press-to-talk button in
 * half-duplex mode.
 */
public class LivePlayFragment extends BaseFragment<LivePlayPresenter> implements LivePlayContract.View, Runnable, DirectionControlView.OnDirectionListener, View.OnTouchListener {


    @BindView(R.id.iv_shade)
    public ImageView mIvShade;
    @BindView(R.id.rl_privacy)
    public RelativeLayout mRlPrivacy;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.rl_4g_warn_toast)
    RelativeLayout mRl4G;
    @BindView(R.id.tv_4g_title)
    TextView mTv4GTitle;
    @BindView(R.id.tv_postpone)
    TextView mTvPostpone;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_temp)
    ImageButton mIbtnTemp;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.tv_hd)
    TextView mTvHd;
    @BindView(R.id.tv_sd)
    TextView mTvSd;
    /**
     * Besides showing the quality label, this view's TAG_QUALITY tag holds the last quality the
     * device reported (set only in eventDevQualityChg). While the tag is null, quality handlers
     * read it as -1 and send no stream request.
     */
    @BindView(R.id.tv_SD_HD)
    TextView mTvSDHD;
    @BindView(R.id.tv_hd_sd)
    TextView mTvHDSD;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay;
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;
    @BindView(R.id.iv_position)
    ImageView mIvPosition;
    @BindView(R.id.fl_video_quality)
    View mFlVideoQuality;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_play_record)
    TextView mTvPlayRecord;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.iv_soothingMusic)
    ForceVisibleImageView mIvSoothingMusic;
    @BindView(R.id.tv_play_alarm_ctrl_)
    TextView mTvPlayAlarmCtrl_;
    /**
     * The TAG_TEMP_SUPPORT tag on this view stores cap.hasTemp from eventDevCap, so eventPlayTap
     * can show the temperature block again after it was hidden.
     */
    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;
    @BindView(R.id.tv_play_talk)
    TextView mTvPlayTalk;
    /**
     * The wheel is moved in and out of mRlPtzWh by onVisible, onInvisible and
     * showPortraitOrFullScreenView, depending on whether the device has pan-tilt.
     */
    @BindView(R.id.wlv_ptz)
    WheelView mWlvPtz;
    @BindView(R.id.rl_top)
    View mRlTop;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.rl_ptz_wh)
    RelativeLayout mRlPtzWh;
    @BindView(R.id.tv_toast)
    TextView mTvToast;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    @BindView(R.id.tv_understand)
    TextView tvUnderstand;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.tv_dev_status)
    TextView mTvDevStatus;
    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.rl_device_online)
    RelativeLayout rlOnline;
    @BindView(R.id.img_multi_view)
    ImageView mMultiView;
    @BindView(R.id.fl_device_quality)
    RelativeLayout rlMultiScreen;
    @BindView(R.id.select_device_recycler)
    RecyclerView mMultiRecycler;

    @BindView(R.id.tv_cloud_title)
    TextView tvCloudTitle;
    @BindView(R.id.tv_control)
    TextView mTvControl;
    @BindView(R.id.tv_control_tip)
    TextView mTvControlTip;
    /**
     * Added into mRlPtzWh after the wheel only when the device reports both pan-tilt and preset
     * support.
     */
    @BindView(R.id.ll_preset)
    public LinearLayout mLlPreset;
    @BindView(R.id.tv_preset)
    TextView mTvPreset;
    /**
     * Passed to AlbumActivity when the thumbnail is tapped; set true by a snapshot and false by a
     * record tap, so it tells which kind of media was made last.
     */
    protected boolean isTakePhoto;
    /**
     * Created and loaded in initEventAndData and released in onDestroyView; the four int fields
     * below hold the sample ids that load() returned and that play() takes.
     */
    protected SoundPool mSoundPool;
    protected int soundCamShot;
    protected int soundRecord;
    protected int soundSpeakStart;
    protected int soundSpeakSend;
    /**
     * Computed from device support and the device's open flag; startPlay recomputes it on each
     * start and rebuilds the talk button when it changes.
     */
    protected boolean isFullDuplex = false;//是否支持全双工
    /***
     * 屏幕比例
     */
    protected final float SCREEN_RATIO = 0.5625f;// 视频播放比例
    /**
     * 10 000 ms, used both for auto-hiding the overlay controls via run() and for reposting that
     * hide.
     */
    protected final int DELAY_TIME = 10 * 1000;// 操作延迟时间
    protected Dialog mHdSdDialog;
    protected Device mDevice;
    protected Runnable mPicRunnable;
    protected Dialog mDialog;
    protected HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Blocks a second HD/SD dialog while one is open; cleared by every dialog button and by the
     * dismiss listener.
     */
    boolean isShowDialog = false;
    /**
     * Quality last reported by the device through eventDevQualityChg; setQuality returns early
     * when asked for this same value. Starts at 0.
     */
    public int curQuality;
    /**
     * Set true when a stream-quality request is sent and cleared 2 s after the device reports the
     * change; while true, all quality taps are ignored, so only one request is in flight at a
     * time.
     */
    boolean isRequestVideoQuality;
    /**
     * Mirrors the last eventPlayState argument; talk, snapshot, record, audio, ring and quality
     * actions do nothing while it is false.
     */
    boolean isStreamPlay;
    Dialog pwdDialog;
    int currentScreenType = 10;
    /**
     * These two flags stop a second add-preset or select-preset dialog from opening; each dialog's
     * dismiss listener clears its flag.
     */
    boolean isShowAddPreset = false;
    boolean isShowSelectPreset = false;
    PresetAdapter presetAdapter;
    /**
     * True from the start of a preset upload until addPresetFinish; addPresetTimeout only reports
     * a timeout while it is still true.
     */
    boolean isAddPreset = false;
    /**
     * Pending notice dialog for device type 8, kept so eventPlayState and onDestroyView can cancel
     * it.
     */
    Runnable doorbellRunnable;
    /**
     * Privacy (shade) state: 1 means the shade is on and video is stopped, 0 means off. It is
     * toggled by the shade button and overwritten from the device by the "cap7" parameter.
     */
    int privacy;
    Dialog mAddPresetDialog;
    Dialog mSelectPresetDialog;
    private LiveMultiScreenAdapter screenAdapter;
    /**
     * Pending talk start queued by ACTION_DOWN in onTouch; ACTION_UP removes it, so a press
     * shorter than 100 ms never starts talking.
     */
    Runnable run;
    /**
     * talkRun is the pending full-duplex toggle and talkTime the time of the last talk tap;
     * doFullDuplexTalk uses both to debounce taps.
     */
    Runnable talkRun;
    long talkTime = 0;
    /**
     * Set in startPlay and cleared in onPause.
     */
    boolean isResume = false;
    Handler mHandler = new Handler();
    // 定时查询子摄像头状态
    Runnable camStatusRun = new Runnable() {
        @Override
        public void run() {
            mPresenter.getSubCameraStatus();
            mHandler.postDelayed(camStatusRun, 10000);
        }
    };

    /**
     * Besides returning the layout, it sets the window to pan for the soft keyboard (the preset
     * name field) and keeps the screen on while the fragment's window is shown.
     */
    @Override
    protected int getLayoutId() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_play;
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Needs mPresenter.mDeviceId to be set already. When the device is found it fills both the
     * fragment's and the presenter's device and, for multi-split devices, the sub-device for the
     * presenter's channel. If it is not found the activity is finished.
     */
    @Override
    protected void getIntentExtras(Bundle arguments) {
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            mPresenter.mDevice = mDevice = device;
            if (device.isMultiSplit) {
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        } else {
            mActivity.finish();
        }
    }

    @Override
    protected void initEventAndData() {
        // finish() in getIntentExtras does not stop the lifecycle calls that follow, so this guard
        // keeps the rest of setup from using a null device.
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        // Enabled here and disabled again in onDestroyView, so the TCP connection flag covers
        // exactly the life of this view.
        mDevice.setTcpConnectEnable(true);
        mTvDevNameHor.setText(mDevice.deviceName);
        Point realSize = Utils.getRealSize(mActivity);
        // Sets the player height from the real screen width, e.g. 1080 px wide gives 607 px.
        mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);
        Utils.getRealSize(mActivity);

        // Turns wheel directions 8–16 into pan-tilt command codes on channel 0; the inline
        // comments name each move, and 16 sends code 0 to stop. Values outside 8–16 send nothing
        // and are only logged.
        mWlvPtz.setHandleCallbackListener(new WheelView.HandleCallback() {
            @Override
            public void onHandleMoved(int direction) {
                switch (direction) {
                    case 8:
                        mDevice.getConnection().ptz(0, 3);  //left
                        break;
                    case 9:
                        mDevice.getConnection().ptz(0, 6);  //right
                        break;
                    case 10:
                        mDevice.getConnection().ptz(0, 1);  //up
                        break;
                    case 11:
                        mDevice.getConnection().ptz(0, 2);  //down
                        break;
                    case 12:
                        mDevice.getConnection().ptz(0, 40);  //up-left
                        break;
                    case 13:
                        mDevice.getConnection().ptz(0, 41);  //up-right
                        break;
                    case 14:
                        mDevice.getConnection().ptz(0, 38);   //down-left
                        break;
                    case 15:
                        mDevice.getConnection().ptz(0, 39);   //down-right
                        break;
                    case 16:
                        mDevice.getConnection().ptz(0, 0); //stop
                        break;
                }
                dbg.D("onHandleMoved", "direction=" + direction);
            }
        });

        // Starts with controls disabled and isStreamPlay false; they are enabled only when the
        // play view reports playback through event id 10.
        eventPlayState(false);


        // Pool of up to 10 simultaneous streams on the music stream; load() is asynchronous, so a
        // sample played before it finishes loading may be silent.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(mActivity, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(mActivity, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(mActivity, R.raw.gj, 1);

        // Listens for Bluetooth headset, wired headset and becoming-noisy broadcasts; the same
        // receiver is unregistered in onDestroyView.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mActivity.registerReceiver(headsetPlugReceiver, intentFilter);

        // initTalk runs before initVideoPlay so the talk button mode matches isFullDuplex.
        // initHDSD shows the HD icon until the device reports a quality. The player is bound to
        // channel 0 here, while the no-argument initVideoPlay uses the presenter's channel.
        initTalk();
        initHDSD();
        initVideoPlay(mSingleVideoPlayView, 0);

        Utils.isAppSupportDevice(mDevice.matchType);
        // Landscape-only controls start hidden; eventPlayTap and run() show or hide them later by
        // orientation.
        mRlTop.setVisibility(View.GONE);
        mTvSDHD.setVisibility(View.INVISIBLE);
        mMultiView.setVisibility(View.INVISIBLE);
        mFlVideoQuality.setVisibility(View.INVISIBLE);

        // The cloud banner appears only for cloud-capable devices, which also triggers the
        // presenter's request whose answer arrives in setCloudInfo or setCloudUI.
        if (mDevice.isSuportCloud) {
            rlCloud.setVisibility(View.VISIBLE);
            mPresenter.getCloudCurrentService(mDevice.deviceUid);
        } else {
            rlCloud.setVisibility(View.GONE);

        }


        // The 4G service banner is filled from the device's own day and end-time fields only when
        // the capability's ethernetType is 5; otherwise it stays hidden.
        if (mDevice.getDevCap().ethernetType == 5) {
            showView();
        } else {
            mRl4G.setVisibility(View.GONE);
        }
        // The multi-screen picker is a two-column grid; img_multi_view fills it and
        // select_device_bottom reads the chosen devices from it.
        screenAdapter = new LiveMultiScreenAdapter();
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 2);
        mMultiRecycler.setLayoutManager(linearLayoutManager);
        mMultiRecycler.setAdapter(screenAdapter);
        mBackImg.setImageResource(R.drawable.icon_cancel);
        mTitle.setText(R.string.choice_sensor);
    }

    /**
     * Chooses the 4G banner text from mDevice.getDay(): null shows the bonus text, "-1" expired,
     * "-2" on trial, "-3" trial expired. Any other value is parsed as a day count: 3 or fewer
     * shows the remaining days in the price color (e.g. "2" shows 2). Larger counts show the end
     * time, which is read as seconds and multiplied by 1000 before formatting. A day string that
     * is not a number makes parseInt throw.
     */
    public void showView() {
        if (mDevice.getDay() == null) {
            mTv4GTitle.setText(R.string.string_4g_bonus);
            mTvPostpone.setText(R.string.liji_sell);
        } else if ("-1".equals(mDevice.getDay())) {
            mTv4GTitle.setText(R.string.string_4g_expire);
            mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
        } else if ("-2".equals(mDevice.getDay())) {
            mTv4GTitle.setText(R.string.on_trial);
            mTvPostpone.setText(R.string.liji_sell);
        } else if ("-3".equals(mDevice.getDay())) {
            mTv4GTitle.setText(R.string.trial_has_expired);
            mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
            mTvPostpone.setText(R.string.liji_sell);
        } else if (Integer.parseInt(mDevice.getDay()) <= 3) {
            mTv4GTitle.setText(String.format(getString(R.string.string_4g_time_remaining), Integer.parseInt(mDevice.getDay())));
            mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
        } else {
            String time = DateUtils.stampToDate(Long.parseLong(mDevice.getEndTime()) * 1000, "yyyy-MM-dd HH:mm:ss");
            mTv4GTitle.setText(String.format(getString(R.string.string_4g_valid), time));
        }

    }

    /**
     * Sets the HD icon, then makes a tap on mTvHDSD open a bottom dialog of HD, SD and Cancel. The
     * tap does nothing when the stream is not playing or a dialog is already open. HD or SD calls
     * setQuality and dismisses.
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
                View viewDialog = View.inflate(mActivity, R.layout.select_hd_sd, null);
                mHdSdDialog.setContentView(viewDialog);

                TextView tvHD = (TextView) viewDialog.findViewById(R.id.tv_hd);
                TextView tvSD = (TextView) viewDialog.findViewById(R.id.tv_sd);
                TextView tvCancel = (TextView) viewDialog.findViewById(R.id.tv_cancel);
                // The device-reported quality decides which option is highlighted: 0 marks HD, and
                // anything else, including no report yet (-1), marks SD.
                Object objTag = mTvSDHD.getTag(R.id.TAG_QUALITY);
                int qualityTag = objTag == null ? -1 : (int) objTag;

                if (qualityTag == 0) {
                    tvHD.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tvSD.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                tvHD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setQuality(0);
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }

                    }
                });
                tvSD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                    public void onClick(View v) {
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }
                    }
                });
                final Window dialogWindow = mHdSdDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Catches dismissal by back press or an outside touch, which bypass the button
                // handlers, so isShowDialog never stays stuck true.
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
     * Switches the stream quality (0 HD, 1 SD). It returns early when not playing, when a request
     * is pending, when quality already equals curQuality, or while recording (status 40). A
     * request goes to the device only when a reported quality tag exists and differs. For example,
     * with tag 1 and quality 0 it sets isRequestVideoQuality and asks for 0; with no tag only the
     * labels change.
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
        int qualityTag = -1;
        Object objTag = mTvSDHD.getTag(R.id.TAG_QUALITY);
        qualityTag = objTag == null ? -1 : (int) objTag;

        if (qualityTag != -1) {
            if (qualityTag != quality) {
                isRequestVideoQuality = true;
                mSingleVideoPlayView.setStreamQuality(quality);
            }
        }

        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        setHdSd(quality);

        mTvHd.setTextColor(getResources().getColor(quality == 0 ? R.color.colorPrimary : R.color.white));
        mTvSd.setTextColor(getResources().getColor(quality == 1 ? R.color.colorPrimary : R.color.white));
    }

    /**
     * HD/SD icon for the quality button; Chinese locales get the _s1 variants. setBounds is needed
     * because setCompoundDrawables draws nothing without explicit bounds.
     */
    private void setHdSd(int quality) {
        Drawable drawableHD = getResources().getDrawable(R.drawable.icon_clarity_hd);
        Drawable drawableSD = getResources().getDrawable(R.drawable.icon_clarity_sd);
        Drawable drawable;
        if (LanguageUtil.getDefaultLocale().getLanguage().startsWith("zh")) {
            drawable = getResources().getDrawable(quality == 0 ? R.drawable.icon_clarity_hd_s1 : R.drawable.icon_clarity_sd_s1);
        } else {
            drawable = quality == 0 ? drawableHD : drawableSD;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvHDSD.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Debounces full-duplex talk taps with a 200 ms window. The first tap ever (talkTime 0)
     * schedules talkRun 200 ms later. A later tap more than 200 ms after the previous one
     * schedules a new talkRun, and a closer tap cancels the pending one. For example, taps at 0
     * and 150 ms leave nothing to run, and a third tap at 500 ms runs at 700 ms. talkTime is never
     * reset to 0, so the first branch is taken only once per fragment.
     */
    private void doFullDuplexTalk() {

        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();
            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    // When the run fires and the talk status is 53, audio is switched on if it is
                    // off and showTalkView(true) is called; for any other status
                    // showTalkView(false) is called instead.
                    final boolean isPlayTalk = 53 == mSingleVideoPlayView.getTalkStatus();
                    if (isPlayTalk && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                    showTalkView(isPlayTalk, true);
                }
            }, 200);
        } else {
            if (System.currentTimeMillis() - talkTime > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        final boolean isPlayTalk = 53 == mSingleVideoPlayView.getTalkStatus();
                        if (isPlayTalk && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                            mSingleVideoPlayView.startAudio();
                            mIbtnPlayAudio.setSelected(true);
                        }
                        showTalkView(isPlayTalk, true);
                    }
                }, 200);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }

    }

    /**
     * Sets up exactly one input path for the talk button and clears the other. Full duplex uses a
     * click that goes through doFullDuplexTalk. Half duplex uses press-and-hold through onTouch,
     * plus a status listener that ends the talk view when TalkSendStatusView reports status 100.
     */
    protected void initTalk() {
        if (isFullDuplex) {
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
                public void OnTalkStatus(int status, int percentage) {
                    if (100 == status) {
                        showTalkView(false, true);
                    }
                }
            });
        }
    }

    /**
     * Rebinds the player to the presenter's channel instead of the channel 0 used during first
     * setup.
     */
    protected void initVideoPlay() {
        initVideoPlay(mSingleVideoPlayView, mPresenter.mDevChn);
    }

    /**
     * Sets channel, source, talk type (10 full duplex, 11 otherwise) and screen type, then routes
     * player events by id. 10 goes to eventPlayState, 11 to eventDevResult, 15 to
     * eventDevQualityChg, 12 to eventDevPtz and 13 to eventPlayTap(false). Any other id is
     * ignored. The casts assume each id carries the matching argument type in objects[0].
     */
    protected void initVideoPlay(SingleVideoPlayView playView, int channel) {
        playView.setChannel(channel);
        playView.setSource(mDevice, 100);
        playView.changeTalkType(isFullDuplex ? 10 : 11);
        playView.setScreenType(11);
        playView.showKuangViewVisible(View.INVISIBLE);
        playView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {

            @Override
            public void eventBack(int id, Object... objects) {
                switch (id) {
                    case 10:
                        eventPlayState((Boolean) objects[0]);
                        break;
                    case 11:
                        eventDevResult((DevResult) objects[0]);
                        break;
                    case 15:// 码流变化
                        eventDevQualityChg((Integer) objects[0]);
                        break;
                    case 12:// 云台控制变化
                        eventDevPtz((Integer) objects[0]);
                        break;
                    case 13:
                        eventPlayTap(false);
                        break;
                }
            }
        });
    }

    /**
     * Passes directions 0–3 from DirectionControlView to eventDevPtz unchanged; other values are
     * dropped.
     */
    @Override
    public void onDirection(int direction) {
        switch (direction) {
            case 0:
                eventDevPtz(0);
                break;
            case 1:
                eventDevPtz(1);

                break;
            case 2:
                eventDevPtz(2);

                break;
            case 3:
                eventDevPtz(3);

                break;
        }
    }

    /**
     * Reacts to the network state the presenter or startPlay hands in. An offline device first
     * disables controls. When netConnect is 0 and the per-device flag "SP_CELLULAR_DATA" + id is
     * true, playback stops and a confirmation dialog appears. In every other case playback resumes
     * if the fragment is visible, restoring audio only when the audio button is selected.
     */
    @Override
    public void onNetConnectChanged(int netConnect) {

        boolean isDevOnline = mDevice == null ? false : mDevice.isPlatDevOnline();
        if (!isDevOnline) {
            eventPlayState(false);
        }
        if (netConnect == 0) {
            boolean cellularData = SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
            if (cellularData) {
                // The dialog is built once and kept in mDialog, so later calls only show it again.
                // Confirm resumes playback and Cancel finishes the activity. Either button writes
                // false to the flag when the checkbox is ticked, so the prompt does not come back
                // for this device.
                if (mDialog == null) {
                    mDialog = new Dialog(mActivity, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    final CheckBox dialogCheck = (CheckBox) mDialog.findViewById(R.id.qr_dialog_check);
                    View btnConfirm = mDialog.findViewById(R.id.btn_confirm);
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            if (mSingleVideoPlayView != null) {
                                mSingleVideoPlayView.resume();
                                mSingleVideoPlayView.startVideo();
                                if (mIbtnPlayAudio.isSelected()) {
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
                    View btnCancel = mDialog.findViewById(R.id.btn_cancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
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
                if (mSingleVideoPlayView != null) {
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    showTalkView(false, false);
                    // Any recording state other than 41 goes through showRecordView, which stops a
                    // recording in progress (status 40).
                    if (mSingleVideoPlayView.getRecordStatus() != 41) {
                        showRecordView(mSingleVideoPlayView.getRecordStatus());
                    }
                    eventPlayState(false);
                }
            } else {
                if (mSingleVideoPlayView != null && isVisible) {
                    mSingleVideoPlayView.resume();
                    mSingleVideoPlayView.startVideo();
                    if (mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                    }
                    if (mDevice != null && !mDevice.isPlatDevOnline()) {
                        // For an offline device the player is told to show its view state 100
                        // instead of waiting on a stream.
                        mSingleVideoPlayView.handleVideoView(100);
                    }
                }
            }
        } else {

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mSingleVideoPlayView != null && isVisible) {
                mSingleVideoPlayView.resume();
                mSingleVideoPlayView.startVideo();
                if (mIbtnPlayAudio.isSelected()) {
                    mSingleVideoPlayView.startAudio();
                }
                if (mDevice != null && !mDevice.isPlatDevOnline()) {
                    mSingleVideoPlayView.handleVideoView(100);
                }
            }
        }
    }

    /**
     * Sets the shared PlayActivity.isShowLoading flag and shows one banner. A device with status 0
     * and lowpowerSwitch 1 shows a sleeping text, and a hardware type containing "5200" also
     * clears loading. Otherwise mDevice.deviceStatus 0 shows offline. Any other status zooms the
     * banner out unless it is already invisible. The first test reads the argument and the second
     * reads mDevice.
     */
    @Override
    public void showDeviceStatus(Device currentDevice) {
        if (currentDevice == null) {
            return;
        }

        PlayActivity.isShowLoading = true;
        if (currentDevice.deviceStatus == 0 && currentDevice.lowpowerSwitch == 1) {
            if (currentDevice.deviceHdType.contains("5200")) {
                PlayActivity.isShowLoading = false;
                if (mSingleVideoPlayView != null) {
                    mSingleVideoPlayView.dismissLoading();
                }
                mTvToastDoor.setText(R.string.playing_sleeping_5200);
            } else {
                mTvToastDoor.setText(R.string.playing_sleeping);
            }
            mTvToastDoor.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
        } else if (mDevice.deviceStatus == 0) {
            mTvToastDoor.setText(R.string.device_offline);
            mTvToastDoor.setVisibility(View.VISIBLE);
            rlOnline.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
        } else {
            rlOnline.setVisibility(View.GONE);
            if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                return;
            }
            // The banner becomes INVISIBLE only when the zoom-out ends, so the early-return check
            // above skips a repeat animation on later online updates.
            YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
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
            }).duration(300).playOn(mTvToastDoor);
        }
    }

    /**
     * A subscription status of "0" turns the title red; any other value changes the action text.
     * The status text itself is always applied.
     */
    @Override
    public void setCloudInfo(String status, CloudSetMenuInfo mCloudSetMenuInfo) {
        tvCloudTitle.setText(status);
        if ("0".equals(mCloudSetMenuInfo.getStatus())) {
            tvCloudTitle.setTextColor(mActivity.getResources().getColor(R.color.red));
        } else {
            tvUnderstand.setText(R.string.liji_yanqi);
        }
    }

    /**
     * Only the visible fragment plays, so a hidden fragment resumed along with its activity stays
     * stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible) {
            return;
        }
        startPlay();
    }

    /**
     * Re-reads full duplex because the device setting can change while the screen is away; the
     * talk button and player talk type are rebuilt only when it differs. It then sets the
     * echo-cancel statics from the device firmware version. The last call, onNetConnectChanged, is
     * what actually resumes the video or shows the network prompt.
     */
    void startPlay() {
        if (mDevice == null) {
            return;
        }
        isResume = true;
        if (mDevice != null) {
            boolean isFullDuplex = mDevice.isSupportFullDuplex() && mDevice.isOpenFullDuplex();
            if (isFullDuplex != this.isFullDuplex) {
                this.isFullDuplex = isFullDuplex;
                initTalk();
                mSingleVideoPlayView.changeTalkType(isFullDuplex ? 10 : 11);
            }
        }
        EchoUtil.isFullDuplex = isFullDuplex;
        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);
        updateDevStatus();
        onNetConnectChanged(NetUtil.getNetWorkState(mActivity));
    }

    /**
     * Refreshes the status banner through showDeviceStatus(mDevice).
     */
    public void updateDevStatus() {
        boolean isDevOnline = mDevice != null && (mDevice.isPlatDevOnline() || mDevice.deviceStatus == 2);
        if (!isDevOnline) {
            showDeviceStatus(mDevice);
        } else {
            showDeviceStatus(mDevice);
        }
    }

    /**
     * As in onResume, a hidden fragment is skipped; stopping happens only for the fragment that
     * was playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isVisible) {
            return;
        }
        isResume = false;
        stopPlay();
    }

    /**
     * Pauses and stops the stream and audio, ends any talk (the stop itself runs 1 s later on
     * mHandler), and stops a recording in progress (status 40) through showRecordView. Echo
     * cancellation is torn down last, after talk shutdown has been started.
     */
    void stopPlay() {
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.pause();
            mSingleVideoPlayView.stopVideo();
            mSingleVideoPlayView.stopAudio();
            showTalkView(false, true);
            if (mSingleVideoPlayView.getRecordStatus() != 41) {
                showRecordView(mSingleVideoPlayView.getRecordStatus());
            }
        }
        EchoUtil.destroy(mActivity);

    }

    /**
     * Leaves controls disabled, so the UI cannot send commands until the player reports playback
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isVisible) {
            return;
        }
        eventPlayState(false);

    }

    /**
     * Releases in a fixed order: TCP flag, sound pool, player, headset receiver, pending notice,
     * screen capture. removeCallbacksAndMessages(null) then drops every remaining task, including
     * camStatusRun, the overlay hide and the talk and toast runnables, before super tears the
     * views down.
     */
    @Override
    public void onDestroyView() {
        if (mDevice != null) {
            mDevice.setTcpConnectEnable(false);
        }

        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.release();
        }
        if (headsetPlugReceiver != null) {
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
     * Rebuilds the pan-tilt area from scratch, since onInvisible and the landscape layout remove
     * its children, then starts playback.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mSingleVideoPlayView.setVisibility(View.VISIBLE);
        mRlPtzWh.setVisibility(View.VISIBLE);
        if (mDevice.getDevCap().hasPtz) {
            mRlPtzWh.removeAllViews();
            mRlPtzWh.addView(mWlvPtz);
            if (mDevice.getDevCap().hasPreset) {
                mRlPtzWh.addView(mLlPreset);
            }
            mTvControl.setVisibility(View.VISIBLE);
            mTvControlTip.setVisibility(View.VISIBLE);
        }
        startPlay();
    }

    /**
     * Stops playback before hiding the player, and detaches the wheel and preset views so
     * onVisible can add them again without duplicates.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopPlay();
        mSingleVideoPlayView.setVisibility(View.INVISIBLE);
        mRlPtzWh.setVisibility(View.INVISIBLE);
        mRlPtzWh.removeAllViews();
    }

    /**
     * One handler for all bound buttons, chosen by view id. Most media actions first check storage
     * permission, isStreamPlay and free space in that order and return silently when one fails.
     */
    @OnClick({R.id.ibtn_play_audio, R.id.ibtn_play_screen, R.id.tv_play_take_photo, R.id.tv_play_record, R.id.tv_play_alarm_ctrl_, R.id.iv_soothingMusic, R.id.rl_cloud, R.id.iv_back_hor, R.id.iv_setting, R.id.rl_picture, R.id.tv_preset, R.id.iv_shade, R.id.iv_position, R.id.select_device_cancel, R.id.tv_hd, R.id.tv_sd, R.id.tv_SD_HD, R.id.tv_postpone, R.id.img_multi_view, R.id.back_img, R.id.select_device_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                rlMultiScreen.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_play_take_photo://截屏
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
                // Snapshot path: capture to the per-user, per-device snapshot folder, play the
                // shutter sound, tell the media scanner, and show the file as a thumbnail. Memory
                // and disk caching are off so Glide reads the file on disk. The thumbnail hides
                // after 5 s, and a new snapshot restarts that timer.
                isTakePhoto = true;

                String snapshotPath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                mSingleVideoPlayView.capture(snapshotPath);

                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_pic_path) + snapshotPath);
                FileUtils.scanFile(mActivity, snapshotPath);

                Drawable drawableCapture = getResources().getDrawable(R.drawable.pic_living_room);
                Glide.with(mActivity).load(snapshotPath).placeholder(drawableCapture).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                mHandler.removeCallbacks(mPicRunnable);
                mHandler.postDelayed(mPicRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isFinishing()) {
                            mRlPicture.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 1000 * 5);
                mRlPicture.setVisibility(View.VISIBLE);
                mIvPicturePlay.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_picture:
                // The album is blocked while recording (status 40), the same rule as quality
                // switching.
                if (40 == mSingleVideoPlayView.getRecordStatus()) {// 如果在录制视频不允许播放视频
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                AlbumActivity.startActivity(mActivity, mPresenter.mDeviceId, isTakePhoto);
                break;
            case R.id.ibtn_play_screen:
                // Flips the requested orientation and the button's selected state; the layout
                // change itself happens in onConfigurationChanged.
                final int oritation = getResources().getConfiguration().orientation;
                if (Configuration.ORIENTATION_LANDSCAPE == oritation) {
                    mIbtnPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (Configuration.ORIENTATION_PORTRAIT == oritation) {
                    mIbtnPlayScreen.setSelected(true);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_back_hor:
                final int oritation1 = getResources().getConfiguration().orientation;
                if (Configuration.ORIENTATION_PORTRAIT != oritation1) {
                    mIbtnPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.ibtn_play_audio:
                if (!isStreamPlay) {
                    return;
                }
                if (mIbtnPlayAudio.isSelected()) {
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    mSingleVideoPlayView.startAudio();
                    mIbtnPlayAudio.setSelected(true);
                }
                break;
            case R.id.iv_setting:
                // A package device finishes this activity first, but the settings screen is still
                // started either way.
                if (mDevice.isPackageDevice) {
                    mActivity.finish();
                }
                DevSettingActivityCM.startActivity(mActivity, mPresenter.mDeviceId);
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
                // isCanClick lets through at most one record tap per second (postCanClick restores
                // it after 1000 ms). showRecordView stops recording when the current status is 40
                // and starts it otherwise.
                if (!isCanClick) {
                    return;
                }
                isCanClick = false;
                isTakePhoto = false;
                int status = mSingleVideoPlayView.getRecordStatus();
                showRecordView(status);
                postCanClick();
                break;
            // Same guards as setQuality, but without the curQuality check. The HD label is
            // highlighted and the panel closes even when no request is sent because no quality tag
            // exists yet.
            case R.id.tv_hd:
                if (!isStreamPlay) {
                    return;
                }
                if (isRequestVideoQuality) {
                    return;
                }
                if (40 == mSingleVideoPlayView.getRecordStatus()) {// 如果在录制视频不允许切换码流
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                int qualityTag = -1;
                Object objTag = mTvSDHD.getTag(R.id.TAG_QUALITY);
                qualityTag = objTag == null ? -1 : (int) objTag;
                if (qualityTag != -1) {
                    if (qualityTag != 0) {
                        isRequestVideoQuality = true;
                        mSingleVideoPlayView.setStreamQuality(0);
                    }
                }
                mTvSd.setTextColor(getResources().getColor(R.color.white));
                mTvHd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_sd:
                if (!isStreamPlay) {
                    return;
                }
                if (isRequestVideoQuality) {
                    return;
                }
                if (40 == mSingleVideoPlayView.getRecordStatus()) {// 如果在录制视频不允许切换码流
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                qualityTag = -1;
                objTag = mTvSDHD.getTag(R.id.TAG_QUALITY);
                qualityTag = objTag == null ? -1 : (int) objTag;
                if (qualityTag != -1) {
                    if (qualityTag != 1) {
                        isRequestVideoQuality = true;
                        mSingleVideoPlayView.setStreamQuality(1);
                    }
                }
                mTvSd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvHd.setTextColor(getResources().getColor(R.color.white));
                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            // Only opens the quality panel; choosing happens through tv_hd or tv_sd.
            case R.id.tv_SD_HD:
                mFlVideoQuality.setVisibility(View.VISIBLE);
                break;
            // Toggles device ring 0 by the current selected state, then flips the state. When it
            // has just been turned off, the 10 s overlay hide is restarted.
            case R.id.iv_soothingMusic:
                if (!isStreamPlay) {
                    return;
                }
                if (mIvSoothingMusic.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                if (!mIvSoothingMusic.isSelected()) {
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, DELAY_TIME);
                }
                break;
            case R.id.tv_play_alarm_ctrl_:
                if (!isStreamPlay) {
                    return;
                }
                // The selected state decides which ring command is sent before it is flipped, and
                // the icon is chosen from the new state.
                if (mTvPlayAlarmCtrl_.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                mTvPlayAlarmCtrl_.setSelected(!mTvPlayAlarmCtrl_.isSelected());
                Drawable draw = getResources().getDrawable(mTvPlayAlarmCtrl_.isSelected() ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                mTvPlayAlarmCtrl_.setCompoundDrawables(null, draw, null, null);
                break;
            // Refused when the camera switch status is 0. Otherwise privacy flips between 0 and 1.
            // Turning it on disables controls and stops video and audio. Turning it off resumes
            // video with audio left off and re-enables controls. The new value is sent to the
            // device in both cases.
            case R.id.iv_shade:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                privacy = this.privacy == 1 ? 0 : 1;
                this.privacy = privacy;
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    mSingleVideoPlayView.resume();
                    mSingleVideoPlayView.startVideo();
                    mIbtnPlayAudio.setSelected(false);
                    eventPlayState(true);
                    mIvShade.setImageResource(R.drawable.icon_shade);
                }
                mPresenter.setPrivacyMode(privacy);
                break;
            case R.id.iv_position:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                // With privacy on, presets are refused with a dialog whose button shakes the shade
                // icon: translationX 0, 20, -20, 0 over 160 ms, repeated twice, so three passes
                // lasting 480 ms.
                if (this.privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvShade, "translationX", 0, 20, -20, 0);
                            objectAnimator.setRepeatCount(2);
                            objectAnimator.setDuration(160);
                            objectAnimator.start();
                        }
                    });
                } else {
                    if (this.privacy == 0 && !isShowSelectPreset) {
                        showSelectPreset();
                    }

                }


                break;
            case R.id.tv_preset:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                if (this.privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvShade, "translationX", 0, 20, -20, 0);
                            objectAnimator.setRepeatCount(2);
                            objectAnimator.setDuration(160);
                            objectAnimator.start();
                        }
                    });
                } else {
                    if (this.privacy == 0 && !isShowAddPreset) {
                        showAddPreset();
                    }
                }
                break;
            case R.id.tv_postpone://充值4g
                Pay4gActivity.startActivityFromDevice(mActivity, mDevice.deviceUid);
                break;
            case R.id.rl_cloud:
                CloudStatusListActivityCM.startActivity(mActivity);
                break;
            // Offers only online devices whose type is not 13, 10, 12 or 2. When none qualify the
            // adapter is not updated, so it keeps its previous list.
            case R.id.img_multi_view:
                rlMultiScreen.setVisibility(View.VISIBLE);
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                List<Device> deviceList1 = new ArrayList<>();
                if(deviceList != null && deviceList.size() > 0) {
                    for(Device device : deviceList) {
                        if(device.deviceType != 13 && device.deviceType != 10 && device.deviceType != 12 && device.deviceType != 2 && device.isPlatDevOnline()) {
                            deviceList1.add(device);
                        }
                    }
                }
                if(deviceList1.size() > 0) {
                    screenAdapter.setDeviceList(deviceList1);
                }
                break;
            case R.id.select_device_bottom:
                // Assumes getAddDevices returns an ArrayList of device id strings; another List
                // type would make this cast throw.
                ArrayList<String> devices = (ArrayList<String>) screenAdapter.getAddDevices();
                FourSplitScreenActivity.startActivity(mActivity,devices);
                break;
            case R.id.select_device_cancel:
                screenAdapter.clear();
                break;
        }
    }

    /**
     * Needs the preset list cached in the presenter. When it is missing it shows a failure toast
     * and asks the presenter to fetch it, so a later tap can succeed. The grid switches between
     * move mode and edit (delete) mode via tvSure. Cancel leaves edit mode before closing.
     */
    public void showSelectPreset() {
        PtzPositionPresetParam ptzPositionPresetParam = mPresenter.getPtzSettingParam();
        if (ptzPositionPresetParam == null || ptzPositionPresetParam.ptzPositionPresetList == null) {
            showToast(R.string.request_info_failed);
            mPresenter.getPtzParam();
            isShowSelectPreset = false;
            return;
        }
        isShowSelectPreset = true;
        mSelectPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        View viewSelectDialog = View.inflate(mActivity, R.layout.select_preset_dialog, null);
        mSelectPresetDialog.setContentView(viewSelectDialog);
        final Window dialogWindow = mSelectPresetDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View tvCancel = viewSelectDialog.findViewById(R.id.tv_cancel);
        final TextView tvSure = (TextView) viewSelectDialog.findViewById(R.id.tv_sure);
        GridView gv = (GridView) viewSelectDialog.findViewById(R.id.gv_preset);
        presetAdapter = new PresetAdapter(mActivity, ptzPositionPresetParam.ptzPositionPresetList, mDevice.deviceUid);
        gv.setAdapter(presetAdapter);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPresetDialog.dismiss();
                isShowSelectPreset = false;
                if (presetAdapter.isEdit()) {
                    boolean isEdit = presetAdapter.switchEdit();
                    tvSure.setText(isEdit ? R.string.done : R.string.edit);
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEdit = presetAdapter.switchEdit();
                tvSure.setText(isEdit ? R.string.done : R.string.edit);
            }
        });
        presetAdapter.setOnDeleteListenner(new PresetAdapter.OnDeleteListener() {
            @Override
            public void delete(PtzPresetPosition preset, int index) {
                // Deletes by list index on the device and removes the local preview picture named
                // by the preset's picture field.
                mPresenter.deletePtz(index);
                FileUtils.deleteFile(FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid) + File.separator + preset.picture);
                presetAdapter.notifyDataSetChanged();
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PtzPresetPosition item = presetAdapter.getItem(position);
                // In edit mode taps only select for deletion; otherwise the camera moves to the
                // preset's stored x, y on channel 0 and the dialog closes.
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
     * Opens the add-preset dialog. When 12 or more presets exist the dialog is read-only: name and
     * Sure are disabled and a limit message is appended to the tip. Otherwise the current frame is
     * captured to the preset folder as epoch-seconds + ".jpg" and shown as the preview. Cancel
     * deletes that file.
     */
    public void showAddPreset() {
        PtzPositionPresetParam ptzPositionPresetParam = mPresenter.getPtzSettingParam();
        if (ptzPositionPresetParam == null || ptzPositionPresetParam.ptzPositionPresetList == null) {
            isShowAddPreset = false;
            return;
        }
        boolean isSeatFull = ptzPositionPresetParam.ptzPositionPresetList.size() >= 12;
        isShowAddPreset = true;
        mAddPresetDialog = new Dialog(mActivity, R.style.DialogTheme);

        View viewAddDialog = View.inflate(mActivity, R.layout.add_preset_dialog, null);
        mAddPresetDialog.setContentView(viewAddDialog);
        final Window dialogWindow = mAddPresetDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTip = (TextView) viewAddDialog.findViewById(R.id.tv_tip);
        final View tvCancel = viewAddDialog.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) viewAddDialog.findViewById(R.id.tv_sure);
        ImageView ivPic = (ImageView) viewAddDialog.findViewById(R.id.iv_preset);
        Drawable drawable = getResources().getDrawable(R.drawable.pic_seat_s1);
        final EditText etPresetName = (EditText) viewAddDialog.findViewById(R.id.et_preset_name);
        if (isSeatFull) {
            ivPic.setImageResource(R.drawable.pic_seat_s1);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                }
            });
            tvSure.setEnabled(false);
            tvSure.setTextColor(getResources().getColor(R.color._cccccccc));
            etPresetName.setEnabled(false);
            String reach = getString(R.string.seats_reached_limit);
            String tip = getString(R.string.saving_camera_position_tip);
            SpannableString s2 = Utils.getSpannableString(reach, getResources().getColor(R.color.been_remove));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(tip).append(s2);
            tvTip.setText(builder);
        } else {
            final String pictureName = System.currentTimeMillis() / 1000 + ".jpg";
            String presetPath = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid);
            final String path = presetPath + File.separator + pictureName;
            mSingleVideoPlayView.capture(path);
            Glide.with(mActivity).load(path).placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPic);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                    FileUtils.deleteFile(path);

                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A name that is blank after trimming, e.g. "   ", is rejected, and so is a
                    // missing capture file. Only then is the picture uploaded under
                    // deviceUid/pictureName. The preset is registered with the presenter only
                    // after a successful upload. A 120 s timeout reports failure if
                    // addPresetFinish has not cleared isAddPreset by then.
                    final String presetName = etPresetName.getText().toString();
                    File file = new File(path);
                    if (TextUtils.isEmpty(presetName.trim())) {
                        showToast(R.string.seat_name_not_empty);
                    } else if (!file.exists()) {
                        showToast(R.string.no_screenshots_were_obtained);
                    } else {
                        isShowAddPreset = false;
                        mAddPresetDialog.dismiss();
                        mAddPresetDialog = null;
                        showLoaing();
                        InputUtil.hideKeyboard(etPresetName);
                        String objectKey = mDevice.deviceUid + File.separator + pictureName;
                        isAddPreset = true;
                        OssUtil.upLoadFile(objectKey, path, new OssUtil.OnUploadListener() {
                            @Override
                            public void onSuccess() {
                                mPresenter.addPreset(presetName, pictureName);


                            }
                        });
                        mHandler.postDelayed(addPresetTimeout, 1000 * 120);
                    }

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
     * Called when the device confirms a preset ("cap7-1"); clearing the flag makes the pending
     * addPresetTimeout a no-op.
     */
    @Override
    public void addPresetFinish() {
        isAddPreset = false;
    }

    /**
     * Same text ladder as showView() but driven by the server's expiry data. Here getEndTime()
     * goes to stampToDate unchanged, without the ×1000 used for the device's own end time.
     */
    @Override
    public void showView(NewExpireWarnResult.dataBean data) {
        if (data == null) {
            mTv4GTitle.setText(R.string.string_4g_bonus);
            mTvPostpone.setText(R.string.liji_sell);
        } else if ("-1".equals(data.getDay())) {
            mTv4GTitle.setText(R.string.string_4g_expire);
            mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
        } else if ("-2".equals(data.getDay())) {
            mTv4GTitle.setText(R.string.on_trial);
            mTvPostpone.setText(R.string.liji_sell);
        } else if ("-3".equals(data.getDay())) {
            mTv4GTitle.setText(R.string.trial_has_expired);
            mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
            mTvPostpone.setText(R.string.liji_sell);
        } else if (Integer.parseInt(data.getDay()) <= 3) {
            mTv4GTitle.setText(String.format(getString(R.string.string_4g_time_remaining), Integer.parseInt(data.getDay())));
            mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
        } else {
            String time = DateUtils.stampToDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            mTv4GTitle.setText(String.format(getString(R.string.string_4g_valid), time));
        }

    }

    @Override
    public void setCloudUI() {
        tvUnderstand.setText(R.string.free_shiyong);
    }

    boolean isCanClick = true;

    /**
     * Re-enables the record button 1000 ms later; together with isCanClick this throttles record
     * taps.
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
     * Central play-state switch. A missing device finishes the activity. Otherwise it records
     * isStreamPlay, enables or disables the interactive controls and applies the device
     * capabilities. eventDevCap runs last, so the talk button's final enabled state always equals
     * cap.hasSpeaker, whatever isPlay was.
     */
    protected void eventPlayState(boolean isPlay) {
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        updateDevStatus();

        isStreamPlay = isPlay;
        DevCap devCap = mDevice.getDevCap();
        if (isPlay) {

            mRlPrivacy.setVisibility(this.privacy == 1 ? View.VISIBLE : View.GONE);
            showDeviceStatus(mDevice);


            mTvPlayTalk.setEnabled(true);
            mWlvPtz.setEnabled(true);
            mTvPlayAlarmCtrl_.setEnabled(true);
            mIvSoothingMusic.setEnabled(true);
            // Starts the 10 s overlay auto-hide once playback is reported.
            mHandler.postDelayed(this, DELAY_TIME);
            // For device type 8 a notice dialog is scheduled 185 × 1000 = 185 000 ms after
            // playback starts. A previous pending one is removed first, so only the latest start
            // counts, and stopping playback cancels it.
            if (mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
                mHandler.postDelayed(doorbellRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) return;
                        final Dialog dialog = new Dialog(mActivity, R.style.DialogNoBackground);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        View view = View.inflate(mActivity, R.layout.dialog_n_nor, null);
                        ((TextView)view.findViewById(R.id.tv_title)).setVisibility(View.GONE);
                        ((TextView)view.findViewById(R.id.tv_msg)).setText(R.string.doorbell_play_notice);
                        TextView mConfirm = (TextView) view.findViewById(R.id.ok);
                        mConfirm.setText(R.string.back_dev_list);
                        dialog.setContentView(view);
                        mConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 185 * 1000);
            }
        } else {
            mRlPrivacy.setVisibility(this.privacy == 1 ? View.VISIBLE : View.GONE);
            mTvPlayTalk.setEnabled(false);
            mWlvPtz.setEnabled(false);
            mTvPlayAlarmCtrl_.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            // Ends any talk without the send sound when playback stops.
            showTalkView(false, false);
            if (mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
            }
        }
        eventDevCap(devCap);
    }

    /**
     * Icon by alarm type: 0 and the default use _s1, 1 uses _s3, any other value _s2. The
     * temperature is cast to int, which truncates (23.7 shows "23"). tempType 0 gets the ℃ suffix
     * and any other value ℉.
     */
    private void updateTemp(TempInfo tempInfo) {

        int alarmType = Utils.getTempAlarmType(tempInfo);
        int tempIcon = R.drawable.icon_temperature_s1;
        if (alarmType == 0) {
            tempIcon = R.drawable.icon_temperature_s1;
        } else if (alarmType == 1) {
            tempIcon = R.drawable.icon_temperature_s3;
        } else {
            tempIcon = R.drawable.icon_temperature_s2;
        }
        mIbtnTemp.setImageResource(tempIcon);
        mTvTemp.setText((int) tempInfo.currTemp + (tempInfo.tempType == 0 ? "℃" : "℉"));
    }

    /**
     * Handles command results from the device. Results for commands not listed here are ignored.
     */
    protected void eventDevResult(DevResult result) {
        switch (result.getDevCmd()) {
            case connect:
                ConnectResult connectResult = (ConnectResult) result;
                // Connect status 1 or 11 disables controls, stops audio and talk, and closes a
                // recording in progress (40). Response code -1036 additionally shows the
                // maximum-connections message.
                if (connectResult.getConnectStatus() == 1
                        || connectResult.getConnectStatus() == 11) {
                    eventPlayState(false);

                    mSingleVideoPlayView.stopAudio();
                    showTalkView(false, false);
                    int recordStatus = mSingleVideoPlayView.getRecordStatus();
                    if (recordStatus == 40) {
                        showRecordView(recordStatus);
                    }
                }
                if (result.getResponseCode() == -1036) {
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }

                break;
            case getSoundLightAlarmManual:
                if (result.getResponseCode() == BaseResult.ResultCode.SUCCESS) {
                    // The alarm icon is synced from the device only while the button is enabled,
                    // i.e. during playback.
                    if (mTvPlayAlarmCtrl_.isEnabled()) {
                        boolean isOn = ((GetSoundLightAlarmManualResult) result).soundLightSwitch == 1;
                        Drawable drawableAlarm = getResources().getDrawable(isOn ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                        drawableAlarm.setBounds(0, 0, drawableAlarm.getMinimumWidth(), drawableAlarm.getMinimumHeight());
                        mTvPlayAlarmCtrl_.setCompoundDrawables(null, drawableAlarm, null, null);
                        mTvPlayAlarmCtrl_.setSelected(isOn);
                    }
                }
                break;
            case startTalk:
                // A startTalk result is ignored while the talk status is already 53. On success
                // half duplex shows the talk recorder and full duplex hides it, each with its own
                // active icon. Code -1037 has its own message. Other failures toast, and in full
                // duplex they also reset the talk UI.
                final boolean isPlayTalk = 53 == mSingleVideoPlayView.getTalkStatus();
                if (isPlayTalk) {
                    return;
                }

                if (result.getResponseCode() == BaseResult.ResultCode.SUCCESS) {
                    if (!isFullDuplex) {
                        mTalkStatusView.bringToFront();
                        mTalkStatusView.showTalkRecord();
                        Drawable drawableSpeak = getResources().getDrawable(R.drawable.icon_speak_s2);
                        drawableSpeak.setBounds(0, 0, drawableSpeak.getMinimumWidth(), drawableSpeak.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, drawableSpeak, null, null);
                    } else {
                        mTalkStatusView.invisible();
                        Drawable drawableSpeak = getResources().getDrawable(R.drawable.icon_intercom_s2);
                        drawableSpeak.setBounds(0, 0, drawableSpeak.getMinimumWidth(), drawableSpeak.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, drawableSpeak, null, null);
                    }
                } else if (result.getResponseCode() == -1037) {
                    showToast(R.string.open_talk_error);
                } else {
                    ToastUtil.showToast(mActivity, getString(R.string.talk_open_failed), Toast.LENGTH_LONG);
                    if (isFullDuplex) {
                        mTalkStatusView.invisible();
                        showTalkView(false, false);
                    }
                }
                break;
            case sendSpeakFile:
                if (result.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }

                break;
            case startVideo:
                if (result.getResponseCode() == -1029) {
                    showToast(R.string.open_stream_error);
                }
                break;


        }
    }

    /**
     * Handles device parameters by CMDType string; other types are ignored.
     */
    @Override
    public void eventDevParam(DevParam devParam) {
        switch (devParam.CMDType) {
            case "cap7-1":
                addPresetFinish();
                break;
            case "cap11":
                TemperatureSettingParam param = (TemperatureSettingParam) devParam;
                if (param.tempInfo != null) {
                    updateTemp(param.tempInfo);
                }
                break;
            case "cap7":
                PtzPositionPresetSelectedParam presetSelectedParam = (PtzPositionPresetSelectedParam) devParam;
                // The device's privacy value is stored as given, but only 1 changes playback
                // (stopping it as the shade button does); 0 leaves the current state alone.
                privacy = presetSelectedParam.privacy;
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                }
                break;
        }
    }

    /**
     * Shows or hides the overlay controls. A tap from the player (isClick false) toggles them,
     * while isClick true from a configuration change forces them visible. Landscape toggles the
     * top bar and always shows the quality label and multi-view icon. Portrait hides those
     * landscape items. When the controls end up visible the 10 s auto-hide is posted again.
     */
    protected void eventPlayTap(boolean isClick) {
        if (mIbtnPlayScreen == null) {
            return;
        }
        mHandler.removeCallbacks(this);
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            int nVisibility = mIvBackHor.getVisibility() == View.VISIBLE && !isClick ? View.INVISIBLE : View.VISIBLE;
            {
                mIvBackHor.setVisibility(nVisibility);
                mTvDevNameHor.setVisibility(nVisibility);
                mIvSetting.setVisibility(nVisibility);
            }
            mRlTop.setVisibility(nVisibility);
            mFlVideoQuality.setVisibility(View.INVISIBLE);
            mTvSDHD.setVisibility(View.VISIBLE);
            mMultiView.setVisibility(View.VISIBLE);
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
            mTvSDHD.setVisibility(View.INVISIBLE);
            mMultiView.setVisibility(View.INVISIBLE);
        }
        if (mIbtnPlayScreen.getVisibility() == View.VISIBLE && !isClick) {
            mHandler.removeCallbacks(this);
            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);
        } else {
            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mHandler.postDelayed(this, DELAY_TIME);
        }
        // The temperature block is shown again only when eventDevCap stored true in its tag; it is
        // never hidden here.
        Object objTag = mRlTemp.getTag(R.id.TAG_TEMP_SUPPORT);
        boolean isSupportTemp = objTag != null && (boolean) objTag;
        if (isSupportTemp) {
            mRlTemp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the quality the device reports: curQuality, the TAG_QUALITY tag and the labels all
     * follow it, even when nobody asked. The change toast appears only for a requested switch. 2 s
     * later it zooms out and clears isRequestVideoQuality, which unblocks further quality taps.
     */
    protected void eventDevQualityChg(int quality) {
        curQuality = quality;
        String strQuality = quality == 0 ? getResources().getString(R.string.video_quality_hd) : getResources().getString(R.string.video_quality_sd);
        String ret = quality == 0 ? getResources().getString(R.string.change_to_hd) : getResources().getString(R.string.change_to_sd);

        mTvSDHD.setTag(R.id.TAG_QUALITY, quality);
        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);

        dbg.D("PlayActivity_eventDevQualityChg", "quality=" + quality + ",isRequestVideoQuality=" + isRequestVideoQuality);
        mTvHd.setTextColor(getResources().getColor(quality == 0 ? R.color.colorPrimary : R.color.white));
        mTvSd.setTextColor(getResources().getColor(quality == 1 ? R.color.colorPrimary : R.color.white));

        if (isRequestVideoQuality) {//请求切换
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(ret);
            mTvToast.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToast);
            mHandler.postDelayed(tvToastRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing()) return;
                    isRequestVideoQuality = false;
                    YoYo.with(Techniques.ZoomOut).duration(300).playOn(mTvToast);
                }
            }, 2000);
        }

    }

    /**
     * Sends one pan-tilt step on channel 0: 0, 1, 2, 3 map to codes 1, 2, 3, 6, the codes the
     * wheel handler sends for up, down, left and right. No stop command is sent here; other values
     * send nothing.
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

    /**
     * Press-to-talk for half duplex; it always returns true, so the button keeps receiving the
     * gesture. Talk starts only after a 100 ms hold, and releasing sooner cancels it. On release
     * or cancel, when the talk status is not 53, the talk view is closed and audio paused for talk
     * (31) is resumed.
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
                if (53 != mSingleVideoPlayView.getTalkStatus()) {// 未说话状态
                    showTalkView(false, true);
                    if (31 == mSingleVideoPlayView.getAudioStatus()) {// 暂停状态
                        mSingleVideoPlayView.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Applies device capabilities to the layout. The talk button follows hasSpeaker. Without
     * pan-tilt the container stays visible but is emptied. Preset controls appear only for owned
     * devices with presets, and the shade icon only for ptzType 4. In landscape the temperature
     * block is left as it is and only its tag is updated.
     */
    protected void eventDevCap(DevCap cap) {
        if (cap == null) {
            return;
        }
        testDevCap(cap);
        mTvPlayTalk.setEnabled(cap.hasSpeaker);


        if (cap.hasPtz) {
            mRlPtzWh.setVisibility(View.VISIBLE);
            mTvControl.setVisibility(View.VISIBLE);
            mTvControlTip.setVisibility(View.VISIBLE);
            mWlvPtz.setVisibility(View.VISIBLE);
        } else {
            mRlPtzWh.setVisibility(View.VISIBLE);
            mRlPtzWh.removeAllViews();
            mTvControl.setVisibility(View.GONE);
            mTvControlTip.setVisibility(View.GONE);
        }

        if (cap.hasPreset && mDevice.isOwn) {
            mTvPreset.setVisibility(View.VISIBLE);
            mLlPreset.setVisibility(View.VISIBLE);
            mIvShade.setVisibility(cap.ptzType == 4 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mTvPreset.setVisibility(View.GONE);
            mLlPreset.setVisibility(View.GONE);
        }

        mRlTemp.setTag(R.id.TAG_TEMP_SUPPORT, cap.hasTemp);
        final int oritation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE != oritation) {
            mRlTemp.setVisibility(cap.hasTemp ? View.VISIBLE : View.INVISIBLE);
        }

        mIvSoothingMusic.setForceGone(!cap.isSupportLullaby);
        mTvPlayAlarmCtrl_.setVisibility(cap.isSupportSoundLight ? View.VISIBLE : View.GONE);
    }

    private void testDevCap(DevCap deviceCapability) {
    }

    /**
     * Toggles recording from the current status. 40 stops recording on a background pool and
     * returns to the UI thread. There a recording with time above 0 is announced, scanned and
     * shown as a thumbnail for 5 s, and a zero-length one is deleted. Any other status starts
     * recording. A player without record support writes a ".gov" file plus a same-named ".jpg"
     * capture that serves as its thumbnail.
     */
    protected void showRecordView(int status) {
        if (40 == status) {
            Drawable draReordStart = getResources().getDrawable(R.drawable.icon_screen_recording_s1);
            draReordStart.setBounds(0, 0, draReordStart.getMinimumWidth(), draReordStart.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, draReordStart, null, null);

            final boolean isValid = mSingleVideoPlayView.getRecordTime() > 0;
            final String filePath = mSingleVideoPlayView.getPreRecordPath();
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoPlayView.stopRecord();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (isValid) {
                                if (mActivity.isFinishing()) return;
                                showToast(getString(R.string.save_video_path) + filePath);
                                mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                FileUtils.scanFile(mActivity, filePath);

                                Drawable drawableCapture = getResources().getDrawable(R.drawable.pic_living_room);

                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    // 不支持录像时显示与录像同名的截图
                                    String newPngPathName = filePath.replace(".gov", ".jpg");
                                    Glide.with(mActivity).load(newPngPathName).placeholder(drawableCapture).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                } else {
                                    Glide.with(mActivity).load(filePath).placeholder(drawableCapture).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);

                                }

                                mHandler.removeCallbacks(mPicRunnable);
                                mHandler.postDelayed(mPicRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!mActivity.isFinishing()) {
                                            mRlPicture.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }, 5 * 1000);
                                mRlPicture.setVisibility(View.VISIBLE);
                                mIvPicturePlay.setVisibility(View.VISIBLE);
                            } else {
                                FileUtils.deleteFile(filePath);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    String newPngPathName = filePath.replace(".gov", ".jpg");
                                    FileUtils.deleteFile(newPngPathName);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            Drawable draReordPause = getResources().getDrawable(R.drawable.icon_screen_recording_s2);
            draReordPause.setBounds(0, 0, draReordPause.getMinimumWidth(), draReordPause.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, draReordPause, null, null);
            String recordPath = null;
            if (mSingleVideoPlayView.isSupportRecord()) {
                recordPath = FileUtils.getRecordPath(UserInfo.getUserName(), mDevice.deviceUid);
            } else {
                recordPath = FileUtils.getRecordPath(UserInfo.getUserName(), mDevice.deviceUid, ".gov");
            }
            mSingleVideoPlayView.startRecord(recordPath);
            if (!mSingleVideoPlayView.isSupportRecord()) {
                String newPngPathName = recordPath.replace(".gov", ".jpg");
                mSingleVideoPlayView.capture(newPngPathName);
            }
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }

    Runnable tvToastRunnable;
    /**
     * Fires 120 s after a preset upload starts; it only reports a timeout while isAddPreset is
     * still true, i.e. no "cap7-1" confirmation arrived.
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
     * Starts or ends talking. Starting is refused when storage is full. Starting turns on echo
     * cancellation in full duplex. It shows the recorder when startTalk returns true and the
     * opening indicator otherwise, and plays the start sound. In landscape half duplex the overlay
     * auto-hide is cancelled while talking and reposted after. Stopping runs stopTalk 1000 ms
     * later, or at once when the activity is finishing, since a delayed task would not run after
     * that.
     */
    protected void showTalkView(boolean isShow, final boolean isSoundPlay) {
        if (!FileUtils.checkFreeSpace() && isShow) {
            ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }
        if (isShow) {
            if (isFullDuplex) {
                EchoUtil.start();
            }

            boolean isMpuTalk = mSingleVideoPlayView.startTalk();
            if (!isFullDuplex) {
                final int orientation = getResources().getConfiguration().orientation;
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    mHandler.removeCallbacks(this);
                }
            }
            if (isMpuTalk) {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showLoadTalkOpen();
            }
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
        } else {
            if (!isFullDuplex) {
                final int orientation = getResources().getConfiguration().orientation;
                if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                    mHandler.postDelayed(this, DELAY_TIME);
                }
            }
            if (mActivity.isFinishing()) {
                stopTalk(isSoundPlay);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopTalk(isSoundPlay);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Stops talk and audio and deselects the audio button, so audio is off after any talk ends. It
     * then restores the idle talk icon for the current mode. The send sound plays only when
     * stopTalk reports a finished talk and the caller asked for sound.
     */
    void stopTalk(boolean isSoundPlay) {
        boolean isFinishTalk = mSingleVideoPlayView.stopTalk();
        mSingleVideoPlayView.stopAudio();
        mIbtnPlayAudio.setSelected(false);
        if (isFullDuplex) {
            EchoUtil.stop();
            mTalkStatusView.invisible();
            Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawableSpeak = getResources().getDrawable(R.drawable.icon_speak);
            drawableSpeak.setBounds(0, 0, drawableSpeak.getMinimumWidth(), drawableSpeak.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, drawableSpeak, null, null);
            mTalkStatusView.invisible();
        }
        if (isFinishTalk) {
            if (isSoundPlay) {
                mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * Rebuilds the layout for the new orientation and then forces the overlay visible through
     * eventPlayTap(true), which also restarts the 10 s hide.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            showPortraitOrFullScreenView(false);
        } else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            showPortraitOrFullScreenView(true);
        }
        eventPlayTap(true);
    }

    /**
     * Portrait sizes the player to width × 0.5625 and the thumbnail to a quarter of that height,
     * 1.5 times as wide. Integer division comes first: 1080 px wide gives 607 px, a thumbnail 151
     * px high and (int)(151 × 1.5) = 226 px wide. Landscape fills the screen and sizes the
     * thumbnail from the screen height: 1080 gives 270 × 405. It also hides the pan-tilt area.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            mFlVideoQuality.setVisibility(View.INVISIBLE);
            rlMultiScreen.setVisibility(View.INVISIBLE);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point realSize = Utils.getRealSize(mActivity);
            // These returns skip the sizing when the views are not bound; the full-screen and
            // navigation-bar changes above have already been applied.
            if (mRlPlay == null) return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = (int) (realSize.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams dreamSnapShotlayoutParams = mRlPicture.getLayoutParams();
            dreamSnapShotlayoutParams.height = layoutParams.height / 4;
            dreamSnapShotlayoutParams.width = (int) ((layoutParams.height / 4) * 1.5);

            ViewGroup.LayoutParams DreamSnapPictureParams = mIvPicture.getLayoutParams();
            DreamSnapPictureParams.height = dreamSnapShotlayoutParams.height;
            DreamSnapPictureParams.width = dreamSnapShotlayoutParams.width;
            if (isVisible()) {
                mRlPtzWh.setVisibility(View.VISIBLE);
                if (mDevice.getDevCap().hasPtz) {
                    mRlPtzWh.removeAllViews();
                    mRlPtzWh.addView(mWlvPtz);
                    if (mDevice.getDevCap().hasPreset) {
                        mRlPtzWh.addView(mLlPreset);
                    }
                    mTvControl.setVisibility(View.VISIBLE);
                    mTvControlTip.setVisibility(View.VISIBLE);
                }
            }
            mIbtnPlayScreen.setSelected(false);


        } else {
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);
            if (mRlPlay == null) return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);
            Point realSize = Utils.getRealSize(mActivity);
            ViewGroup.LayoutParams dreamSnapShotlayoutParams = mRlPicture.getLayoutParams();
            dreamSnapShotlayoutParams.height = realSize.y / 4;
            dreamSnapShotlayoutParams.width = (int) ((realSize.y / 4) * 1.5);

            ViewGroup.LayoutParams DreamSnapPictureParams = mIvPicture.getLayoutParams();
            DreamSnapPictureParams.height = realSize.y / 4;
            DreamSnapPictureParams.width = (int) ((realSize.y / 4) * 1.5);

            if (mDevice.getDevCap().hasPtz) {
                mRlPtzWh.removeAllViews();
            }
            mRlPtzWh.setVisibility(View.GONE);
            mTvControl.setVisibility(View.GONE);
            mTvControlTip.setVisibility(View.GONE);
            mIbtnPlayScreen.setSelected(true);
        }
    }

    /**
     * Locks the orientation to whichever way the display currently is: landscape when wider than
     * tall, portrait when taller. A square display changes nothing.
     */
    protected void showSpeakViewSetOrientationPortrait() {
        final Display disp = mActivity.getWindowManager().getDefaultDisplay();
        int width = disp.getWidth();
        int height = disp.getHeight();
        if (width > height) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (width < height) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Runs DELAY_TIME after being posted and hides the overlay controls. Landscape keeps the
     * quality label and multi-view icon visible. Portrait hides them, and keeps the soothing-music
     * icon visible only while it is selected.
     */
    @Override
    public void run() {
        final int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.INVISIBLE);
            mRlTop.setVisibility(View.INVISIBLE);
            mTvSDHD.setVisibility(View.VISIBLE);
            mMultiView.setVisibility(View.VISIBLE);

        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            mIvSoothingMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
            mTvSDHD.setVisibility(View.INVISIBLE);
            mMultiView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In landscape it only requests portrait; otherwise it returns without action.
     */
    public void onBackPressed() {
        final int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
    }

    @Override
    public void showRecordStatus(List<Integer> recordStatusList) {
    }

    @Override
    public void showSubDeviceStatus(List<Integer> devStatus) {
    }

}
