/*
 * Drives a live video screen for one camera device. It binds the player view to talk, recording,
 * snapshot, quality, preset, privacy, alarm and direction controls, and sends user actions to the
 * device connection or to LiveRobotPresenter. Playback starts in startPlay, which runs from
 * onResume or onVisible, and stops in stopPlay, which runs from onPause or onInvisible.
 * SingleVideoPlayView reports back through a numeric event callback that fans out to
 * eventPlayState, eventDevResult, eventDevPtz, eventPlayTap and eventDevQualityChg. Only
 * eventPlayState writes the isStreamPlay flag, which gates most controls. One Handler runs the
 * overlay auto-hide, talk, thumbnail, toast, preset-timeout and doorbell tasks, and orientation
 * changes swap between a 16:9 portrait layout and a full-screen landscape layout.
 */
package com.zaldefen.ulifeplus.ui.play.robot;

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
import com.obravia.platform.api.devparam.LullabyPlayStatusParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.obravia.platform.api.devparam.PtzPositionPresetSelectedParam;
import com.obravia.platform.api.domain.PtzPresetPosition;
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
import com.zaldefen.ulifeplus.ui.play.live.LiveMultiScreenAdapter;
import com.zaldefen.ulifeplus.ui.play.live3.FourSplitScreenActivity;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.InputUtil;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.oss.OssUtil;
import com.zaldefen.ulifeplus.views.DirectionControlView;
import com.zaldefen.ulifeplus.views.RemoteControlView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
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
 * Implements Runnable so the fragment itself can be posted to mHandler as the overlay auto-hide
 * task. It also takes direction callbacks in onDirection and touch events on the talk button in
 * onTouch.
 */
