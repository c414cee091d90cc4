/*
 * Drives the live-view screen for one device: a SingleVideoPlayView plays the device stream and
 * reports numbered events, which this fragment turns into button states, toasts, quality changes
 * and PTZ commands. On top of the stream it handles snapshots, local recording, talk (full or half
 * duplex), a two-way call that sends phone-camera frames to the device, PTZ presets, a privacy
 * shade and a cloud-service banner. The flags isStreamPlay, connectAV and startSendVideo gate most
 * actions, and the three call switches' selected states mirror what was last sent through
 * requestAvSettingKey. getIntentExtras must resolve mDevice before initEventAndData runs, and
 * onDestroyView releases the sound pool, player, camera, handlers and the EventBus registration.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pribevik.camera2.CameraConfig;
import com.pribevik.camera2.impl.OnImageReadCallback;
import com.pribevik.camera2.util.AvCameraUtil;
import com.pribevik.camera2.view.Camera2Preview2;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.obravia.platform.api.devparam.PtzPositionPresetSelectedParam;
import com.obravia.platform.api.domain.PtzPresetPosition;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.service.ScreenCaptureManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.subscribtion.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.play.PresetAdapter;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.InputUtil;
import com.zaldefen.ulifeplus.utils.LanguageUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.oss.OssUtil;
import com.zaldefen.ulifeplus.views.WheelView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ulife.zaldefen.com.loglib.dbg;

public class VisualFragment extends BaseFragment<VisualPresenter> implements VisualContract.View {

    /**
     * Main-looper handler for the delayed UI work below (toast hide, picture hide, record
     * debounce, talk delays, preset timeout); onDestroyView clears all of its callbacks.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Portrait video height as a fraction of the screen width; 9 / 16f evaluates to 0.5625 in
     * float.
     */
    protected final float SCREEN_RATIO = 9 / 16f;

    /**
     * Short UI sounds; the four ids below are filled by load() in initEventAndData and are only
     * valid until onDestroyView releases the pool.
     */
    protected SoundPool mSoundPool;
    protected int soundCamShot;
    protected int soundRecord;
    protected int soundSpeakStart;
    protected int soundSpeakSend;

    @BindView(R.id.fl_video_container)
    FrameLayout mFlVideoContainer;
    @BindView(R.id.single_video_play_view)
    SingleVideoPlayView mSingleVideoPlayView;
    @BindView(R.id.wlv_ptz)
    WheelView mWheelView;
    @BindView(R.id.rl_half_black)
    RelativeLayout mRlHalfBlack;
    @BindView(R.id.tv_toast)
    TextView mTvToast;
    @BindView(R.id.tv_quality_land)
    TextView mTvQualityLand;
    @BindView(R.id.iv_multi_view)
    ImageView mIvMultiView;
    @BindView(R.id.tv_hd_land)
    TextView mTvHdLand;
    @BindView(R.id.tv_sd_land)
    TextView mTvSdLand;
    @BindView(R.id.fl_video_quality_land)
    FrameLayout mFlVideoQualityLand;
    @BindView(R.id.ib_play_audio)
    ImageButton mIbPlayAudio;
    @BindView(R.id.tx_camera_view)
    TextureView mTxCameraView;
    @BindView(R.id.ib_play_screen)
    ImageButton mIbPlayScreen;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    @BindView(R.id.flow_bottom)
    Flow mFlowBottom;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.iv_back_hor)
    ImageView mIvBackHor;
    @BindView(R.id.tv_devname_hor)
    TextView mTvDevNameHor;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_play_pzt)
    TextView mTvPlayPzt;

    @BindView(R.id.tv_preset)
    TextView mTvPreset;
    @BindView(R.id.flow_type_menu)
    Flow mFlowTypeMenu;
    @BindView(R.id.tv_visual_camera_switch)
    TextView tvCameraSwitch;
    @BindView(R.id.tv_visual_audio_switch)
    TextView tvAudioSwitch;
    @BindView(R.id.tv_visual_talk_switch)
    TextView tvTalkSwitch;
    @BindView(R.id.ll_preset)
    LinearLayout mLlPreset;
    @BindView(R.id.tv_hd_sd)
    TextView mTvHdSd;
    @BindView(R.id.group_record)
    Group mGroupRecord;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;

    @BindView(R.id.iv_shade)
    ImageView mIvShade;
    @BindView(R.id.iv_picture_play)
    ImageView mIvPicturePlay;
    @BindView(R.id.ll_ptz_container)
    LinearLayout mLlPtzContainer;
    @BindView(R.id.tv_play_record)
    TextView mTvPlayRecord;
    @BindView(R.id.group_offline)
    Group mGroupOffline;
    @BindView(R.id.rl_ptz_container)
    RelativeLayout mRlPtzContainer;
    @BindView(R.id.group_live_stream_menu)
    Group mGroupLiveStreamMenu;

    /**
     * Wraps the camera TextureView's SurfaceTexture once it is available; handed to the camera
     * preview and released in onDestroyView.
     */
    private Surface mPreviewSurface;
    private HandlerThread vHandlerThread;
    private Handler vHandler;

    /**
     * True only after the player reported a playing state (event 10 with true); quality, snapshot,
     * record, audio and call buttons return early while it is false.
     */
    private boolean isStreamPlay;
    private Device mDevice;
    /**
     * Computed from the device as supported AND switched on; startPlay recomputes it and updates
     * the player's talk type when it changed.
     */
    private boolean isFullDuplex;

    /**
     * Set by onAvConnectResult and cleared by onAvDisConnectResult; camera frames are sent to the
     * device only while it is true.
     */
    private boolean connectAV;

    /**
     * Keeps the HD/SD dialog single-instance; cleared by each dialog button and by its dismiss
     * listener.
     */
    private boolean isShowDialog;

    private Dialog mHdSdDialog;
    private Camera2Preview2 mCamera2Preview2;

    /**
     * Static, so the name is built once when the class loads and every camera session in the
     * process writes the same file.
     */
    private static String path = FileUtils.getMainDir() + "/cameraEncode_" + System.currentTimeMillis() + ".h264";
    private Runnable talkRun;
    /**
     * Time of the last doFullDuplexTalk call, used to debounce it; 0 means it has never been
     * called.
     */
    private long talkTime;

    /**
     * Call-menu modes stored in currentMenuMode: SELECT shows the menu of call types, the two LIVE
     * modes show the in-call switches.
     */
    public final static int MENU_TYPE_SELECT = 0;
    public final static int MENU_TYPE_LIVE_STREAM = 1;
    public final static int MENU_TYPE_LIVE_CAMERA = 2;

    /**
     * Read by showPortraitOrFullScreenView to decide which menu to restore in portrait, and by the
     * startTalk result to start the camera in camera-call mode.
     */
    private int currentMenuMode = MENU_TYPE_SELECT;

    private boolean isResume;

    @BindView(R.id.rl_cloud)
    RelativeLayout rlCloud;
    @BindView(R.id.tv_cloud_title)
    TextView tvCloudTitle;
    @BindView(R.id.tv_understand)
    TextView tvUnderstand;

    /**
     * Record-button debounce: cleared on tap and set back by checkRecordRunnable one second later,
     * so repeated taps within that second are ignored.
     */
    private boolean isCanClick = true;

    /**
     * Guards against stacking a second add or select preset dialog; cleared by the dialog buttons
     * and by each dismiss listener.
     */
    private boolean isShowAddPreset = false;
    private boolean isShowSelectPreset = false;
    private Dialog mAddPresetDialog;
    private Dialog mSelectPresetDialog;
    private PresetAdapter presetAdapter;
    /**
     * Privacy shade state, 1 for on and 0 for off; flipped by the shade button and overwritten
     * from the device by the "cap7" parameter reply.
     */
    private int privacy;
    /**
     * True between sending an add-preset upload and the "cap7-1" reply; addPresetTimeout shows its
     * timeout toast only while this is still true.
     */
    private boolean isAddPreset = false;
    /**
     * Last quality the player reported (0 for HD, 1 for SD); setQuality ignores requests equal to
     * it.
     */
    private int curQuality;
    /**
     * Set when setQuality sends a stream-quality request and cleared by tvToastRunnable, so
     * further quality requests are refused until the change toast has been shown and hidden.
     */
    private boolean isRequestVideoQuality;

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // Looks the device up by the presenter's id; the device is shared with the presenter so
        // both act on the same object.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device != null) {
            // Full duplex needs both device support and the user's setting; this value picks the
            // player's talk type in initVideoPlay.
            isFullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            mDevice = device;
            mPresenter.mDevice = device;
        } else {
            // An unknown id closes the host activity; mDevice stays null, which the null checks in
            // eventPlayState, startPlay and showDeviceStatus allow for.
            mActivity.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visual_live_layout;
    }

    @Override
    protected void initEventAndData() {
        // Enabled here and disabled again in onDestroyView, so the device connection setting is
        // tied to this view's lifetime.
        mDevice.setTcpConnectEnable(true);
        mTvDevNameHor.setText(mDevice.deviceName);
        initVideoPlay(mSingleVideoPlayView);

        // Created once and reused; onPause and stopPlay only close the camera, and only
        // onDestroyView releases it.
        if (mCamera2Preview2 == null) {
            mCamera2Preview2 = new Camera2Preview2(mActivity);
        }

        // The listener creates mPreviewSurface when the texture becomes available; the view starts
        // hidden and startCallAvDevice shows it.
        mTxCameraView.setSurfaceTextureListener(mSurfaceTextureListener);

        mCamera2Preview2.setTextureView(mTxCameraView);

        // Up to 10 simultaneous streams on the music stream; each load() returns the id later
        // passed to play().
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(mActivity, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(mActivity, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(mActivity, R.raw.gj, 1);

        // Background handler thread. Its queue is cleared and its looper quit in onDestroyView.
        vHandlerThread = new HandlerThread("er-video-thread");
        vHandlerThread.start();
        vHandler = new Handler(vHandlerThread.getLooper());

        // Starts in the not-playing state: talk disabled, talk UI stopped, then the device
        // capabilities are applied.
        eventPlayState(false);

        // Draws the HD icon up front; the real quality arrives later through event 15.
        setHdSd(0);

        mRlTop.setVisibility(View.GONE);

        // Presets are offered only for devices with preset capability that the user owns;
        // eventDevCap applies the same rule to the preset panel.
        if (mDevice.getDevCap().hasPreset && mDevice.isOwn) {
            mTvPreset.setVisibility(View.VISIBLE);
        } else {
            mTvPreset.setVisibility(View.GONE);
        }
        // Cloud banner shows only for cloud-capable devices; the presenter answers through
        // setCloudInfo or setCloudUI.
        if (mDevice.isSuportCloud) {
            rlCloud.setVisibility(View.VISIBLE);
            mPresenter.getCloudCurrentService(mDevice.deviceUid);
        } else {
            rlCloud.setVisibility(View.GONE);
        }

        //转向监听
        mWheelView.setHandleCallbackListener(mWheelViewHandleCallback);
        // Encoded camera frames come back through onImageReadCallback, which forwards them to the
        // device during a call.
        AvCameraUtil.getInstance().setOnImageReadCallback(onImageReadCallback);
        // Needed for the two onEvent handlers; unregistered at the end of onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onNetConnectChanged(int netType) {
        // A null or offline device first resets the screen to not-playing, even when the fragment
        // is hidden.
        boolean isOnline = mDevice != null && mDevice.isPlatDevOnline();
        if (!isOnline) eventPlayState(false);
        // A hidden fragment keeps its player stopped; onVisible calls startPlay, which calls back
        // into this method.
        if (!isVisible || mSingleVideoPlayView == null) return;

        mSingleVideoPlayView.resume();
        mSingleVideoPlayView.startVideo();
        // Audio is restarted only if the user had it on, so a reconnect does not turn sound on by
        // itself.
        if (tvAudioSwitch.isSelected()) mSingleVideoPlayView.startAudio();

        // Video is still started above; when the device is offline the player is additionally told
        // 100 for its view state.
        if (mDevice != null && !mDevice.isPlatDevOnline()) {
            mSingleVideoPlayView.handleVideoView(100);
        }
    }

    protected void initVideoPlay(SingleVideoPlayView mSingleVideoPlayView) {
        // Configures channel 0, source and talk type before any playback starts; talk type 10 is
        // chosen for full duplex and 11 otherwise.
        mSingleVideoPlayView.setChannel(0);
        mSingleVideoPlayView.setSource(mDevice, 100);
        mSingleVideoPlayView.changeTalkType(isFullDuplex ? 10 : 11);
        mSingleVideoPlayView.setScreenType(11);
        mSingleVideoPlayView.showKuangViewVisible(View.INVISIBLE);

        // Player events: 10 carries a Boolean play state, 11 a DevResult, 15 an int quality, 12 an
        // int PTZ gesture and 13 a tap; other codes are ignored. The casts assume object[0] has
        // that type.
        mSingleVideoPlayView.setSingleVideoEventBack(new SingleVideoPlayView.SingleVideoEventBack() {
            @Override
            public void eventBack(int eventType, Object... object) {
                switch (eventType) {
                    case 10:
                        eventPlayState((Boolean) object[0]);
                        break;
                    case 11:
                        eventDevResult((DevResult) object[0]);
                        break;
                    case 15:
                        eventDevQualityChg((int) object[0]);
                        break;
                    case 12:
                        eventDevPtz((int) object[0]);
                        break;
                    case 13:
                        eventPlayTap(false);
                        break;
                }
            }
        });
    }


    private void eventDevQualityChg(int quality) {//画质改变回调
        // Stored first so setQuality can skip a request for the quality already playing.
        curQuality = quality;
        String hdStr = getResources().getString(R.string.video_quality_hd);
        String sdStr = getResources().getString(R.string.video_quality_sd);
        String changeStr = getResources().getString(R.string.change_to_hd);
        if (quality == 0) {
            hdStr = getResources().getString(R.string.video_quality_hd);
            changeStr = getResources().getString(R.string.change_to_hd);
        } else {
            sdStr = getResources().getString(R.string.video_quality_sd);
            changeStr = getResources().getString(R.string.change_to_sd);
        }
        // The tag holds the quality the player last reported; setQuality and the HD/SD dialog read
        // it as the previous quality, with -1 when no report has arrived yet.
        mTvHdSd.setTag(R.id.TAG_QUALITY, quality);
        mTvHdSd.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        dbg.D("PlayActivity_eventDevQualityChg", "quality=" + quality + ",isRequestVideoQuality=" + isRequestVideoQuality);
        mTvSdLand.setSelected(quality == 1);
        mTvHdLand.setSelected(quality == 0);
        // The change toast is shown only for a change this screen requested; a quality report
        // without a request updates the labels silently. The toast is hidden after 2000 ms by
        // tvToastRunnable, which also clears the request flag.
        if (isRequestVideoQuality) {
            mHandler.removeCallbacks(tvToastRunnable);
            mTvToast.setText(changeStr);
            mTvToast.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToast);
            mHandler.postDelayed(tvToastRunnable, 2000);
        }

    }

    public void setQuality(int quality) {//低清，高清切换

        // Returns without any change while not playing, while a previous quality request is
        // pending, when the quality is already current, or while the player's record status is 40,
        // where a toast explains instead.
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

        // Example: tag holds 0 (HD) and the user picks 1 (SD), so a request is sent and further
        // requests wait for the toast. With no tag yet, preQuality is -1: no request goes out, but
        // the labels and icon below still change.
        int preQuality = mTvHdSd.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvHdSd.getTag(R.id.TAG_QUALITY);

        if (preQuality != -1 && preQuality != quality) {
            isRequestVideoQuality = true;
            mSingleVideoPlayView.setStreamQuality(quality);
        }
        mTvHdSd.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
        mTvQualityLand.setText(quality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);

        // Updates the icon immediately; the text tag is only updated when the player reports the
        // new quality in event 15.
        setHdSd(quality);

        mTvSdLand.setSelected(quality == 1);
        mTvHdLand.setSelected(quality == 0);

        mFlVideoQualityLand.setVisibility(View.INVISIBLE);
        mTvHdLand.setSelected(quality == 0);
        mTvSdLand.setSelected(quality == 1);

    }

    private void setHdSd(int quality) {//动态判断资源文件
        // Chinese locales use the s1 variants of the HD and SD icons; every other language uses
        // the plain ones. The first getDrawable is only a default that each branch replaces.
        Drawable zeroDraw = getResources().getDrawable(R.drawable.icon_clarity_hd);
        if (LanguageUtil.getDefaultLocale().getLanguage().startsWith("zh")) {
            if (quality == 0) {
                zeroDraw = getResources().getDrawable(R.drawable.icon_clarity_hd_s1);
            } else {
                zeroDraw = getResources().getDrawable(R.drawable.icon_clarity_sd_s1);
            }
        } else if (quality == 0) {
            zeroDraw = getResources().getDrawable(R.drawable.icon_clarity_hd);
        } else {
            zeroDraw = getResources().getDrawable(R.drawable.icon_clarity_sd);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic minimum size first.
        zeroDraw.setBounds(0, 0, zeroDraw.getMinimumWidth(), zeroDraw.getMinimumHeight());
        mTvHdSd.setCompoundDrawables(null, zeroDraw, null, null);
    }

    private void eventPlayState(final boolean isPlay) {
        // The player can report states before or after the device is gone; with no device the host
        // is simply closed.
        if (mDevice == null) {
            mActivity.finish();
            return;
        }
        // Updates the offline or sleeping banner on every play-state change, before the flag below
        // changes.
        showDeviceStatus();
        isStreamPlay = isPlay;

        DevCap cap = mDevice.getDevCap();
        Log.e(TAG, "eventPlayState: isPlay ????");
        if (isPlay) {
            // receiveAvCall is reset before use, so an incoming call is answered on the first
            // playing event only. Without the needed permissions the call is disconnected;
            // otherwise the menu goes to camera-call mode and a call connection is requested.
            if (CameraConfig.receiveAvCall) {
                CameraConfig.receiveAvCall = false;
                boolean permission = verifyVisualPermissions();
                if (!permission) {
                    mPresenter.requestAvDisConnect();
                    return;
                }
                changeViewMenu(VisualFragment.MENU_TYPE_LIVE_CAMERA);
                mPresenter.requestAvConnect();
            }
            showDeviceStatus();
            tvTalkSwitch.setEnabled(true);
        } else {
            tvTalkSwitch.setEnabled(false);
            showTalkView(false, false);
        }
        // Runs last, so when cap is present the talk switch ends up enabled by cap.hasSpeaker,
        // overriding the setEnabled in either branch above.
        eventDevCap(cap);
    }

    private void eventDevCap(DevCap cap) {//Dev 支持能力回调
        if (cap == null) return;

        // A device without a speaker never gets an enabled talk switch.
        tvTalkSwitch.setEnabled(cap.hasSpeaker);

        if (cap.hasPtz) {
            mTvPlayPzt.setEnabled(true);
        } else {
            mTvPlayPzt.setEnabled(false);
        }

        // For ptzType 4 the privacy shade button is shown, otherwise it stays in the layout but
        // invisible.
        if (cap.hasPreset && mDevice.isOwn) {
            mLlPreset.setVisibility(View.VISIBLE);
            mIvShade.setVisibility(cap.ptzType == 4 ? View.VISIBLE : View.INVISIBLE);
        } else {
            mLlPreset.setVisibility(View.GONE);
        }
    }

    private void eventPlayTap(boolean isShow) {

        // While the phone camera is on, a tap only clears the overlays, so the top bar and
        // half-black layer cannot come back over the call.
        if (tvCameraSwitch.isSelected()) {
            mRlHalfBlack.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
            return;
        }
        mFlVideoQualityLand.setVisibility(View.INVISIBLE);
        int orientation = getResources().getConfiguration().orientation;
        // Landscape shows the quality chooser, multi-view and top bar; portrait hides them. Any
        // other orientation leaves them as they are.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mTvQualityLand.setVisibility(View.VISIBLE);
            mIvMultiView.setVisibility(View.VISIBLE);
            mRlTop.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mTvQualityLand.setVisibility(View.GONE);
            mIvMultiView.setVisibility(View.GONE);
            mRlTop.setVisibility(View.GONE);
        }

        mIbPlayAudio.setVisibility(View.VISIBLE);
        mIbPlayScreen.setVisibility(View.VISIBLE);
        // Each tap flips the half-black overlay; the buttons above stay visible either way.
        if (mRlHalfBlack.getVisibility() == View.VISIBLE) {
            mRlHalfBlack.setVisibility(View.GONE);
        } else {
            mRlHalfBlack.setVisibility(View.VISIBLE);
        }
    }

    private void eventDevPtz(int ptz) {//Ptz转向回调
        // Maps the player's gesture codes 0 to 3 to PTZ commands 1, 2, 3 and 6 on channel 0; other
        // codes send nothing.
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

    private void eventDevResult(DevResult result) {//命令回调处理
        // The response code is read up front because several commands handle specific negative
        // codes below.
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        switch (cmd) {
            case connect:
                Log.e(TAG, "eventDevResult: connect???");
                ConnectResult connectResult = (ConnectResult) result;
                // Connect status 1 or 11 tears the session down: not-playing state, audio and talk
                // stopped, call switches cleared, and a recording in status 40 is stopped and
                // saved. Status 0 only re-enables the call switches.
                if (connectResult.getConnectStatus() == 1 || connectResult.getConnectStatus() == 11) {
                    eventPlayState(false);
                    mSingleVideoPlayView.stopAudio();
                    showTalkView(false, false);
                    avDisConnect();
                    // Read before showRecordView because that method chooses stop or start from
                    // this value.
                    int recordType = mSingleVideoPlayView.getRecordStatus();
                    if (40 == recordType) {
                        showRecordView(recordType);
                    }
                } else if (connectResult.getConnectStatus() == 0) {
                    avConnect();
                }
                // Checked for every connect status, so the connection-limit toast also appears
                // alongside the teardown above.
                if (code == -1036) {
                    showToast(getString(R.string.DeviceConnectedMaxNumber));
                }
                break;

            case startTalk:
                dismissLoading();
                // Talk status 53 returns right after the loading dialog is dismissed, skipping the
                // switch updates below.
                if (53 == mSingleVideoPlayView.getTalkStatus()) {
                    return;
                }
                if (code == BaseResult.ResultCode.SUCCESS) {
                    tvTalkSwitch.setSelected(true);
                    tvAudioSwitch.setSelected(true);
                    // In camera-call mode a successful talk also toggles the phone camera through
                    // startCallAvDevice.
                    if (currentMenuMode == MENU_TYPE_LIVE_CAMERA) {
                        startCallAvDevice();
                    }
                } else {
                    // Code -1037 shows its own toast and returns, so the generic failure toast and
                    // the full-duplex reset are skipped.
                    if (code == -1037) {
                        showToast(R.string.open_talk_error);
                        return;
                    }
                    ToastUtil.showToast(mActivity, getString(R.string.talk_open_failed), Toast.LENGTH_LONG);
                    if (isFullDuplex) {
                        showTalkView(false, false);
                    }
                }
                break;
            case sendSpeakFile:
                // Only failures give feedback; a successful send is silent.
                if (code != BaseResult.ResultCode.SUCCESS) {
                    showToast(getString(R.string.send_talk_file_failed));
                }
                break;
            case startVideo:
                // Only -1029 gets a message; other startVideo codes pass without feedback.
                if (code == -1029) {
                    showToast(R.string.open_stream_error);
                }
                break;
        }
    }

    /**
     * Re-enables the three call switches without selecting them; avDisConnect is its counterpart.
     */
    private void avConnect() {
        tvTalkSwitch.setEnabled(true);
        tvAudioSwitch.setEnabled(true);
        tvCameraSwitch.setEnabled(true);
    }

    /**
     * Clears both selection and enabled state, so after a lost connection no call switch looks on
     * or can be tapped.
     */
    private void avDisConnect() {
        mTxCameraView.setVisibility(View.GONE);

        tvTalkSwitch.setSelected(false);
        tvAudioSwitch.setSelected(false);
        tvCameraSwitch.setSelected(false);
        tvTalkSwitch.setEnabled(false);
        tvAudioSwitch.setEnabled(false);
        tvCameraSwitch.setEnabled(false);
    }

    /**
     * Status 40 takes the stop path and saves the file; any other value starts a new recording and
     * swaps the button icon.
     */
    private void showRecordView(int recordType) {//停止录像，返回录像路径
        if (40 == recordType) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);

            // Captured before stopRecord runs on another thread, because the player's time and
            // path may change once recording stops.
            final boolean isValid = mSingleVideoPlayView.getRecordTime() > 0;
            final String filePath = mSingleVideoPlayView.getPreRecordPath();
            // stopRecord runs on the long-task pool, off the main thread; the UI follow-up is
            // posted back with runOnUiThread.
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    mSingleVideoPlayView.stopRecord();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isValid) {
                                // The activity may be closing by the time the stop finishes; the
                                // toast, sound and preview are skipped then.
                                if (mActivity.isFinishing()) {
                                    return;
                                }
                                showToast(getString(R.string.save_video_path) + filePath);
                                mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                FileUtils.scanFile(mActivity, filePath);

                                Drawable drawable = VisualFragment.this.getResources().getDrawable(R.drawable.pic_living_room);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    // Without player-side recording support the video is written
                                    // with a .gov suffix and a .jpg captured next to it; Glide
                                    // loads that picture instead of the video file.
                                    String picPath = filePath.replace(".gov", ".jpg");
                                    Glide.with(mActivity).load(picPath).placeholder(drawable).skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                } else {
                                    Glide.with(mActivity).load(filePath).placeholder(drawable).skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
                                }
                                // Restarts the 5 s timer that hides the preview group, so a newer
                                // capture gets the full 5 s.
                                mHandler.removeCallbacks(mPicRunnable);
                                mHandler.postDelayed(mPicRunnable, 5 * 1000);
                                mGroupRecord.setVisibility(View.VISIBLE);
                                mIvPicturePlay.setVisibility(View.VISIBLE);
                            } else {
                                // A recording with no time is deleted, with its side picture too
                                // when the .gov/.jpg pair was used.
                                FileUtils.deleteFile(filePath);
                                if (!mSingleVideoPlayView.isSupportRecord()) {
                                    FileUtils.deleteFile(filePath.replace(".gov", ".jpg"));
                                }
                            }
                        }
                    });
                }
            });
        } else {
            // Start path: shows the recording icon, then builds the file name from user name and
            // device uid.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_screen_recording_s2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPlayRecord.setCompoundDrawables(null, drawable, null, null);

            String name = UserInfo.getUserName();
            String pathVideo = "";
            // Player-side recording uses the default extension; otherwise the path ends in .gov so
            // the side picture can be named by replacing it.
            if (mSingleVideoPlayView.isSupportRecord()) {
                pathVideo = FileUtils.getRecordPath(name, mDevice.deviceUid);
            } else {
                pathVideo = FileUtils.getRecordPath(name, mDevice.deviceUid, ".gov");
            }
            mSingleVideoPlayView.startRecord(pathVideo);
            // The .jpg is captured once at the start of the recording and later shown as the
            // preview when it stops.
            if (!mSingleVideoPlayView.isSupportRecord()) {//获取图片
                String picPath2 = pathVideo.replace(".gov", ".jpg");
                mSingleVideoPlayView.capture(picPath2);
            }
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }

    private void showTalkView(boolean isStartSpeak, final boolean isSoundPoolPlay) {//对讲和停止对讲视图回调

        // Low free space blocks only starting to talk; stopping always goes ahead.
        if (!FileUtils.checkFreeSpace() && isStartSpeak) {
            ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }

        if (isStartSpeak) {
            // Echo cancellation runs only for full-duplex talk; stopTalk stops it in every case.
            if (isFullDuplex) {
                EchoUtil.start();
            }
            final boolean isStart = mSingleVideoPlayView.startTalk();
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
            if (isStart) {
                startCallAvDevice();
            }
        } else {
            // When the activity is finishing, stop runs at once, because onDestroyView clears
            // mHandler and a 300 ms delayed stop could be dropped before it runs.
            if (mActivity.isFinishing()) {
                stopTalk(isSoundPoolPlay);
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopTalk(isSoundPoolPlay);
                }
            }, 300);
        }
    }

    private void stopTalk(boolean isSoundPoolPlay) {
        // Stops talk and audio and clears the talk, audio and speaker buttons together, so the
        // three never disagree after a stop.
        final boolean isStop = mSingleVideoPlayView.stopTalk();
        mSingleVideoPlayView.stopAudio();
        tvTalkSwitch.setSelected(false);
        tvAudioSwitch.setSelected(false);
        mIbPlayAudio.setSelected(false);
        EchoUtil.stop();
        // The end-of-talk sound plays only when the player actually stopped a talk and the caller
        // asked for it.
        if (isStop && isSoundPoolPlay) {
            mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
        }
    }

    private void doFullDuplexTalk() {//全双工自动开始对讲
        // Returns when the record-audio check fails.
        boolean isPermission = verifyRecordPermissions();//需要申请录音权限
        if (!isPermission) {
            return;
        }
        Log.e(TAG, "doFullDuplexTalk: 执行的次数 = ");
        // First call: remember the time and, 200 ms later, read the talk status. Status 53 turns
        // audio on if it is off, then showTalkView starts talking; any other status stops it.
        if (talkTime == 0) {
            talkTime = System.currentTimeMillis();
            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    boolean isTalk = 53 == mSingleVideoPlayView.getTalkStatus();
                    if (isTalk && tvAudioSwitch != null && !tvAudioSwitch.isSelected()) {
                        mSingleVideoPlayView.startAudio();//如果打开对讲，必须播放声音
                        tvAudioSwitch.setSelected(true);
                        mIbPlayAudio.setSelected(true);
                    }
                    showTalkView(isTalk, true);
                }
            }, 200);
        } else {
            // Debounce on later calls. Example: calls at 0 ms and 500 ms, between is 500, so a new
            // delayed run is posted. Calls at 0 ms and 150 ms, between is 150, so the pending run
            // is removed and nothing is posted. talkTime always moves to now.
            long between = System.currentTimeMillis() - talkTime;
            if (between > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        boolean isTalk = 53 == mSingleVideoPlayView.getTalkStatus();
                        if (isTalk && tvAudioSwitch != null && !tvAudioSwitch.isSelected()) {
                            mSingleVideoPlayView.startAudio();
                            tvAudioSwitch.setSelected(true);
                            mIbPlayAudio.setSelected(true);
                        }
                        showTalkView(isTalk, true);
                    }
                }, 200);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }
    }

    private void changeViewMenu(int type) {//改变呼叫,音频。视频的属性
        // Stored before the switch so showPortraitOrFullScreenView and the talk result see the new
        // mode.
        currentMenuMode = type;
        switch (type) {
            case MENU_TYPE_SELECT:
                mGroupLiveStreamMenu.setVisibility(View.INVISIBLE);
                mFlowTypeMenu.setVisibility(View.VISIBLE);
                mIbPlayAudio.setVisibility(View.VISIBLE);

                break;
            case MENU_TYPE_LIVE_STREAM:
            case MENU_TYPE_LIVE_CAMERA:
                // Entering either call mode turns audio sending back on, and the separate speaker
                // button is hidden because the in-call audio switch takes its place.
                resetSendAudio();
                mIbPlayAudio.setVisibility(View.GONE);//隐藏音频
                mGroupLiveStreamMenu.setVisibility(View.VISIBLE);
                mFlowTypeMenu.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment waits for onVisible, which also calls startPlay.
        if (isVisible) startPlay();
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        if (mDevice == null) return;
        isResume = true;
        // Recomputed on each start so a full-duplex setting changed since the last start reaches
        // the player's talk type.
        boolean isFullDuplexNew = mDevice.isSupportFullDuplex() && mDevice.isOpenFullDuplex();
        if (isFullDuplexNew != isFullDuplex) {
            isFullDuplex = isFullDuplexNew;
            mSingleVideoPlayView.changeTalkType(isFullDuplex ? 10 : 11);
        }
        // Echo settings and volume are applied before play restarts, using the device firmware
        // version as given.
        EchoUtil.isFullDuplex = isFullDuplex;
        EchoUtil.volumeLevel(isFullDuplex, mDevice.deviceSfwVer);//设置音量
        EchoCancel.setplayertospeaker(UlifeplusApp.app);
        EchoUtil.init(UlifeplusApp.app, mPresenter.mDevice.deviceSfwVer);
        showDeviceStatus();//设备状态提示
        // Restarts video through the network handler with the current network type, so resume and
        // reconnect share one path.
        onNetConnectChanged(NetUtil.getNetWorkState(mActivity));//网络判断
    }

    private void showDeviceStatus() {
        if (mDevice == null) return;
        // Status 0 with low-power switch 1 shows the sleeping text without the offline group;
        // status 0 otherwise shows the offline text and group; any other status hides them.
        if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) {
            mTvToastDoor.setText(R.string.playing_sleeping);
            mTvToastDoor.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
        } else if (mDevice.deviceStatus == 0) {
            mTvToastDoor.setText(R.string.device_offline);
            mTvToastDoor.setVisibility(View.VISIBLE);
            mGroupOffline.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
        } else {
            mGroupOffline.setVisibility(View.GONE);
            // Already hidden: return without running the zoom-out animation again.
            if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                return;
            }
            // The banner is made INVISIBLE only when the zoom-out ends, so it is not cut off
            // mid-animation; the null check covers a view cleared in the meantime.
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

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment owns the stream, so only it stops play and closes the phone
        // camera.
        if (isVisible) {
            isResume = false;
            stopPlay();
            if (mCamera2Preview2 != null) mCamera2Preview2.closeCamera();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Pauses the player, stops video, audio and talk (with end sound), and saves any recording
        // whose status is not 41 by passing that status to showRecordView.
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.pause();
            mSingleVideoPlayView.stopVideo();
            mSingleVideoPlayView.stopAudio();
            showTalkView(false, true);
            // showRecordView stops when the status is 40 and starts a new recording for other
            // values, so any status other than 40 or 41 reaching here starts one.
            if (mSingleVideoPlayView.getRecordStatus() != 41) {
                showRecordView(mSingleVideoPlayView.getRecordStatus());
            }
        }
        mTxCameraView.setVisibility(View.GONE);
        // A selected camera switch goes through startCallAvDevice, which closes the camera and
        // tells the device the camera is off.
        if (tvCameraSwitch.isSelected()) {
            startCallAvDevice();
        }

        // Pairs with EchoUtil.init in startPlay.
        EchoUtil.destroy(mActivity);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isVisible) {
            // Stopping a visible screen resets it to not-playing, disabling talk until a new play
            // event.
            eventPlayState(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Marks that no call is active before the player and camera are released.
        UlifeplusApp.app.isCall = false;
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
        mHandler.removeCallbacks(addPresetTimeout);
        // All delayed runnables, the preset timeout included, are dropped before the views go
        // away, so none runs against released objects.
        mHandler.removeCallbacksAndMessages(null);
        if (vHandler != null) vHandler.removeCallbacksAndMessages(null);
        // Queued work on the background thread is removed first, then its looper is quit after
        // messages already due are delivered.
        if (vHandlerThread != null) vHandlerThread.quitSafely();
        super.onDestroyView();

        // Camera is closed then released, after super.onDestroyView.
        if (mCamera2Preview2 != null) {
            mCamera2Preview2.closeCamera();
            mCamera2Preview2.releaseCamera();
        }
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
        }
        if (mTxCameraView != null) {
            mTxCameraView = null;
        }
        // Matches the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onVisible() {//在前台
        super.onVisible();
        // Shows player and PTZ area again; onInvisible removed the wheel and preset panel from the
        // container.
        mSingleVideoPlayView.setVisibility(View.VISIBLE);
        mRlPtzContainer.setVisibility(View.VISIBLE);
        // The wheel is added back only for PTZ devices, and the preset panel only when they also
        // have presets.
        if (mDevice.getDevCap().hasPtz) {
            mRlPtzContainer.removeAllViews();
            mRlPtzContainer.addView(mWheelView);
            if (mDevice.getDevCap().hasPreset) {
                mRlPtzContainer.addView(mLlPreset);
            }
        }
        // startPlay also refreshes the device banner and restarts video through
        // onNetConnectChanged.
        startPlay();
    }

    @Override
    protected void onInvisible() {//后台
        super.onInvisible();
        // Stops play before hiding, and clears receiveAvCall so a pending incoming call is not
        // answered later by eventPlayState.
        stopPlay();
        mSingleVideoPlayView.setVisibility(View.INVISIBLE);
        CameraConfig.receiveAvCall = false;
        mRlPtzContainer.setVisibility(View.INVISIBLE);
        // Removed views are re-added by onVisible and by showPortraitOrFullScreenView.
        mRlPtzContainer.removeAllViews();
    }


    @Override
    protected void lazyLoadData() {

    }

    public void showSelectPreset() {
        // Without loaded preset data a toast is shown, the presenter fetches it again and the user
        // must tap again.
        PtzPositionPresetParam param = mPresenter.getPtzSettingParam();
        if (param == null || param.ptzPositionPresetList == null) {
            showToast(R.string.request_info_failed);
            mPresenter.getPtzParam();
            isShowSelectPreset = false;
            return;
        }
        isShowSelectPreset = true;
        // A new dialog and adapter are built on every call; isShowSelectPreset keeps it to one at
        // a time.
        mSelectPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        final View view = View.inflate(mActivity, R.layout.select_preset_dialog, null);
        mSelectPresetDialog.setContentView(view);
        Window window = mSelectPresetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View iv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        GridView gv_preset = view.findViewById(R.id.gv_preset);
        presetAdapter = new PresetAdapter(mActivity, param.ptzPositionPresetList, mDevice.deviceUid);
        gv_preset.setAdapter(presetAdapter);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPresetDialog.dismiss();
                isShowSelectPreset = false;
                // Leaving while in edit mode switches the adapter back, so the next open starts in
                // select mode.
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
            public void delete(PtzPresetPosition presetPosition, int position) {
                // Deletes the preset on the device by position, then its local picture named by
                // presetPosition.picture under the preset folder.
                mPresenter.deletePtz(position);
                String preset = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid);
                String picPath = preset + File.separator + presetPosition.picture;
                FileUtils.deleteFile(picPath);
                presetAdapter.notifyDataSetChanged();
            }
        });

        gv_preset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PtzPresetPosition item = presetAdapter.getItem(position);
                // In edit mode taps are ignored here and handled by the delete listener; otherwise
                // the camera moves to the item's x, y on channel 0.
                if (!presetAdapter.isEdit()) {
                    mPresenter.setPtzPosition(0, item.x, item.y);
                    mSelectPresetDialog.dismiss();
                    isShowSelectPreset = false;
                }
            }
        });
        // Covers dismissal by back press or tapping outside, which the buttons do not.
        mSelectPresetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowSelectPreset = false;
            }
        });
        mSelectPresetDialog.show();
    }

    public void showAddPreset() {
        PtzPositionPresetParam param = mPresenter.getPtzSettingParam();
        if (param == null || param.ptzPositionPresetList == null) {
            isShowAddPreset = false;
            return;
        }
        // At 12 or more saved presets the dialog opens read-only: no capture, save disabled, and a
        // tip about the limit.
        boolean isFull = param.ptzPositionPresetList.size() >= 12;
        isShowAddPreset = true;
        mAddPresetDialog = new Dialog(mActivity, R.style.DialogTheme);
        final View view = View.inflate(mActivity, R.layout.add_preset_dialog, null);
        mAddPresetDialog.setContentView(view);
        Window window = mAddPresetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_menu_bottombar);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        View iv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        ImageView iv_preset = view.findViewById(R.id.iv_preset);
        Drawable drawable = getResources().getDrawable(R.drawable.pic_seat_s1);
        final EditText et_preset_name = view.findViewById(R.id.et_preset_name);

        // Full case: only cancel works; the name field and save button are disabled.
        if (isFull) {
            iv_preset.setImageResource(R.drawable.pic_seat_s1);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                }
            });

            // Disabled and greyed so the full dialog cannot save.
            tv_sure.setEnabled(false);
            tv_sure.setTextColor(getResources().getColor(R.color._cccccccc));
            et_preset_name.setEnabled(false);

            String str = getString(R.string.seats_reached_limit);
            String str1 = getString(R.string.saving_camera_position_tip);

            SpannableString msp = Utils.getSpannableString(str, getResources().getColor(R.color.been_remove));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(str1).append(msp);
            tv_tip.setText(builder);
        } else {
            // The picture name uses the current time in seconds, e.g. 1700000000.jpg; two adds in
            // the same second map to the same file.
            long time = System.currentTimeMillis() / 1000;

            String preset = FileUtils.getPresetPath(UserInfo.getUserName(), mDevice.deviceUid);
            final String picName = time + ".jpg";
            final String picPath = preset + File.separator + picName;
            // The frame is captured when the dialog opens and shown with memory and disk cache
            // off, so a reused path shows the new file.
            mSingleVideoPlayView.capture(picPath);

            Glide.with(mActivity).load(picPath).placeholder(drawable).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_preset);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowAddPreset = false;
                    mAddPresetDialog.dismiss();
                    mAddPresetDialog = null;
                    FileUtils.deleteFile(picPath);
                }
            });
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String presetName = et_preset_name.getText().toString();
                    final File file = new File(picPath);
                    // Blank names (after trimming) and a capture that never reached disk are
                    // refused with a toast and the dialog stays open.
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
                        // Uploaded under deviceUid/picName; addPreset on the presenter is sent
                        // only after the upload succeeds.
                        String uploadKey = mDevice.deviceUid + File.separator + picName;
                        isAddPreset = true;
                        OssUtil.upLoadFile(uploadKey, picPath, new OssUtil.OnUploadListener() {
                            @Override
                            public void onSuccess() {
                                mPresenter.addPreset(presetName, picName);
                            }
                        });
                        // If the "cap7-1" reply has not cleared isAddPreset within 120 s, the
                        // loading dialog closes with a timeout toast.
                        mHandler.postDelayed(addPresetTimeout, 120 * 1000);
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
            if (isAddPreset) {
                dismissLoading();
                showToast(R.string.request_time_out);
            }
        }
    };

    private void startHangUpDevice() {//通话挂断
        // Hanging up only asks the presenter to disconnect; the UI is reset in
        // onAvDisConnectResult or onAvOffConnect.
        mPresenter.requestAvDisConnect();
    }

    private void startAudioDevice() {//音频开关
        // Toggles play-back sound and tells the device through key 1: value 0 when turning off, 1
        // when turning on. The selected state flips after the request.
        if (!isStreamPlay) {
            return;
        }
        if (tvAudioSwitch.isSelected()) {
            mSingleVideoPlayView.stopAudio();
            mPresenter.requestAvSettingKey(1, 0);
        } else {
            mSingleVideoPlayView.startAudio();
            mPresenter.requestAvSettingKey(1, 1);
        }
        tvAudioSwitch.setSelected(!tvAudioSwitch.isSelected());
        mIbPlayAudio.setSelected(tvAudioSwitch.isSelected());
    }

    private void startCallAvDevice() {
        // Returns when the camera check fails, leaving the camera state as it was.
        boolean permission = verifyCameraPermissions();
        if (!permission) return;
        // Frame sending is off by default and turned on below only in test-encode mode or while
        // talk is selected.
        startSendVideo = false;
        // Selected means the camera is on, so this branch turns it off: local record stops, the
        // camera closes and the preview hides.
        if (tvCameraSwitch.isSelected()) {
            if (mCamera2Preview2 != null) {
                CamRecordUtils.stopRecord();
                mCamera2Preview2.closeCamera();
            }
            mTxCameraView.setVisibility(View.GONE);
        } else {
            mTxCameraView.setVisibility(View.VISIBLE);
            if (mCamera2Preview2 != null) {
                CamRecordUtils.createRecordFile(path);
                mCamera2Preview2.openCamera();
            }
            // In test-encode mode frames are produced and recorded locally; onImageReadCallback
            // still skips sending them to the device.
            if (CameraConfig.testEncode) {
                startSendVideo = true;
            }
            // Opening the camera forces portrait and clears the full-screen button, since the call
            // layout is portrait.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                mIbPlayScreen.setSelected(false);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // With talk on, frames are sent whether the camera was just opened or closed.
        if (tvTalkSwitch.isSelected() ) {
            startSendVideo = true;
        }
        // Key 0 carries the camera state the device should take: 1 when opening, 0 when closing.
        // The switch flips after the request, e.g. unselected sends 1 and then becomes selected.
        mPresenter.requestAvSettingKey(0, tvCameraSwitch.isSelected() ? 0 : 1);

        tvCameraSwitch.setSelected(!tvCameraSwitch.isSelected());

    }

    //摄像头录制视频数据,送去编码
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            try {
                Log.e(TAG, "onSurfaceTextureAvailable: texture准备就绪，打开相机");
                // The preview buffer is sized to the configured camera resolution, not the view
                // size, so frames keep the encoder's size.
                surface.setDefaultBufferSize(CameraConfig.cameraWidth, CameraConfig.cameraHeight);
                mPreviewSurface = new Surface(surface);
                mCamera2Preview2.setPreviewSurface(mPreviewSurface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Set by startCallAvDevice; checked by the frame callback together with
     * CameraConfig.beginEncode.
     */
    private boolean startSendVideo;
    private final OnImageReadCallback onImageReadCallback = new OnImageReadCallback() {

        @Override
        public void onDataCallback(final byte[] avData, int type, int fn) {
            // Frames are ignored until both sending and encoding are on; null or empty frames are
            // dropped.
            if (startSendVideo && CameraConfig.beginEncode) {
                Log.e(TAG, "onDataCallback: 当前线程 = " + Thread.currentThread().getName());
                if (avData == null || avData.length == 0) return;
                Log.e(TAG, "NativeSendTalkAvData end : AvCam = " + "Send " + avData.length);
                CamRecordUtils.startRecord(avData);
                // Every frame that passes is recorded locally; it is sent on channel 0 with its
                // type and frame number only when not in test-encode mode and while the call
                // connection is up.
                if (!CameraConfig.testEncode && connectAV) {
                    mDevice.getConnection().sendTalkAvDataSyn(0, avData, avData.length, type, fn);
                }
            }
        }

    };

    /**
     * Called on entering a call mode so audio starts being sent again after the talk switch may
     * have turned it off.
     */
    private void resetSendAudio() {
        CameraConfig.sendAudioData = true;
    }

    private final Runnable avRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "run: 发送视频线程 = " + Thread.currentThread().getName());
            while (startSendVideo && CameraConfig.beginEncode) {
                final byte[] avData = AvCameraUtil.getInstance().getAvData();
                if (avData == null || avData.length == 0) continue;
                Log.e(TAG, "run: AvCam = " + "Send " + avData.length);
                CamRecordUtils.startRecord(avData);
                if (!CameraConfig.testEncode && connectAV) {
                    mDevice.getConnection().sendTalkAvDataSyn(0, avData, avData.length,0, 0);
                }
            }
        }
    };

    private boolean isTakePhoto;

    @OnClick({R.id.tv_play_pzt, R.id.iv_video_hang_up,
            R.id.tv_quality_land, R.id.tv_hd_land, R.id.tv_sd_land,
            R.id.ib_play_audio, R.id.ib_play_screen, R.id.tv_hd_sd, R.id.tv_play_take_photo, R.id.tv_play_record,
            R.id.iv_position, R.id.iv_shade, R.id.tv_preset, R.id.iv_setting, R.id.iv_back_hor,
            R.id.tv_visual_talk, R.id.tv_visual_video, R.id.tv_visual_camera_switch,
            R.id.tv_visual_audio_switch, R.id.tv_visual_talk_switch, R.id.rl_cloud})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_play_screen:
                // Full-screen button: flips between landscape and portrait; onConfigurationChanged
                // then rebuilds the layout.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mIbPlayScreen.setSelected(false);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIbPlayScreen.setSelected(true);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.ib_play_audio:
            case R.id.tv_visual_audio_switch:
                startAudioDevice();
                break;
            case R.id.iv_video_hang_up://对讲挂断
                startHangUpDevice();
                break;
            case R.id.tv_hd_sd:
                if (!isStreamPlay) {
                    return;
                }
                // A second tap while the dialog is open does nothing.
                if (isShowDialog) {
                    return;
                }
                isShowDialog = true;
                mHdSdDialog = new Dialog(mActivity, R.style.DialogTheme);
                final View view = View.inflate(mActivity, R.layout.select_quality_hd_sd, null);
                mHdSdDialog.setContentView(view);
                TextView tv_hd = view.findViewById(R.id.tv_hd);
                TextView tv_sd = view.findViewById(R.id.tv_sd);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                // Preselects the option matching the quality the player last reported; with no
                // report yet (-1) neither is selected.
                int preQuality = mTvHdSd.getTag(R.id.TAG_QUALITY) == null ? -1 : (int) mTvHdSd.getTag(R.id.TAG_QUALITY);
                tv_hd.setSelected(preQuality == 0);
                tv_sd.setSelected(preQuality == 1);
                tv_hd.setOnClickListener(new View.OnClickListener() {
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
                tv_sd.setOnClickListener(new View.OnClickListener() {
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
                tv_cancel.setOnClickListener(new View.OnClickListener() {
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
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mHdSdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isShowDialog = false;
                    }
                });
                mHdSdDialog.show();
                break;
            case R.id.tv_play_take_photo:
                //截图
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

                // The snapshot is written by capture, then shown for 5 s with the play icon
                // hidden; recordings show it with the play icon.
                isTakePhoto = true;
                String picPath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                mSingleVideoPlayView.capture(picPath);

                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_pic_path) + picPath);
                FileUtils.scanFile(mActivity, picPath);

                Drawable placeholder = VisualFragment.this.getResources().getDrawable(R.drawable.pic_living_room);
                Glide.with(mActivity).load(picPath).placeholder(placeholder).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);

                // Shares the 5 s hide timer with the recording preview, so the latest picture
                // wins.
                mHandler.removeCallbacks(mPicRunnable);
                mHandler.postDelayed(mPicRunnable, 5 * 1000);
                mGroupRecord.setVisibility(View.VISIBLE);
                mIvPicturePlay.setVisibility(View.INVISIBLE);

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
                // isCanClick blocks taps for 1 s after each start or stop, giving the player time
                // to change its record status.
                if (!isCanClick) return;
                isCanClick = false;
                isTakePhoto = false;
                int recordType = mSingleVideoPlayView.getRecordStatus();//录像状态
                showRecordView(recordType);
                // Re-enables the record button after 1000 ms.
                mHandler.postDelayed(checkRecordRunnable, 1000);
                break;

            //横屏点击左上角弹出质量选择器
            case R.id.tv_quality_land:
                // Landscape chooser toggles between VISIBLE and GONE; eventPlayTap and setQuality
                // hide it with INVISIBLE.
                if (mFlVideoQualityLand.getVisibility() == View.VISIBLE) {
                    mFlVideoQualityLand.setVisibility(View.GONE);
                } else {
                    mFlVideoQualityLand.setVisibility(View.VISIBLE);
                }
                break;
            //横屏选择高清
            case R.id.tv_hd_land:
                setQuality(0);
                break;//横屏选择低清
            case R.id.tv_sd_land:
                setQuality(1);
                break;
            //设置
            case R.id.iv_setting:
                if (mDevice.isPackageDevice) {
                    mActivity.finish();
                }
                DevSettingActivityCM.startActivity(mActivity, mPresenter.mDeviceId);
                break;
            case R.id.iv_back_hor:

                // The landscape back arrow returns to portrait; in portrait it does nothing.
                int orientationCrash = getResources().getConfiguration().orientation;
                if (orientationCrash == Configuration.ORIENTATION_PORTRAIT) {
                    return;
                }
                mIbPlayScreen.setSelected(false);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_play_pzt:
                // PTZ panel toggle: hides or shows panel and wheel with a slide animation, and
                // swaps the button icon to match.
                if (mLlPtzContainer.getVisibility() == View.VISIBLE) {
                    YoYo.with(Techniques.SlideOutUp).duration(300).playOn(mLlPtzContainer);
                    mLlPtzContainer.setVisibility(View.GONE);
                    mWheelView.setVisibility(View.GONE);
                    Drawable drawable = VisualFragment.this.getResources().getDrawable(R.drawable.icon_video_ptz_visual);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvPlayPzt.setCompoundDrawables(null, drawable, null, null);

                } else {
                    mLlPtzContainer.setVisibility(View.VISIBLE);
                    mWheelView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(300).playOn(mLlPtzContainer);
                    Drawable drawable = VisualFragment.this.getResources().getDrawable(R.drawable.icon_video_ptz_l);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvPlayPzt.setCompoundDrawables(null, drawable, null, null);
                }
                break;
            case R.id.iv_shade:
                // A camera switched off on the device blocks privacy, preset and position controls
                // with the same toast.
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                // Flips privacy between 0 and 1. Turning it on stops video and audio and marks the
                // screen not playing; turning it off restarts video and the playing state. The new
                // value is then sent to the device.
                privacy = privacy == 1 ? 0 : 1;
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbPlayAudio.setSelected(false);
                } else {
                    mSingleVideoPlayView.resume();
                    mSingleVideoPlayView.startVideo();
                    mIbPlayAudio.setSelected(false);
                    eventPlayState(true);
                    mIvShade.setImageResource(R.drawable.icon_shade);
                }
                mPresenter.setPrivacyMode(privacy);
                break;
            case R.id.tv_preset:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                // With privacy on, preset actions show a notice, and its button shakes the shade
                // icon to point the user at it.
                if (privacy == 1) {
                    String str = mActivity.getResources().getString(R.string.close_setting_privacy);
                    Utils.showDialog(mActivity, str, null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ObjectAnimator anim = ObjectAnimator.ofFloat(mIvShade, "translationX",
                                    0.0f, 20f, -20f, 0.0f);
                            // Repeat count 2 runs the 160 ms shake three times, about 480 ms in
                            // all.
                            anim.setRepeatCount(2);
                            anim.setDuration(160);
                            anim.start();
                        }
                    });
                } else {
                    // Opens the add-preset dialog only when privacy is off and no add dialog is
                    // showing.
                    if (privacy == 0 && !isShowAddPreset) showAddPreset();
                }
                break;
            case R.id.iv_position:
                if (mDevice.getCamSwitchStatus() == 0) {
                    showToast(R.string.camera_close_can_not_setting);
                    return;
                }
                if (privacy == 1) {
                    String str = mActivity.getResources().getString(R.string.close_setting_privacy);
                    Utils.showDialog(mActivity, str, null, mActivity.getResources().getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ObjectAnimator anim = ObjectAnimator.ofFloat(mIvShade, "translationX",
                                    0.0f, 20f, -20f, 0.0f);
                            anim.setRepeatCount(2);
                            anim.setDuration(160);
                            anim.start();
                        }
                    });
                } else {
                    // Same privacy and single-dialog checks, for the select-preset dialog.
                    if (privacy == 0 && !isShowSelectPreset) showSelectPreset();
                }
                break;
            case R.id.tv_visual_talk:
                if (!isStreamPlay) {
                    return;
                }
                // Starts a call in talk mode: connects, sends key 0 with value 0 (camera off) and
                // shows the in-call menu.
                mPresenter.requestAvConnect();
                mPresenter.requestAvSettingKey(0, 0);
                mRlHalfBlack.setVisibility(View.GONE);
                changeViewMenu(MENU_TYPE_LIVE_STREAM);
                break;
            case R.id.tv_visual_talk_switch:
                if (!isStreamPlay) {
                    return;
                }
                // Talk status 53 with the switch not selected starts talking through the debounced
                // full-duplex path and sends key 2 with 1. Otherwise the switch flips, audio
                // sending follows the new selected state, and key 2 with 0 is sent.
                boolean isTalk = 53 == mSingleVideoPlayView.getTalkStatus();//对讲状态
                if (isTalk && !tvTalkSwitch.isSelected()) {//开启对讲的状态
                    CameraConfig.sendAudioData = true;
                    doFullDuplexTalk();
                    mPresenter.requestAvSettingKey(2, 1);
                } else {
                    if (tvTalkSwitch.isSelected()) {
                        CameraConfig.sendAudioData = false;
                    } else {
                        CameraConfig.sendAudioData = true;
                    }
                    tvTalkSwitch.setSelected(!tvTalkSwitch.isSelected());
                    mPresenter.requestAvSettingKey(2, 0);
                }
                break;
            case R.id.tv_visual_video:
                if (!isStreamPlay) {
                    return;
                }
                //请求开启呼叫服务
                mPresenter.requestAvConnect();
                // Same as the talk call but key 0 carries 1, and the menu goes to camera-call
                // mode.
                mPresenter.requestAvSettingKey(0, 1);
                mRlHalfBlack.setVisibility(View.GONE);
                changeViewMenu(MENU_TYPE_LIVE_CAMERA);
                break;
            case R.id.tv_visual_camera_switch://在对讲界面下的摄像头开关
                if (!isStreamPlay) {
                    return;
                }
                // In-call camera switch: opens or closes the phone camera and informs the device.
                startCallAvDevice();
                break;
            case R.id.rl_cloud:
                CloudStatusListActivityCM.startActivity(mActivity);
                break;

        }
    }

    /**
     * Portrait: leaves full screen, sizes the video to 9:16 of the real width and restores the
     * menu for currentMenuMode. Landscape: full screen, video fills the parent, menus and PTZ
     * panel hidden.
     */
    private void showPortraitOrFullScreenView(boolean isPortrait) {//竖屏或者全屏
        if (isPortrait) {
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point point = Utils.getRealSize(mActivity);
            int width = point.x;

            ViewGroup.LayoutParams lp = mFlVideoContainer.getLayoutParams();
            // Example: a real width of 1080 px gives 1080 × 0.5625 = 607.5, cast to 607 px.
            lp.height = (int) (width * SCREEN_RATIO);
            if (currentMenuMode == MENU_TYPE_SELECT) { //直播操作选择
                mGroupLiveStreamMenu.setVisibility(View.GONE);
                mFlowTypeMenu.setVisibility(View.VISIBLE);
            } else {
                mGroupLiveStreamMenu.setVisibility(View.VISIBLE);
                mFlowTypeMenu.setVisibility(View.GONE);
            }
            mFlowBottom.setVisibility(View.VISIBLE);
            // The PTZ container is rebuilt only for a visible fragment, matching onVisible.
            if (isVisible()) {
                mRlPtzContainer.setVisibility(View.VISIBLE);
                if (mDevice.getDevCap().hasPtz) {
                    mRlPtzContainer.removeAllViews();
                    mRlPtzContainer.addView(mWheelView);
                    if (mDevice.getDevCap().hasPreset) {
                        mRlPtzContainer.addView(mLlPreset);
                    }
                }
            }
            mIbPlayScreen.setSelected(false);
        } else {
            // Full screen hides the PTZ panel, so the button icon is reset to its closed form.
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);
            ViewGroup.LayoutParams lp = mFlVideoContainer.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlowTypeMenu.setVisibility(View.GONE);
            mGroupLiveStreamMenu.setVisibility(View.GONE);
            mFlowBottom.setVisibility(View.GONE);
            mLlPtzContainer.setVisibility(View.GONE);
            mWheelView.setVisibility(View.GONE);
            mIbPlayScreen.setSelected(true);

            Drawable drawablePzt = VisualFragment.this.getResources().getDrawable(R.drawable.icon_video_ptz_visual);
            drawablePzt.setBounds(0, 0, drawablePzt.getMinimumWidth(), drawablePzt.getMinimumHeight());
            mTvPlayPzt.setCompoundDrawables(null, drawablePzt, null, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relies on the host handling orientation changes, so the view stays and is rebuilt here
        // instead of recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            showPortraitOrFullScreenView(true);
        }
        // Re-applies tap handling for the new orientation; this also flips the half-black overlay.
        eventPlayTap(true);
    }

    @Override
    public void onAvConnectResult() {
        // Marks the call active, which lets camera frames reach the device, then starts talk
        // through the debounced path.
        connectAV = true;
        UlifeplusApp.app.isCall = true;
        doFullDuplexTalk();
    }

    @Override
    public void onAvDisConnectResult() {
        // Stops frame sending, returns to the call-type menu and stops talk with the end sound.
        connectAV = false;
        changeViewMenu(MENU_TYPE_SELECT);
        stopTalk(true);

        // Toggling selected switches through their handlers turns the camera and audio off and
        // informs the device.
        if (tvCameraSwitch.isSelected()) startCallAvDevice();
        if (tvAudioSwitch.isSelected()) startAudioDevice();
    }

    @Override
    public void onAvOffConnect() {

        // Unlike a normal disconnect, connectAV is not cleared here and audio is left as it was;
        // only talk, menu and preview are reset.
        UlifeplusApp.app.isCall = false;
        changeViewMenu(MENU_TYPE_SELECT);
        stopTalk(true);
        mTxCameraView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvDisConnectEvent avDisConnectEvent) {//呼叫关闭
        String deviceId = avDisConnectEvent.deviceId;
        // Events for other devices are ignored.
        if (mDevice.deviceUid.equals(deviceId)) startHangUpDevice();
    }

    @Override
    public void eventDevParam(DevParam param) {//命令的回调
        // Parameter replies: "cap7-1" ends a pending preset add, "cap7" carries the device's
        // privacy state; other types are ignored.
        switch (param.CMDType) {
            case "cap7-1":
                addPresetFinish();
                break;
            case "cap7":
                // Only privacy 1 changes the screen here, stopping play and showing the open
                // shade; a 0 reply updates the field only.
                privacy = ((PtzPositionPresetSelectedParam) param).privacy;
                if (privacy == 1) {
                    eventPlayState(false);
                    mIvShade.setImageResource(R.drawable.icon_shade_open);
                    mSingleVideoPlayView.pause();
                    mSingleVideoPlayView.stopVideo();
                    mSingleVideoPlayView.stopAudio();
                    mIbPlayAudio.setSelected(false);
                }
                break;
        }
    }

    @Override
    public void addPresetFinish() {
        // Clearing the flag turns addPresetTimeout into a no-op if it fires later.
        isAddPreset = false;
    }

    @Override
    public void setCloudInfo(String msg, CloudSetMenuInfo mCloudSetMenuInfo) {
        tvCloudTitle.setText(msg);
        // Status "0" shows the cloud message in red; any other status changes the second label
        // instead.
        if ("0".equals(mCloudSetMenuInfo.getStatus())) {
            tvCloudTitle.setTextColor(mActivity.getResources().getColor(R.color.red));
        } else {
            tvUnderstand.setText(R.string.liji_yanqi);
        }
    }

    @Override
    public void setCloudUI() {
        // Sets the label for the case where the presenter calls this instead of setCloudInfo.
        tvUnderstand.setText(R.string.free_shiyong);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvConnectEvent avConnectEvent) {
        String deviceId = avConnectEvent.deviceId;
        if (mDevice.deviceUid.equals(deviceId)) {
            // A call connection for this device switches to the in-call menu only while the stream
            // is playing.
            if (!isStreamPlay) return;
            changeViewMenu(VisualFragment.MENU_TYPE_LIVE_STREAM);
        }
    }

    private final WheelView.HandleCallback mWheelViewHandleCallback = new WheelView.HandleCallback() {
        @Override
        public void onHandleMoved(int direction) {
            // Wheel direction codes 8 to 16 map to PTZ commands on channel 0: 8→3, 9→6, 10→1,
            // 11→2, 12→40, 13→41, 14→38, 15→39, 16→0. Other codes send nothing.
            switch (direction) {
                case 8:
                    mDevice.getConnection().ptz(0, 3);
                    break;
                case 12:
                    mDevice.getConnection().ptz(0, 40);
                    break;
                case 10:
                    mDevice.getConnection().ptz(0, 1);
                    break;
                case 13:
                    mDevice.getConnection().ptz(0,41);
                    break;
                case 9:
                    mDevice.getConnection().ptz(0, 6);
                    break;
                case 15:
                    mDevice.getConnection().ptz(0, 39);
                    break;
                case 11:
                    mDevice.getConnection().ptz(0, 2);
                    break;
                case 14:
                    mDevice.getConnection().ptz(0, 38);
                    break;
                case 16:
                    mDevice.getConnection().ptz(0, 0);
                    break;
            }
        }
    };

    /**
     * Hides the snapshot or recording preview 5 s after the last capture unless the activity is
     * finishing.
     */
    private final Runnable mPicRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity.isFinishing()) {
                return;
            }
            mGroupRecord.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Ends the 1 s record-button lock set in onClick.
     */
    private final Runnable checkRecordRunnable = new Runnable() {
        @Override
        public void run() {
            isCanClick = true;
        }
    };

    /**
     * Hides the quality toast and clears the request flag, allowing the next setQuality request.
     */
    private final Runnable tvToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (mActivity.isFinishing()) {
                return;
            }
            isRequestVideoQuality = false;
            YoYo.with(Techniques.ZoomOut).duration(300).playOn(mTvToast);
        }
    };

    private final Runnable orientationRunnable = new Runnable() {
        @Override
        public void run() {
            int orientation = getResources().getConfiguration().orientation;
        }
    };

}
