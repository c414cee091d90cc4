/*
 * Drives the live view for one camera device. It binds the layout's controls, configures a
 * SingleVideoPlayView with the device and channel, and turns the numeric events that view reports
 * into handlers for play state, command results, direction drags, taps and quality changes.
 * Playback starts through startPlay, from onResume or onVisible, and stops through stopPlay, from
 * onPause or onInvisible. eventPlayState records isStreamPlay, which most click handlers check
 * first, and enables or disables the talk, PTZ, siren and light controls. Delayed work runs on one
 * Handler, including the fragment itself as the Runnable that hides overlay buttons, and
 * onDestroyView clears that Handler. Device parameters arrive through eventDevParam and update the
 * temperature, humidity, wake-up, privacy and preset state.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.app.Dialog;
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
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.DeviceSwitchParam;
import com.obravia.platform.api.devparam.HumidityParam;
import com.obravia.platform.api.devparam.LullabyPlayStatusParam;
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
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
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
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.InputUtil;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.oss.OssUtil;
import com.zaldefen.ulifeplus.views.DirectionControlView;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoUtil;
import com.icare.echo.HeadsetPlugReceiver;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements Runnable so the fragment itself can be posted on mHandler as the overlay auto-hide
 * task. The direction and touch listener interfaces route direction-pad input and press-and-hold
 * talk touches into this same instance.
 */