public class LiveRobotFragment extends BaseFragment<LiveRobotPresenter> implements LiveRobotContract.View, Runnable, DirectionControlView.OnDirectionListener, View.OnTouchListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_shade)
    public ImageView mIvShade;
    @BindView(R.id.rl_privacy)
    public RelativeLayout mRlPrivacy;
    @BindView(R.id.tv_preset)
    TextView mTvPreset;
    @BindView(R.id.rl_ptz_wh)
    RelativeLayout mRlPtzWh;
    @BindView(R.id.wlv_ptz)
    RemoteControlView mWlvPtz;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.rcv_ptz)
    RemoteControlView mRcvPtz;
    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.rl_4g_warn_toast)
    RelativeLayout mRl4G;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.rl_device_online)
    RelativeLayout rlOnline;

    @BindView(R.id.tv_4g_title)
    TextView mTv4GTitle;
    @BindView(R.id.tv_postpone)
    TextView mTvPostpone;
    @BindView(R.id.tv_play_talk)
    TextView mTvPlayTalk;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay;
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_record)
    TextView mTvPlayRecord;

    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;
    @BindView(R.id.rl_top)
    View mRlTop;
    @BindView(R.id.ll_preset)
    public LinearLayout mLlPreset;


    @BindView(R.id.tv_play_alarm_ctrl_)
    TextView mTvPlayAlarmCtrl_;

    @BindView(R.id.select_device_recycler)
    RecyclerView mMultiRecycler;

    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    @BindView(R.id.tv_hd)
    TextView mTvHd;
    @BindView(R.id.tv_sd)
    TextView mTvSd;


    @BindView(R.id.fl_device_quality)
    RelativeLayout rlMultiScreen;

    @BindView(R.id.tv_SD_HD)
    TextView mTvSDHD;

    @BindView(R.id.fl_video_quality)
    View mFlVideoQuality;
    @BindView(R.id.ll_set_robot)
    LinearLayout mSetRobot;


    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;

    @BindView(R.id.tv_toast)
    TextView mTvToast;

    @BindView(R.id.tv_hd_sd)
    TextView mTvHDSD;
    /**
     * Preset sheets currently shown; each is rebuilt from scratch every time it opens.
     */
    Dialog mAddPresetDialog;
    Dialog mSelectPresetDialog;

    private LiveMultiScreenAdapter screenAdapter;

    protected Device mDevice;
    protected HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Sample ids returned by mSoundPool.load in initEventAndData. They are passed to play for the
     * shutter, record and talk start and end sounds, and become meaningless once onDestroyView
     * releases the pool.
     */
    protected int soundCamShot, soundRecord, soundSpeakStart, soundSpeakSend;
    /**
     * True only when the main device both supports full duplex and has it switched on. It selects
     * click-to-talk or hold-to-talk in initTalk and talk type 10 or 11 on the player, and
     * startPlay re-checks it each time playback starts.
     */
    protected boolean isFullDuplex = false;
    protected SoundPool mSoundPool;
    /**
     * Height-to-width ratio of the portrait player. For example, a screen 1080 pixels wide gives
     * 1080 * 0.5625 = 607.5, which the int cast truncates to a 607-pixel-tall player.
     */
    protected final float SCREEN_RATIO = 9 / 16f;
    /**
     * 10 000 ms wait before run() hides the overlay controls after a tap or after playback starts.
     */
    protected final int DELAY_TIME = 10 * 1000;
    /**
     * Warning dialog built once in onNetConnectChanged and reused on later calls, so its listeners
     * keep the checkbox from the first build.
     */
    protected Dialog mDialog;
    /**
     * Pending task that hides the thumbnail preview after 5 seconds. It is kept so that a new
     * snapshot or recording can cancel the earlier hide before scheduling its own.
     */
    protected Runnable mPicRunnable;
    /**
     * True after the last capture was a snapshot and false after a record toggle; the value is
     * handed to AlbumActivity when the thumbnail is tapped.
     */
    protected boolean isTakePhoto;
    /**
     * Stops a second quality sheet from opening while one is up. Every sheet button resets it, and
     * so does the dismiss listener.
     */
    boolean isShowDialog = false;
    /**
     * Re-entry guards for the add-preset and select-preset sheets; the dismiss listeners and the
     * sheet buttons clear them.
     */
    boolean isShowAddPreset = false;
    boolean isShowSelectPreset = false;
    /**
     * Set when a preset upload starts and cleared by addPresetFinish. addPresetTimeout reports a
     * timeout only while this is still true.
     */
    boolean isAddPreset = false;
    /**
     * True from the moment a stream quality change is sent until 2 seconds after
     * eventDevQualityChg reports the new quality. While it is true, setQuality and the HD/SD
     * buttons ignore further requests.
     */
    boolean isRequestVideoQuality;
    /**
     * Privacy value, 0 or 1. The shade button toggles it and cap7 device params overwrite it; at 1
     * the privacy overlay shows and the preset actions are refused.
     */
    int privacy;


    @Override
    protected int getLayoutId() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the
        // fixed-height player is not squeezed. Keep-screen-on keeps the display awake during live
        // view.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_robot;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // Resolves the device from the presenter's id and hands the same object to the presenter,
        // so both act on one Device. When no device matches, the activity finishes and mDevice
        // stays null; initEventAndData checks for that again.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (null != device) {
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            mDevice = device;
            mPresenter.mDevice = device;
            // 多通道
            if (device.isMultiSplit) {
                // A split multi-channel device also needs the sub-device for the selected channel
                // on the presenter.
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        } else {
            mActivity.finish();
        }
    }

    @Override
    protected void initEventAndData() {
        // finish() does not stop this fragment's setup at once, so the missing device is checked
        // again here before any view is touched.
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        // Allows TCP connections for the device while this screen lives; onDestroyView switches
        // them off again.
        mDevice.setTcpConnectEnable(true);
        mTvDevNameHor.setText(mDevice.deviceName);
        Point realSize = Utils.getRealSize(mActivity);
        // The portrait player height comes from the real screen width; for example, width 1080
        // gives height 607.
        mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);
        Point itemSize = Utils.getRealSize(mActivity);

        // The portrait and landscape direction pads share one callback, so both send the same ptz
        // commands.
        mWlvPtz.setHandleCallbackListener(callback);
        mRcvPtz.setHandleCallbackListener(callback);
        // Starts in the stopped state, so talk, ptz and alarm stay disabled until the player
        // reports event 10 with true.
        eventPlayState(false);

        // The pool allows up to 10 simultaneous streams on the music stream. The four samples
        // below are loaded once and released in onDestroyView.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(mActivity, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(mActivity, R.raw.fw, 1);// 启动专用音频
        soundSpeakSend = mSoundPool.load(mActivity, R.raw.gj, 1);// 关闭专用音频

        // headset plug receiver
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // Listens for Bluetooth headset connection changes, wired headset plug events and
        // audio-becoming-noisy broadcasts. onDestroyView unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mActivity.registerReceiver(headsetPlugReceiver, intentFilter);

        // Sets up the talk button, the quality icon and the player in turn. This call binds the
        // player to channel 0, while the no-argument overload uses the presenter's channel.
        initTalk();
        initHDSD();
        initVideoPlay(mSingleVideoPlayView, 0);

        Utils.isAppSupportDevice(mDevice.matchType);

        // Overlay items that belong only to landscape start hidden; eventPlayTap and run() manage
        // them after this.
        mRlTop.setVisibility(View.GONE);
        mTvSDHD.setVisibility(View.INVISIBLE);
        mFlVideoQuality.setVisibility(View.INVISIBLE);

        // The cloud entry and the cloud service query apply only to devices that report cloud
        // support.
        if (mDevice.isSuportCloud) {
            rlCloud.setVisibility(View.VISIBLE);
            mPresenter.getCloudCurrentService(mDevice.deviceUid);
        } else {
            rlCloud.setVisibility(View.GONE);
        }
        // Only ethernetType 5 fills the data-plan banner through showView; any other type hides
        // the banner.
        if (mDevice.getDevCap().ethernetType == 5) {
            showView();
        } else {
            mRl4G.setVisibility(View.GONE);
        }

        // Two-column grid for the multi-screen device picker. Its selection is later passed to
        // FourSplitScreenActivity.
        screenAdapter = new LiveMultiScreenAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        mMultiRecycler.setLayoutManager(gridLayoutManager);
        mMultiRecycler.setAdapter(screenAdapter);

        // The picker header reuses back_img as a close icon; tapping it hides rlMultiScreen.
        mBackImg.setImageResource(R.drawable.icon_cancel);
        mTitle.setText(R.string.choice_sensor);
    }

    /**
     * Fills the data-plan banner from mDevice.getDay(). Null and the strings "-1", "-2" and "-3"
     * pick fixed texts. Any other value is parsed as remaining days, so it must be an integer
     * string, and the end time must then also parse as a long, or parseInt/parseLong throw
     * NumberFormatException.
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
        } else {
            int day = Integer.parseInt(mDevice.getDay());
            // Three days or fewer shows the count in the price colour. For example, "2" shows the
            // remaining-time text with 2, while "10" shows the end date, where getEndTime is taken
            // as epoch seconds and multiplied by 1000 for stampToDate.
            if (day <= 3) {
                mTv4GTitle.setText(String.format(getString(R.string.string_4g_time_remaining), day));
                mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
            } else {
                String longTime =
                        DateUtils.stampToDate(Long.parseLong(mDevice.getEndTime()) * 1000, "yyyy-MM-dd HH:mm:ss");
                String msg = String.format(getString(R.string.string_4g_valid), longTime);
                mTv4GTitle.setText(msg);
            }
        }
    }


    /**
     * Sets the initial HD icon and makes mTvHDSD open a bottom sheet for HD (0) or SD (1). A tap
     * does nothing until the stream is playing, and only one sheet can be open at a time.
     */
    public void initHDSD() {
        setHdSd(0);
        mTvHDSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isStreamPlay) {
                    return;
                }
                if (isShowDialog) {
                    return;
                }
                isShowDialog = true;
                mHdSdDialog = new Dialog(mActivity, R.style.DialogTheme);
                View contentView = View.inflate(mActivity, R.layout.select_hd_sd, null);
                mHdSdDialog.setContentView(contentView);

                TextView hdTv = contentView.findViewById(R.id.tv_hd);
                TextView sdTv = contentView.findViewById(R.id.tv_sd);
                TextView cancelTv = contentView.findViewById(R.id.tv_cancel);
                // The current quality comes from the tag that eventDevQualityChg stores on
                // mTvSDHD. Before the first quality event there is no tag, which gives -1, so SD
                // is highlighted.
                int curQuality = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                if (curQuality == 0) {
                    hdTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    sdTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                hdTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each button clears mHdSdDialog and the guard itself. The dismiss
                        // listener covers dismissal by the back key or by a touch outside the
                        // sheet.
                        setQuality(0);
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }
                    }
                });
                sdTv.setOnClickListener(new View.OnClickListener() {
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
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }
                    }
                });

                // Bottom gravity, full width and the slide animation make the dialog behave as a
                // bottom sheet.
                Window window = mHdSdDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Created with the no-argument constructor, so it runs tasks on the looper of the thread that
     * builds the fragment. It carries auto-hide, talk, thumbnail, toast, preset-timeout and
     * doorbell tasks, and onDestroyView clears them all.
     */
    Handler mHandler = new Handler();

    /**
     * Turns RemoteControlView handle codes 8 to 16 into ptz commands on channel 0. Code 16 sends
     * the stop command, and codes outside that range send nothing.
     */
    private RemoteControlView.HandleCallback callback = new RemoteControlView.HandleCallback() {
        @Override
        public void onHandleMoved(int direction) {
            LogUtil.D(TAG, "云台发送指令 = " + direction);
            switch (direction) {
                case 8:
                    mDevice.getConnection().ptz(0, 3); // 左
                    break;
                case 9:
                    mDevice.getConnection().ptz(0, 6); // 右
                    break;
                case 10:
                    mDevice.getConnection().ptz(0, 1); // 上
                    break;
                case 11:
                    mDevice.getConnection().ptz(0, 2); // 下
                    break;
                case 12:
                    mDevice.getConnection().ptz(0, 40); // 左上
                    break;
                case 13:
                    mDevice.getConnection().ptz(0, 41); // 右上
                    break;
                case 14:
                    mDevice.getConnection().ptz(0, 38); // 左下
                    break;
                case 15:
                    mDevice.getConnection().ptz(0, 39); // 右下
                    break;
                case 16:
                    mDevice.getConnection().ptz(0, 0); // 停止
                    break;
            }
            dbg.D("onHandleMoved", "direction=" + direction);
        }
    };

    /**
     * Once posted, this asks the presenter for sub-camera status and re-posts itself every 10
     * seconds. onDestroyView's removeCallbacksAndMessages ends it.
     */
    Runnable camStatusRun = new Runnable() {
        @Override
        public void run() {
            mPresenter.getSubCameraStatus();
            mHandler.postDelayed(camStatusRun, 10000);
        }
    };


    /**
     * Requests HD (0) or SD (1). It returns early when the stream is not playing, when an earlier
     * request is pending, when the field curQuality already equals the request, or when the
     * recording status is 40. Otherwise it updates the labels and icon, and it sends a stream
     * change only when the tag-based quality check below passes.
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
        // This local value read from the mTvSDHD tag, not the field, decides whether to send. With
        // no tag yet it is -1, so nothing is sent, and isRequestVideoQuality stays false.
        int curQuality = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
        if (curQuality != -1 && curQuality != quality) {
            isRequestVideoQuality = true;
            mSingleVideoPlayView.setStreamQuality(quality);
        }
        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        setHdSd(quality);

        // The chosen option is drawn in the primary colour and the other in white; for example,
        // quality 1 gives HD white and SD primary.
        int hdDrawable = quality == 0 ? R.color.colorPrimary : R.color.white;
        mTvHd.setTextColor(getResources().getColor(hdDrawable));
        int sdDrawable = quality == 1 ? R.color.colorPrimary : R.color.white;
        mTvSd.setTextColor(getResources().getColor(sdDrawable));
    }

    /**
     * Picks the icon drawn above mTvHDSD: 0 gives an HD icon and any other value an SD icon, with
     * a separate set when the default locale language starts with "zh". setBounds to the minimum
     * size is required because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws
     * nothing for a drawable without bounds.
     */
    private void setHdSd(int quality) {
        Drawable hdDrawble = getResources().getDrawable(R.drawable.icon_clarity_hd);
        hdDrawble = null;
        String language = LanguageUtil.getDefaultLocale().getLanguage();
        int position = quality;
        if (language.startsWith("zh")) {
            // 0-hd,1-sd
            if (position == 0) {
                hdDrawble = getResources().getDrawable(R.drawable.icon_clarity_hd_s1);
            } else {
                hdDrawble = getResources().getDrawable(R.drawable.icon_clarity_sd_s1);
            }
        } else {
            if (position == 0) {
                hdDrawble = getResources().getDrawable(R.drawable.icon_clarity_hd);
            } else {
                hdDrawble = getResources().getDrawable(R.drawable.icon_clarity_sd);
            }
        }
        hdDrawble.setBounds(0, 0, hdDrawble.getMinimumWidth(), hdDrawble.getMinimumHeight());
        mTvHDSD.setCompoundDrawables(null, hdDrawble, null, null);
    }

    /**
     * Time of the last full-duplex talk tap, or 0 before the first tap; doFullDuplexTalk measures
     * each new tap against it.
     */
    long talkTime = 0;
    /**
     * Pending delayed talk start, kept so that a quick second tap can cancel it.
     */
    Runnable talkRun;

    /**
     * 全双工语音对讲
     */
    private void doFullDuplexTalk() {
        // Each tap schedules a talk start 200 ms later, unless it comes within 200 ms of the
        // previous tap; then it cancels the pending start instead. For example, taps at t=1000 and
        // t=1150 schedule and then cancel (gap 150). A tap at t=1500 schedules again (gap 350
        // after 1150). talkTime is updated on every tap.
        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();
            //  直接打开
            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    // The talk status is read once when the task runs. Status 53 also switches
                    // playback audio on if the audio button is off, and that same boolean is
                    // passed to showTalkView as its talk flag.
                    boolean isTalking = 53 == mSingleVideoPlayView.getTalkStatus();
                    // 开启对讲自动开启音频
                    if (isTalking && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                    showTalkView(isTalking, true);

                }
            }, 200);
        } else {
            // 两次点击间隔不超过200ms时取消上一次的打开
            if (System.currentTimeMillis() - talkTime > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        boolean isTalking = 53 == mSingleVideoPlayView.getTalkStatus();
                        // 开启对讲自动开启音频
                        if (isTalking && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                            mSingleVideoPlayView.startAudio();
                            mIbtnPlayAudio.setSelected(true);
                        }
                        showTalkView(isTalking, true);
                    }
                }, 200);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }
    }

    /**
     * Binds the talk button for the current isFullDuplex: full duplex uses a click listener that
     * calls doFullDuplexTalk, and half duplex uses this fragment's onTouch for hold-to-talk. The
     * other mode's listener is cleared, so a mode change from startPlay never leaves both
     * attached.
     */
    protected void initTalk() {
        // 全双工点击对讲，半双工按住说话
        if (isFullDuplex) {
            Drawable talkDrawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
            talkDrawable.setBounds(0, 0, talkDrawable.getMinimumWidth(), talkDrawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, talkDrawable, null, null);
            mTvPlayTalk.setOnTouchListener(null);
            mTvPlayTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isStreamPlay) {
                        return;
                    }
                    // Talk needs record permission; a false result simply ends the tap.
                    if (!verifyRecordPermissions()) {
                        return;
                    }
                    doFullDuplexTalk();
                }
            });
        } else {
            Drawable talkDrawable = getResources().getDrawable(R.drawable.icon_speak);
            talkDrawable.setBounds(0, 0, talkDrawable.getMinimumWidth(), talkDrawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, talkDrawable, null, null);
            mTvPlayTalk.setOnClickListener(null);
            mTvPlayTalk.setOnTouchListener(this);
            mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
                @Override
                public void OnTalkStatus(int type, int time) {
                    // Type 100 from the status view stops talk and plays the end sound.
                    if (100 == type) {
                        showTalkView(false, true);
                    }
                }
            });
        }
    }

    /**
     * Overload that binds the player to the presenter's channel instead of channel 0.
     */
    protected void initVideoPlay() {
        initVideoPlay(mSingleVideoPlayView, mPresenter.mDevChn);
    }

    /**
     * Configures the player for the device and routes its numeric events. Event 10 carries a
     * Boolean play state, 11 a DevResult, 12 a direction int, 13 a tap and 15 a quality int, and
     * other codes are ignored. values[0] must hold the matching type, or the cast throws.
     */
    protected void initVideoPlay(SingleVideoPlayView singleVideoPlayView, int dev_chn) {
        singleVideoPlayView.setChannel(dev_chn);
        singleVideoPlayView.setSource(mDevice, 100);
        singleVideoPlayView.changeTalkType(isFullDuplex ? 10 : 11);
        singleVideoPlayView.setScreenType(11);
        singleVideoPlayView.showKuangViewVisible(View.INVISIBLE);
        singleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {
            @Override
            public void eventBack(int event, Object... values) {
                switch (event) {
                    case 10:
                        eventPlayState((boolean) values[0]);
                        break;
                    case 11:
                        eventDevResult((DevResult) values[0]);
                        break;
                    case 12:
                        eventDevPtz((int) values[0]);
                        break;
                    case 13:
                        eventPlayTap(false);
                        break;
                    case 15:
                        eventDevQualityChg((int) values[0]);
                        break;
                }
            }
        });
    }

    /**
     * Last quality the player reported through event 15; setQuality compares new requests with it.
     */
    public int curQuality;

    /**
     * Passes directions 0 to 3 unchanged to eventDevPtz; other values do nothing.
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
            default:
                break;
        }
    }

    /**
     * Reacts to a network state code from NetUtil: state 0 takes the warning path and any other
     * value the resume path. On the warning path the dialog appears only while the per-device
     * SP_CELLULAR_DATA flag is true, and playback pauses until the user confirms. Ticking the
     * checkbox stores false, so the dialog does not appear again for that device.
     */
    @Override
    public void onNetConnectChanged(int state) {

        // 设备在平台最新在线状态
        boolean devInline = mDevice != null && mDevice.isPlatDevOnline();
        // 设备断开连接就显示为暂停状态
        if (!devInline) {
            // 设备不在线
            eventPlayState(false);
        }

        if (0 == state) {
            // 流量直接提示状态设置
            boolean bCellularData = SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
            if (bCellularData) {
                // Built only once; later calls reuse the same dialog and its listeners.
                if (mDialog == null) {
                    mDialog = new Dialog(mActivity, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    CheckBox dialogCheck = mDialog.findViewById(R.id.qr_dialog_check);

                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                    mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialogCheck.isChecked()) {
                                SharedPreferencesUtil.putBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
                            }
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            // Cancelling leaves the whole screen instead of playing on this
                            // network.
                            mActivity.finish();
                        }
                    });
                }
                mDialog.show();
                if (mSingleVideoPlayView != null) {
                    // While the dialog waits, video stops, talk stops without the end sound, and a
                    // recording status other than 41 goes to showRecordView, whose status-40
                    // branch stops and saves the recording.
                    mSingleVideoPlayView.pause();

                    mSingleVideoPlayView.stopVideo();
                    showTalkView(false, false);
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
                        mSingleVideoPlayView.handleVideoView(100);
                    }
                }
            }
        } else {
            // A non-zero state first closes a warning dialog still on screen, then resumes video,
            // and audio too if the audio button is selected.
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
     * Shows or hides the status toast over the video. deviceStatus 0 with lowpowerSwitch 1 shows a
     * sleeping message, and when deviceHdType contains "5200" the loading indicator is also
     * suppressed. deviceStatus 0 otherwise shows the offline message and rlOnline; any other
     * status hides rlOnline and zooms the toast out. PlayActivity.isShowLoading is set to true at
     * the start of every non-null call.
     */
    @Override
    public void showDeviceStatus(Device device) {
        if (device == null) {
            return;
        }
        PlayActivity.isShowLoading = true;

        if (device.deviceStatus == 0 && device.lowpowerSwitch == 1) {
            if (device.deviceHdType.contains("5200")) {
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
            // Returning when the toast is already invisible avoids replaying the zoom-out on every
            // status refresh.
            if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                return;
            }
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
     * Playback starts here only for a visible page; otherwise onVisible starts it later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isVisible) {
            return;
        }
        startPlay();
    }

    boolean isResume = false;

    /**
     * Re-reads full-duplex support from the main device and rebinds the talk button and the
     * player's talk type only when it changed. It then sets up echo handling for that mode and the
     * device firmware, refreshes the status toast and re-applies the current network state; the
     * network step is what actually resumes the video.
     */
    void startPlay() {
        if (mDevice == null) {
            return;
        }
        isResume = true;
        // 多通道的支持全双工和否支持全双工以主通道为标准，所以要用mDevice
        if (mDevice != null) {
            boolean isFull = mDevice.isSupportFullDuplex() && mDevice.isOpenFullDuplex();
            if (isFull != isFullDuplex) {
                isFullDuplex = isFull;
                initTalk();
                int type = isFullDuplex ? 10 : 11;
                mSingleVideoPlayView.changeTalkType(type);
            }
        }
        EchoUtil.isFullDuplex = isFullDuplex;
        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        // Echo setup reads the presenter's device, which is the same object assigned from mDevice
        // in getIntentExtras.
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);

        updateDevStatus();
        onNetConnectChanged(NetUtil.getNetWorkState(mActivity));
    }

    /**
     * Refreshes the status toast from mDevice; eventPlayState calls it at the start of every
     * play-state change.
     */
    public void updateDevStatus() {
        boolean devInline = mDevice != null && (mDevice.isPlatDevOnline() || mDevice.deviceStatus == 2);
        if (!devInline) {
            showDeviceStatus(mDevice);
        } else {
            // 显示设备状态
            showDeviceStatus(mDevice);
        }

    }

    /**
     * Mirrors onResume: only a visible page stops playback here, and onInvisible already stopped a
     * page that was hidden.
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
     * Stops video and audio, ends talk with the end sound, and hands a recording status other than
     * 41 to showRecordView. It also releases echo handling, which startPlay sets up again.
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
     * Only disables the controls; onPause has already stopped the stream.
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
     * Undoes initEventAndData: disables TCP, releases the sound pool and player, unregisters the
     * headset receiver, stops screen capture and drops every pending handler task before the base
     * class tears down the views.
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
            // headsetPlugReceiver is non-null only after registration in initEventAndData, so
            // unregisterReceiver is never called for a receiver that was never registered.
            mActivity.unregisterReceiver(headsetPlugReceiver);
        }
        if (null != mDevice && mDevice.deviceType == 8) {
            mHandler.removeCallbacks(doorbellRunnable);
        }
        ScreenCaptureManager.getInstance().stop();
        mHandler.removeCallbacks(addPresetTimeout);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Quality sheet currently on screen, or null when none is open.
     */
    protected Dialog mHdSdDialog;

    @Override
    protected void lazyLoadData() {

    }


    /**
     * 当前页面可见
     */
    @Override
    protected void onVisible() {
        // onInvisible detached the ptz pad, so it is re-attached here, together with the preset
        // bar for preset-capable devices, before playback starts.
        super.onVisible();
        mSingleVideoPlayView.setVisibility(View.VISIBLE);
        mRlPtzWh.setVisibility(View.VISIBLE);
        if (mDevice.getDevCap().hasPtz) {
            mRlPtzWh.removeAllViews();
            mRlPtzWh.addView(mWlvPtz);
            if (mDevice.getDevCap().hasPreset) {
                mRlPtzWh.addView(mLlPreset);
            }
        }
        startPlay();
    }

    /**
     * 当前页面不可见
     */
    @Override
    protected void onInvisible() {
        // Stops playback before the views are hidden and the ptz pad detached, so a hidden page
        // holds no stream.
        super.onInvisible();
        stopPlay();
        mSingleVideoPlayView.setVisibility(View.INVISIBLE);
        mRlPtzWh.setVisibility(View.INVISIBLE);
        mRlPtzWh.removeAllViews();

    }

    /**
     * One handler for all the listed view ids; an id with no matching case below falls to default
     * and does nothing.
     */
    @OnClick({2131362622, 2131362628, 2131364693, 2131364691, 2131364684, 2131363876, 2131362959, 2131363108,
            2131362448, 2131364701, 2131363109, 2131363079, 2131364003, 2131363681, 2131364532, 2131364755, 2131364308,
            2131361925, 2131364002, 2131363160, 2131362706, 2131362716, 2131362701})
    public void onClick(View view) {
        switch (view.getId()) {
            // Makes the same checks as setQuality, except the field comparison. The request is
            // sent only when the tagged quality is known and is not already SD, and the quality
            // popup closes either way.
            case R.id.tv_sd:
                if(!isStreamPlay){
                    return;
                }
                if (isRequestVideoQuality) {
                    return;
                }
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                int curQuality = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                if (curQuality != -1 && curQuality != 1) {
                    isRequestVideoQuality = true;
                    mSingleVideoPlayView.setStreamQuality(1);
                }

                mTvSd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvHd.setTextColor(getResources().getColor(R.color.white));

                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            // Mirror of the SD case for HD (0).
            case R.id.tv_hd:
                if(!isStreamPlay){
                    return;
                }
                if (isRequestVideoQuality) {
                    return;
                }
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                int curQuality1 = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                if (curQuality1 != -1 && curQuality1 != 0) {
                    isRequestVideoQuality = true;
                    mSingleVideoPlayView.setStreamQuality(0);
                }

                mTvSd.setTextColor(getResources().getColor(R.color.white));
                mTvHd.setTextColor(getResources().getColor(R.color.colorPrimary));

                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            case R.id.back_img:
                rlMultiScreen.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_cloud:
                CloudStatusListActivityCM.startActivity(mActivity);
                break;
            // Each pet action has an icon id and a label id, and both map to the same presenter
            // call.
            case R.id.img_feeding:
            case R.id.feeding_open:
                mPresenter.setFeedPet(1, 1);
                break;
            case R.id.img_laser:
            case R.id.laser_open:
                mPresenter.petTeasingLaser(1);
                break;
            case R.id.img_play_with:
            case R.id.play_with:
                mPresenter.petTeasingMode(1);
                break;
            // Back in landscape switches to portrait; in portrait it does nothing.
            case R.id.iv_back_hor:
                int orientation2 = this.getResources().getConfiguration().orientation;
                if (orientation2 == Configuration.ORIENTATION_PORTRAIT) {
                    return;
                }
                mIbtnPlayScreen.setSelected(false);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            // Flips privacy between 0 and 1 unless the camera switch status is 0. Turning privacy
            // on stops video and audio and disables the controls. Turning it off restarts video
            // only, with audio left off.
            case R.id.iv_shade:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }

                privacy = privacy == 1 ? 0 : 1;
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
                // The new value is sent to the device after the local state has already changed.
                mPresenter.setPrivacyMode(privacy);
                break;
            // Package devices finish this activity before the settings screen is started.
            case R.id.iv_setting:
                if (mDevice.isPackageDevice) {
                    mActivity.finish();
                }
                DevSettingActivityCM.startActivity(mActivity, mPresenter.mDeviceId);

                break;

            // Toggles playback audio. The button's selected state is the only record of whether
            // audio should be on, and every resume path reads it.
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
            // Adding a preset needs the camera on and privacy off. With privacy on, the dialog's
            // button shakes the shade icon 20 px each way, in three runs of 160 ms (repeat count
            // 2), to point at it.
            case R.id.tv_preset:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                if (privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null,
                            mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ObjectAnimator translationX = ObjectAnimator.ofFloat(mIvShade, "translationX", 0f, 20f, -20f, 0);
                                    translationX.setRepeatCount(2);
                                    translationX.setDuration(160);
                                    translationX.start();
                                }
                            });
                } else if (privacy == 0 && !isShowAddPreset) {
                    showAddPreset();
                }
                break;
            // The album cannot open while the recording status is 40.
            case R.id.rl_picture:
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                AlbumActivity.startActivity(mActivity, mPresenter.mDeviceId, isTakePhoto);
                break;
            // A snapshot needs storage permission, a playing stream and free space. The file path
            // comes from FileUtils for the current user and device, and the media scanner is told
            // about the new file.
            case R.id.tv_play_take_photo:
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
                isTakePhoto = true;
                String path = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                mSingleVideoPlayView.capture(path);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_pic_path) + path);
                FileUtils.scanFile(mActivity, path);

                Drawable drawable = getResources().getDrawable(R.drawable.pic_living_room);
                // Glide skips both memory and disk caches, so an image written to a path it has
                // loaded before is never shown from an older cached copy.
                Glide.with(mActivity).load(path).placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);

                // Cancels any earlier hide task, so the new thumbnail stays for a full 5 seconds.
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
                FileUtils.savePic(mActivity, path);
                break;
            // Toggles recording through showRecordView. isCanClick blocks a second toggle for 1
            // second via postCanClick, so a start and a stop cannot overlap.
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
                if (!isCanClick) {
                    return;
                }
                isCanClick = false;
                isTakePhoto = false;
                showRecordView(mSingleVideoPlayView.getRecordStatus());

                postCanClick();

                break;
            // Only requests an orientation; onConfigurationChanged then rebuilds the layout for
            // it.
            case R.id.ibtn_play_screen:
                int orientation = this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mIbtnPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIbtnPlayScreen.setSelected(true);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            // getAddDevices is cast to ArrayList, so the adapter must return that list type.
            case R.id.select_device_bottom:
                FourSplitScreenActivity.startActivity(mActivity, (ArrayList<String>) screenAdapter.getAddDevices());
                break;
            case R.id.select_device_cancel:
                screenAdapter.clear();
                break;
            case R.id.tv_postpone:
                Pay4gActivity.startActivityFromDevice(mActivity, mDevice.deviceUid);
                break;
            case R.id.tv_SD_HD:
                mFlVideoQuality.setVisibility(View.VISIBLE);
                break;
            // Opening the preset picker makes the same camera and privacy checks as adding a
            // preset.
            case R.id.iv_position:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                if (privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null,
                            mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ObjectAnimator translationX = ObjectAnimator.ofFloat(mIvShade, "translationX", 0f, 20f, -20f, 0);
                                    translationX.setRepeatCount(2);
                                    translationX.setDuration(160);
                                    translationX.start();
                                }
                            });
                } else if (privacy == 0) {
                    if (!isShowSelectPreset) {
                        showSelectPreset();
                    }
                }
                break;
            // Starts or stops the device ring on channel 0 according to the button's selected
            // state, then flips that state and swaps the icon. getSoundLightAlarmManual results
            // also set the state.
            case R.id.tv_play_alarm_ctrl_:
                if (!isStreamPlay) {
                    return;
                }
                if (mTvPlayAlarmCtrl_.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                mTvPlayAlarmCtrl_.setSelected(!mTvPlayAlarmCtrl_.isSelected());
                Drawable drawable1 = getResources().getDrawable(mTvPlayAlarmCtrl_.isSelected() ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvPlayAlarmCtrl_.setCompoundDrawables(null, drawable1, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter of the open preset picker; its listeners read it as well.
     */
    PresetAdapter presetAdapter;

    /**
     * Opens the preset picker from the presenter's cached ptz parameters. When they are missing it
     * shows a failure toast and asks the presenter to fetch them, so a later tap can succeed.
     * Outside edit mode, tapping an item moves the camera to that preset's x and y.
     */
    private void showSelectPreset() {
        PtzPositionPresetParam param = mPresenter.getPtzSettingParam();

        if (param == null || param.ptzPositionPresetList == null) {
            showToast(R.string.request_info_failed);
            mPresenter.getPtzParam();
            isShowSelectPreset = false;
            return;
        }

        isShowSelectPreset = true;

        mSelectPresetDialog = new Dialog(mActivity, R.style.DialogTheme);

        View contentView = View.inflate(mActivity, R.layout.select_preset_dialog, null);

        mSelectPresetDialog.setContentView(contentView);

        Window window = mSelectPresetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final View tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvSure = contentView.findViewById(R.id.tv_sure);
        GridView gridView = contentView.findViewById(R.id.gv_preset);

        presetAdapter = new PresetAdapter(mActivity, param.ptzPositionPresetList, mDevice.deviceUid);

        gridView.setAdapter(presetAdapter);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling while in edit mode switches the adapter back and resets the button
                // text.
                mSelectPresetDialog.dismiss();
                isShowSelectPreset = false;
                if (presetAdapter.isEdit()) {
                    boolean edit = presetAdapter.switchEdit();
                    tvSure.setText(edit ? R.string.done : R.string.edit);
                }
            }
        });

        // This button toggles edit mode, showing done while editing and edit otherwise.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean edit = presetAdapter.switchEdit();
                tvSure.setText(edit ? R.string.done : R.string.edit);
            }
        });
        presetAdapter.setOnDeleteListenner(new PresetAdapter.OnDeleteListener() {
            @Override
            public void delete(PtzPresetPosition presetPosition, int channel) {
                mPresenter.deletePtz(channel);
                FileUtils.deleteFile(FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid) + File.separator + presetPosition.picture);
                presetAdapter.notifyDataSetChanged();
            }
        });
        // In edit mode item taps are ignored; deletion goes through the delete listener, which
        // removes the preset on the device and its local picture file.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PtzPresetPosition item = presetAdapter.getItem(i);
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
     * Opens the add-preset sheet. Without cached ptz parameters it returns without a message. With
     * 12 or more stored presets it shows only a limit notice with saving disabled; otherwise it
     * captures the current frame to a file and previews it.
     */
    public void showAddPreset() {
        PtzPositionPresetParam ptzSettingParam = mPresenter.getPtzSettingParam();

        if (ptzSettingParam == null || ptzSettingParam.ptzPositionPresetList == null) {
            isShowAddPreset = false;
            return;
        }
        // For example, a list of 12 entries makes isFull true, while 11 still allows one more.
        boolean isFull = ptzSettingParam.ptzPositionPresetList.size() >= 12;

        isShowAddPreset = true;
        mAddPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        View contentView = View.inflate(mActivity, R.layout.add_preset_dialog, null);
        mAddPresetDialog.setContentView(contentView);

        Window window = mAddPresetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView tipTv = contentView.findViewById(R.id.tv_tip);
        View tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvSure = contentView.findViewById(R.id.tv_sure);
        ImageView ivPreset = contentView.findViewById(R.id.iv_preset);
        Drawable drawable = getResources().getDrawable(R.drawable.pic_seat_s1);
        final EditText et_preset_name = contentView.findViewById(R.id.et_preset_name);

        if (isFull) {
            ivPreset.setImageResource(R.drawable.pic_seat_s1);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                }
            });
            tvSure.setEnabled(false);
            tvSure.setTextColor(getResources().getColor(R.color._cccccccc));
            et_preset_name.setEnabled(false);
            String restrict_content = getString(R.string.seats_reached_limit);
            // The tip shows the saving tip followed by the limit message, which
            // Utils.getSpannableString colours.
            String saving_camera_position = getString(R.string.saving_camera_position_tip);
            SpannableString spannableString = Utils.getSpannableString(restrict_content, getResources()
                    .getColor(R.color.been_remove));
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(saving_camera_position).append(spannableString);
            tipTv.setText(spannableStringBuilder);
        } else {
            // The file is named by whole epoch seconds; for example, millis 12345678 gives 12345
            // and the file 12345.jpg in the device's preset folder.
            long millis = System.currentTimeMillis();
            long milliseconds = millis / 1000;
            final String presetPath = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid);
            final String fileName = milliseconds + ".jpg";
            final String path = presetPath + File.separator + fileName;
            mSingleVideoPlayView.capture(path);
            Glide.with(mActivity).load(path).placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPreset);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                    // Cancel deletes the captured frame, since no preset will refer to it.
                    FileUtils.deleteFile(path);
                }
            });
            // Saving needs a non-blank name and the captured file on disk; otherwise a toast is
            // shown and the sheet stays open. On success the sheet closes and the keyboard hides.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String presetName = et_preset_name.getText().toString();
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
                        InputUtil.hideKeyboard(et_preset_name);
                        // The upload object name is deviceUid/fileName; only on upload success
                        // does the presenter add the preset, with the bare file name.
                        String objectName = mDevice.deviceUid + File.separator + fileName;
                        isAddPreset = true;
                        OssUtil.upLoadFile(objectName, path, new OssUtil.OnUploadListener() {
                            @Override
                            public void onSuccess() {
                                mPresenter.addPreset(presetName, fileName);
                            }
                        });
                        // If addPresetFinish has not run within 120 000 ms (2 minutes),
                        // addPresetTimeout reports failure.
                        mHandler.postDelayed(addPresetTimeout, 2 * 60 * 1000);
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
     * Dismisses loading and shows a timeout toast only if the add is still pending; otherwise it
     * does nothing.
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
     * Reached through the cap7-1 device parameter; clearing the flag keeps the timeout silent.
     */
    @Override
    public void addPresetFinish() {
        isAddPreset = false;
    }

    /**
     * Debounce flag for the record button; postCanClick sets it back 1 second after each toggle.
     */
    boolean isCanClick = true;

    @Override
    public void setPlayFlag(LullabyPlayStatusParam param) {

    }

    @Override
    public void showSubDeviceStatus(List<Integer> statusList) {

    }

    @Override
    public void showRecordStatus(List<Integer> recordList) {

    }

    @Override
    public void setCloudUI() {

    }

    @Override
    public void setCloudInfo(String desc, CloudSetMenuInfo bean) {

    }

    @Override
    public void showView(NewExpireWarnResult.dataBean result) {

    }

    public void postCanClick() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanClick = true;
            }
        }, 1000);
    }

    /**
     * Whether the player last reported playing. Only eventPlayState writes it, and most controls
     * check it before they act.
     */
    boolean isStreamPlay;

    /**
     * Central play-state switch: refreshes the status toast, stores isStreamPlay, shows the
     * privacy overlay when privacy is 1, and enables or disables talk, ptz and alarm. eventDevCap
     * runs last, so a device without a speaker ends with talk disabled even after playback starts.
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
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            showDeviceStatus(mDevice);
            mTvPlayTalk.setEnabled(true);
            mWlvPtz.setEnabled(true);
            mTvPlayAlarmCtrl_.setEnabled(true);
            // Schedules the overlay auto-hide, this fragment's run(), 10 seconds after playback
            // starts.
            mHandler.postDelayed(this, DELAY_TIME);
            // For deviceType 8 a notice dialog appears 185 000 ms (185 seconds) after playback
            // starts. A pending notice is replaced on each start and removed on stop, so it
            // appears only after that long a stretch of unbroken playback.
            if (null != mDevice && mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
                mHandler.postDelayed(doorbellRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        final Dialog dialog = new Dialog(mActivity, R.style.DialogNoBackground);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        final View contentView = View.inflate(mActivity, R.layout.dialog_n_nor, null);
                        final TextView tv_title_n = contentView.findViewById(R.id.tv_title);
                        tv_title_n.setVisibility(View.GONE);
                        final TextView tv_msg = contentView.findViewById(R.id.tv_msg);
                        tv_msg.setText(R.string.doorbell_play_notice);
                        TextView ok = contentView.findViewById(R.id.ok);
                        ok.setText(R.string.back_dev_list);
                        dialog.setContentView(contentView);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 185000L);
            }
        } else {
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            mTvPlayTalk.setEnabled(false);
            mWlvPtz.setEnabled(false);
            mTvPlayAlarmCtrl_.setEnabled(false);
            showTalkView(false, false);

            if (null != mDevice && mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
            }
        }
        eventDevCap(devCap);
    }

    /**
     * Handles results of device commands reported by the player. Code -1029 on startVideo, -1037
     * on startTalk and -1036 on connect each get a specific toast. A talk success swaps the talk
     * icon to the active one for the current mode. Connect status 1 or 11 stops playback, audio
     * and talk, and ends a recording whose status is 40.
     */
    protected void eventDevResult(DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        switch (devCmd) {
            case startVideo:
                if (code == -1029) {
                    showToast(R.string.open_stream_error);
                }
                break;
            case startTalk:
                // A talk status of 53 skips every UI change for this result.
                if (53 == mSingleVideoPlayView.getTalkStatus()) {
                    return;
                }
                if (code == BaseResult.ResultCode.SUCCESS) {
                    if (!isFullDuplex) {
                        mTalkStatusView.bringToFront();
                        mTalkStatusView.showTalkRecord();
                        Drawable talkDrawable = getResources().getDrawable(R.drawable.icon_speak_s2);
                        talkDrawable.setBounds(0, 0, talkDrawable.getMinimumWidth(), talkDrawable.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, talkDrawable, null, null);

                    } else {
                        mTalkStatusView.invisible();
                        Drawable talkDrawable = getResources().getDrawable(R.drawable.icon_intercom_s2);
                        talkDrawable.setBounds(0, 0, talkDrawable.getMinimumWidth(), talkDrawable.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, talkDrawable, null, null);
                    }
                } else if (code == -1037) {
                    showToast(R.string.open_talk_error);
                } else {
                    ToastUtil.showToast(mActivity, getString(R.string.talk_open_failed), Toast.LENGTH_LONG);
                    // Only full duplex hides the status view and stops talk on failure; half
                    // duplex leaves that to the button release in onTouch.
                    if (isFullDuplex) {
                        mTalkStatusView.invisible();
                        showTalkView(false, false);
                    }
                }
                break;
            case connect:
                ConnectResult connectResult = (ConnectResult) devResult;
                if (connectResult.getConnectStatus() == 1
                        || connectResult.getConnectStatus() == 11) {
                    eventPlayState(false);
                    mSingleVideoPlayView.stopAudio();
                    showTalkView(false, false);
                    int recordStatus = mSingleVideoPlayView.getRecordStatus();

                    if (recordStatus == 40) {
                        // 停止录像
                        showRecordView(recordStatus);
                    }
                }
                if (code == -1036) {
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }
                break;
            case sendSpeakFile:
                if (code != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }
                break;
            case getSoundLightAlarmManual:
                if (code == BaseResult.ResultCode.SUCCESS) {
                    if (mTvPlayAlarmCtrl_.isEnabled()) {
                        // Applied only while the alarm button is enabled, which eventPlayState
                        // allows only during playback, so results that arrive after a stop leave
                        // it unchanged.
                        boolean isOpenSoundLight = ((GetSoundLightAlarmManualResult) devResult).soundLightSwitch == 1 ? true : false;
                        Drawable drawable = getResources()
                                .getDrawable(isOpenSoundLight ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvPlayAlarmCtrl_.setCompoundDrawables(null, drawable, null, null);
                        mTvPlayAlarmCtrl_.setSelected(isOpenSoundLight);
                    }
                }
                break;

        }
    }

    /**
     * cap7 carries the device's privacy value: 1 stops the stream as the shade button does, while
     * 0 only updates the field and does not restart playback. cap7-1 completes a pending preset
     * add, and other types are ignored.
     */
    @Override
    public void eventDevParam(DevParam devParam) {
        switch (devParam.CMDType) {
            case "cap7": //  隐私和预置位
                PtzPositionPresetSelectedParam presetSelectedParam = (PtzPositionPresetSelectedParam) devParam;
                privacy = presetSelectedParam.privacy;
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                }
                return;
            case "cap7-1": //  添加预置位
                addPresetFinish();
                return;
        }
    }

    /**
     * Toggles the overlay on a video tap. In landscape the top bar, back, name, settings and ptz
     * pad flip according to mIvBackHor; in portrait they are forced hidden. The audio and screen
     * buttons flip according to their own visibility, and showing them re-arms the auto-hide.
     * Passing true always takes the show branches.
     */
    protected void eventPlayTap(boolean isForcedDiss) {
        if (mIbtnPlayScreen == null) {
            return;
        }

        // The pending auto-hide is cancelled first, so any new one counts from this tap.
        mHandler.removeCallbacks(this);

        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int visibility = (mIvBackHor.getVisibility() == View.VISIBLE && !isForcedDiss) ? View.INVISIBLE : View.VISIBLE;
            mIvBackHor.setVisibility(visibility);
            mTvDevNameHor.setVisibility(visibility);
            mIvSetting.setVisibility(visibility);
            mRlTop.setVisibility(visibility);
            mRcvPtz.setVisibility(visibility);
            mFlVideoQuality.setVisibility(View.INVISIBLE);

            mTvSDHD.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);

            mRlTop.setVisibility(View.GONE);
            mRcvPtz.setVisibility(View.GONE);
            mTvSDHD.setVisibility(View.INVISIBLE);
        }

        if (mIbtnPlayScreen.getVisibility() == View.VISIBLE && !isForcedDiss) {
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
    }

    /**
     * Applies capabilities. Talk is enabled only with a speaker and the ptz pad shows only with
     * ptz. Preset controls appear only for owned devices with presets, and among those the shade
     * button shows only for ptzType 4. The alarm button appears only with sound-light support.
     * Without ptz the container stays visible but empty.
     */
    protected void eventDevCap(DevCap devCap) {
        if (devCap == null) {
            return;
        }
        testDevCap(devCap);
        mTvPlayTalk.setEnabled(devCap.hasSpeaker);

        if (devCap.hasPtz) {
            mRlPtzWh.setVisibility(View.VISIBLE);
            mWlvPtz.setVisibility(View.VISIBLE);
        } else {
            mRlPtzWh.setVisibility(View.VISIBLE);
            mRlPtzWh.removeAllViews();
        }

        if (devCap.hasPreset && mDevice.isOwn) {
            mTvPreset.setVisibility(View.VISIBLE);
            mLlPreset.setVisibility(View.VISIBLE);
            mIvShade.setVisibility(devCap.ptzType == 4 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mTvPreset.setVisibility(View.GONE);
            mLlPreset.setVisibility(View.GONE);
        }

        mTvPlayAlarmCtrl_.setVisibility(devCap.isSupportSoundLight ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles quality reports from the player. It stores the quality both in the field curQuality
     * and as the mTvSDHD tag, which later requests compare against, and updates the labels. Only a
     * report that follows a user request shows the change toast.
     */
    protected void eventDevQualityChg(int quality) {
        curQuality = quality;
        String text_desc;
        if (quality == 0) {
            text_desc = getResources().getString(R.string.video_quality_hd);
        } else {
            text_desc = getResources().getString(R.string.video_quality_sd);
        }
        String toastMsg = quality == 0 ? getResources().getString(R.string.change_to_hd) : getResources().getString(R.string.change_to_sd);
        mTvSDHD.setTag(R.id.TAG_QUALITY, quality);
        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);

        dbg.D("PlayActivity_eventDevQualityChg", "quality=" + quality + ",isRequestVideoQuality=" + isRequestVideoQuality);
        int hd = quality == 0 ? R.color.colorPrimary : R.color.white;
        mTvHd.setTextColor(getResources().getColor(hd));
        int sd = quality == 1 ? R.color.colorPrimary : R.color.white;
        mTvSd.setTextColor(getResources().getColor(sd));


        if (isRequestVideoQuality) {
            // Cancels the earlier toast hide, so back-to-back changes keep the toast up for a full
            // 2 seconds. That hide task is also the only place isRequestVideoQuality returns to
            // false.
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(toastMsg);
            mTvToast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToast);

            mHandler.postDelayed(tvToastRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    isRequestVideoQuality = false;
                    YoYo.with(Techniques.ZoomOut).duration(300).playOn(mTvToast);
                }
            }, 2 * 1000);

        }
    }

    Runnable tvToastRunnable;

    /**
     * Maps event directions 0 to 3 to ptz commands on channel 0; other values send nothing.
     */
    protected void eventDevPtz(int direction) {
        switch (direction) {
            case 0:
                mDevice.getConnection().ptz(0, 1); // 上
                break;
            case 1:
                mDevice.getConnection().ptz(0, 2); // 下
                break;
            case 2:
                mDevice.getConnection().ptz(0, 3); // 左
                break;
            case 3:
                mDevice.getConnection().ptz(0, 6); // 右
                break;
            default:
                break;
        }
    }

    private void testDevCap(DevCap devCap) {
    }

    /**
     * In landscape this only requests portrait; in portrait it does nothing.
     */
    public void onBackPressed() {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Auto-hide task posted with DELAY_TIME. It hides the overlay buttons and top controls for the
     * current orientation, and in landscape leaves only the quality label visible.
     */
    @Override
    public void run() {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);

            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.INVISIBLE);

            mRlTop.setVisibility(View.INVISIBLE);
            mRcvPtz.setVisibility(View.INVISIBLE);

            mTvSDHD.setVisibility(View.VISIBLE);

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);

            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);

            mRlTop.setVisibility(View.GONE);
            mRcvPtz.setVisibility(View.GONE);

            mTvSDHD.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hold-to-talk for half duplex. Down starts talk 100 ms later, so a touch released sooner
     * never opens talk. Up or cancel drops that pending start; unless the talk status is 53, it
     * then stops talk and turns audio on when the audio status is 31. Every event is consumed, and
     * touches while not playing are swallowed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(!isStreamPlay){
            return true;
        }
        switch (motionEvent.getAction()) {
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
                if (53 == mSingleVideoPlayView.getTalkStatus()) {
                    return true;
                }
                showTalkView(false, true);
                if (31 == mSingleVideoPlayView.getAudioStatus()) {
                    mSingleVideoPlayView.startAudio();
                    mIbtnPlayAudio.setSelected(true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Pending doorbell notice for deviceType 8, replaced on each playback start.
     */
    Runnable doorbellRunnable;

    /**
     * Pending hold-to-talk start posted on ACTION_DOWN.
     */
    Runnable run;

    /**
     * 显示录像view
     *
     * @param record
     */
    protected void showRecordView(int record) {
        // Status 40 takes the stop branch and any other value the start branch. Stopping runs
        // stopRecord on a pool thread and then, on the UI thread, either shows and scans a
        // recording whose recorded time was above 0, or deletes it. A player without record
        // support writes a .gov file and loads the .jpg frame beside it as the thumbnail.
        if (40 == record) {
            Drawable drawableRecord = getResources().getDrawable(R.drawable.icon_screen_recording_s1);
            drawableRecord.setBounds(0, 0, drawableRecord.getMinimumWidth(), drawableRecord.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawableRecord, null, null);
            // 是否录像成功
            final boolean isValid = mSingleVideoPlayView.getRecordTime() > 0;
            // 获取录像路径
            final String filePath = mSingleVideoPlayView.getPreRecordPath();
            // Record time and path are read on the UI thread before stopRecord, and both callbacks
            // use those captured values.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoPlayView.stopRecord();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isValid) {
                                // A finishing activity skips the toast and preview but keeps the
                                // file.
                                if (mActivity.isFinishing()) {
                                    return;
                                }
                                showToast(getString(R.string.save_video_path) + filePath);
                                mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                FileUtils.scanFile(mActivity, filePath);

                                Drawable drawable = getResources().getDrawable(R.drawable.pic_living_room);

                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    // Swaps the extension; for example, a/b/123.gov becomes
                                    // a/b/123.jpg. String.replace changes every occurrence of
                                    // ".gov" in the path.
                                    String jpgPath = filePath.replace(".gov",".jpg");
                                    Glide.with(mActivity).load(jpgPath).placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                } else {
                                    Glide.with(mActivity).load(filePath).placeholder(drawable).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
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

                            } else {
                                // 录像无效，删除文件
                                FileUtils.deleteFile(filePath);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    String jpgPath = filePath.replace(".gov", ".jpg");
                                    FileUtils.deleteFile(jpgPath);
                                }

                            }
                        }
                    });
                }
            });
        } else {
            // 开始录像
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            // 录像路径
            String path;
            String userName = UserInfo.getUserName();
            // Players with record support get FileUtils' default record path. Others record to a
            // .gov path and also capture a matching .jpg, so the stop branch has an image for the
            // thumbnail.
            if(mSingleVideoPlayView.isSupportRecord()){
                path = FileUtils.getRecordPath(userName, mDevice.deviceUid);
            } else {
                path = FileUtils.getRecordPath(userName, mDevice.deviceUid, ".gov");
            }
            // 开启录像
            mSingleVideoPlayView.startRecord(path);
            if (!mSingleVideoPlayView.isSupportRecord()) {
                String jpgPath = path.replace(".gov", ".jpg");
                mSingleVideoPlayView.capture(jpgPath);
            }
            // 播放录像声音
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }

    /**
     * 显示对讲view
     *
     * @param isTalk
     * @param isSoundPoolPlay true 播放终止语音，false则相反
     */
    protected void showTalkView(boolean isTalk, final boolean isSoundPoolPlay) {
        // Starting talk needs free storage, and without it a toast is shown and nothing starts;
        // stopping is never blocked.
        if (!FileUtils.checkFreeSpace() && isTalk) {
            ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }
        // Full duplex starts echo handling before talk opens. In half-duplex landscape the
        // auto-hide is cancelled, so the controls stay up during talk. The status view shows
        // recording or a loading state depending on startTalk's result, and the start sound plays
        // either way.
        if (isTalk) {
            if (isFullDuplex) {
                EchoUtil.start();
            }
            boolean isOpenSucceed = mSingleVideoPlayView.startTalk();
            if (!isFullDuplex && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                mHandler.removeCallbacks(this);
            }
            if (isOpenSucceed) {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showLoadTalkOpen();
            }
            // 对讲启动音
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
        } else {
            // Half-duplex landscape re-arms the auto-hide. Talk stops after 1 second, but at once
            // when the activity is finishing, because onDestroyView clears all handler tasks and a
            // delayed stop would be dropped.
            if (!isFullDuplex && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                mHandler.postDelayed(this, DELAY_TIME
                );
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
     * Stops talk and playback audio, deselects the audio button, hides the status view and
     * restores the idle talk icon for the current mode; full duplex also stops echo handling. The
     * end sound plays only when the player reports a successful stop and the caller asked for the
     * sound.
     */
    void stopTalk(boolean isSoundPoolPlay) {
        boolean isStopSucceed = mSingleVideoPlayView.stopTalk();
        mSingleVideoPlayView.stopAudio();
        mIbtnPlayAudio.setSelected(false);
        if (isFullDuplex) {
            EchoUtil.stop();
            mTalkStatusView.invisible();
            Drawable talkDrawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
            talkDrawable.setBounds(0, 0, talkDrawable.getMinimumWidth(), talkDrawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, talkDrawable, null, null);
        } else {
            Drawable talkDrawable = getResources().getDrawable(R.drawable.icon_speak);
            talkDrawable.setBounds(0, 0, talkDrawable.getMinimumWidth(), talkDrawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, talkDrawable, null, null);
            mTalkStatusView.invisible();
        }
        if (isStopSucceed && isSoundPoolPlay) {
            // 对讲结束音
            mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
        }
    }

    /**
     * true lays out portrait: 16:9 player height, content visible, and a thumbnail a quarter of
     * the player height at 3:2. For example, width 1080 gives a player 607 tall and a thumbnail
     * 151 by 226. false lays out landscape with the thumbnail a quarter of the screen height; for
     * example, height 1080 gives 270 by 405.
     */
    protected void showPortraitOrFullScreenView(boolean isUI) {
        if (isUI) {// 竖屏
            mFlVideoQuality.setVisibility(View.INVISIBLE);
            rlMultiScreen.setVisibility(View.INVISIBLE);

            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point realSizePort = Utils.getRealSize(mActivity);
            // The window mode is changed before this check, so the full-screen flags still apply
            // when the views are not bound.
            if (null == mRlPlay) {
                return;
            }
            ViewGroup.LayoutParams paramsPort = mRlPlay.getLayoutParams();
            paramsPort.height = (int) (realSizePort.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);


            ViewGroup.LayoutParams paramsPic = mRlPicture.getLayoutParams();
            paramsPic.height = paramsPort.height / 4;
            paramsPic.width = (int) (paramsPort.height / 4 * 1.5);

            ViewGroup.LayoutParams paramsPicIv = mIvPicture.getLayoutParams();
            paramsPicIv.height = paramsPic.height;
            paramsPicIv.width = paramsPic.width;

            // The ptz pad is re-attached only for a visible page, as onVisible does.
            if (isVisible()) {
                mRlPtzWh.setVisibility(View.VISIBLE);
                mSetRobot.setVisibility(View.GONE);
                if (mDevice.getDevCap().hasPtz) {
                    mRlPtzWh.removeAllViews();
                    mRlPtzWh.addView(mWlvPtz);
                    if (mDevice.getDevCap().hasPreset) {
                        mRlPtzWh.addView(mLlPreset);
                    }
                }
            }
            mIbtnPlayScreen.setSelected(false);
        } else {// 全屏
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);
            if (null == mRlPlay) {
                return;
            }
            ViewGroup.LayoutParams params = mRlPlay.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mLlContent.setVisibility(View.GONE);

            Point realSize = Utils.getRealSize(mActivity);

            ViewGroup.LayoutParams paramsPic1 = mRlPicture.getLayoutParams();
            paramsPic1.height = realSize.y / 4;
            paramsPic1.width = (int) (realSize.y / 4 * 1.5);


            ViewGroup.LayoutParams paramsPicIv1 = mIvPicture.getLayoutParams();
            paramsPicIv1.height = realSize.y / 4;
            paramsPicIv1.width = (int) (realSize.y / 4 * 1.5);

            // In landscape the portrait ptz container is emptied and hidden and the robot controls
            // are shown; the overlay pad mRcvPtz handles direction there.
            if (mDevice.getDevCap().hasPtz) {
                mRlPtzWh.removeAllViews();
            }
            mSetRobot.setVisibility(View.VISIBLE);
            mRlPtzWh.setVisibility(View.GONE);

            mIbtnPlayScreen.setSelected(true);
        }
    }

    /**
     * Rebuilds the layout for the new orientation, then calls eventPlayTap(true), which always
     * shows the overlay and re-arms the auto-hide.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
        eventPlayTap(true);
    }
}
