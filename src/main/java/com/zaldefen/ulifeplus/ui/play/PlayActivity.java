/*
 * Shows live video for one device and drives every control around it. The static startActivity
 * picks which screen to open. When this screen opens, it plays either one stream in
 * mSingleVideoPlayView or, for package devices, a multi-camera grid in mFnpView, which is locked
 * to landscape. Player and presenter callbacks feed eventPlayState, eventDevResult, eventDevParam
 * and eventDevQualityChg, which enable, disable and restyle the talk, PTZ, preset, privacy,
 * quality, record, snapshot and 4G controls. Most buttons are gated by isStreamPlay. mHandler runs
 * the timers, including the activity itself as a Runnable that hides the overlay controls after
 * DELAY_TIME. getIntentExtras must resolve mDevice before initEventAndData, and playback restarts
 * through onNetConnectChanged in onResume and stops in onPause.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothHeadset;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.SoundPool;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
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
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.service.CaptureScreenService;
import com.zaldefen.ulifeplus.service.ScreenCaptureManager;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswContract;
import com.zaldefen.ulifeplus.ui.play.live.LiveCloudTFActivity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.recharge4g.Pay4gActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 设备播放画面的页面
 */
public class PlayActivity extends BaseActivity<PlayPresenter> implements PlayContract.View, Runnable
        , DirectionControlView.OnDirectionListener, View.OnTouchListener {

    /**
     * Device being played, resolved in getIntentExtras and shared with the presenter; when it is
     * null, initEventAndData and eventPlayState both finish the activity instead of touching
     * views.
     */
    protected Device mDevice;


    /**
     * Request code for the system screen-capture consent intent; onActivityResult only proceeds
     * when the result carries this code and RESULT_OK.
     */
    public static final int EVENT_SCREENSHOT = 22;


    /**
     * 进入播放画面
     */
    public static void startActivity(Activity activity, String devUid, int decChn) {
        // The lookup may return null; the branches below decide the target screen from the build's
        // user_type resource and the device record.
        Device device = DeviceManager.getInstance().findDeviceById(devUid);
        // && binds tighter than ||, so a build whose user_type is 33 always opens PlayActivityCM,
        // even for an unknown device id. Otherwise only package devices go there. decChn is
        // forwarded only on this route.
        if (activity.getResources().getInteger(R.integer.user_type) == 33 || device != null && device.isPackageDevice) {
            Intent intent = new Intent(activity, PlayActivityCM.class);
            intent.putExtra("EXTRA_DEVICE_ID", devUid);
            intent.putExtra("EXTRA_DEC_CHN", decChn);
            activity.startActivity(intent);
        } else if (device != null) {
            if (is4GExpired(device)) {
                Pay4gActivity.startActivityFromDevice(activity, device.deviceUid);
            } else {
                if (device.deviceType == 15) {
                    VisualActivity.startActivity(activity, devUid, 0);
                } else {
                    LiveCloudTFActivity.startActivity(activity, devUid, 0);
                }
            }
        }
    }

    /**
     * 4G 过期设备
     */
    private static boolean is4GExpired(Device device) {
        // Returns true only when every check passes: ethernetType 5, a day that is not "-2", a uid
        // containing one of the three listed substrings, and an empty or negative day. For
        // example, day "-1" or "-3" on a matching uid gives true, day "12" gives false, and any
        // uid outside the three substrings gives false.
        boolean is4GExpired = false;
        int ethernetType = device.getDevCap().ethernetType;
        if (ethernetType != 5) {
            return false;
        }
        //试用中不视为过期
        if (!TextUtils.isEmpty(device.getDay()) && "-2".equals(device.getDay())) {
            return false;
        }

        if (device.deviceUid.contains("AIAED210") || device.deviceUid.contains("AGAED210") || device.deviceUid.contains("A99SD210")) {
            // Integer.parseInt throws NumberFormatException for a non-numeric day string;
            // TextUtils.isEmpty is checked first so an empty or null day counts as expired instead
            // of being parsed.
            is4GExpired = TextUtils.isEmpty(device.getDay()) || Integer.parseInt(device.getDay()) < 0;
        }
        return is4GExpired;
    }

    @Override
    protected int getLayoutId() {
        // Window flags are set here because getLayoutId runs before the layout is inflated.
        // ADJUST_PAN lets the preset-name keyboard pan the window instead of resizing the video
        // area, and KEEP_SCREEN_ON stops the display from sleeping during playback.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        return R.layout.activity_play;
    }

    /**
     * True for package devices. It is set in initBeforeSetContentView and switches the screen to
     * the multi-camera grid, a fixed landscape layout and the grid-specific screenshot buttons.
     */
    boolean is4VideoView;

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // In grid mode portrait requests are dropped, so the back button, the full-screen toggle
        // and similar paths cannot rotate the locked landscape grid. Landscape and sensor requests
        // still pass through.
        if (is4VideoView && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Reads the device from the presenter's mDeviceId, not from the intent. It derives
        // isFullDuplex (supported and switched on) before initTalk uses it and hands the same
        // Device object to the presenter. For multi-split devices it also resolves the sub-device
        // for the presenter's channel.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            mPresenter.mDevice = mDevice = device;
            if (device.isMultiSplit) {
                mPresenter.mSubDevice = device.findSubDeviceByChannel(mPresenter.mDevChn);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initBeforeSetContentView() {
        // Reads the extra straight from the intent because the window features must be settled
        // before setContentView. requestWindowFeature throws if called after content is set.
        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        Device findDeviceById = DeviceManager.getInstance().findDeviceById(deviceId);
        //打包设备以无标题全屏横屏显示
        is4VideoView = findDeviceById != null && findDeviceById.isPackageDevice;
        if (is4VideoView) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(//隐藏状态栏
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Landscape passes through the setRequestedOrientation override above, which only
            // blocks portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Text button that opens the HD/SD bottom sheet; its top icon is drawn by setHdSd.
     */
    @BindView(R.id.tv_hd_sd)
    TextView mTvHDSD;
    /**
     * Privacy flag: 1 shows the mRlPrivacy overlay and stops the stream, 0 allows the preset
     * dialogs. It comes from the device's cap7 parameter or from the iv_shade toggle.
     */
    int privacy;

    /**
     * Mirrors the last value passed to eventPlayState. Talk, audio, quality, PTZ, lullaby, alarm,
     * record and snapshot handlers all return early while it is false.
     */
    boolean isStreamPlay;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // getIntentExtras has already called finish() for an unknown device; returning here keeps
        // the rest of setup from dereferencing the null device.
        if (mDevice == null) {
            finish();
            return;
        }
        // Enables the device's TCP link for this screen; onDestroy turns it off again.
        mDevice.setTcpConnectEnable(true);
        mTextTitle.setText(mDevice.deviceName);
        mTvDevNameHor.setText(mDevice.deviceName);
        isShowLoading = true;
        mBackImg.setImageResource(R.drawable.nav_icon_back);
        mRightImg.setImageResource(R.drawable.icon_set_up_p);
        mRightImg.setVisibility(View.VISIBLE);

        // Sizes the player to 16:9 from the real screen width. For example, 1080 px wide gives
        // (int)(1080 * 0.5625) = 607 px tall, since the cast truncates 607.5.
        Point realSize = Utils.getRealSize(this);
        mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);

        Point mScreenSize = Utils.getRealSize(this);
        // Wheel directions 8 to 16 each map to one ptz code on channel 0; any other value sends
        // nothing but is still logged. The codes for 10, 11, 8 and 9 match eventDevPtz's up, down,
        // left and right (1, 2, 3, 6).
        mWlvPtz.setHandleCallbackListener(new WheelView.HandleCallback() {
            @Override
            public void onHandleMoved(int direction) {
                switch (direction) {
                    case 8:
                        mDevice.getConnection().ptz(0, 3);
                        break;
                    case 9:
                        mDevice.getConnection().ptz(0, 6);
                        break;
                    case 10:
                        mDevice.getConnection().ptz(0, 1);
                        break;
                    case 11:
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
                    case 16:
                        mDevice.getConnection().ptz(0, 0);
                        break;
                }
                dbg.D("onHandleMoved", "direction=" + direction);
            }
        });

        // Starts in the not-playing state so the talk, PTZ, alarm and lullaby controls stay
        // disabled until the player reports event type 10 with true.
        eventPlayState(false);

        // One pool of up to 10 streams on the music stream. The four load() calls return the sound
        // ids later passed to play() for snapshot, record, talk-start and talk-sent cues.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(this, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(this, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(this, R.raw.gj, 1);

        // The receiver is created and registered here and unregistered in onDestroy. It listens
        // for Bluetooth headset state, wired headset plug and audio-becoming-noisy broadcasts.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, filter);

        // initTalk depends on isFullDuplex, which getIntentExtras has already computed.
        initTalk();
        initHDSD();

        // Grid branch: hides the single-stream controls, shows mFnpView, and starts polling
        // sub-camera status now and then every DELAY_TIME through camStatusRun. It also applies
        // the full-screen layout and forces the controls visible.
        if (is4VideoView) {
            mIbtnSdHd.setVisibility(View.GONE);
            mIbtnPlayAudio.setVisibility(View.GONE);
            mIbtnPlayScreen.setVisibility(View.GONE);
            mVHalfBlack.setVisibility(View.GONE);
            mSingleVideoPlayView.setVisibility(View.GONE);
            mFnpView.setVisibility(View.VISIBLE);
            initFourPlay();
            mPresenter.getSubCameraStatus();
            mHandler.postDelayed(camStatusRun, DELAY_TIME);
            showPortraitOrFullScreenView(false);
            eventPlayTap(true);
        } else {
            // An activity that starts in landscape gets no onConfigurationChanged call, so the
            // full-screen layout is applied here directly. The single player then always starts on
            // channel 0.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showPortraitOrFullScreenView(false);
                eventPlayTap(true);
            }
            mSingleVideoPlayView.setVisibility(View.VISIBLE);
            mFnpView.setVisibility(View.GONE);
            initVideoPlay(mSingleVideoPlayView, 0);
        }

        // Settings entry points are disabled for devices whose matchType the app does not support.
        if (!Utils.isAppSupportDevice(mDevice.matchType)) {
            mRightImg.setEnabled(false);
            mIvSetting.setEnabled(false);
        }

        // The same ethernetType 5 test used by is4GExpired decides whether the 4G plan banner is
        // filled in or hidden.
        if (mDevice.getDevCap().ethernetType == 5) {
            showView();
        } else {
            mRl4G.setVisibility(View.GONE);
        }


    }

    /**
     * Sets up the grid in screen type 10, the value onBackPressed and iv_back_hor treat as the
     * overview state. changeView records the grid's current type and updates the screenshot
     * buttons with the horizontal back button's visibility, so both show and hide together.
     */
    public void initFourPlay() {
        mIbtnSdHd.setVisibility(View.GONE);
        mIbtnPlayAudio.setVisibility(View.GONE);
        mFnpView.setFourScreenPlay(mDevice);
        mFnpView.setScreenType(10);
        mFnpView.setOnAddDevPlayListener(new MultiVideoPlayView.OnAddDevPlayListener() {
            @Override
            public void onDevPlay(boolean play) {
            }

            @Override
            public void changeView(String DeviceId, int screenType) {
                currentScreenType = screenType;
                int visible = mIvBackHor.getVisibility();
                showTakeScreen(screenType, visible);
            }

            @Override
            public void onSingleTap() {
                eventPlayTap(false);
            }

            @Override
            public void onAddDevPlay() {

            }

            @Override
            public void onSingleViewPtz(int ptz) {
            }

            @Override
            public void onVideoQualityChanged(String devId, int videoQuality) {

            }

            @Override
            public void onDevCap(String devId, DevCap devCap) {

            }

            @Override
            public void onSingleDevResult(DevResult devResult) {
                int responseCode = devResult.getResponseCode();
                DevResult.DevCmd devCmd = devResult.getDevCmd();

                // A -1029 answer to startVideo in grid mode raises the wrong-password dialog.
                // pwdDialog is checked for null and never cleared in this class, so the dialog is
                // built at most once per activity.
                if (DevResult.DevCmd.startVideo == devCmd && responseCode == -1029 && is4VideoView) {
                    if (pwdDialog == null) {
                        String msg = getString(R.string.pwd_wrong_tip);
                        String confirm = getString(R.string.dialog_ok);
                        // The dialog is sized to half the window width, since the grid is always
                        // landscape.
                        int width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.5);
                        pwdDialog = DialogUtil.showConfirmDialog(PlayActivity.this, msg, "", confirm, new DialogUtil.DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                // Confirm opens the stream password entry screen for this device;
                                // cancel closes the player.
                                StreamPswActivity.startActivity(PlayActivity.this, StreamPswContract.TYPE_INPUT_PSW, mPresenter.mDeviceId

                                );
                            }
                        }, width);
                    }
                }

            }

            @Override
            public void onTFCallbackEvent(String deviceId, DecType decType, byte[] data, String errMsg) {

            }

            @Override
            public void onRecordCallback(String deviceId, RecEventType type, long data, long recMode) {

            }
        });

    }

    /**
     * 清晰度控制
     */
    public void initHDSD() {
        // The icon defaults to HD (0). Clicks are ignored while no stream plays or while a quality
        // sheet is already showing, and isShowDialog blocks a second sheet from stacking.
        setHdSd(0);
        mTvHDSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isStreamPlay) return;
                if (isShowDialog) return;
                isShowDialog = true;
                mHdSdDialog = new Dialog(PlayActivity.this, R.style.DialogTheme);
                View view = View.inflate(PlayActivity.this, R.layout.select_hd_sd, null);
                mHdSdDialog.setContentView(view);

                TextView tvHd = (TextView) view.findViewById(R.id.tv_hd);
                TextView tvSd = (TextView) view.findViewById(R.id.tv_sd);
                TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                // The current quality comes from the TAG_QUALITY tag that eventDevQualityChg
                // stores. A missing tag reads as -1 and, like 1, highlights the SD row. For
                // example, tag 0 highlights HD, while tag 1 or no tag highlights SD.
                int recode = mIbtnSdHd.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mIbtnSdHd.getTag(R.id.TAG_QUALITY);
                if (recode == 0) {
                    tvHd.setTextColor(getResources().getColor(R.color._3CCF9B));
                } else {
                    tvSd.setTextColor(getResources().getColor(R.color._3CCF9B));
                }
                // Each option calls setQuality and clears both the dialog reference and
                // isShowDialog. The dismiss listener below clears the flag as well, for back-key
                // or outside-touch dismissals.
                tvHd.setOnClickListener(new View.OnClickListener() {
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
                tvSd.setOnClickListener(new View.OnClickListener() {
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

                Window window = mHdSdDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width bottom sheet of
                // natural height.
                window.setLayout(-1, -2);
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
     * 0：高清 1：标清
     */
    public void setQuality(int quality) {
        // Ignored when no stream plays, when a quality change is still pending, when the choice
        // equals the player's last reported curQuality, or while recording. Record status 40 is
        // the value showRecordView treats as an active recording.
        if (!isStreamPlay) return;
        if (isRequestVideoQuality) return;
        if (curQuality == quality) return;
        if (40 == mSingleVideoPlayView.getRecordStatus()) {
            showToast(R.string.record_no_video_quality);
            return;
        }
        // The player is asked to switch only when the tag holds a known quality that differs from
        // the choice; that request also sets isRequestVideoQuality. With tag 0 and choice 1 a
        // request is sent, but with no tag only the icons change.
        int recode = mIbtnSdHd.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mIbtnSdHd.getTag(R.id.TAG_QUALITY);
        if (recode != -1 && recode != quality) {
            isRequestVideoQuality = true;
            mSingleVideoPlayView.setStreamQuality(quality);
        }
        setHdSd(quality);

        mIbtnSdHd.setImageResource(quality == 0 ? R.drawable.icon_hd_ : R.drawable.icon_sd_);

    }

    private void setHdSd(int quality) {
        // Both branches replace the initial drawable: Chinese locales get the _s1 artwork and
        // others the plain HD/SD icons. setBounds is required because setCompoundDrawables draws
        // with the bounds already set on the drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_clarity_hd);
        if (LanguageUtil.getDefaultLocale().getLanguage().startsWith("zh")) {
            drawable = getResources().getDrawable(quality == 0 ? R.drawable.icon_clarity_hd_s1 : R.drawable.icon_clarity_sd_s1);
        } else {
            drawable = getResources().getDrawable(quality == 0 ? R.drawable.icon_clarity_hd : R.drawable.icon_clarity_sd);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvHDSD.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Time of the previous full-duplex talk tap in epoch milliseconds; 0 means no tap has happened
     * yet.
     */
    long talkTime = 0;

    /**
     * Pending delayed talk toggle, kept so a second tap inside 200 ms can cancel it.
     */
    Runnable talkRun;

    //全双工对讲，200ms 内的重复点击会取消尚未执行的切换
    private void doFullDuplexTalk() {
        // The first tap ever schedules the toggle in 200 ms. A later tap more than 200 ms after
        // the previous one schedules another, and a tap within 200 ms cancels the pending one
        // instead. For example, taps at 1000, 1150 and 1500 ms schedule, cancel, then schedule
        // again. talkTime moves on every later tap.
        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();
            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    // Talk status 53 makes this toggle start talking and also switch on playback
                    // audio if it is off; any other status stops talking. Because
                    // showTalkView(true) is reached only for status 53, the same check decides
                    // both.
                    boolean isPlayer = 53 == mSingleVideoPlayView.getTalkStatus();
                    if (isPlayer && null != mIbtnPlayAudio && !mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                        mIbtnPlayAudio.setSelected(true);
                    }
                    showTalkView(isPlayer, true);
                }
            }, 200);
        } else {
            if (System.currentTimeMillis() - talkTime > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        boolean isPlayer = 53 == mSingleVideoPlayView.getTalkStatus();
                        if (isPlayer && null != mIbtnPlayAudio && !mIbtnPlayAudio.isSelected()) {
                            mSingleVideoPlayView.startAudio();
                            mIbtnPlayAudio.setSelected(true);
                        }
                        showTalkView(isPlayer, true);
                    }
                }, 200);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }
    }

    /**
     * Whether the device supports full-duplex talk and has it switched on. onResume recomputes it
     * and rebuilds the talk button when it changes.
     */
    protected boolean isFullDuplex = false;

    /**
     * 对讲：全双工时点击切换，半双工时按住说话
     */
    protected void initTalk() {
        // Full duplex uses click-to-toggle and clears the touch listener. Half duplex clears the
        // click listener and uses this activity's onTouch for press-to-talk. Clearing the other
        // listener lets initTalk run again from onResume without leaving both modes wired.
        if (isFullDuplex) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_intercom_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayTalk.setCompoundDrawables(null, drawable, null, null);
            mTvPlayTalk.setOnTouchListener(null);
            mTvPlayTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isStreamPlay) return;
                    if (!verifyRecordPermissions()) return;
                    // Grid mode has no single player to talk through, so taps are ignored there.
                    if (!is4VideoView) doFullDuplexTalk();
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
                public void OnTalkStatus(int recordId, int status) {
                    // Record id 100 matches the source id passed to setSource in initVideoPlay.
                    // When the status view reports for that id, half-duplex talk stops with the
                    // send cue.
                    if (100 == recordId) {
                        showTalkView(false, true);
                    }
                }
            });
        }
    }

    /**
     * 视频播放
     */
    protected void initVideoPlay() {
        // Plays the presenter's channel instead of the channel 0 that initEventAndData uses.
        initVideoPlay(mSingleVideoPlayView, mPresenter.mDevChn);
    }

    protected void initVideoPlay(SingleVideoPlayView singleVideoPlayView, int decChn) {
        // Configures the player with source id 100, talk type 10 for full duplex or 11 for half
        // duplex, and single screen type 11 (the grid uses 10). The event callback dispatches by
        // type: 10 play state, 11 command result, 12 PTZ direction, 13 tap, 15 quality; other
        // types are dropped. params[0] is cast to the type each handler expects.
        singleVideoPlayView.setChannel(decChn);
        singleVideoPlayView.setSource(mDevice, 100);
        singleVideoPlayView.changeTalkType(isFullDuplex ? 10 : 11);
        singleVideoPlayView.setScreenType(11);
        singleVideoPlayView.showKuangViewVisible(View.INVISIBLE);
        singleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {
            @Override
            public void eventBack(int type, Object... params) {
                switch (type) {
                    case 10:
                        eventPlayState((Boolean) params[0]);
                        break;

                    case 11:
                        eventDevResult((DevResult) params[0]);
                        break;

                    case 12:
                        eventDevPtz((int) params[0]);
                        break;

                    case 13:
                        eventPlayTap(false);
                        break;

                    case 15:
                        eventDevQualityChg((int) params[0]);
                        break;
                }
            }

        });
    }


    @Override
    public void onDirection(int direction) {
        // Passes the four control-view directions 0 to 3 straight through to eventDevPtz and
        // ignores any other value.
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
     * Network warning dialog, built on first need and reused for later network changes.
     */
    protected Dialog mDialog;
    /**
     * Wrong stream password dialog shared by the grid callback and eventDevResult; once set it is
     * never cleared, so it appears once.
     */
    Dialog pwdDialog;


    Dialog mAddPresetDialog;
    Dialog mSelectPresetDialog;
    protected Dialog mHdSdDialog;
    /**
     * True while the quality bottom sheet is open, so repeated taps do not open more sheets.
     */
    boolean isShowDialog = false;

    @Override
    public void onNetConnectChanged(int currentNetType) {
        // An offline device first drops the controls to the not-playing state. onResume also calls
        // this method, so it is the path that starts video on every resume.
        boolean isOnline = mDevice != null && mDevice.isPlatDevOnline();
        if (!isOnline) eventPlayState(false);

        if (currentNetType == 0) {
            // Network type 0 with the per-device preference set shows a blocking dialog and stops
            // the stream until the user chooses. Otherwise the stream restarts directly.
            boolean isCellularData = SharedPreferencesUtil.getBoolean("SP_CELLULAR_DATA" + mPresenter.mDeviceId, false);
            if (isCellularData) {
                if (null == mDialog) {
                    mDialog = new Dialog(this, R.style.loading_dialog);
                    mDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setCancelable(false);
                    CheckBox dialogCheck = (CheckBox) mDialog.findViewById(R.id.qr_dialog_check);
                    mDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mDialog) mDialog.dismiss();
                            // The restart order is resume, startVideo, then restart audio only if
                            // the audio button is still selected. An offline platform device gets
                            // handleVideoView(100) so the player shows its offline state.
                            if (is4VideoView) {
                                mFnpView.startVideo();
                            } else {

                                if (null != mSingleVideoPlayView) {
                                    mSingleVideoPlayView.resume();
                                    mSingleVideoPlayView.startVideo();
                                    if (mIbtnPlayAudio.isSelected()) {
                                        mSingleVideoPlayView.startAudio();
                                    }
                                    if (null != mDevice && !mDevice.isPlatDevOnline()) {
                                        mSingleVideoPlayView.handleVideoView(100);
                                    }
                                }
                            }
                            // Ticking the box clears the per-device preference on either button,
                            // so later network-type-0 changes play without asking.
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
                            if (null != mDialog) mDialog.dismiss();
                            // Declining to play leaves the screen entirely.
                            finish();
                        }
                    });
                }

                // The dialog shows first and then the stream, talk and playing state are torn
                // down, so nothing plays behind it. Any record status other than 41 goes to
                // showRecordView, whose status-40 branch stops and saves an active recording.
                mDialog.show();
                if (is4VideoView) {
                    mFnpView.stopVideo();
                } else {
                    if (null != mSingleVideoPlayView) {
                        mSingleVideoPlayView.pause();
                        mSingleVideoPlayView.stopVideo();
                        showTalkView(false, false);
                        if (41 != mSingleVideoPlayView.getRecordStatus()) {
                            showRecordView(mSingleVideoPlayView.getRecordStatus());
                        }
                        eventPlayState(false);
                    }
                }
            } else {
                if (is4VideoView) {
                    mFnpView.startVideo();
                } else {
                    if (null != mSingleVideoPlayView) {
                        mSingleVideoPlayView.resume();
                        mSingleVideoPlayView.startVideo();
                        if (mIbtnPlayAudio.isSelected()) {
                            mSingleVideoPlayView.startAudio();
                        }
                        if (null != mDevice && !mDevice.isPlatDevOnline()) {
                            mSingleVideoPlayView.handleVideoView(100);
                        }
                    }
                }
            }
        } else {
            if (null != mDialog && mDialog.isShowing()) mDialog.dismiss();
            if (is4VideoView) {
                mFnpView.startVideo();
            } else {
                if (null != mSingleVideoPlayView) {
                    mSingleVideoPlayView.resume();
                    mSingleVideoPlayView.startVideo();
                    if (mIbtnPlayAudio.isSelected()) {
                        mSingleVideoPlayView.startAudio();
                    }
                    if (null != mDevice && !mDevice.isPlatDevOnline()) {
                        mSingleVideoPlayView.handleVideoView(100);
                    }
                }
            }
        }
    }

    @Override
    public void showDeviceStatus(Device device) {
        // A device that is off (status 0) with low-power switch 1 counts as sleeping and gets a
        // zoom-in banner. Hardware types containing "5200" get their own text and also clear
        // isShowLoading. An online device has the banner zoomed out.
        if (device == null) return;
        isShowLoading = true;
        if (device.deviceStatus == 0 && device.lowpowerSwitch == 1) {
            if (device.deviceHdType.contains("5200")) {
                isShowLoading = false;
                mTvToastDoor.setText(R.string.playing_sleeping_5200);
            } else {
                mTvToastDoor.setText(R.string.playing_sleeping);
            }
            mTvToastDoor.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
        } else if (mDevice.deviceStatus == 0) {
            mTvToastDoor.setText(R.string.device_offline);
            mTvToastDoor.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
        } else {
            // An already hidden banner is skipped. Otherwise visibility is set only when the
            // zoom-out animation ends, so the text stays visible while it shrinks.
            if (mTvToastDoor.getVisibility() == View.INVISIBLE) return;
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
     * 显示子设备状态
     */
    @Override
    public void showSubDeviceStatus(List<Integer> cameralCode) {
        // Forwards per-camera status codes from the presenter's polling to the grid.
        mFnpView.setSubDeviceStatus(cameralCode);
    }

    @Override
    public void showRecordStatus(List<Integer> recordState) {
        mFnpView.setRecordStatus(recordState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a different device closes this screen and reroutes through the static
        // startActivity, passing this activity as the launcher. An empty id or the same device is
        // ignored.
        String devUid = intent.getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.isEmpty(devUid) && !TextUtils.equals(devUid, mDevice.deviceUid)) {
            finish();
            startActivity(this, devUid, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full duplex can change in device settings while this screen is paused. The talk button
        // and player talk type are rebuilt only when the value actually differs.
        if (mDevice == null) return;
        isResume = true;
        if (null != mDevice) {
            boolean isFullDuplex = mDevice.isSupportFullDuplex() && mDevice.isOpenFullDuplex();
            if (isFullDuplex != this.isFullDuplex) {
                this.isFullDuplex = isFullDuplex;
                initTalk();
                mSingleVideoPlayView.changeTalkType(isFullDuplex ? 10 : 11);

            }
        }
        // The echo helper is configured on every resume for the current duplex mode and firmware
        // version. onPause destroys it again.
        EchoUtil.isFullDuplex = isFullDuplex;
        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);

        boolean isOnline = mDevice != null && mDevice.isPlatDevOnline();
        if (!isOnline) mTvDevStatus.setVisibility(View.INVISIBLE);
        // Re-runs the network logic with the current network type, which restarts playback or
        // raises the network warning.
        onNetConnectChanged(NetUtil.getNetWorkState(this));
    }

    @Override
    protected void onPause() {
        // Stops the single stream, its audio and talk. Any record status other than 41 goes to
        // showRecordView, whose status-40 branch stops and saves an active recording. The grid,
        // when present, is stopped as well.
        super.onPause();
        isResume = false;
        if (!is4VideoView && null != mSingleVideoPlayView) {
            mSingleVideoPlayView.pause();
            mSingleVideoPlayView.stopVideo();
            mSingleVideoPlayView.stopAudio();
            showTalkView(false, true);
            if (41 != mSingleVideoPlayView.getRecordStatus())
                showRecordView(mSingleVideoPlayView.getRecordStatus());
        }

        if (mFnpView != null) {
            mFnpView.stopVideo();
        }

        // Pairs with EchoUtil.init in onResume.
        EchoUtil.destroy(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaves the controls in the not-playing state while the screen is hidden.
        eventPlayState(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the TCP enable from initEventAndData.
        if (null != mDevice) mDevice.setTcpConnectEnable(false);
        if (null != mSoundPool) mSoundPool.release();
        if (null != mSingleVideoPlayView) mSingleVideoPlayView.release();
        if (null != mFnpView) {
            mFnpView.release();
        }
        if (null != headsetPlugReceiver) {
            unregisterReceiver(headsetPlugReceiver);
        }
        // The doorbell timer is scheduled only for deviceType 8 and the sub-camera polling only in
        // grid mode, so each is removed under the same condition. Removing addPresetTimeout and
        // this activity's auto-hide stops any pending timer from running after destroy.
        if (null != mDevice && mDevice.deviceType == 8) {
            mHandler.removeCallbacks(doorbellRunnable);
        }
        if (is4VideoView) {
            mHandler.removeCallbacks(camStatusRun);
        }
        // Stops the foreground capture service and the capture manager started for screenshots.
        stopService(new Intent(this, CaptureScreenService.class));
        ScreenCaptureManager.getInstance().stop();
        mHandler.removeCallbacks(addPresetTimeout);
        mHandler.removeCallbacks(this);
    }

    /**
     * Central play-state switch: stores isStreamPlay, shows the privacy overlay when privacy is 1,
     * and enables or disables the live controls. Playing also arms the auto-hide after DELAY_TIME.
     * eventDevCap runs last and resets the talk button's enabled state from hasSpeaker in both
     * branches.
     */
    protected void eventPlayState(boolean isPlay) {
        if (mDevice == null) {
            finish();
            return;
        }
        isStreamPlay = isPlay;
        DevCap devCap = mDevice.getDevCap();

        if (isPlay) {
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            mTvDevStatus.setVisibility(View.INVISIBLE);
            mTvPlayTalk.setEnabled(true);
            mWlvPtz.setEnabled(true);
            mTvPlayAlarmCtrl_.setEnabled(true);
            mIvSoothingMusic.setEnabled(true);
            mHandler.postDelayed(this, DELAY_TIME);
            // For deviceType 8, 185000 ms (3 min 5 s) after playback starts a dialog appears that
            // cannot be cancelled and whose only button leaves the screen. Any earlier timer is
            // removed first, so a new play event restarts the countdown; stopping playback cancels
            // it.
            if (mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
                mHandler.postDelayed(doorbellRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        Dialog dialog = new Dialog(PlayActivity.this, R.style.DialogNoBackground);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        View view = View.inflate(PlayActivity.this, R.layout.dialog_n_nor, null);
                        ((TextView) view.findViewById(R.id.tv_title)).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tv_msg)).setText(R.string.doorbell_play_notice);
                        TextView ok = (TextView) view.findViewById(R.id.ok);
                        ok.setText(R.string.back_dev_list);

                        dialog.setContentView(view);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        });

                        dialog.show();
                    }
                }, 185000);
            }

        } else {
            mRlPrivacy.setVisibility(privacy == 1 ? View.VISIBLE : View.GONE);
            mTvPlayTalk.setEnabled(false);
            mWlvPtz.setEnabled(false);
            mTvPlayAlarmCtrl_.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            showTalkView(false, false);
            if (mDevice.deviceType == 8) {
                mHandler.removeCallbacks(doorbellRunnable);
            }
        }

        eventDevCap(devCap);
    }

    /**
     * 设备命令结果回调
     */
    protected void eventDevResult(DevResult devResult) {
        // Dispatches command results from the single player. Connect stages 1 and 11 tear down
        // play state, audio and talk, and -1036 reports that the device has reached its maximum
        // number of connections.
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        switch (devCmd) {
            case connect: //连接结果
                ConnectResult result = (ConnectResult) devResult;
                int stage = result.getConnectStatus();
                if (stage == 1 || stage == 11) {
                    eventPlayState(false);
                    mSingleVideoPlayView.stopAudio();
                    showTalkView(false, false);
                }
                if (responseCode == -1036) {
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }
                break;

            case startTalk://开启对讲
                // A startTalk result is ignored while talk status is 53.
                if (53 == mSingleVideoPlayView.getTalkStatus())
                    return;
                if (responseCode == BaseResult.ResultCode.SUCCESS) {
                    // On success, half duplex shows the recording indicator with the pressed speak
                    // icon. Full duplex hides the indicator and switches to the active intercom
                    // icon.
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
                    // -1037 gets its own message. Other failures show a generic toast, and in full
                    // duplex they also hide the indicator and stop talk so the button returns to
                    // idle.
                    if (responseCode == -1037) {
                        showToast(R.string.open_talk_error);

                    } else {
                        ToastUtil.showToast(this, getString(R.string.talk_open_failed), 1);
                        if (isFullDuplex) {
                            mTalkStatusView.invisible();
                            showTalkView(false, false);
                        }
                    }
                }
                break;


            case getSoundLightAlarmManual:
                if (responseCode == BaseResult.ResultCode.SUCCESS) {
                    // The alarm icon and selection are synced from the device only while the
                    // button is enabled, which eventPlayState allows only during playback. Switch
                    // value 1 selects the button and shows icon_audible_alarm, the same mapping
                    // the click handler uses.
                    if (mTvPlayAlarmCtrl_.isEnabled()) {
                        GetSoundLightAlarmManualResult result1 = (GetSoundLightAlarmManualResult) devResult;
                        boolean isOpened = result1.soundLightSwitch == 1;
                        Drawable drawable = getResources().getDrawable(isOpened ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTvPlayAlarmCtrl_.setCompoundDrawables(null, drawable, null, null);
                        mTvPlayAlarmCtrl_.setSelected(isOpened);
                    }

                }
                break;

            case sendSpeakFile:
                if (responseCode != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }
                break;

            case startVideo:
                //密码错误提示
                if (responseCode == -1029) {
                    if (is4VideoView) {
                        String msg = getString(R.string.pwd_wrong_tip);
                        String confirm = getString(R.string.dialog_ok);
                        if (pwdDialog == null) {
                            pwdDialog = DialogUtil.showConfirmDialog(PlayActivity.this, "", msg, confirm, new DialogUtil.DialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    StreamPswActivity.startActivity(PlayActivity.this, StreamPswContract.TYPE_INPUT_PSW, mPresenter.mDeviceId
                                    );
                                }
                            });
                        }
                    } else {
                        showToast(R.string.open_stream_error);
                    }
                }
                break;
        }
    }

    private void updateTemp(TempInfo tempInfo) {
        // The alarm type picks the icon: 0 gives s1, 1 gives s3, any other value gives s2.
        int tempAlarmType = Utils.getTempAlarmType(tempInfo);
        int img = tempAlarmType == 0 ? R.drawable.icon_temperature_s1 : tempAlarmType == 1 ? R.drawable.icon_temperature_s3 : R.drawable.icon_temperature_s2;
        mIbtnTemp.setImageResource(img);
        // The reading is truncated to an int before display, and tempType 0 selects Celsius while
        // any other value selects Fahrenheit. For example, 36.8 with type 0 shows "36℃".
        mTvTemp.setText((int) tempInfo.currTemp + (tempInfo.tempType == 0 ? "\u2103" : "\u2109"));
    }

    @Override
    public void eventDevParam(DevParam devParam) {
        // Dispatches device parameters by CMDType string; unknown types are ignored. "cap7-1" ends
        // the pending preset add, and "cap11" refreshes the temperature when it carries a reading.
        switch (devParam.CMDType) {
            case "cap7-1":
                addPresetFinish();
                break;

            case "cap7":
                PtzPositionPresetSelectedParam ptzPositionPresetSelectedParam = (PtzPositionPresetSelectedParam) devParam;
                // "cap7" carries the privacy state. A value of 1 stops the stream and audio and
                // shows the shade-open icon; a value of 0 is stored but does not restart playback
                // here.
                privacy = ptzPositionPresetSelectedParam.privacy;
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                }
                break;

            case "cap11":
                TemperatureSettingParam temperatureSettingParam = (TemperatureSettingParam) devParam;
                if (temperatureSettingParam.tempInfo != null) {
                    updateTemp(temperatureSettingParam.tempInfo);
                }
                break;
        }
    }

    /**
     * Toggles the overlay controls; passing true forces them visible instead of toggling. Any
     * pending auto-hide is cancelled first so timers do not stack.
     */
    protected void eventPlayTap(boolean isShowContainerView) {
        if (mIbtnPlayScreen == null) return;
        mHandler.removeCallbacks(this);

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the horizontal header flips on each tap: visible with false becomes
            // INVISIBLE, and invisible becomes VISIBLE. Grid mode moves its screenshot buttons
            // with it.
            int visibility = mIvBackHor.getVisibility() == View.VISIBLE && !isShowContainerView ? View.INVISIBLE : View.VISIBLE;
            mIvBackHor.setVisibility(visibility);
            mTvDevNameHor.setVisibility(visibility);
            mIvSetting.setVisibility(visibility);
            mVTop.setVisibility(visibility);
            if (is4VideoView) {
                showTakeScreen(currentScreenType, visibility);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The horizontal header and setting icon belong to landscape, so portrait always hides
            // them.
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);
            mVTop.setVisibility(View.GONE);
        }

        // Visible overlay buttons plus a plain tap hide them and leave no auto-hide pending.
        // Otherwise they are shown (single mode only) and run() is scheduled to hide them after
        // DELAY_TIME.
        if (mIbtnPlayScreen.getVisibility() == View.VISIBLE && !isShowContainerView) {
            mHandler.removeCallbacks(this);
            mIbtnPlayAudio.bringToFront();
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnSdHd.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.bringToFront();
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);
        } else {
            if (!is4VideoView) {
                mIbtnPlayAudio.bringToFront();
                mIbtnPlayAudio.setVisibility(View.VISIBLE);
                mIbtnSdHd.setVisibility(View.VISIBLE);
                mIbtnPlayScreen.bringToFront();
                mIbtnPlayScreen.setVisibility(View.VISIBLE);
                mVHalfBlack.setVisibility(View.VISIBLE);
            }
            mHandler.postDelayed(this, DELAY_TIME);
        }
        // The temperature panel reappears only when eventDevCap has tagged the device as
        // supporting temperature.
        Object o = mRlTemp.getTag(R.id.TAG_TEMP_SUPPORT);
        if (o != null && (boolean) o) {
            mRlTemp.setVisibility(View.VISIBLE);
        }
    }

    protected void eventDevCap(DevCap devCap) {
        if (devCap == null) return;

        testDevCap(devCap);

        // The talk button's enabled state follows hasSpeaker alone, overriding what eventPlayState
        // set just before.
        mTvPlayTalk.setEnabled(devCap.hasSpeaker);

        // Without PTZ the wheel container stays visible but is emptied of its children, and the
        // control titles are hidden.
        if (devCap.hasPtz) {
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

        // Presets appear only for owned devices that support them, and the shade button only for
        // ptzType 4.
        if (devCap.hasPreset && mDevice.isOwn) {
            mTvPreset.setVisibility(View.VISIBLE);
            mLlPreset.setVisibility(View.VISIBLE);
            mIvShade.setVisibility(devCap.ptzType == 4 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mTvPreset.setVisibility(View.GONE);
            mLlPreset.setVisibility(View.GONE);
        }

        // Temperature support is stored as a tag so eventPlayTap can reshow the panel later. In
        // landscape its visibility is left to the tap logic.
        mRlTemp.setTag(R.id.TAG_TEMP_SUPPORT, devCap.hasTemp);

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mRlTemp.setVisibility(devCap.hasTemp ? View.VISIBLE : View.INVISIBLE);
        }

        mIvSoothingMusic.setForceGone(!devCap.isSupportLullaby);
        mTvPlayAlarmCtrl_.setVisibility(devCap.isSupportSoundLight ? View.VISIBLE : View.GONE);
    }

    /**
     * Pending hide of the quality-change toast; a new change removes it so the 2 s window
     * restarts.
     */
    Runnable tvToastRunnable;

    /**
     * Last quality the player reported, 0 for HD and 1 for SD; setQuality skips requests equal to
     * it.
     */
    public int curQuality;

    protected void eventDevQualityChg(int quality) {
        curQuality = quality;
        String qayality_txt = quality == 0 ? getResources().getString(R.string.video_quality_hd) : getResources().getString(R.string.video_quality_sd);
        String prompt_txt = quality == 0 ? getResources().getString(R.string.change_to_hd) : getResources().getString(R.string.change_to_sd);

        // The tag is the stored quality read by the HD/SD sheet and by the SD_HD toggle.
        mIbtnSdHd.setTag(R.id.TAG_QUALITY, quality);       //0为高清
        mIbtnSdHd.setImageResource(quality == 0 ? R.drawable.icon_hd_ : R.drawable.icon_sd_);   //更改显示清晰度


        dbg.D("PlayActivity_eventDevQualityChg", "quality=" + quality + ",isRequestVideoQuality=" + isRequestVideoQuality);
        // Only a change this screen requested shows the toast. isRequestVideoQuality is cleared
        // only by this delayed runnable 2 s later, so quality requests stay blocked until the
        // player confirms a change.
        if (isRequestVideoQuality) {
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(prompt_txt);
            mTvToast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToast);
            mHandler.postDelayed(tvToastRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    isRequestVideoQuality = false;
                    YoYo.with(Techniques.ZoomOut).duration(300).playOn(mTvToast);
                }
            }, 2000);
        }

    }

    /**
     * Sends a channel-0 ptz command per arrow direction; values outside 0 to 3 send nothing.
     */
    protected void eventDevPtz(int direction) {
        switch (direction) {
            case 0: //up
                mDevice.getConnection().ptz(0, 1);
                break;
            case 1://down
                mDevice.getConnection().ptz(0, 2);
                break;
            case 2://left
                mDevice.getConnection().ptz(0, 3);
                break;
            case 3://right
                mDevice.getConnection().ptz(0, 6);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In grid mode, back from an enlarged camera (type not 10) returns to the grid, and back
        // from the grid leaves. A single stream in landscape first rotates to portrait, and a
        // second back press then leaves.
        if (is4VideoView) {
            if (mFnpView.getScreenType() == 10) {
                super.onBackPressed();
            } else {
                mFnpView.setScreenType(10);
            }
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void run() {
        // Auto-hide target for postDelayed(this, ...). Landscape hides every overlay and header
        // control, including the grid screenshot buttons. Portrait also keeps the lullaby icon
        // only while it is selected.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnSdHd.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.INVISIBLE);
            mVTop.setVisibility(View.INVISIBLE);

            if (is4VideoView) {
                showTakeScreen(currentScreenType, View.INVISIBLE);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mIvSoothingMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mIbtnPlayAudio.setVisibility(View.INVISIBLE);
            mIbtnSdHd.setVisibility(View.INVISIBLE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);
            mIvBackHor.setVisibility(View.INVISIBLE);
            mTvDevNameHor.setVisibility(View.INVISIBLE);
            mIvSetting.setVisibility(View.GONE);
            mVTop.setVisibility(View.GONE);
        }
    }

    /**
     * Pending press-to-talk start, cancelled on release.
     */
    Runnable run;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed so the button gets the full gesture. Nothing happens while no
        // stream plays.
        if (!isStreamPlay) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!verifyRecordPermissions()) return true;
                // Talk starts 100 ms after the press, so a touch released sooner never opens talk
                // because ACTION_UP removes the pending start.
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
                // With talk status 53 the release does nothing further. Otherwise talk stops with
                // the send cue, and audio status 31 restarts playback audio and reselects the
                // audio button.
                if (53 == mSingleVideoPlayView.getTalkStatus())
                    return true;

                showTalkView(false, true);
                //重新同步声音播放的状态
                if (31 == mSingleVideoPlayView.getAudioStatus()) {
                    mSingleVideoPlayView.startAudio();
                    mIbtnPlayAudio.setSelected(true);
                }

                break;
        }
        return true;
    }

    /**
     * Status 40 stops and saves the current recording; any other status starts a new one. Validity
     * and the file path are read before stopRecord, which then runs on the long thread pool while
     * the UI work returns to the main thread.
     */
    protected void showRecordView(int recordStatus) {
        if (40 == recordStatus) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            //保存
            final boolean isValid = mSingleVideoPlayView.getRecordTime() > 0L;
            final String filePath = mSingleVideoPlayView.getPreRecordPath();
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoPlayView.stopRecord();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A recording with positive length is announced, media-scanned and
                            // previewed for 5 s. The play overlay marks it as a video.
                            if (isValid) {
                                if (!isFinishing()) {
                                    showToast(getString(R.string.save_video_path) + filePath);

                                    mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                    FileUtils.scanFile(PlayActivity.this, filePath);

                                    Drawable errorImage = getResources().getDrawable(R.drawable.pic_living_room);
                                    // When the player cannot record natively the file is ".gov"
                                    // and its preview is the ".jpg" captured when recording began;
                                    // otherwise Glide loads the recording path itself.
                                    if (!mSingleVideoPlayView.isSupportRecord()) {
                                        String extPath = filePath.replace(".gov", ".jpg");
                                        Glide.with(PlayActivity.this).load(extPath)
                                                .placeholder(errorImage)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(mIvPicture);
                                    } else {
                                        Glide.with(PlayActivity.this).load(filePath)
                                                .placeholder(errorImage)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(mIvPicture);
                                    }
                                    mHandler.removeCallbacks(mPicRunnable);

                                    mHandler.postDelayed(mPicRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) mRlPicture.setVisibility(View.INVISIBLE);
                                        }
                                    }, 5000);

                                    mRlPicture.setVisibility(View.VISIBLE);
                                    mIvPicturePlay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A zero-length recording is deleted together with its ".jpg"
                                // sibling when one was made.
                                FileUtils.deleteFile(filePath);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    String extPath = filePath.replace(".gov", ".jpg");
                                    FileUtils.deleteFile(extPath);
                                }
                            }
                        }
                    });
                }
            });
        } else {//录像
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);
            String userName = UserInfo.getUserName();
            String filePath;
            // Native recording uses the default record path; otherwise the path ends in ".gov". A
            // still frame is captured to the matching ".jpg", so ".../a.gov" pairs with
            // ".../a.jpg".
            if (mSingleVideoPlayView.isSupportRecord()) {
                filePath = FileUtils.getRecordPath(userName, mDevice.deviceUid);
            } else {
                filePath = FileUtils.getRecordPath(userName, mDevice.deviceUid, ".gov");
            }
            mSingleVideoPlayView.startRecord(filePath);
            if (!mSingleVideoPlayView.isSupportRecord()) {
                String extPath = filePath.replace(".gov", ".jpg");
                mSingleVideoPlayView.capture(extPath);
            }
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }


    /**
     * Starting talk is refused with a toast when free space runs out; stopping is always allowed.
     */
    protected void showTalkView(boolean isStartSpeak, final boolean isSoundPoolPlay) {
        if (!FileUtils.checkFreeSpace()) {
            if (isStartSpeak) {
                ToastUtil.showToast(this, getString(R.string.space_full), 0);
                return;
            }
        }
        if (isStartSpeak) {
            // Full duplex starts echo cancelling before the talk channel opens.
            if (isFullDuplex)
                EchoUtil.start();

            // A true result shows the recording indicator and false shows the loading indicator;
            // the final state arrives later through the startTalk result in eventDevResult. Half
            // duplex in landscape cancels auto-hide so controls stay up while speaking.
            boolean isSuc = mSingleVideoPlayView.startTalk();
            if (!isFullDuplex && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mHandler.removeCallbacks(this);
            }
            if (isSuc) {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.bringToFront();
                mTalkStatusView.showLoadTalkOpen();
            }
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
        } else {
            // Stopping re-arms the auto-hide. The actual stop runs 1000 ms later, or with no delay
            // when the activity is finishing.
            if (!isFullDuplex && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mHandler.postDelayed(this, DELAY_TIME);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stopping talk also stops playback audio and clears the audio button. Half
                    // duplex additionally returns orientation to sensor control outside grid mode.
                    boolean isSuc = mSingleVideoPlayView.stopTalk();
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
                        if (!is4VideoView) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                    // The send cue plays only when stopTalk succeeded and the caller asked for
                    // sound.
                    if (isSuc && isSoundPoolPlay)
                        mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
                }
            }, isFinishing() ? 0 : 1000);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the matching layout for the new orientation and then forces the controls
        // visible.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
        eventPlayTap(true);
    }

    /**
     * 控制相关控件
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        // Portrait leaves full screen, restores the 16:9 player height and pads the PTZ overlay by
        // an eighth on each side. The thumbnail is a quarter of the player height at a 1.5 aspect
        // ratio. For example, a player 607 px tall gives a 151 x 226 thumbnail after integer
        // division.
        if (isPortrait) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Point realSize = Utils.getRealSize(this);
            if (null == mRlPlay) return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = (int) (realSize.x * SCREEN_RATIO);
            mToolBar.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.VISIBLE);
            mRlPlayPtz.setPadding(realSize.x / 8, layoutParams.height / 8, realSize.x / 8, layoutParams.height / 8);
            mRlPlayPtz.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams layoutParams1 = mRlPicture.getLayoutParams();
            layoutParams1.height = layoutParams.height / 4;
            layoutParams1.width = (int) (layoutParams.height / 4 * 1.5);
            ViewGroup.LayoutParams params = mIvPicture.getLayoutParams();
            params.height = layoutParams1.height;
            params.width = layoutParams1.width;

            mRlPtzWh.setVisibility(View.VISIBLE);

            // The wheel, and the preset list when presets are supported, are put back into the
            // container that the landscape branch emptied.
            if (mDevice.getDevCap().hasPtz) {
                mRlPtzWh.addView(mWlvPtz);
                if (mDevice.getDevCap().hasPreset) {
                    mRlPtzWh.addView(mLlPreset);
                }
                mTvControl.setVisibility(View.VISIBLE);
                mTvControlTip.setVisibility(View.VISIBLE);
            }
            mIbtnPlayScreen.setSelected(false);
        } else {
            // Landscape fills the screen and sizes the thumbnail from the screen height; 1080 px
            // gives 270 x 405. The PTZ container is emptied and hidden along with its titles.
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (null == mRlPlay) return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mLlContent.setVisibility(View.GONE);
            Point realSize = Utils.getRealSize(this);
            mRlPlayPtz.setPadding(realSize.x / 8, realSize.y / 8, realSize.x / 8, realSize.y / 8);

            ViewGroup.LayoutParams layoutParams1 = mRlPicture.getLayoutParams();
            layoutParams1.height = realSize.y / 4;
            layoutParams1.width = (int) (realSize.y / 4 * 1.5);

            ViewGroup.LayoutParams params = mIvPicture.getLayoutParams();
            params.height = realSize.y / 4;
            params.width = (int) (realSize.y / 4 * 1.5);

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
     * 按当前屏幕宽高锁定横竖屏方向
     */
    protected void showSpeakViewSetOrientationPortrait() {
        // Locks whichever orientation the current display size shows; a square display leaves the
        // request unchanged.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int screenHeight = defaultDisplay.getHeight();
        int screenWidth = defaultDisplay.getWidth();

        if ((screenWidth > screenHeight)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (screenWidth < screenHeight) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Created in takeScreenShot and used in onActivityResult below Android Q to obtain the
     * projection.
     */
    private MediaProjectionManager mediaProjectionManager;
    private MediaProjection mediaProjection;

    public void takeScreenShot() {
        // Storage permission and free space are checked before asking the system for capture
        // consent.
        if (!verifyStoragePermissions()) return;
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(this, getString(R.string.space_full), 0);
            return;
        }
        // Marks the latest capture as a photo for the album and clears isShowLoading until the
        // capture finishes or is declined.
        isTakePhoto = true;
        isShowLoading = false;
        eventPlayTap(false);
        mediaProjectionManager = (MediaProjectionManager) getApplication().getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), EVENT_SCREENSHOT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("whh0914", "onActivityResult...requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Declined consent restores isShowLoading. From Android Q a media projection must be owned
        // by a foreground service, so the result code and data go to CaptureScreenService; older
        // versions create the projection here and start the manager directly.
        if (resultCode == RESULT_OK && requestCode == EVENT_SCREENSHOT) {
            super.onActivityResult(requestCode, resultCode, data);
            ScreenCaptureManager.getInstance().initActivity(this);
            ScreenCaptureManager.getInstance().setCaptureListener(new ScreenCaptureManager.CaptureListener() {
                @Override
                public void onCapture(ImageReader mImageReader, VirtualDisplay mVirtualDisplay, MediaProjection mediaProjection) {
                    showCapture(mImageReader, mVirtualDisplay, mediaProjection);
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(this, CaptureScreenService.class);
                intent.putExtra("code", resultCode);
                intent.putExtra("data", data);
                startForegroundService(intent);
            } else {
                mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                ScreenCaptureManager.getInstance().start(mediaProjection);
            }
        } else {
            isShowLoading = true;
        }
    }

    private Image image;

    /**
     * Runs 100 ms after the capture callback and then forces the controls visible again. The
     * latest frame from the reader becomes the saved screenshot.
     */
    public void showCapture(ImageReader mImageReader, VirtualDisplay mVirtualDisplay, MediaProjection mediaProjection) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                eventPlayTap(true);

                try {
                    isShowLoading = true;
                    image = mImageReader.acquireLatestImage();
                    if (image != null) {
                        Bitmap bitmap;
                        Image.Plane[] activityplanes = image.getPlanes();
                        ByteBuffer buffer = activityplanes[0].getBuffer();
                        int width = image.getWidth();
                        int height = image.getHeight();
                        int pixelStride = activityplanes[0].getPixelStride();
                        // Rows can carry padding beyond width * pixelStride, so the bitmap is
                        // widened to hold it. For example, width 1080, pixelStride 4 and rowStride
                        // 4352 give 32 bytes of padding and a 1088-pixel-wide bitmap.
                        int rowPadding = activityplanes[0].getRowStride() - pixelStride * width;
                        bitmap = Bitmap.createBitmap(width + (rowPadding / pixelStride), height, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(buffer);
                        Bitmap reBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                        if (reBitmap != null) {
                            String userName = UserInfo.getUserName();
                            String snapshotPath = FileUtils.getSnapshotPath(userName, mDevice.deviceUid);
                            // The shot is saved as PNG, announced, media-scanned and previewed for
                            // 5 s with the play icon hidden, since it is a still.
                            mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                            saveBitmap(reBitmap, snapshotPath);
                            showToast(getString(R.string.save_pic_path) + snapshotPath);
                            FileUtils.scanFile(PlayActivity.this, snapshotPath);
                            Drawable errorImage = getResources().getDrawable(R.drawable.pic_living_room);
                            Glide.with(PlayActivity.this).load(snapshotPath).placeholder(errorImage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                            mHandler.removeCallbacks(mPicRunnable);
                            mHandler.postDelayed(mPicRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (!isFinishing()) {
                                        mRlPicture.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }, 5000);
                            mRlPicture.setVisibility(View.VISIBLE);
                            mIvPicturePlay.setVisibility(View.INVISIBLE);
                        }
                        reBitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The image, reader, virtual display and projection are all released after
                    // each shot, so every screenshot goes through a new consent request.
                    if (image != null) {
                        image.close();
                    }
                    if (mImageReader != null) {
                        mImageReader.close();
                    }
                    if (mVirtualDisplay != null) {
                        mVirtualDisplay.release();
                    }
                    mImageReader.setOnImageAvailableListener(null, null);
                    mediaProjection.stop();
                }
            }
        }, 100);

    }

    /**
     * Writes the bitmap as PNG to the given path. PNG is lossless, so the quality argument 100 has
     * no effect; exceptions are only printed.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream fTemp = null;
        try {
            fTemp = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fTemp);
        try {
            fTemp.flush();
            fTemp.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When shown, the grid overview (type 10) uses the grid button and an enlarged camera uses the
     * single button; any other visibility is applied to both.
     */
    public void showTakeScreen(int screenType, int visible) {
        if (visible == View.VISIBLE) {
            if (screenType == 10) {
                mIvTakeScreen.setVisibility(View.VISIBLE);
                mIvTakeScreenSingle.setVisibility(View.GONE);
            } else {
                mIvTakeScreen.setVisibility(View.GONE);
                mIvTakeScreenSingle.setVisibility(View.VISIBLE);
            }
        } else {
            mIvTakeScreen.setVisibility(visible);
            mIvTakeScreenSingle.setVisibility(visible);
        }

    }

    //====================butterknife===========================
    @OnClick({R.id.right_img, R.id.ibtn_play_screen, R.id.ibtn_play_audio, R.id.ibtn_SD_HD, R.id.iv_take_screen_single
            , R.id.iv_play_ptz_up, R.id.iv_play_ptz_down, R.id.iv_play_ptz_left, R.id.iv_play_ptz_right
            , R.id.tv_play_record, R.id.tv_play_take_photo, R.id.tv_play_alarm_ctrl_, R.id.iv_setting
            , R.id.back_img, R.id.tv_postpone, R.id.iv_soothingMusic
            , R.id.tv_preset, R.id.iv_position, R.id.iv_shade, R.id.iv_take_screen, R.id.iv_back_hor
            , R.id.rl_cloud, R.id.rl_picture
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_picture:
                // The album is blocked while recording. isTakePhoto tells it whether the last
                // capture was a photo.
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                AlbumActivity.startActivity(this, mPresenter.mDeviceId, isTakePhoto);
                break;
            case R.id.rl_cloud:
                CloudStatusListActivityCM.startActivity(this);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.ibtn_play_screen:         //放大缩小
                // Toggles between portrait and landscape, keeping the button's selected state in
                // step with the full-screen layout.
                int orientationScreen = getResources().getConfiguration().orientation;
                if (orientationScreen == Configuration.ORIENTATION_LANDSCAPE) {
                    mIbtnPlayScreen.setSelected(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientationScreen == Configuration.ORIENTATION_PORTRAIT) {
                    mIbtnPlayScreen.setSelected(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            case R.id.ibtn_play_audio:          //声音打开关闭
                if (!isStreamPlay) return;
                // Toggles playback audio and keeps the button's selected state as the single
                // record of whether audio is on.
                if (mIbtnPlayAudio.isSelected()) {
                    mSingleVideoPlayView.stopAudio();
                    mIbtnPlayAudio.setSelected(false);
                } else {
                    mSingleVideoPlayView.startAudio();
                    mIbtnPlayAudio.setSelected(true);
                }
                break;
            case R.id.ibtn_SD_HD:              //清晰度
                if (!isStreamPlay) return;
                if (isRequestVideoQuality) return;
                // Blocked while a change is pending or while recording.
                if (40 == mSingleVideoPlayView.getRecordStatus()) {
                    showToast(R.string.record_no_video_quality);
                    return;
                }
                isRequestVideoQuality = true;
                // Flips the stored quality: 0 becomes 1, and 1 or a missing tag (-1) becomes 0.
                // For example, no tag yet requests HD.
                int status = mIbtnSdHd.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mIbtnSdHd.getTag(R.id.TAG_QUALITY);
                status = status == 0 ? 1 : 0;
                mSingleVideoPlayView.setStreamQuality(status);
                mIbtnSdHd.setImageResource(status == 0 ? R.drawable.icon_hd_ : R.drawable.icon_sd_);


                break;
            case R.id.iv_soothingMusic:
                if (!isStreamPlay) return;
                // Toggles the device ring on channel 0 and the icon's selection. Turning it off
                // re-arms the auto-hide so run() can hide the now-unselected icon in portrait.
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
            case R.id.iv_take_screen_single:
            case R.id.iv_take_screen:
                takeScreenShot();
                break;

            case R.id.iv_back_hor:
                // In grid mode the horizontal back button returns from an enlarged camera to the
                // overview and shows the grid screenshot button, or leaves from the overview. In
                // single mode it leaves from portrait or rotates back from landscape.
                if (is4VideoView) {
                    if (mFnpView.getScreenType() == 10) {
                        finish();
                    } else {
                        mFnpView.setScreenType(10);
                        currentScreenType = 10;
                        showTakeScreen(currentScreenType, View.VISIBLE);
                    }
                } else {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        finish();
                    } else {
                        mIbtnPlayScreen.setSelected(false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            case R.id.iv_setting:               //设置
            case R.id.right_img:
                // Package devices close this player before the settings screen opens.
                if (mDevice.isPackageDevice) {
                    finish();
                }
                DevSettingActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;

            case R.id.iv_position:
                // Preset dialogs open only with privacy off and when no such dialog is already
                // showing.
                if (privacy == 0 && !isShowSelectPreset) {
                    showSelectPreset();
                }
                break;

            case R.id.tv_preset:
                if (privacy == 0 && !isShowAddPreset) {
                    showAddPreset();
                }
                break;

            case R.id.iv_shade:
                // Flips privacy locally and reports it to the presenter. Turning it on stops the
                // stream and audio; turning it off restarts video, leaves audio off and marks the
                // screen as playing without waiting for the player.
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
                mPresenter.setPrivacyMode(privacy);
                break;

            case R.id.iv_play_ptz_up:
                // Each arrow works only while streaming.
                if (!isStreamPlay) return;
                eventDevPtz(0);
                break;
            case R.id.iv_play_ptz_down:
                if (!isStreamPlay) return;
                eventDevPtz(1);
                break;
            case R.id.iv_play_ptz_left:
                if (!isStreamPlay) return;
                eventDevPtz(2);
                break;
            case R.id.iv_play_ptz_right:
                if (!isStreamPlay) return;
                eventDevPtz(3);
                break;
            case R.id.tv_play_record:           //录屏
                if (!verifyStoragePermissions()) return;
                if (!isStreamPlay) return;
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(this, getString(R.string.space_full), 0);
                    return;
                }
                // isCanClick debounces start and stop to one toggle per second, restored by
                // postCanClick.
                if (!isCanClick) return;
                isCanClick = false;
                isTakePhoto = false;
                showRecordView(mSingleVideoPlayView.getRecordStatus());
                postCanClick();
                break;
            case R.id.tv_play_alarm_ctrl_:    //报警灯控制
                if (!isStreamPlay) return;
                // Toggles the device ring and redraws the icon; selected shows icon_audible_alarm,
                // matching the state synced in eventDevResult.
                if (mTvPlayAlarmCtrl_.isSelected()) {
                    mSingleVideoPlayView.getDevice().getConnection().stopDevRing(0);
                } else {
                    mSingleVideoPlayView.getDevice().getConnection().startDevRing(0, 0);
                }
                mTvPlayAlarmCtrl_.setSelected(!mTvPlayAlarmCtrl_.isSelected());
                Drawable drawable = getResources().getDrawable(mTvPlayAlarmCtrl_.isSelected() ? R.drawable.icon_audible_alarm : R.drawable.icon_audible_alarm_s2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvPlayAlarmCtrl_.setCompoundDrawables(null, drawable, null, null);
                break;
            case R.id.tv_play_take_photo:          //截屏
                if (!verifyStoragePermissions()) return;
                if (!isStreamPlay) return;
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(this, getString(R.string.space_full), 0);
                    return;
                }
                isTakePhoto = true;
                String userName = UserInfo.getUserName();
                String snapshotPath = FileUtils.getSnapshotPath(userName, mDevice.deviceUid);
                // Captures from the decoded stream, not the screen, then announces, media-scans
                // and previews the file for 5 s.
                mSingleVideoPlayView.capture(snapshotPath);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_pic_path) + snapshotPath);
                FileUtils.scanFile(this, snapshotPath);
                Drawable errorImage = getResources().getDrawable(R.drawable.pic_living_room);
                Glide.with(this).load(snapshotPath).placeholder(errorImage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                mHandler.removeCallbacks(mPicRunnable);
                mHandler.postDelayed(mPicRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) mRlPicture.setVisibility(View.INVISIBLE);
                    }
                }, 5000);
                mRlPicture.setVisibility(View.VISIBLE);
                mIvPicturePlay.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_postpone:
                // Opens the 4G plan purchase page from the banner.
                Pay4gActivity.startActivityFromDevice(mActivity, mDevice.deviceUid);
                break;
        }
    }

    public void showSelectPreset() {
        // Needs the presenter's cached preset list. Without it, a toast appears, the presenter is
        // asked to fetch it, and the dialog stays closed.
        PtzPositionPresetParam ptzSettingParam = mPresenter.getPtzSettingParam();
        if (ptzSettingParam != null && ptzSettingParam.ptzPositionPresetList != null) {
            isShowSelectPreset = true;
            // The dialog and adapter are built once; later opens just pass in the fresh list.
            if (mSelectPresetDialog == null) {
                mSelectPresetDialog = new Dialog(this, R.style.DialogTheme);
                View view = View.inflate(this, R.layout.select_preset_dialog, null);
                mSelectPresetDialog.setContentView(view);
                Window window = mSelectPresetDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                window.setLayout(-1, -2);

                View tvCancel = view.findViewById(R.id.tv_cancel);
                TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
                GridView gvPreset = (GridView) view.findViewById(R.id.gv_preset);
                presetAdapter = new PresetAdapter(this, ptzSettingParam.ptzPositionPresetList, mDevice.deviceUid);
                gvPreset.setAdapter(presetAdapter);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling also leaves edit mode, so the next open starts in selection
                        // mode.
                        mSelectPresetDialog.dismiss();
                        isShowSelectPreset = false;
                        if (presetAdapter.isEdit()) {
                            boolean edit = presetAdapter.switchEdit();
                            tvSure.setText(edit ? R.string.done : R.string.edit);
                        }

                    }
                });

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean edit = presetAdapter.switchEdit();
                        tvSure.setText(edit ? R.string.done : R.string.edit);
                    }
                });

                presetAdapter.setOnDeleteListenner(new PresetAdapter.OnDeleteListener() {
                    @Override //删除指定位置
                    public void delete(PtzPresetPosition position, int pos) {
                        // Removes the preset on the device by index and deletes its local picture
                        // from this user's and device's preset folder.
                        mPresenter.deletePtz(pos);
                        String deletePath = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid) + File.separator + position.picture;
                        FileUtils.deleteFile(deletePath);
                        presetAdapter.notifyDataSetChanged();
                    }
                });

                gvPreset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PtzPresetPosition ptzPresetPosition = presetAdapter.getItem(position);
                        // Outside edit mode a tap moves the camera to the preset's x and y,
                        // passing the current privacy value, and closes the dialog.
                        if (!presetAdapter.isEdit()) {
                            mPresenter.setPtzPosition(privacy, ptzPresetPosition.x, ptzPresetPosition.y);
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
            } else {
                presetAdapter.setData(ptzSettingParam.ptzPositionPresetList);
                mSelectPresetDialog.show();
            }
        } else {
            showToast(R.string.request_info_failed);
            mPresenter.getPtzParam();
            isShowSelectPreset = false;
        }
    }

    PresetAdapter presetAdapter;

    /**
     * Polls sub-camera status and reposts itself every DELAY_TIME until onDestroy removes it.
     */
    Runnable camStatusRun = new Runnable() {
        @Override
        public void run() {
            mPresenter.getSubCameraStatus();
            mHandler.postDelayed(camStatusRun, DELAY_TIME);
        }

    };


    public void showAddPreset() {
        final PtzPositionPresetParam ptzSettingParam = mPresenter.getPtzSettingParam();
        if (ptzSettingParam != null && ptzSettingParam.ptzPositionPresetList != null) {
            // The device holds at most 12 presets; at 12 or more the dialog opens read-only with
            // the limit appended to the tip.
            boolean isFull = ptzSettingParam.ptzPositionPresetList.size() >= 12;
            isShowAddPreset = true;
            mAddPresetDialog = new Dialog(this, R.style.DialogTheme);
            View view = View.inflate(this, R.layout.add_preset_dialog, null);
            mAddPresetDialog.setContentView(view);
            Window window = mAddPresetDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_menu_bottombar);
            window.setLayout(-1, -2);

            final TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);

            View tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
            ImageView ivPreset = (ImageView) view.findViewById(R.id.iv_preset);
            Drawable errorImage = getResources().getDrawable(R.drawable.pic_seat_s1);
            final EditText etPresetName = (EditText) view.findViewById(R.id.et_preset_name);
            if (isFull) {
                ivPreset.setImageResource(R.drawable.pic_seat_s1);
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

                String full = getString(R.string.seats_reached_limit);
                String tip = getString(R.string.saving_camera_position_tip);
                SpannableString numberSpanString = Utils.getSpannableString(full, getResources().getColor(R.color.been_remove));
                SpannableStringBuilder sectionBuilder = new SpannableStringBuilder();
                sectionBuilder.append(tip).append(numberSpanString);
                tvTip.setText(sectionBuilder);
            } else {
                // The preview file is named from the current epoch seconds plus ".jpg" in the
                // device's preset folder, and the player captures the current frame there.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                String presetPath = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid);
                final String fileName = currentTimeMillis + ".jpg";
                final String filePath = presetPath + File.separator + fileName;
                mSingleVideoPlayView.capture(filePath);
                Glide.with(this).load(filePath).placeholder(errorImage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPreset);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isShowAddPreset = false;
                        mAddPresetDialog.dismiss();
                        mAddPresetDialog = null;
                        // Cancelling deletes the unused capture.
                        FileUtils.deleteFile(filePath);
                    }
                });


                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String presetName = etPresetName.getText().toString();

                        File file = new File(filePath);
                        // The name must be non-blank after trimming, and the capture must already
                        // exist on disk; otherwise a toast explains and the dialog stays open.
                        if (TextUtils.isEmpty(presetName.trim())) {
                            showToast(R.string.seat_name_not_empty);
                        } else if (!file.exists()) {
                            //截图尚未生成
                            showToast(R.string.no_screenshots_were_obtained);
                        } else {
                            isShowAddPreset = false;
                            mAddPresetDialog.dismiss();
                            mAddPresetDialog = null;
                            showLoaing();
                            InputUtil.hideKeyboard(etPresetName);
                            String childPath = mDevice.deviceUid + File.separator + fileName;
                            isAddPreset = true;
                            OssUtil.upLoadFile(childPath, filePath, new OssUtil.OnUploadListener() {
                                @Override
                                public void onSuccess() {
                                    mPresenter.addPreset(presetName, fileName);
                                }
                            });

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

        } else {
            isShowAddPreset = false;
        }

    }

    /**
     * Fires 120 s after a preset upload starts and reports a time-out only if addPresetFinish has
     * not cleared isAddPreset.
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

    @Override
    public void addPresetFinish() {
        // Called for the cap7-1 parameter; once cleared, the pending timeout does nothing.
        isAddPreset = false;
    }

    /**
     * Guards against opening a second add-preset dialog; cleared on dismiss.
     */
    boolean isShowAddPreset = false;
    boolean isShowSelectPreset = false;
    /**
     * True from the start of a preset upload until the device confirms it.
     */
    boolean isAddPreset = false;
    /**
     * Record button debounce flag, reset one second after each toggle.
     */
    boolean isCanClick = true;
    //--------------4G视图控制------
    @BindView(R.id.rl_4g_warn_toast)
    RelativeLayout mRl4G;
    @BindView(R.id.tv_4g_title)
    TextView mTv4GTitle;
    @BindView(R.id.tv_postpone)
    TextView mTvPostpone;

    /**
     * Fills the 4G banner from the device's day field. Null means a bonus offer; "-1" expired;
     * "-2" trial; "-3" trial expired. Any other value is parsed as remaining days: 3 or fewer are
     * shown highlighted (for example "2"), and larger values show the end time, whose seconds are
     * multiplied by 1000.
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
            int activeDay = Integer.parseInt(mDevice.getDay());
            if (activeDay <= 3) {
                mTv4GTitle.setText(String.format(getString(R.string.string_4g_time_remaining), activeDay));
                mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
            } else {
                String endTime = mDevice.getEndTime();
                String time = DateUtils.stampToDate(Long.parseLong(endTime) * 1000, "yyyy-MM-dd HH:mm:ss");
                mTv4GTitle.setText(String.format(getString(R.string.string_4g_valid), time));
            }
        }
    }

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
        } else {
            int activeDay = Integer.parseInt(data.getDay());
            if (activeDay <= 3) {
                mTv4GTitle.setText(String.format(getString(R.string.string_4g_time_remaining), activeDay));
                mTv4GTitle.setTextColor(mActivity.getResources().getColor(R.color.price));
            } else {
                String time = DateUtils.stampToDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                mTv4GTitle.setText(String.format(getString(R.string.string_4g_valid), time));
            }
        }
    }


    /**
     * Re-enables the record button one second after a record toggle.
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
     * Height-to-width ratio for the portrait player, 0.5625.
     */
    protected final float SCREEN_RATIO = 9f / 16;
    /**
     * 10 000 ms, used both as the auto-hide delay for the overlay controls and as the sub-camera
     * polling interval.
     */
    protected final int DELAY_TIME = 10 * 1000;
    /**
     * Multi-camera grid used only in grid mode for package devices.
     */
    @BindView(R.id.fp_view)
    MultiVideoPlayView mFnpView;

    @BindView(R.id.v_half_black_top)
    View mVTop;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_SD_HD)
    ImageButton mIbtnSdHd;
    @BindView(R.id.ibtn_temp)
    ImageButton mIbtnTemp;          //温度显示

    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.iv_shade)
    public ImageView mIvShade;
    @BindView(R.id.iv_soothingMusic)
    ForceVisibleImageView mIvSoothingMusic;
    @BindView(R.id.iv_take_screen)
    public ImageView mIvTakeScreen;
    @BindView(R.id.tv_dev_status)
    TextView mTvDevStatus;         //设备是否上线
    @BindView(R.id.rl_picture)
    RelativeLayout mRlPicture;
    @BindView(R.id.rl_play_ptz_)
    RelativeLayout mRlPlayPtz;
    @BindView(R.id.iv_play_ptz_up)
    ImageView mIvPlayPtzUp;
    @BindView(R.id.iv_play_ptz_right)
    ImageView mIvPlayPtzRight;
    @BindView(R.id.iv_play_ptz_down)
    ImageView mIvPlayPtzDown;
    @BindView(R.id.iv_play_ptz_left)
    ImageView mIvPlayPtzLeft;
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.tv_control)
    TextView mTvControl;
    @BindView(R.id.tv_control_tip)
    TextView mTvControlTip;

    @BindView(R.id.wlv_ptz)
    WheelView mWlvPtz;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.iv_take_screen_single)
    public ImageView mIvTakeScreenSingle;
    @BindView(R.id.rl_privacy)
    public RelativeLayout mRlPrivacy;
    @BindView(R.id.left_text)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;      //截屏

    @BindView(R.id.tv_play_talk)
            TextView mTvPlayTalk;            //说话
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;
    @BindView(R.id.tv_toast)
    TextView mTvToast;              //清晰度切换提示
    @BindView(R.id.tv_play_record)
    TextView mTvPlayRecord;         //录制按钮
    @BindView(R.id.tv_play_alarm_ctrl_)
    TextView mTvPlayAlarmCtrl_;      //报警灯
    @BindView(R.id.tv_temp)
    TextView mTvTemp;               //温度显示
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;          //设备休眠/离线提示
    @BindView(R.id.ll_preset)
    public LinearLayout mLlPreset;
    @BindView(R.id.tv_preset)
    TextView mTvPreset;

    @BindView(R.id.rl_temp)
    RelativeLayout mRlTemp;

    /**
     * Static, so the value is shared by every PlayActivity instance and persists after this one is
     * destroyed.
     */
    public static boolean isShowLoading = true;

    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;

    @BindView(R.id.rl_ptz_wh)
    RelativeLayout mRlPtzWh;

    protected SoundPool mSoundPool;

    /**
     * Sound ids returned by SoundPool.load in initEventAndData.
     */
    protected int soundCamShot;
    protected int soundRecord;
    protected int soundSpeakStart;
    protected int soundSpeakSend;

    /**
     * Whether the latest saved capture was a photo rather than a recording; passed to the album.
     */
    protected boolean isTakePhoto;

    /**
     * Pending hide of the capture thumbnail; each new capture removes it first so the 5 s window
     * restarts.
     */
    protected Runnable mPicRunnable;

    /**
     * Pending doorbell time-limit dialog, scheduled only for deviceType 8.
     */
    Runnable doorbellRunnable;

    protected HeadsetPlugReceiver headsetPlugReceiver;

    /**
     * True from a quality request until 2 s after the player reports the change; blocks further
     * quality requests.
     */
    boolean isRequestVideoQuality;

    /**
     * Screen type last reported by the grid, starting at 10 for the overview; it decides which
     * screenshot button to show.
     */
    int currentScreenType = 10;

    private void testDevCap(DevCap devCap) {
    }

    AudioManager mAudioManager;
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Set in onResume and cleared in onPause.
     */
    boolean isResume;

}