public class LiveBabyFragment extends BaseFragment<LiveBabyPresenter> implements LiveBabyContract.View, Runnable,
        DirectionControlView.OnDirectionListener, View.OnTouchListener {

    //是否使用全双工功能
    protected boolean isFullDuplex = false;
    /**
     * Height-to-width ratio of the portrait player, 9/16. On a 1080-pixel-wide screen the player
     * is (int)(1080 * 0.5625) = 607 pixels high.
     */
    protected final float SCREEN_RATIO = 0.5625f;
    /**
     * Milliseconds the overlay buttons stay shown before run() hides them. The same delay is used
     * when playback starts, when a tap shows the overlay, and when talk stops in half-duplex
     * landscape.
     */
    protected final int DELAY_TIME = 10000;
    /**
     * Guards the quality dialog so that another tap on mTvHDSD while it is open builds no second
     * Dialog. Every dismiss path resets it.
     */
    boolean isShowDialog = false;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.wlv_ptz)
    WheelView mWlvPtz;
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.rl_ptz)
    RelativeLayout mRLPtz;
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.rl_ptz_wh)
    RelativeLayout mRlPtzWh;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    @BindView(R.id.rl_top)
    View mRlTop;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;
    @BindView(R.id.tv_SD_HD)
    TextView mTvSDHD;
    @BindView(R.id.img_multi_view)
    ImageView mMultiView;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    //清晰度
    @BindView(R.id.tv_hd_sd)
    TextView mTvHDSD;
    @BindView(R.id.tv_toast)
    TextView mTvToast;
    //是否正在播放
    boolean isStreamPlay;
    //是否正在请求切换清晰度
    boolean isRequestVideoQuality;

    protected Dialog mHdSdDialog;

    protected Device mDevice;

    //夜视灯
    @BindView(R.id.iv_play_light)
    ImageButton mIvPlayLight;

    @BindView(R.id.tv_play_pzt)
    TextView tvPzt;
    @BindView(R.id.tv_play_record)
    TextView mTvPlayRecord;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_talk)
    TextView mTvPlayTalk;
    @BindView(R.id.tv_play_alarm_ctrl_)
    TextView mTvPlayAlarmCtrl_;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.rl_privacy)
    public RelativeLayout mRlPrivacy;


    @BindView(R.id.fl_video_quality)
    View mFlVideoQuality;

    @BindView(R.id.tv_sd)
    TextView mTvSd;
    @BindView(R.id.tv_hd)
    TextView mTvHd;
    /**
     * Last quality the player reported through eventDevQualityChg, 0 for HD and 1 for SD.
     * setQuality returns early when asked for this same value.
     */
    public int curQuality;

    @BindView(R.id.tv_control_tip)
    TextView mTvControlTip;
    @BindView(R.id.tv_control)
    TextView mTvControl;

    @BindView(R.id.tv_preset)
    TextView mTvPreset;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    @BindView(R.id.iv_shade)
    public ImageView mIvShade;

    @BindView(R.id.ll_wake_up)
    LinearLayout mLlWakeUp;

    @BindView(R.id.select_device_recycler)
    RecyclerView mMultiRecycler;

    private LiveMultiScreenAdapter screenAdapter;
    int currentScreenType = 10;
    /**
     * isShowAddPreset and isShowSelectPreset stop the add and select preset dialogs from opening
     * twice. isAddPreset stays true from the start of an upload until addPresetFinish, so
     * addPresetTimeout knows whether to report a timeout.
     */
    boolean isShowAddPreset = false;
    boolean isShowSelectPreset = false;
    boolean isAddPreset = false;

    @BindView(R.id.tv_humidity)
    TextView mHumidity;

    @BindView(R.id.tv_temperature)
    TextView mTemperature;

    @BindView(R.id.ll_preset)
    public LinearLayout mLlPreset;

    @BindView(R.id.ll_album)
    LinearLayout mLlAlbum;

    @BindView(R.id.ll_report)
    LinearLayout mLlReport;
    @BindView(R.id.fl_device_quality)
    RelativeLayout rlMultiScreen;
    @BindView(R.id.rl_device_online)
    RelativeLayout rlOnline;
    @BindView(R.id.text_title)
    TextView mTitle;

    Dialog pwdDialog;

    /**
     * Set by startPlay and cleared by onPause while the page is visible.
     */
    boolean isResume;

    //轮询子摄像头状态
    Runnable camStatusRun = new Runnable() {
        @Override
        public void run() {
            mPresenter.getSubCameraStatus();
            // Reposts itself every 10 seconds, so once posted it keeps polling sub-camera status
            // until it is removed. The removeCallbacksAndMessages(null) call in onDestroyView ends
            // the loop.
            mHandler.postDelayed(camStatusRun, 10000);
        }
    };

    /**
     * The contract callbacks below are empty. Record status, cloud info, lullaby state, sub-device
     * status and expiry warnings sent to this view change nothing on screen.
     */
    @Override
    public void showRecordStatus(List<Integer> recordStatus) {
    }

    @Override
    public void setCloudInfo(String cloudDeviceId, CloudSetMenuInfo cloudSetMenuInfo) {

    }

    @Override
    public void setCloudUI() {

    }

    @Override
    public void setPlayFlag(LullabyPlayStatusParam param) {

    }

    @Override
    public void showSubDeviceStatus(List<Integer> list) {

    }

    @Override
    public void showView(NewExpireWarnResult.dataBean bean) {

    }


    /**
     * Besides returning the layout, this sets the window to pan when the soft keyboard opens and
     * keeps the screen on while the live view is shown.
     */
    @Override
    protected int getLayoutId() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_baby;
    }

    /**
     * Resolves the device from the presenter's device id and stores it in both the fragment and
     * the presenter. An unknown id finishes the activity and leaves mDevice null, which
     * initEventAndData checks. For multi-split devices the sub-device is chosen by the presenter's
     * channel.
     */
    @Override
    protected void getIntentExtras(Bundle arguments) {
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            // Full duplex needs both device support and the device's open switch. startPlay
            // recomputes this and rewires the talk button when the result changes.
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            mDevice = device;
            mPresenter.mDevice = device;
            if (device.isMultiSplit) {
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        } else {
            mActivity.finish();
        }

    }

    @Override
    protected void initEventAndData() {

        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        // Enables the device's TCP connection for the life of this view. onDestroyView disables it
        // again.
        mDevice.setTcpConnectEnable(true);

        //设备名称
        mTvDevNameHor.setText(mDevice.deviceName);

        //获取屏幕尺寸
        Point testScreen = Utils.getRealSize(mActivity);
        //播放布局参数 16:9
        ViewGroup.LayoutParams playLayoutParams = mRlPlay.getLayoutParams();
        // The player keeps a 16:9 box sized from the real screen width. For example, a width of
        // 1440 gives (int)(1440 * 0.5625) = 810 pixels of height.
        playLayoutParams.height = (int) (testScreen.x * SCREEN_RATIO);

        Utils.getRealSize(mActivity);

        // Maps WheelView handle directions 8 to 16 onto ptz command codes for channel 0, passing
        // each code through unchanged. Direction 16 sends code 0. Any other direction sends
        // nothing but is still logged.
        mWlvPtz.setHandleCallbackListener(new WheelView.HandleCallback() {
            @Override
            public void onHandleMoved(int direction) {
                switch (direction) {

                    case 8://向左滚动

                        mDevice.getConnection().ptz(0, 3);

                        break;
                    case 9://向右滚动

                        mDevice.getConnection().ptz(0, 6);

                        break;
                    case 10: //向上滚动

                        mDevice.getConnection().ptz(0, 1);

                        break;
                    case 11: //向下滚动
                        mDevice.getConnection().ptz(0, 2);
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
                    case 16: //停止

                        mDevice.getConnection().ptz(0, 0);

                        break;

                }
                dbg.D("onHandleMoved", "direction=" + direction);
            }
        });

        // The screen starts in the not-playing state, so talk, PTZ, siren and light stay disabled
        // until the player reports playback through event code 10. This call also refreshes the
        // status banner and applies device capabilities.
        eventPlayState(false);

        // A pool of up to 10 streams for short UI sounds. load returns sound ids that are kept in
        // fields and played later by the capture, record and talk code. SoundPool loads
        // asynchronously, so a play issued before loading finishes can be silent.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);//点击截图
        soundRecord = mSoundPool.load(mActivity, R.raw.record, 1);//点击录像开始
        soundSpeakStart = mSoundPool.load(mActivity, R.raw.fw, 1);//对讲开始
        soundSpeakSend = mSoundPool.load(mActivity, R.raw.gj, 1);//对讲发送

        // 动态注册耳机广播
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // Listens for wired and Bluetooth headset changes and for the becoming-noisy broadcast,
        // using the echo library's receiver. onDestroyView unregisters it, so registering and
        // unregistering must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mActivity.registerReceiver(headsetPlugReceiver, intentFilter);

        // initTalk and initVideoPlay both read isFullDuplex as set in getIntentExtras. That keeps
        // the talk button wiring and the player's talk type (10 when full duplex, 11 otherwise) in
        // agreement.
        initTalk();

        //初始化设置清晰度
        initHDSD();
        //关联视频播放控件
        initVideoPlay(mSingleVideoPlayView, mPresenter.mDevChn);
        //====判断是否支持当前设备
        Utils.isAppSupportDevice(mDevice.matchType);

        // The top bar, quality label and multi-view icon start hidden. run() and eventPlayTap show
        // the label and icon again only in landscape.
        mRlTop.setVisibility(View.GONE);
        mTvSDHD.setVisibility(View.INVISIBLE);
        mMultiView.setVisibility(View.INVISIBLE);
        mFlVideoQuality.setVisibility(View.INVISIBLE);
        // Current cloud service info is requested only for cloud-capable devices.
        if (mDevice.isSuportCloud) {
            mPresenter.getCloudCurrentService(mDevice.deviceUid);
        }
        // A two-column grid for picking devices for the multi-screen view. The img_multi_view
        // click fills it, and select_device_bottom reads the chosen devices from it.
        screenAdapter = new LiveMultiScreenAdapter();
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mMultiRecycler.setLayoutManager(manager);
        mMultiRecycler.setAdapter(screenAdapter);

        mBackImg.setImageResource(R.drawable.icon_cancel);
        mTitle.setText(R.string.choice_sensor);
    }

    @Override
    protected void lazyLoadData() {

    }

    //初始化清晰度
    public void initHDSD() {
        //设置清晰度进来显示的图标
        setHdSd(0);

        //切换清晰度
        mTvHDSD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!isStreamPlay || isShowDialog) {
                    return;
                }
                isShowDialog = true;

                mHdSdDialog = new Dialog(mActivity, R.style.DialogTheme);
                View hdSdView = View.inflate(mActivity, R.layout.select_hd_sd, null);
                mHdSdDialog.setContentView(hdSdView);

                TextView hd = (TextView) hdSdView.findViewById(R.id.tv_hd);
                TextView sd = (TextView) hdSdView.findViewById(R.id.tv_sd);
                TextView tv_cancel = (TextView) hdSdView.findViewById(R.id.tv_cancel);
                // The current quality comes from the tag that eventDevQualityChg writes. Only a
                // tag of 0 highlights HD; no tag yet (-1) or a tag of 1 highlights SD.
                int tag = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                if (tag == 0) {    //高清
                    hd.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    sd.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                hd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // setQuality makes its own checks, so the dialog closes even when it
                        // refuses the change.
                        setQuality(0);// 高清
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }
                    }
                });
                sd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setQuality(1);//标清
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHdSdDialog != null) {
                            mHdSdDialog.dismiss();
                            mHdSdDialog = null;
                            isShowDialog = false;
                        }
                    }
                });

                Window dlgwin = mHdSdDialog.getWindow();
                dlgwin.setGravity(Gravity.BOTTOM);
                dlgwin.setWindowAnimations(R.style.anim_menu_bottombar);
                dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Back presses and outside touches also go through this listener, so isShowDialog
                // is reset however the dialog closes.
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

    //设置清晰度
    public void setQuality(int quality) {
        if (!isStreamPlay) {
            return;
        }

        //再次点击没反应
        if (isRequestVideoQuality) {
            return;
        }

        //再次点击没反应
        if (curQuality == quality) {
            return;
        }

        //如果正在录像更改分辨率禁用
        if (40 == mSingleVideoPlayView.getRecordStatus()) {
            showToast(R.string.record_no_video_quality);
            return;
        }

        int tog = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
        //再次点击不请求了
        if (tog != -1 && tog != quality) {
            isRequestVideoQuality = true;
            //请求更改码流
            mSingleVideoPlayView.setStreamQuality(quality);
        }
        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        setHdSd(quality);

        int hd_color = quality == 0 ? R.color.colorPrimary : R.color.white;
        mTvHd.setTextColor(getResources().getColor(hd_color));
        int sd_color = quality == 1 ? R.color.colorPrimary : R.color.white;
        mTvSd.setTextColor(getResources().getColor(sd_color));
    }

    /**
     * Chooses the top drawable of mTvHDSD: HD for quality 0, SD for any other value, using the s1
     * variants when the locale language starts with zh. setBounds is required here because
     * setCompoundDrawables, unlike its WithIntrinsicBounds form, draws nothing unless the drawable
     * already has bounds. The same pattern recurs wherever a compound drawable is swapped in this
     * class.
     */
    private void setHdSd(int quality) {
        getResources().getDrawable(R.drawable.icon_clarity_hd);
        Drawable drawable;

        String curLang = LanguageUtil.getDefaultLocale().getLanguage();
        if (curLang.startsWith("zh")) {
            drawable = getResources().getDrawable(quality == 0 ? R.drawable.icon_clarity_hd_s1 : R.drawable.icon_clarity_sd_s1);
        } else {
            drawable = getResources().getDrawable(quality == 0 ? R.drawable.icon_clarity_hd : R.drawable.icon_clarity_sd);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvHDSD.setCompoundDrawables(null, drawable, null, null);
    }

    //全双工对讲防重复点击
    long talkTime = 0;
    Runnable talkRun;

    /**
     * Debounces full-duplex talk taps. An accepted tap schedules a check 200 ms later: if the talk
     * status then equals 53, audio is switched on when it is off, and showTalkView is called with
     * whether the status equals 53. A tap within 200 ms of the previous one cancels the pending
     * check instead of scheduling another. Example: taps at t=0 and t=150 leave nothing scheduled,
     * while a third tap at t=400 (250 ms after the second) schedules again.
     */
    private void doFullDuplexTalk() {
        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();
            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    boolean talking = (53 == mSingleVideoPlayView.getTalkStatus());
                    if (talking && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                    showTalkView(talking, true);
                }
            }, 200);
        } else {
            if (System.currentTimeMillis() - talkTime > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        boolean talking = (53 == mSingleVideoPlayView.getTalkStatus());
                        if (talking && mIbtnPlayAudio != null && !mIbtnPlayAudio.isSelected()) {
                            mSingleVideoPlayView.startAudio();
                            mIbtnPlayAudio.setSelected(true);
                        }
                        showTalkView(talking, true);
                    }
                }, 200);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }
    }

    /**
     * 初始化语音
     */
    protected void initTalk() {
        // Wires the talk button for the current mode. startPlay calls it again when the mode
        // changes, so each branch clears the other mode's listener. Full duplex uses a click that
        // goes through doFullDuplexTalk. Half duplex sends touches to onTouch for press-and-hold,
        // and stops talk when the status view reports 100.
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
                    // Without record permission the tap ends here. onTouch makes the same check on
                    // ACTION_DOWN.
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
                public void OnTalkStatus(int status, int timeLength) {
                    if (100 == status) {
                        showTalkView(false, true);
                    }
                }
            });
        }
    }

    /**
     * Binds the fragment's own player to the presenter's channel.
     */
    protected void initVideoPlay() {
        initVideoPlay(mSingleVideoPlayView, mPresenter.mDevChn);
    }

    /**
     * 初始化视频播放
     *
     * @param singleVideoPlayView
     * @param deviceChannel
     */
    protected void initVideoPlay(SingleVideoPlayView singleVideoPlayView, int deviceChannel) {

        singleVideoPlayView.setChannel(deviceChannel);
        singleVideoPlayView.setSource(mDevice, 100);
        singleVideoPlayView.changeTalkType(isFullDuplex ? 10 : 11);
        singleVideoPlayView.setScreenType(11);
        singleVideoPlayView.showKuangViewVisible(View.INVISIBLE);
        singleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {
            @Override
            public void eventBack(int eventCode, Object... arg) {

                switch (eventCode) {
                    case 10:

                        //更新播放状态
                        eventPlayState((boolean) arg[0]);

                        break;
                    case 11:

                        //设备事件
                        eventDevResult((DevResult) arg[0]);

                        break;
                    case 12:
                        //控制方向
                        eventDevPtz((int) arg[0]);
                        break;
                    // A tap passes force false, so the overlay toggles. onConfigurationChanged
                    // passes true to force the overlay visible.
                    case 13:

                        //点击播放窗口
                        eventPlayTap(false);

                        break;
                    case 15:

                        //图像质量更改
                        eventDevQualityChg((int) arg[0]);

                        break;
                }
            }
        });
    }

    /**
     * PTZ 方向监听
     */
    @Override
    public void onDirection(int direction) {
        switch (direction) {
            case 0:
                // ptz up
                eventDevPtz(0);
                break;
            case 1:
                // ptz down
                eventDevPtz(1);
                break;
            case 2:
                // ptz left
                eventDevPtz(2);
                break;
            case 3:
                // ptz right
                eventDevPtz(3);
                break;
        }
    }

    @Override
    public void onNetConnectChanged(int netType) {
        boolean isDeviceOnline = false;
        if (mDevice != null && mDevice.isPlatDevOnline()) {
            isDeviceOnline = true;
        }
        if (!isDeviceOnline) {
            eventPlayState(false);
        }

        //移动网络
        if (netType == 0) {

            //移动网络提示
            if (SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false)) {

                // The dialog is built once and reused. Its buttons capture this dialog's checkbox,
                // so later calls only show it again.
                if (mDialog == null) {
                    mDialog = new Dialog(mActivity, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);

                    CheckBox dialogCheck = mDialog.findViewById(R.id.qr_dialog_check);
                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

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

                                // After resuming, handleVideoView(100) is applied when the
                                // platform does not report the device online.
                                if ((mDevice != null) && !mDevice.isPlatDevOnline()) {

                                    mSingleVideoPlayView.handleVideoView(100);

                                }

                            }

                            //勾选后不再提示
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

                            // Declining leaves the whole screen, with or without the checkbox
                            // ticked.
                            mActivity.finish();
                        }
                    });
                }

                mDialog.show();

                //移动网络
                if (mSingleVideoPlayView != null) {

                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    showTalkView(false, false);

                    // Any status other than 41 is passed to showRecordView, so a recording in
                    // progress (40) is stopped and saved before the stream halts.
                    int recordStatus = mSingleVideoPlayView.getRecordStatus();
                    if (recordStatus != 41) {
                        showRecordView(mSingleVideoPlayView.getRecordStatus());
                    }

                    //更新播放状态
                    eventPlayState(false);
                }

            } else {

                // isVisible limits automatic resume to the page being shown.
                if ((mSingleVideoPlayView != null) && isVisible) {

                    mSingleVideoPlayView.resume();
                    mSingleVideoPlayView.startVideo();

                    if (mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                    }

                    if ((mDevice != null) && !mDevice.isPlatDevOnline()) {

                        mSingleVideoPlayView.handleVideoView(100);
                    }

                }

            }

        } else {

            if ((mDialog != null) && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            if ((mSingleVideoPlayView != null) && isVisible) {

                mSingleVideoPlayView.resume();
                mSingleVideoPlayView.startVideo();
                if (mIbtnPlayAudio.isSelected()) {
                    mSingleVideoPlayView.startAudio();
                }
                if ((mDevice != null) && !mDevice.isPlatDevOnline()) {

                    mSingleVideoPlayView.handleVideoView(100);
                }

            }

        }

    }

    /**
     * 显示设备辅助状态
     */
    @Override
    public void showDeviceStatus(Device device) {

        if (device == null) {
            return;
        }

        PlayActivity.isShowLoading = true;

        //低功耗显示休眠状态
        if ((device.deviceStatus == 0) && (device.lowpowerSwitch == 1)) {

            if ((device.deviceHdType.contains("5200"))) {
                PlayActivity.isShowLoading = false;
                if (mSingleVideoPlayView != null) {
                    //设置不显示提示框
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
            // Returning when the banner is already hidden avoids replaying the zoom-out on each
            // status update. INVISIBLE is also the state that the animation end sets.
            if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                return;
            }

            YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The null check covers an animation that ends after the views have been
                    // unbound.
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
     * Only the visible page starts playback on resume. onVisible covers a page that becomes
     * visible while already resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            startPlay();
        }
    }

    /**
     * Starts playback. It re-checks full duplex in case the device setting changed, and rewires
     * the talk button and the player's talk type if so. It then sets the echo library's duplex
     * flag, volume for the firmware version, speaker output and echo cancellation init. Finally it
     * refreshes the banner and lets onNetConnectChanged decide whether to resume the stream.
     * stopPlay calls EchoUtil.destroy, so start and stop should stay paired.
     */
    void startPlay() {
        if (mDevice == null) return;
        isResume = true;

        if (mDevice != null) {
            boolean duplex = mDevice.isSupportFullDuplex() && mDevice.isOpenFullDuplex();
            if (duplex != isFullDuplex) {
                isFullDuplex = duplex;
                initTalk();
                int talkType = isFullDuplex ? 10 : 11;
                mSingleVideoPlayView.changeTalkType(talkType);
            }
        }
        //是否支持全双工
        EchoUtil.isFullDuplex = isFullDuplex;
        //设置音量
        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);
        //设置声音的输出方式
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        //初始化回声消除
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);

        //更新设备状态
        updateDevStatus();
        //=== 连接设备再次判断
        onNetConnectChanged(NetUtil.getNetWorkState(mActivity));
    }

    /**
     * Refreshes the status banner from mDevice through showDeviceStatus. A null mDevice returns
     * there without change.
     */
    public void updateDevStatus() {
        boolean isDeviceOnline = false;
        if (mDevice != null && (mDevice.isPlatDevOnline() || mDevice.deviceStatus == 2)) {
            isDeviceOnline = true;
        }
        if (!isDeviceOnline) {
            showDeviceStatus(mDevice);
        } else {
            //更新设备辅助状态
            showDeviceStatus(mDevice);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible) {
            isResume = false;
            stopPlay();
        }
    }

    /**
     * Pauses the player and stops video and audio. It then asks for talk to stop, after
     * showTalkView's 1 s delay and with the send sound allowed, saves a recording in progress, and
     * releases the echo library.
     */
    void stopPlay() {
        if (mSingleVideoPlayView != null) {

            mSingleVideoPlayView.pause();
            mSingleVideoPlayView.stopVideo();
            mSingleVideoPlayView.stopAudio();
            showTalkView(false, true);

            int recordStatus = mSingleVideoPlayView.getRecordStatus();
            if (recordStatus != 41) {
                showRecordView(mSingleVideoPlayView.getRecordStatus());
            }
        }
        EchoUtil.destroy(mActivity);
    }

    /**
     * While visible, stopping drops the controls to not-playing. For type-8 devices that also
     * cancels the pending notice.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isVisible) {
            eventPlayState(false);
        }
    }

    /**
     * Releases what initEventAndData acquired: TCP is disabled, the sound pool and player are
     * freed, the headset receiver is unregistered and screen capture is stopped. All pending
     * Handler tasks are then cleared before the base class tears down the view, so no queued
     * auto-hide, talk, timeout or toast task runs against released views.
     */
    @Override
    public void onDestroyView() {

        if ((mDevice != null)) {
            mDevice.setTcpConnectEnable(false);
        }

        //释放音频
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        //单视频控件释放资源
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.release();
        }

        if (headsetPlugReceiver != null) {
            mActivity.unregisterReceiver(headsetPlugReceiver);
        }

        //移除门铃回调
        if (mDevice != null && mDevice.deviceType == 8) {
            mHandler.removeCallbacks(doorbellRunnable);
        }

        ScreenCaptureManager.getInstance().stop();
        //清空线程计时
        mHandler.removeCallbacks(addPresetTimeout);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    protected HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * Pending notice dialog shown 185 s into playback of a type-8 device. It is replaced on each
     * play start and removed on stop.
     */
    Runnable doorbellRunnable;

    /**
     * Mobile-data warning dialog, created lazily by onNetConnectChanged and reused.
     */
    protected Dialog mDialog;
    /**
     * Pending press-and-hold talk start from onTouch, removed on release.
     */
    Runnable run;

    /**
     * Refills the PTZ holder when the page becomes visible, because onInvisible and the landscape
     * layout empty it. Its children are removed first and the wheel is re-added, plus the preset
     * row when supported, so the views are not added twice. Playback then starts.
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
     * Stops playback and empties the PTZ holder, so a hidden page holds no stream.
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
     * Handles every bound click. The audio, light, record, photo, siren and quality actions do
     * nothing unless isStreamPlay is true. The preset, position and shade actions first require
     * the camera switch to be on, and privacy mode blocks the preset actions.
     */
    @OnClick({
            R.id.back_img, R.id.ibtn_icon_close, R.id.ibtn_play_audio, R.id.ibtn_play_screen, R.id.img_multi_view,
            R.id.iv_back_hor, R.id.iv_play_light, R.id.iv_position, R.id.iv_setting, R.id.iv_shade, R.id.rl_ai_mode,
            R.id.rl_cloud, R.id.rl_life_report, R.id.rl_music, R.id.rl_picture, R.id.select_device_bottom,
            R.id.select_device_cancel, R.id.tv_SD_HD, R.id.tv_hd, R.id.tv_play_alarm_ctrl_, R.id.tv_play_pzt,
            R.id.tv_play_record, R.id.tv_play_take_photo, R.id.tv_postpone, R.id.tv_preset, R.id.tv_sd,
            R.id.tv_wake_up
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                rlMultiScreen.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_music:
                // Any sdCardStatus other than 0 blocks the music page with a no-card toast.
                if (mDevice.sdCardStatus != 0) {
                    ToastUtil.showToast(mActivity, R.string.device_not_tf_card, Toast.LENGTH_LONG);
                    return;
                }
                MusicPlayActivity.startActivity(mActivity, mDevice.deviceUid);
                break;
            case R.id.rl_ai_mode:
                DevSettingActivity.startActivity(mActivity, mDevice.deviceUid);
                break;
            case R.id.ibtn_icon_close:
                offDevice();
                break;
            case R.id.rl_time_album:
                if (mDevice.sdCardStatus != 0) {
                    ToastUtil.showToast(mActivity, R.string.device_not_tf_card, Toast.LENGTH_LONG);
                    return;
                }
                TimeAlbumActivity.startActivity(mActivity, mDevice.deviceUid);
                break;
            case R.id.rl_life_report:
                LifeReportActivity.startActivity(mActivity, mDevice.deviceUid);
                break;
            case R.id.rl_cloud:
                CloudStatusListActivityCM.startActivity(mActivity);
                break;
            case R.id.ibtn_play_audio:
                //音频
                if (!isStreamPlay) {
                    return;
                }
                if (mIbtnPlayAudio.isSelected()) {
                    mSingleVideoPlayView.stopAudio();
                    //关闭音频
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    //打开音频更新播放状态
                    mSingleVideoPlayView.startAudio();
                    //打开音频
                    mIbtnPlayAudio.setSelected(true);
                }
                break;
            case R.id.ibtn_play_screen:
                //全屏
                int orientation = getResources().getConfiguration().orientation;
                // Only requests an orientation. onConfigurationChanged then rebuilds the layout
                // for it.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //取消全屏开启竖屏
                    mIbtnPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //全屏开启横屏
                    mIbtnPlayScreen.setSelected(true);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.img_multi_view:
                rlMultiScreen.setVisibility(View.VISIBLE);
                List<Device> all = DeviceManager.getInstance().getDeviceList();
                List<Device> toShow = new ArrayList<>();
                // Lists only online devices and skips device types 13, 10, 12 and 2. When none
                // qualify, the adapter keeps whatever list it already had.
                if (all != null && all.size() > 0) {
                    for (Device device : all) {
                        if (device.deviceType == 13
                                || device.deviceType == 10
                                || device.deviceType == 12
                                || device.deviceType == 2
                                || !device.isPlatDevOnline()) {
                            continue;
                        }
                        toShow.add(device);
                    }
                }

                if (toShow.size() > 0) {
                    screenAdapter.setDeviceList(toShow);
                }
                break;
            case R.id.iv_back_hor:
                Configuration configuration = getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return;
                }
                //取消全屏开启竖屏
                mIbtnPlayScreen.setSelected(false);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_play_light:
                //夜视灯
                if (!isStreamPlay) {
                    return;
                }
                // When the button is selected it sends openNightLight(0, 0), otherwise
                // openNightLight(0, 1). The button state flips at once, without waiting for any
                // reply.
                if (mIvPlayLight.isSelected()) {
                    //关闭夜视灯
                    mSingleVideoPlayView.getDevice().getConnection().openNightLight(0, 0);
                } else {
                    //打开夜视灯
                    mSingleVideoPlayView.getDevice().getConnection().openNightLight(0, 1);
                }
                mIvPlayLight.setSelected(!mIvPlayLight.isSelected());
                break;
            case R.id.rl_picture:
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    //提示视频正在录制
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                //图片
                AlbumActivity.startActivity(mActivity, mPresenter.mDeviceId, isTakePhoto);

                break;
            case R.id.tv_play_pzt:
                //PTZ
                if (mRLPtz.getVisibility() == View.GONE) {
                    mRLPtz.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_video_ptz_h);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPzt.setCompoundDrawables(null, drawable, null, null);
                } else {
                    mRLPtz.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_video_ptz_visual);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPzt.setCompoundDrawables(null, drawable, null, null);
                }
                break;
            case R.id.tv_play_record:
                // Recording needs storage permission, a playing stream and free space. isCanClick
                // then blocks another toggle for 1 s via postCanClick, and showRecordView starts
                // or stops recording depending on the current status.
                if (!verifyStoragePermissions()) {
                    return;
                }
                if (!isStreamPlay) {
                    return;
                }
                //录像
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }

                //防重点击
                if (!isCanClick) {
                    return;
                }
                //防重点击
                isCanClick = false;

                isTakePhoto = false;

                //显示录像控件
                showRecordView(mSingleVideoPlayView.getRecordStatus());

                //延时恢复可点击
                postCanClick();
                break;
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
                String userName = UserInfo.getUserName();
                // The snapshot path is built from the user name and device uid. capture writes
                // there, the file is scanned into the media store and previewed, and savePic also
                // stores it.
                String snapPath = FileUtils.getSnapshotPath(userName, mDevice.deviceUid);
                mSingleVideoPlayView.capture(snapPath);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_pic_path) + snapPath);
                FileUtils.scanFile(mActivity, snapPath);

                Drawable drawable = getResources().getDrawable(R.drawable.pic_living_room);
                // Glide skips both its memory and disk caches, so it decodes the file as it is now
                // rather than an earlier cached decode.
                Glide.with(mActivity)
                        .load(snapPath)
                        .placeholder(drawable)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mIvPicture);

                // Removing the old hide task first restarts the 5 s window when photos are taken
                // in quick succession.
                mHandler.removeCallbacks(mPicRunnable);
                mHandler.postDelayed(mPicRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!mActivity.isFinishing()) {
                            mRlPicture.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 5000);

                // The play overlay stays hidden for photos. showRecordView shows it for saved
                // recordings.
                mRlPicture.setVisibility(View.VISIBLE);
                mIvPicturePlay.setVisibility(View.INVISIBLE);

                FileUtils.savePic(mActivity, snapPath);
                break;
            case R.id.tv_play_alarm_ctrl_:
                //警铃
                if (!isStreamPlay) {
                    return;
                }
                // Selected means the siren was started. Selecting sends startDevRing(0, 0) and
                // deselecting sends stopDevRing(0). The icon follows the new state at once, and a
                // later getSoundLightAlarmManual result can correct it.
                if (mTvPlayAlarmCtrl_.isSelected()) {
                    //关闭警笛
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    //打开本地警笛
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                mTvPlayAlarmCtrl_.setSelected(!mTvPlayAlarmCtrl_.isSelected());

                {
                    Drawable drawable2 = getResources().getDrawable(mTvPlayAlarmCtrl_.isSelected() ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    mTvPlayAlarmCtrl_.setCompoundDrawables(null, drawable2, null, null);
                }
                break;
            case R.id.tv_SD_HD:
                // Opens the inline quality picker. tv_hd and tv_sd close it again.
                mFlVideoQuality.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_hd:
                //清晰度显示
                if (!isStreamPlay) {
                    return;
                }

                //再次点击没反应
                if (isRequestVideoQuality) {
                    return;
                }

                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    //提示视频正在录制不能切换码流
                    showToast(R.string.record_no_video_quality);
                    return;
                }

                // Same checks as setQuality, except there is no curQuality check. A request goes
                // out only when a tag exists and is not already 0 (1 for SD below). The picker
                // closes either way.
                int tagh = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                //再次点击不请求了
                if (tagh != -1 && tagh != 0) {
                    isRequestVideoQuality = true;
                    //请求更改码流
                    mSingleVideoPlayView.setStreamQuality(0);

                }
                mTvSd.setTextColor(getResources().getColor(R.color.white));
                mTvHd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_sd:
                //清晰度显示
                if (!isStreamPlay) {
                    return;
                }
                //再次点击没反应
                if (isRequestVideoQuality) {
                    return;
                }

                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    //提示视频正在录制不能切换码流
                    showToast(R.string.record_no_video_quality);
                    return;
                }

                int tags = mTvSDHD.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvSDHD.getTag(R.id.TAG_QUALITY);
                //再次点击不请求了
                if (tags != -1 && tags != 1) {
                    isRequestVideoQuality = true;
                    //请求更改码流
                    mSingleVideoPlayView.setStreamQuality(1);
                }
                mTvSd.setTextColor(getResources().getColor(R.color.colorPrimary));
                mTvHd.setTextColor(getResources().getColor(R.color.white));
                mFlVideoQuality.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_wake_up:
                openDevice();
                break;
            case R.id.iv_position:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                // Camera switch status 0 blocks this. In privacy mode a dialog explains why, and
                // confirming it shakes the shade icon through translationX 0, 20, -20, 0 over 160
                // ms, repeated twice more.
                if (privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvShade, "translationX", 0, 20, -20, 0);
                            animator.setRepeatCount(2);
                            animator.setDuration(160);
                            animator.start();
                        }
                    });
                } else if (privacy == 0) {
                    if (isShowSelectPreset) {
                        return;
                    }
                    showSelectPreset();
                }

                break;
            case R.id.tv_preset:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                if (privacy == 1) {
                    Utils.showDialog(mActivity, mActivity.getResources().getString(R.string.close_setting_privacy), null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvShade, "translationX", 0, 20, -20, 0);
                            animator.setRepeatCount(2);
                            animator.setDuration(160);
                            animator.start();
                        }
                    });
                } else if (privacy == 0) {
                    if (isShowAddPreset) {
                        return;
                    }
                    showAddPreset();
                }

                break;
            case R.id.select_device_bottom:
                FourSplitScreenActivity.startActivity(mActivity, (ArrayList<String>) screenAdapter.getAddDevices());
                break;
            case R.id.select_device_cancel:
                screenAdapter.clear();
                break;
            case R.id.iv_setting:
                if (mDevice.isPackageDevice) {
                    mActivity.finish();
                }
                DevSettingActivityCM.startActivity(mActivity, mPresenter.mDeviceId);
                break;
            case R.id.tv_postpone:
                Pay4gActivity.startActivityFromDevice(mActivity, mDevice.deviceUid);
                break;
            // Camera switch status 0 blocks the shade toggle.
            case R.id.iv_shade:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                //隐私模式
                privacy = (privacy == 1) ? 0 : 1;

                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    mSingleVideoPlayView.resume();
                    // 开启视频
                    mSingleVideoPlayView.startVideo();
                    mIbtnPlayAudio.setSelected(false);
                    eventPlayState(true);
                    mIvShade.setImageResource(R.drawable.icon_shade);

                }
                mPresenter.setPrivacyMode(privacy);
                break;
        }
    }

    /**
     * Asks for confirmation, then sends a camera switch of 0. openDevice does the same with 1.
     */
    private void offDevice() {
        String sure = getString(R.string.yes);
        String content = getString(R.string.string_off_device);
        DialogUtil.showConfirmDialog(mActivity, null, content, sure, new DialogUtil.DialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                cameraSwitch(0);
            }
        });
    }

    private void openDevice() {
        String sure = getString(R.string.yes);
        String content = getString(R.string.string_open_device);
        DialogUtil.showConfirmDialog(mActivity, null, content, sure, new DialogUtil.DialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                cameraSwitch(1);
            }
        });
    }

    /**
     * Sends a DeviceSwitchParam on a new thread and handles the result on the main thread through
     * a consumer built around this fragment, returning if it hands back null. On code 0 the local
     * switch status is updated: switching off shows the wake-up panel at once, and switching on
     * hides it after 2 s. Any other code shows a mapped error toast.
     */
    private void cameraSwitch(int status) {
        DeviceSwitchParam param = new DeviceSwitchParam(status);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDevice.deviceUid, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<LiveBabyFragment>(this) {
                    @Override
                    public void accept(LiveBabyFragment fragment, DevParamResult paramResult) {
                        if (fragment == null) return;
                        dismissLoading();
                        if (paramResult.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(paramResult.code));
                        } else {
                            if (mDevice != null) mDevice.setCamSwitchStatus(status);
                            if (status == 0) mLlWakeUp.setVisibility(View.VISIBLE);
                            else {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLlWakeUp.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }
                        }
                    }
                });
    }


    PresetAdapter presetAdapter;
    Dialog mSelectPresetDialog;

    /**
     * Opens a bottom dialog listing the presets held in the presenter's PTZ param. If no list is
     * held, it toasts, asks the presenter to fetch one and returns, so the user has to tap again.
     * Outside edit mode, tapping an item moves the camera to that preset's x and y and closes the
     * dialog. The sure button toggles edit mode, in which items can be deleted.
     */
    private void showSelectPreset() {
        PtzPositionPresetParam presetParam = mPresenter.getPtzSettingParam();
        if (presetParam == null || presetParam.ptzPositionPresetList == null) {
            showToast(R.string.request_info_failed);
            mPresenter.getPtzParam();
            isShowSelectPreset = false;
            return;
        }

        isShowSelectPreset = true;
        mSelectPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        View childView = View.inflate(mActivity, R.layout.select_preset_dialog, null);
        mSelectPresetDialog.setContentView(childView);
        Window dlgwin = mSelectPresetDialog.getWindow();
        dlgwin.setGravity(Gravity.BOTTOM);
        dlgwin.setWindowAnimations(R.style.anim_menu_bottombar);
        dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final View cancelView = childView.findViewById(R.id.tv_cancel);
        final TextView tv_sure = (TextView) childView.findViewById(R.id.tv_sure);
        GridView gridView = (GridView) childView.findViewById(R.id.gv_preset);
        presetAdapter = new PresetAdapter(mActivity, presetParam.ptzPositionPresetList, mDevice.deviceUid);
        gridView.setAdapter(presetAdapter);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPresetDialog.dismiss();
                isShowSelectPreset = false;
                // Cancel also switches edit mode back off if it was on, and resets the button
                // text.
                if (presetAdapter.isEdit()) {
                    boolean isEdit = presetAdapter.switchEdit();
                    tv_sure.setText(isEdit ? R.string.done : R.string.edit);
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEdit = presetAdapter.switchEdit();
                tv_sure.setText(isEdit ? R.string.done : R.string.edit);
            }
        });
        presetAdapter.setOnDeleteListenner(new PresetAdapter.OnDeleteListener() {
            @Override
            public void delete(PtzPresetPosition position, int index) {
                //进行删除操作
                mPresenter.deletePtz(index);
                String patch = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid) + File.separator + position.picture;
                FileUtils.deleteFile(patch);
                //删除后刷新操作
                presetAdapter.notifyDataSetChanged();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PtzPresetPosition position1 = presetAdapter.getItem(position);
                if (!presetAdapter.isEdit()) {
                    // In edit mode item taps do nothing here, so taps meant for deletion never
                    // move the camera.
                    mPresenter.setPtzPosition(0, position1.x, position1.y);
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

    Dialog mAddPresetDialog;

    /**
     * Opens the add-preset dialog. With 12 or more presets it shows a disabled form and a limit
     * message. Otherwise it captures a snapshot into the device's preset folder and previews it.
     * Confirm needs a non-blank name and an existing file. It then uploads the snapshot, asks the
     * presenter to add the preset only after upload success, and arms a 120 s timeout. Cancel
     * deletes the snapshot.
     */
    public void showAddPreset() {
        PtzPositionPresetParam presetParam = mPresenter.getPtzSettingParam();
        if (presetParam == null || presetParam.ptzPositionPresetList == null) {
            isShowAddPreset = false;
            return;
        }
        //预置位已满
        boolean isMax = presetParam.ptzPositionPresetList.size() >= 12;
        isShowAddPreset = true;
        mAddPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        View childView = View.inflate(mActivity, R.layout.add_preset_dialog, null);
        mAddPresetDialog.setContentView(childView);
        Window dlgwin = mAddPresetDialog.getWindow();
        dlgwin.setGravity(Gravity.BOTTOM);
        dlgwin.setWindowAnimations(R.style.anim_menu_bottombar);
        dlgwin.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_tip = (TextView) childView.findViewById(R.id.tv_tip);
        View cancelView = childView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) childView.findViewById(R.id.tv_sure);
        ImageView iv_preset = (ImageView) childView.findViewById(R.id.iv_preset);
        Drawable drawable = getResources().getDrawable(R.drawable.pic_seat_s1);
        final EditText editText = (EditText) childView.findViewById(R.id.et_preset_name);
        if (isMax) {
            iv_preset.setImageResource(R.drawable.pic_seat_s1);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                }
            });
            tv_sure.setEnabled(false);
            tv_sure.setTextColor(getResources().getColor(R.color._cccccccc));
            editText.setEnabled(false);
            String text1 = getString(R.string.seats_reached_limit);
            String porpot = getString(R.string.saving_camera_position_tip);
            SpannableString diff = Utils.getSpannableString(text1, getResources().getColor(R.color.been_remove));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(porpot).append(diff);
            tv_tip.setText(builder);
        } else {
            long time = System.currentTimeMillis() / 1000;
            String userName = UserInfo.getUserName();
            String patch = FileUtils.getPresetPath(userName, mDevice.deviceUid);
            // The name is the epoch time in whole seconds (milliseconds / 1000) plus .jpg, so two
            // captures in the same second share a file name.
            String fileName = time + ".jpg";
            final String path = patch + File.separator + fileName;
            //获取预览快照
            mSingleVideoPlayView.capture(path);
            Glide.with(mActivity)
                    .load(path)
                    .placeholder(drawable)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_preset);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                    FileUtils.deleteFile(path);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String presetName = editText.getText().toString();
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
                        InputUtil.hideKeyboard(editText);
                        // The upload key is the device uid, a separator and the file name. The
                        // presenter receives only the file name with the preset name.
                        String key = mDevice.deviceUid + File.separator + fileName;
                        isAddPreset = true;
                        // Only success is handled here. If the upload never succeeds, the loading
                        // indicator stays until addPresetTimeout fires.
                        OssUtil.upLoadFile(key, path, new OssUtil.OnUploadListener() {
                            @Override
                            public void onSuccess() {
                                mPresenter.addPreset(presetName, fileName);
                            }
                        });
                        // 120000 ms is two minutes. The timeout is not removed when the add
                        // completes; it stays harmless because it reports only while isAddPreset
                        // is still true.
                        mHandler.postDelayed(addPresetTimeout, 120000);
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

    Runnable addPresetTimeout = new Runnable() {
        @Override
        public void run() {
            // addPresetFinish clears isAddPreset, which turns this timeout into a no-op after a
            // completed add.
            if (isAddPreset) {
                dismissLoading();
                showToast(R.string.request_time_out);
            }
        }
    };

    @Override
    public void addPresetFinish() {
        isAddPreset = false;
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. All delayed UI tasks here go
     * through it, and onDestroyView clears it.
     */
    Handler mHandler = new Handler();

    /**
     * 防连点
     */
    boolean isCanClick = true;


    /**
     * Re-enables record clicks 1 s after a toggle. This is the only place that resets isCanClick.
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
     * 播放状态
     *
     * @param isPlay true
     */
    protected void eventPlayState(boolean isPlay) {
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        updateDevStatus();
        isStreamPlay = isPlay;
        DevCap mDevCap = mDevice.getDevCap();

        if (isPlay) {

            //隐私模式遮罩
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            showDeviceStatus(mDevice);

            //录音可用
            mTvPlayTalk.setEnabled(true);
            //云台可用
            mWlvPtz.setEnabled(true);
            //警笛可用
            mTvPlayAlarmCtrl_.setEnabled(true);
            //夜视灯可用
            mIvPlayLight.setEnabled(true);
            // Posts the fragment itself, so run() hides the overlay buttons after DELAY_TIME.
            mHandler.postDelayed(this, DELAY_TIME);

            if (mDevice.deviceType == 8) {
                // Removed before reposting, so repeated play-state updates leave one pending
                // notice and restart its 185000 ms count.
                mHandler.removeCallbacks(doorbellRunnable);
                mHandler.postDelayed(doorbellRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        final Dialog mDialog = new Dialog(mActivity, R.style.DialogNoBackground);
                        mDialog.setCancelable(false);
                        mDialog.setCanceledOnTouchOutside(false);
                        View childView = View.inflate(mActivity, R.layout.dialog_n_nor, null);
                        TextView title = (TextView) childView.findViewById(R.id.tv_title);
                        title.setVisibility(View.GONE);
                        TextView tvmsg = ((TextView) childView.findViewById(R.id.tv_msg));
                        tvmsg.setText(R.string.doorbell_play_notice);
                        TextView ok = ((TextView) childView.findViewById(R.id.ok));
                        ok.setText(R.string.back_dev_list);
                        mDialog.setContentView(childView);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        });
                        mDialog.show();
                    }
                }, 185000);
            }

        } else {

            // The privacy mask reflects privacy in both branches, so entering privacy through
            // eventPlayState(false) still shows it.
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            //录音不可用
            mTvPlayTalk.setEnabled(false);
            //云台不可用
            mWlvPtz.setEnabled(false);
            // 警笛不可用
            mTvPlayAlarmCtrl_.setEnabled(false);
            // 夜视灯不可用
            mIvPlayLight.setEnabled(false);
            //关闭录音
            showTalkView(false, false);

            if (mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
            }

        }
        eventDevCap(mDevCap);
    }

    /**
     * 播放事件
     *
     * @param devResult
     */
    protected void eventDevResult(DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();

        switch (devCmd) {

            case startTalk: //开启对讲

                // 如果talk status已经是playing就直接返回
                if (53 == mSingleVideoPlayView.getTalkStatus()) {
                    return;
                }

                // Only SUCCESS swaps the icon. Code -1037 gets its own message, and any other code
                // gets the generic talk failure.
                if (responseCode == BaseResult.ResultCode.SUCCESS) {
                    if (isFullDuplex) {
                        mTalkStatusView.invisible();
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        mTalkStatusView.bringToFront();
                        mTalkStatusView.showTalkRecord();
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_speak_s2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (responseCode == -1037) {
                    showToast(R.string.open_talk_error);
                } else {
                    ToastUtil.showToast(mActivity, getString(R.string.talk_open_failed), Toast.LENGTH_LONG);
                    if (isFullDuplex) {
                        mTalkStatusView.invisible();
                        showTalkView(false, false);
                    }
                }
                break;
            case sendSpeakFile: //发送语音文件
                if (responseCode != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }
                break;
            case connect:
                ConnectResult connectResult = (ConnectResult) devResult;
                if (connectResult.getConnectStatus() == 1 || connectResult.getConnectStatus() == 11) {
                    eventPlayState(false);
                    mSingleVideoPlayView.stopAudio();
                    showTalkView(false, false);

                    int recordStatus = mSingleVideoPlayView.getRecordStatus();
                    // Only status 40 is passed on here, so the connect path never starts a
                    // recording, it only stops and saves one.
                    if (recordStatus == 40) {
                        showRecordView(recordStatus);
                    }
                }

                //连接数超过上限
                if (responseCode == -1036) {
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }

                break;
            case getSoundLightAlarmManual:
                //获取声光报警状态
                boolean open = false;
                if (responseCode == BaseResult.ResultCode.SUCCESS) {
                    if (mTvPlayAlarmCtrl_.isEnabled()) {
                        GetSoundLightAlarmManualResult getSoundLightAlarmManualResult = (GetSoundLightAlarmManualResult) devResult;
                        // The siren is shown as on only when soundLightSwitch is 1, and the
                        // button's selected state is synced so the next tap sends the opposite
                        // command.
                        open = (getSoundLightAlarmManualResult.soundLightSwitch == 1);
                        Drawable d2 = getResources().getDrawable(open ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                        d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
                        mTvPlayAlarmCtrl_.setCompoundDrawables(null, d2, null, null);
                        mTvPlayAlarmCtrl_.setSelected(open);
                    }
                }

                break;
            case startVideo:
                if (responseCode == -1029) {
                    showToast(R.string.open_stream_error);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The auto-hide task posted on mHandler. It hides the audio, fullscreen, dim-layer, back, name
     * and settings overlays. In landscape the quality label and multi-view icon stay visible. In
     * portrait those two hide, and the light button stays visible only while it is selected.
     */
    @Override
    public void run() {
        //关闭、静音、全屏等控件隐藏
        int orientation = getResources().getConfiguration().orientation;

        // landscape
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.INVISIBLE);
            mRlTop.setVisibility(View.INVISIBLE);
            mTvSDHD.setVisibility(View.VISIBLE);
            mMultiView.setVisibility(View.VISIBLE);
            mIvPlayLight.setVisibility(View.INVISIBLE);
            // portrait
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvPlayLight.setVisibility(mIvPlayLight.isSelected() ? View.VISIBLE : View.INVISIBLE);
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
     * Press-and-hold talk for half duplex. ACTION_DOWN schedules the talk start after 100 ms, so a
     * touch released sooner removes it and talk never opens. On release or cancel, unless the talk
     * status is 53, talk is stopped with the send sound, and audio restarts when its status is 31.
     * Returning true consumes every event, including all events while nothing plays.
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

                if (53 != mSingleVideoPlayView.getTalkStatus()) {
                    showTalkView(false, true);
                    if (31 == mSingleVideoPlayView.getAudioStatus()) {
                        mSingleVideoPlayView.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                }
                break;
        }

        return true;
    }


    protected Runnable mPicRunnable;
    protected int soundCamShot;//点击截图
    protected int soundRecord;//点击录像开始
    protected int soundSpeakStart;//对讲开始
    protected int soundSpeakSend;//对讲发送
    protected SoundPool mSoundPool;
    protected boolean isTakePhoto;
    /**
     * Privacy mode flag, 1 on and 0 off, set by the shade toggle or by cap7 from the device. The
     * preset actions react only to these two values.
     */
    int privacy;

    /**
     * 显示录像
     *
     * @param recordStatus 录像状态
     */
    protected void showRecordView(int recordStatus) {

        //录像中
        if (40 == recordStatus) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);

            // 录像时长大于0才保存  否则删除
            boolean isValid = mSingleVideoPlayView.getRecordTime() > 0;
            final String filePath = mSingleVideoPlayView.getPreRecordPath();
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    //录像停止
                    mSingleVideoPlayView.stopRecord();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // 先显示有效文件的图片
                            if (isValid) {

                                // Only the valid-file branch returns when the activity is
                                // finishing. The delete branch still runs.
                                if (mActivity.isFinishing()) {
                                    return;
                                }

                                showToast(getString(R.string.save_video_path) + filePath);
                                mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                FileUtils.scanFile(mActivity, filePath);
                                Drawable drawable2 = getResources().getDrawable(R.drawable.pic_living_room);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    // For .gov recordings the thumbnail is the .jpg captured at
                                    // start, found by swapping the extension. String.replace
                                    // changes every occurrence of .gov in the path, not only the
                                    // suffix.
                                    String pathReplace = filePath.replace(".gov", ".jpg");
                                    Glide.with(mActivity)
                                            .load(pathReplace)
                                            .placeholder(drawable2)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(mIvPicture);
                                } else {
                                    Glide.with(mActivity)
                                            .load(filePath)
                                            .placeholder(drawable2)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(mIvPicture);
                                }
                                mHandler.removeCallbacks(mPicRunnable);
                                mHandler.postDelayed(mPicRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!mActivity.isFinishing()) {
                                            mRlPicture.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }, 5000);

                                //显示图片提示
                                mRlPicture.setVisibility(View.VISIBLE);
                                mIvPicturePlay.setVisibility(View.VISIBLE);
                            } else {// 无效文件就删除掉
                                FileUtils.deleteFile(filePath);

                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    FileUtils.deleteFile(filePath.replace(".gov", ".jpg"));
                                }
                            }
                        }
                    });
                }
            });
        } else {//开始录像
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            String userName = UserInfo.getUserName();
            boolean isSupport = mSingleVideoPlayView.isSupportRecord();
            String recordPath;
            if (isSupport) {
                recordPath = FileUtils.getRecordPath(userName, mDevice.deviceUid);
            } else {
                recordPath = FileUtils.getRecordPath(userName, mDevice.deviceUid, ".gov");
            }
            mSingleVideoPlayView.startRecord(recordPath);
            if (!mSingleVideoPlayView.isSupportRecord()) {
                String path = recordPath.replace(".gov", ".jpg");
                mSingleVideoPlayView.capture(path);
            }
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Starts or stops talk. Starting needs free space; otherwise it shows a toast and does nothing
     * more. In full duplex it starts echo cancellation, then asks the player to start talk and
     * shows the recording view or a loading view depending on the result. In half-duplex landscape
     * the overlay auto-hide is paused while talking and re-armed on stop. Stopping is delayed 1 s
     * unless the activity is finishing, and val tells stopTalk whether to play the send sound.
     */
    protected void showTalkView(boolean start, final boolean val) {

        if (!FileUtils.checkFreeSpace() && start) {
            ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);

            return;
        }

        // 显示语音控件
        if (start) {

            if (isFullDuplex) {
                EchoUtil.start();
            }

            // The result only chooses between the recording view and the loading view. The start
            // sound plays in both cases.
            boolean result = mSingleVideoPlayView.startTalk();

            if (!isFullDuplex) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mHandler.removeCallbacks(this);
                }
            }

            if (result) {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showLoadTalkOpen();
            }

            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);

        } else {//关闭

            if (!isFullDuplex) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mHandler.postDelayed(this, DELAY_TIME);
                }
            }

            // 如果Activity正在结束 那么直接关闭对讲
            if (mActivity.isFinishing()) {
                stopTalk(val);
            } else {
                // The 1 s delay leaves the stop to run later on mHandler; when the activity is
                // finishing it runs at once instead.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopTalk(val);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Stops talk and audio, deselects the audio button, restores the idle talk icon for the
     * current mode and hides the status view. Full duplex also stops echo cancellation. The send
     * sound plays only when the player's stopTalk returns true and isSendSound is true.
     */
    void stopTalk(boolean isSendSound) {

        boolean result = mSingleVideoPlayView.stopTalk();
        mSingleVideoPlayView.stopAudio();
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

        // 发送语音完毕
        if (result && isSendSound) {
            mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Rebuilds the layout for the new orientation, then forces the overlay visible, which also
     * re-arms the auto-hide.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
        eventPlayTap(true);
    }

    /**
     * 竖屏或全屏显示
     *
     * @param portrait true 竖屏
     */
    protected void showPortraitOrFullScreenView(boolean portrait) {
        if (portrait) {
            mFlVideoQuality.setVisibility(View.INVISIBLE);
            rlMultiScreen.setVisibility(View.INVISIBLE);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point realSize = Utils.getRealSize(mActivity);
            if (mRlPlay == null) {
                return;
            }
            //播放布局参数 16:9
            ViewGroup.LayoutParams playLayoutParams = mRlPlay.getLayoutParams();
            playLayoutParams.height = (int) (realSize.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams pictureLayoutParams = mRlPicture.getLayoutParams();
            // Integer division happens before the multiply. A 607-pixel player gives a thumbnail
            // 607/4 = 151 high and (int)(151 * 1.5) = 226 wide.
            pictureLayoutParams.height = playLayoutParams.height / 4;
            pictureLayoutParams.width = (int) (playLayoutParams.height / 4 * 1.5);
            ViewGroup.LayoutParams imageLayoutParams = mIvPicture.getLayoutParams();
            imageLayoutParams.height = pictureLayoutParams.height;
            imageLayoutParams.width = pictureLayoutParams.width;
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
            if (mRlPlay == null) {
                return;
            }
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);
            Point realSize = Utils.getRealSize(mActivity);
            ViewGroup.LayoutParams pictureLayoutParams = mRlPicture.getLayoutParams();
            // In landscape the thumbnail follows the real screen height. A height of 1080 gives
            // 270 by (int)(270 * 1.5) = 405.
            pictureLayoutParams.height = realSize.y / 4;
            pictureLayoutParams.width = (int) (realSize.y / 4 * 1.5);
            ViewGroup.LayoutParams imageLayoutParams = mIvPicture.getLayoutParams();
            imageLayoutParams.height = realSize.y / 4;
            imageLayoutParams.width = (int) (realSize.y / 4 * 1.5);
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
     * 播放单击事件
     *
     * @param force 强制显示控件
     */
    protected void eventPlayTap(boolean force) {

        // A null fullscreen button means the views are not bound, so nothing is touched.
        if (mIbtnPlayScreen == null) {
            return;
        }
        mHandler.removeCallbacks(this);
        int orientation = getResources().getConfiguration().orientation;
        // landscape
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //更新状态栏
            int v_t_top = ((mIvBackHor.getVisibility() == View.VISIBLE && !force) ? View.INVISIBLE : View.VISIBLE);
            mIvBackHor.setVisibility(v_t_top);
            mTvDevNameHor.setVisibility(v_t_top);
            mIvSetting.setVisibility(v_t_top);
            mRlTop.setVisibility(v_t_top);
            mFlVideoQuality.setVisibility(View.INVISIBLE);
            mTvSDHD.setVisibility(View.VISIBLE);
            mMultiView.setVisibility(View.VISIBLE);
            // portrait
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
            mTvSDHD.setVisibility(View.INVISIBLE);
            mMultiView.setVisibility(View.INVISIBLE);

        }
        if (mIbtnPlayScreen.getVisibility() == View.VISIBLE && !force) {

            mHandler.removeCallbacks(this);
            //隐藏音频、全屏、夜视灯控制按钮
            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(android.view.View.INVISIBLE);
            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(android.view.View.INVISIBLE);
            mVHalfBlack.setVisibility(android.view.View.INVISIBLE);
            mIvPlayLight.setVisibility(android.view.View.INVISIBLE);

        } else {

            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(android.view.View.VISIBLE);
            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(android.view.View.VISIBLE);
            mVHalfBlack.setVisibility(android.view.View.VISIBLE);
            mIvPlayLight.setVisibility(android.view.View.VISIBLE);
            mHandler.postDelayed(this, DELAY_TIME);
        }

    }

    /**
     * 设备能力
     *
     * @param mDevCap DevCap
     */
    protected void eventDevCap(DevCap mDevCap) {

        if (mDevCap == null) {
            return;
        }

        testDevCap(mDevCap);

        // This runs after eventPlayState enables the talk button, so a device without a speaker
        // keeps it disabled even while playing.
        mTvPlayTalk.setEnabled((mDevCap.hasSpeaker));

        if (mDevCap.hasPtz) {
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

        if (mDevCap.hasPreset && mDevice.isOwn) {
            mTvPreset.setVisibility(View.VISIBLE);
            mLlPreset.setVisibility(View.VISIBLE);
            // In the owned-with-presets case, the shade icon is INVISIBLE rather than GONE for
            // other ptz types, so it still holds its layout space. The else branch leaves its
            // visibility unchanged.
            mIvShade.setVisibility(mDevCap.ptzType == 4 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mTvPreset.setVisibility(View.GONE);
            mLlPreset.setVisibility(View.GONE);
        }

        //是否支持声光报警
        mTvPlayAlarmCtrl_.setVisibility(mDevCap.isSupportSoundLight ? View.VISIBLE : View.GONE);
    }

    private void testDevCap(DevCap devCap) {
    }

    /**
     * Records the quality the player switched to (0 HD, otherwise SD) in curQuality and in the
     * label tag that the dialog and setQuality read, then recolours the options. Only when a
     * request was pending does it show the change toast, and 2 s later it zooms the toast out and
     * clears isRequestVideoQuality. Further requests therefore stay blocked for those 2 s.
     */
    protected void eventDevQualityChg(int quality) {

        curQuality = quality;
        String kind = quality == 0 ? getResources().getString(R.string.video_quality_hd) : getResources().getString(R.string.video_quality_sd);
        String mode = quality == 0 ? getResources().getString(R.string.change_to_hd) : getResources().getString(R.string.change_to_sd);
        mTvSDHD.setTag(R.id.TAG_QUALITY, quality);
        mTvSDHD.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        dbg.D("PlayActivity_eventDevQualityChg", "quality=" + quality + ",isRequestVideoQuality=" + isRequestVideoQuality);

        int hd_color = quality == 0 ? R.color.colorPrimary : R.color.white;
        mTvHd.setTextColor(getResources().getColor(hd_color));
        int sd_color = quality == 1 ? R.color.colorPrimary : R.color.white;
        mTvSd.setTextColor(getResources().getColor(sd_color));

        if (isRequestVideoQuality) {

            // Removing the previous toast task restarts the 2 s window when quality changes arrive
            // back to back.
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(mode);
            mTvToast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToast);

            //延时2S消失
            mHandler.postDelayed(tvToastRunnable = new Runnable() {

                @Override
                public void run() {
                    if (!mActivity.isFinishing()) {
                        //消失完成更新数据标记
                        isRequestVideoQuality = false;
                        YoYo.with(Techniques.ZoomOut).duration(300).playOn(mTvToast);
                    }
                }
            }, 2000);
        }
    }

    Runnable tvToastRunnable;

    /**
     * Maps 0 to 3 (up, down, left, right) to ptz codes for channel 0. These are the same codes the
     * wheel sends for those directions. Other values send nothing.
     */
    protected void eventDevPtz(int type) {
        switch (type) {
            case 0://UP
                mDevice.getConnection().ptz(0, 1);
                break;
            case 1://D

                mDevice.getConnection().ptz(0, 2);
                break;
            case 2://L

                mDevice.getConnection().ptz(0, 3);
                break;
            case 3://R

                mDevice.getConnection().ptz(0, 6);
                break;
        }
    }

    /**
     * In landscape a back press only requests portrait. In portrait it does nothing here.
     */
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        // landscape
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //取消全屏开启竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Requests whichever orientation the display currently has, judged by width against height. A
     * square display leaves the request unchanged.
     */
    protected void showSpeakViewSetOrientationPortrait() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        int outputheight = display.getHeight();
        int outputwidth = display.getWidth();
        if (outputwidth > outputheight) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (outputwidth < outputheight) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Dispatches device parameters by CMDType: cap11 temperature, cap33-1 humidity, cap24 switch
     * state, cap7 privacy, and cap7-1 completion of a preset add. Other types are ignored. Each
     * branch casts the parameter to the class that matches its type string.
     */
    @Override
    public void eventDevParam(DevParam devParam) {
        switch (devParam.CMDType) {
            case "cap11":
                TemperatureSettingParam temperatureSettingParam = (TemperatureSettingParam) devParam;
                if (temperatureSettingParam.tempInfo != null) {
                    updateTemp(temperatureSettingParam.tempInfo);
                }
                break;
            case "cap33-1":
                HumidityParam humidityParam = (HumidityParam) devParam;
                // The humidity value is appended to the label as it is, with no unit or
                // formatting.
                mHumidity.setText(mActivity.getString(R.string.string_humidness) + humidityParam.humidity);
                break;
            case "cap24":
                DeviceSwitchParam deviceSwitchParam = (DeviceSwitchParam) devParam;
                // Only a switch value of 0 changes the UI here, by showing the wake-up panel.
                // Other values leave it as it is.
                if (deviceSwitchParam.deviceSwitch == 0) {
                    mLlWakeUp.setVisibility(View.VISIBLE);
                }
                break;
            case "cap7":
                PtzPositionPresetSelectedParam param = (PtzPositionPresetSelectedParam) devParam;
                privacy = param.privacy;
                // Entering privacy from the device stops playback the same way the shade toggle
                // does. A value of 0 here does not restart the stream.
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                }
                break;
            case "cap7-1":
                addPresetFinish();
                break;
        }
    }

    /**
     * Shows the temperature truncated toward zero, with ℃ for tempType 0 and ℉ otherwise. For
     * example, 23.8 with type 0 becomes the label followed by 23℃.
     */
    private void updateTemp(TempInfo tempInfo) {
        mTemperature.setText(new StringBuilder()
                .append(mActivity.getString(R.string.string_temperature))
                .append((int) tempInfo.currTemp)
                .append(tempInfo.tempType == 0 ? "℃" : "℉").toString());
    }
}
