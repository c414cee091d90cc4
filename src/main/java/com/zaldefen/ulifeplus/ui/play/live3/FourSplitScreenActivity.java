/*
 * Shows live video from several devices in one split-screen player and applies the navigation-bar
 * controls (audio, snapshot, recording, PTZ wheel, two-way talk, stream quality) to the player's
 * selected tile. Device ids arrive through the intent extra written by startActivity. initFourPlay
 * resolves them through DeviceManager and hands the devices to FourVideoPlayView, whose listener
 * callbacks then update the buttons and status views. Almost every action targets
 * fourVideoPlayView.getSingleView(). When the selection or the page changes, talk, audio,
 * recording and the PTZ panel are first shut down on the view being left. Playback stops in
 * onPause, and the player and sound pool are released in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.play.live3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswContract;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.WheelView;
import com.icare.echo.EchoUtil;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Description : 四分屏播放
 */

public class FourSplitScreenActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private ImageButton mScaling;
    private TextView mVoice, mScreen, mRecord, mPTZ, mSpeak, mDefinition;
    private ImageView mPtzBlack, mIvPicture, mIvPicturePlay;
    private RelativeLayout mRlPtz, mRlPicture;
    /**
     * Set only by onDevPlay from the player; the speak button does nothing while it is false.
     */
    private boolean isStreamPlay;
    private FourVideoPlayView fourVideoPlayView;
    private WheelView mWlvPtz;
    private LinearLayout mNavigation;
    private TalkSendStatusView mTalkStatusView;
    /**
     * Assigned the first time a -1029 startVideo result arrives and never cleared here, so at most
     * one password dialog appears for the life of this activity.
     */
    private Dialog pwdDialog;
    /**
     * Replaced wholesale by getIntentExtras with the list written under the same "EXTRA_DEVICES"
     * key by startActivity.
     */
    private List<String> mDevicesId = new ArrayList<>();
    protected SoundPool mSoundPool;
    /**
     * Sample ids returned by SoundPool.load in initEventAndData; each one is passed back to
     * mSoundPool.play when the matching action happens.
     */
    protected int soundCamShot, soundRecord, soundSpeakStart, soundSpeakSend;

    /**
     * Only the device id strings are passed; the Device objects are looked up again from
     * DeviceManager when the screen starts, so each id must be known to DeviceManager by then.
     */
    public static void startActivity(Activity activity, ArrayList<String> devicesId) {
        Intent intent = new Intent(activity, FourSplitScreenActivity.class);
        intent.putStringArrayListExtra("EXTRA_DEVICES", devicesId);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        // The keep-screen-on flag is added to the window here, alongside returning the layout id,
        // so the display stays awake while live video is showing.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_four_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDevicesId = intent.getStringArrayListExtra("EXTRA_DEVICES");
    }

    /**
     * Binds the controls to this activity as click listener, loads the sound samples, requests
     * landscape, and calls initFourPlay last so that every view the player callbacks touch is
     * already assigned.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        fourVideoPlayView = findViewById(R.id.rl_live_four);
        mBack = findViewById(R.id.img_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mScaling = findViewById(R.id.img_scaling);
        mScaling.setOnClickListener(this);

        mVoice = findViewById(R.id.tv_voice);
        mVoice.setOnClickListener(this);

        mScreen = findViewById(R.id.tv_screen);
        mScreen.setOnClickListener(this);

        mRecord = findViewById(R.id.tv_record);
        mRecord.setOnClickListener(this);

        mPTZ = findViewById(R.id.tv_ptz);
        mPTZ.setOnClickListener(this);

        mPtzBlack = findViewById(R.id.img_ptz_black);
        mPtzBlack.setOnClickListener(this);

        mSpeak = findViewById(R.id.tv_speak);
        mSpeak.setOnClickListener(this);

        mDefinition = findViewById(R.id.tv_definition);
        mDefinition.setOnClickListener(this);

        mIvPicture = findViewById(R.id.iv_picture);
        mRlPicture = findViewById(R.id.rl_picture);
        mIvPicturePlay = findViewById(R.id.iv_picture_play);
        mRlPtz = findViewById(R.id.rl_ptz_wh);
        mWlvPtz = findViewById(R.id.wlv_ptz);
        mWlvPtz.setHandleCallbackListener(callback);
        mNavigation = findViewById(R.id.navigation_bar);
        // Starts hidden; onSingleTap and init toggle it and fill it in for the tapped view's
        // device.
        mNavigation.setVisibility(View.INVISIBLE);
        mTalkStatusView = findViewById(R.id.talk_status_view);
        // 加载音效
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        soundRecord = mSoundPool.load(mActivity, R.raw.record, 1);
        soundSpeakStart = mSoundPool.load(mActivity, R.raw.fw, 1);
        soundSpeakSend = mSoundPool.load(mActivity, R.raw.gj, 1);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Utils.full(this, true);
        Utils.showNavigationBar(this, false);

        initFourPlay();
    }


    // 监听ptz是否滑动
    private WheelView.HandleCallback callback = new WheelView.HandleCallback() {
        @Override
        public void onHandleMoved(int direction) {
            if (fourVideoPlayView == null) {
                return;
            }
            Device ptzDevice = fourVideoPlayView.getSingleView().getDevice();
            switch (direction) {
                case 8:
                    ptzDevice.getConnection().ptz(0, 3);
                    break;
                case 9:
                    ptzDevice.getConnection().ptz(0, 6);
                    break;
                case 10:
                    ptzDevice.getConnection().ptz(0, 1);
                    break;
                case 11:
                    ptzDevice.getConnection().ptz(0, 2);
                    break;
                case 12:
                    ptzDevice.getConnection().ptz(0, 40);
                    break;
                case 13:
                    ptzDevice.getConnection().ptz(0, 41);
                    break;
                case 14:
                    ptzDevice.getConnection().ptz(0, 38);
                    break;
                case 15:
                    ptzDevice.getConnection().ptz(0, 39);
                    break;
                case 16:
                    ptzDevice.getConnection().ptz(0, 0);
                    break;
            }
            dbg.D("onHandleMoved", "direction=" + direction);
        }
    };

    /**
     * 四分屏播放
     */
    private void initFourPlay() {
        // Builds two parallel inputs for the player: one Device per id, and one status entry per
        // sub-device. For ids [A of type 11, B of type 5] this gives mDevices [A, B] and status
        // [A.status, A.status, B.status].
        List<Device> mDevices = new ArrayList<>();
        List<Integer> status = new ArrayList<>();
        for (String did : mDevicesId) {
            Device device = DeviceManager.getInstance().findDeviceById(did);
            status.add(device.deviceStatus);
            // 类型11的设备有两个子设备，状态添加两次
            if (device.deviceType == 11) {
                status.add(device.deviceStatus);
            }
            mDevices.add(device);
        }
        // Screen type 10 is set before the devices are handed over; the scaling button and
        // changeView later switch between 10 and 11.
        fourVideoPlayView.setScreenType(10);
        fourVideoPlayView.setFourScreenPlay(mDevices);
        fourVideoPlayView.setSubDeviceStatus(status);

        fourVideoPlayView.setOnAddDevPlayListener(new FourVideoPlayView.OnAddDevPlayListener() {
            @Override
            public void onAddDevPlay() {

            }

            @Override
            public void onDevPlay(boolean isPlay) {
                isStreamPlay = isPlay;
            }

            @Override
            public void onSingleDevResult(DevResult result) {
                // Dispatches on which device command produced the result; commands without a case
                // are ignored.
                int responseCode = result.getResponseCode();
                switch (result.getDevCmd()) {
                    case connect:
                        ConnectResult connectResult = (ConnectResult) result;
                        // For connect status 1 or 11, the selected view's audio is stopped, talk
                        // is shut down with no sound, and a recording in status 40 is ended
                        // through showRecordView.
                        if (connectResult.getConnectStatus() == 1
                                || connectResult.getConnectStatus() == 11) {
                            fourVideoPlayView.getSingleView().stopAudio();
                            showTalkView(false, false, fourVideoPlayView.getSingleView());
                            if (fourVideoPlayView.getSingleView().getRecordStatus() == 40) {
                                showRecordView(fourVideoPlayView.getSingleView());
                            }
                        }
                        if (responseCode == -1036){
                            showToast(getString(R.string.DeviceConnectedMaxNumber));
                        }
                        break;
                    case startVideo:
                        // Only a -1029 result opens the dialog, and only while no dialog has been
                        // created yet. Cancel closes this screen; confirm opens the
                        // stream-password input screen for mPresenter.mDeviceId.
                        if (responseCode == -1029 && pwdDialog == null) {
                            String content = getString(R.string.pwd_wrong_tip);
                            String okText = getString(R.string.dialog_ok);
                            Display display = getWindow().getWindowManager().getDefaultDisplay();
                            // 宽度设为屏幕的0.5
                            int width = (int) (display.getWidth() * 0.5);
                            pwdDialog = DialogUtil.showConfirmDialog(FourSplitScreenActivity.this, content, "",
                                    okText, new DialogUtil.DialogListener() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                            finish();

                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            dialog.dismiss();
                                            StreamPswActivity.startActivity(FourSplitScreenActivity.this, StreamPswContract.TYPE_INPUT_PSW,
                                                    mPresenter.mDeviceId);
                                        }
                                    }, width);
                        }
                        break;
                    case startTalk:
                        // A talk status of 53 on the selected view ends handling at once, so no
                        // icon or toast change is made for this result.
                        if (53 == fourVideoPlayView.getSingleView().getTalkStatus()) {
                            return;
                        }
                        // Success hides the status view and sets the speak icon. -1037 only shows
                        // a toast. Any other code shows a long toast and also schedules talk
                        // shutdown through showTalkView.
                        if (responseCode == BaseResult.ResultCode.SUCCESS) {
                            mTalkStatusView.invisible();
                            Drawable drawable = getResources()
                                    .getDrawable(R.drawable.icon_intercom_s2);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mSpeak.setCompoundDrawables(null, drawable, null, null);
                        } else if (responseCode == -1037) {
                            showToast(R.string.open_talk_error);
                        } else {
                            ToastUtil.showToast(mActivity, getString(R.string.talk_open_failed),
                                    Toast.LENGTH_LONG);
                            mTalkStatusView.invisible();
                            showTalkView(false, false, fourVideoPlayView.getSingleView());
                        }
                        break;

                    case sendSpeakFile:
                        // Only a failure gives feedback; a successful send leaves the UI
                        // untouched.
                        if (responseCode != BaseResult.ResultCode.SUCCESS) {
                            showToast(getString(R.string.send_talk_file_failed));
                        }
                        break;
                }
            }

            @Override
            public void changeView(String devId, int type) {
                // Keeps the scaling button's selected state in step with the player's layout: type
                // 10 unselected, any other type selected.
                if (type == 10) {
                    mScaling.setSelected(false);
                } else {
                    mScaling.setSelected(true);
                }
            }

            @Override
            public void onSingleTap(VideoPlayView playView, VideoPlayView currentPlayView) {
                // When the tapped view differs from currentPlayView, the controls still bound to
                // currentPlayView are reset first. Its talk is stopped, it is muted, a recording
                // in status 40 is ended, and an open PTZ panel is closed.
                if (currentPlayView == null) {
                    return;
                }
                if (!currentPlayView.equals(playView)) {
                    // 说话
                    showTalkView(false, false, currentPlayView);
                    // 声音
                    showVoice(true, currentPlayView);
                    // 录屏
                    if (currentPlayView.getRecordStatus() == 40) {
                        showRecordView(currentPlayView);
                    }
                    // 云台
                    if (mRlPtz.getVisibility() == View.VISIBLE) {
                        showPtz();
                    }
                }

                // Each tap toggles the navigation bar. The bar is shown only when the tapped view
                // has a device; its PTZ button and quality icon are then set from that device.
                if (mNavigation.getVisibility() == View.VISIBLE) {
                    mNavigation.setVisibility(View.INVISIBLE);
                } else {
                    Device dev = playView.getDevice();
                    if (dev == null) {
                        mNavigation.setVisibility(View.INVISIBLE);
                        return;
                    }
                    mNavigation.setVisibility(View.VISIBLE);
                    // 无云台时隐藏PTZ
                    if (!dev.getDevCap().hasPtz) {
                        mPTZ.setVisibility(View.GONE);
                    } else {
                        mPTZ.setVisibility(View.VISIBLE);
                    }
                    // 设置清晰度
                    setHdSd(dev);
                }
            }

            @Override
            public void onDevCap(String devId, DevCap devCap) {

            }

            @Override
            public void onRecordCallback(String devId, RecEventType type, long userData, long RecFileData) {

            }

            @Override
            public void onTFCallbackEvent(String devId, DecType devType, byte[] flag, String GW_FAC) {

            }

            @Override
            public void onSingleViewPtz(int ptz, VideoPlayView playView) {
                // Code 3 moves to the previous page and code 2 to the next. Only when the player
                // reports that the page really changed are the old view's controls reset through
                // init and video started on the new page.
                if (3 == ptz) {
                    if (fourVideoPlayView != null) {
                        if (fourVideoPlayView.previousPage()) {
                            init(playView);
                            fourVideoPlayView.startVideo();
                        }
                    }
                } else {
                    if (2 == ptz) {
                        if (fourVideoPlayView != null) {
                            if (fourVideoPlayView.nextPage()) {
                                init(playView);
                                fourVideoPlayView.startVideo();
                            }
                        }
                    }
                }
            }

            @Override
            public void onVideoQualityChanged(String devId, int quality) {
                // Stores the reported quality on the cached Device so the definition button's next
                // toggle and the icon both use the new value.
                Device device = DeviceManager.getInstance().findDeviceById(devId);
                device.setQuality(quality);
                setHdSd(device);
            }

        });
    }

    /**
     * Runs the same reset-and-toggle steps as onSingleTap on the view that was selected before a
     * page change, with no check against another view.
     */
    private void init(VideoPlayView oldPlayView) {
        // 说话
        showTalkView(false, false, oldPlayView);
        // 声音
        showVoice(true, oldPlayView);
        // 录屏
        if (oldPlayView.getRecordStatus() == 40) {
            showRecordView(oldPlayView);
        }
        // 云台
        if (mRlPtz.getVisibility() == View.VISIBLE) {
            showPtz();
        }

        if (mNavigation.getVisibility() == View.VISIBLE) {
            mNavigation.setVisibility(View.INVISIBLE);
        } else {
            Device dev = oldPlayView.getDevice();
            if (dev == null) {
                mNavigation.setVisibility(View.INVISIBLE);
                return;
            }
            mNavigation.setVisibility(View.VISIBLE);
            // 无云台时隐藏PTZ
            if (!dev.getDevCap().hasPtz) {
                mPTZ.setVisibility(View.GONE);
            } else {
                mPTZ.setVisibility(View.VISIBLE);
            }
            // 设置清晰度
            setHdSd(dev);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on every pause means video, audio and talk end whenever this screen leaves the
        // foreground.
        stopPlay();
    }

    private void stopPlay() {
        // Pauses and stops video and audio on the selected view. Talk is shut down with the send
        // sound allowed. showRecordView is called unless the record status is 41.
        if (fourVideoPlayView.getSingleView() != null) {
            fourVideoPlayView.getSingleView().pause();
            fourVideoPlayView.getSingleView().stopVideo();
            fourVideoPlayView.getSingleView().stopAudio();
            showTalkView(false, true, fourVideoPlayView.getSingleView());
            if (fourVideoPlayView.getSingleView().getRecordStatus() != 41) {
                showRecordView(fourVideoPlayView.getSingleView());
            }
        }
        // Called even when no view is selected, pairing with the EchoUtil.start calls made when
        // talk begins.
        EchoUtil.destroy(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Player and sound pool are released after super.onDestroy, each only if it was created.
        if (fourVideoPlayView != null) {
            fourVideoPlayView.release();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scaling:
                // The layout cannot be switched while the selected view has no device.
                if (null == fourVideoPlayView.getSingleView().getDevice()) {
                    return;
                }
                if (fourVideoPlayView.getScreenType() == 10) {
                    mScaling.setSelected(true);
                    fourVideoPlayView.setScreenType(11);
                } else {
                    mScaling.setSelected(false);
                    fourVideoPlayView.setScreenType(10);
                }
                break;

            case R.id.tv_voice:
                // Passing the button's current selected state makes the click a toggle: selected
                // (audio on) mutes, unselected starts audio.
                showVoice(mVoice.isSelected(), fourVideoPlayView.getSingleView());
                break;

            case R.id.tv_screen:
                showPhoto(fourVideoPlayView.getSingleView());
                break;

            case R.id.tv_record:
                showRecordView(fourVideoPlayView.getSingleView());
                break;

            case R.id.tv_ptz:
            case R.id.img_ptz_black:
                showPtz();
                break;

            case R.id.tv_speak:
                // Talk needs a playing stream and record permission; if either is missing, the
                // click is dropped.
                if (!isStreamPlay) {
                    return;
                }
                if (!verifyRecordPermissions()) {//校验权限
                    return;
                }
                doFullDuplexTalk(fourVideoPlayView.getSingleView());
                break;
            case R.id.tv_definition:
                Device device = fourVideoPlayView.getSingleView().getDevice();
                if (device == null) {
                    return;
                }
                int quality = device.getQuality();
                // Toggles between quality 0 and 1 on the selected view; the Device's stored
                // quality and the icon change only when onVideoQualityChanged reports back.
                if (quality == 0) {
                    fourVideoPlayView.getSingleView().setStreamQuality(1);
                } else {
                    fourVideoPlayView.getSingleView().setStreamQuality(0);
                }

                break;
        }
    }

    /**
     * 静音
     */
    private void showVoice(boolean isSelect, VideoPlayView playView) {
        // isSelect true means audio is on now, so audio is stopped and the button unselected.
        // false starts audio and selects it. The button's selected state therefore mirrors whether
        // audio is playing.
        if (isSelect) {
            mVoice.setSelected(false);
            playView.stopAudio();
            Drawable drawable = getResources().getDrawable(R.drawable.icon_video_mute_b);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mVoice.setCompoundDrawables(null, drawable, null, null);

        } else {
            mVoice.setSelected(true);
            playView.startAudio();
            Drawable drawable = getResources().getDrawable(R.drawable.icon_video_voice_b);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mVoice.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * The pending delayed talk action and the time of the last speak press. They let a quick
     * second press cancel the first.
     */
    private Runnable talkRun;
    private long talkTime = 0;

    /**
     * Debounces speak presses by 200 ms. Press at t=1000 with talkTime 0 schedules the action for
     * t=1200. A press at t=1150 (150 ms later) removes it and stores 1150. A press at t=1500 (350
     * ms later) schedules a new one. When the action runs, talk status 53 unmutes if needed and
     * takes the start path; any other status takes the stop path.
     */
    private void doFullDuplexTalk(final VideoPlayView playView) {
        if (talkTime == 0L) {
            talkTime = System.currentTimeMillis();
            mHandler.postDelayed(talkRun = new Runnable() {
                @Override
                public void run() {
                    boolean iStartSpeak = false;
                    if (53 == fourVideoPlayView.getSingleView().getTalkStatus()) {
                        iStartSpeak = true;
                    }
                    if (iStartSpeak) {
                        if (mVoice != null) {
                            if (!mVoice.isSelected()) {
                                playView.startAudio();
                                showVoice(false, fourVideoPlayView.getSingleView());
                            }
                        }
                    }
                    showTalkView(iStartSpeak, true, playView);
                }
            }, 200);
        } else {
            if (System.currentTimeMillis() - talkTime > 200) {
                mHandler.postDelayed(talkRun = new Runnable() {
                    @Override
                    public void run() {
                        boolean iStartSpeak = false;
                        if (53 == fourVideoPlayView.getSingleView().getTalkStatus()) {
                            iStartSpeak = true;
                        }
                        if (iStartSpeak) {
                            if (mVoice != null) {
                                if (!mVoice.isSelected()) {
                                    playView.startAudio();
                                    showVoice(false, fourVideoPlayView.getSingleView());
                                }
                            }
                        }
                        showTalkView(iStartSpeak, true, playView);
                    }
                }, 200);
            } else {
                mHandler.removeCallbacks(talkRun);
            }
            talkTime = System.currentTimeMillis();
        }
    }

    /**
     * 说话
     */
    private void showTalkView(boolean startSpeak, boolean playSound, VideoPlayView playView) {
        // Low storage blocks only starting talk; stopping always proceeds.
        if (!FileUtils.checkFreeSpace() && startSpeak) {
            ToastUtil.showToast(mActivity, getString(R.string.space_full),
                    Toast.LENGTH_SHORT);

            return;
        }
        if (startSpeak) {
            EchoUtil.start();
            // 开始说话
            boolean startTalk = playView.startTalk();
            // The status view shows the talking state if startTalk returned true, otherwise the
            // opening state. Either way the start sound plays.
            mTalkStatusView.bringToFront();
            if (startTalk) {
                mTalkStatusView.showTalkRecord();
            } else {
                mTalkStatusView.showLoadTalkOpen();
            }
            mSoundPool.play(soundSpeakStart, 1, 1, 0, 0, 1);
        } else {
            // While finishing, talk is stopped at once because a delayed runnable may run after
            // teardown. Otherwise the stop is delayed by 1000 ms.
            if (mActivity.isFinishing()) {
                stopTalk(playSound, playView);
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopTalk(playSound, playView);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Stops talk and audio, unselects the voice button, stops echo processing, and resets the
     * speak icon. The send sound plays only when playSound is true and stopTalk reported success.
     */
    void stopTalk(boolean playSound, VideoPlayView playView) {
        boolean stopTalk = playView.stopTalk();
        playView.stopAudio();
        mVoice.setSelected(false);
        EchoUtil.stop();
        mTalkStatusView.invisible();
        // 关闭对讲之后改为对讲图标
        Drawable drawable = getResources().getDrawable(R.drawable.icon_video_speak_b);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSpeak.setCompoundDrawables(null, drawable, null, null);
        if (stopTalk) {
            if (playSound) {
                mSoundPool.play(soundSpeakSend, 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * 云台
     */
    private void showPtz() {
        // Toggles the PTZ wheel panel and swaps the PTZ button icon to match whether the panel is
        // shown.
        if (mRlPtz.getVisibility() == View.VISIBLE) {
            mRlPtz.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_video_ptz_b);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPTZ.setCompoundDrawables(null, drawable, null, null);

        } else {
            mRlPtz.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_video_ptz_l);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPTZ.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 清晰度
     */
    private void setHdSd(Device dev) {
        // Null devices are ignored. Quality 0 gets one icon and every other value the second.
        if (dev == null) {
            return;
        }
        Drawable drawable;
        int quality = dev.getQuality();
        if (quality == 0) {
            drawable = getResources().getDrawable(R.drawable.icon_qingxidu_b);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDefinition.setCompoundDrawables(null, drawable, null, null);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_sd_s2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDefinition.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 拍照
     */
    private void showPhoto(final VideoPlayView selectedPlayView) {
        // Needs storage permission and free space; otherwise nothing is captured. The snapshot
        // path is built from the user name and device uid.
        if (!verifyStoragePermissions()) {// 校验权限
            return;
        }
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, getString(R.string.space_full),
                    Toast.LENGTH_SHORT);
            return;
        }
        Device device = selectedPlayView.getDevice();
        String picPath = FileUtils.getSnapshotPath(UserInfo.getUserName(), device.deviceUid);
        selectedPlayView.capture(picPath);
        mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
        //toast提示保存成功
        showToast(getString(R.string.save_pic_path) + picPath);
        FileUtils.scanFile(mActivity, picPath);
        //图片显示
        Drawable defDrawable = getResources().getDrawable(R.drawable.pic_living_room);
        // Memory and disk caching are both turned off, so the preview is read from the file just
        // written rather than from Glide's caches.
        Glide.with(mActivity)
                .load(picPath)
                .placeholder(defDrawable)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvPicture);
        // Cancels any pending hide before posting a new one, so each capture gets a full 5000 ms
        // preview. The play overlay stays hidden because this preview is a still image.
        mHandler.removeCallbacks(mPicRunnable);
        mHandler.postDelayed(mPicRunnable = new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    mRlPicture.setVisibility(View.INVISIBLE);
                }
            }
        }, 5000);
        mRlPicture.setVisibility(View.VISIBLE);
        mIvPicturePlay.setVisibility(View.INVISIBLE);

    }

    /**
     * Shared by the photo and recording previews. Whichever action ran last decides when the
     * preview panel hides.
     */
    private Runnable mPicRunnable;

    /**
     * 录像
     */
    private void showRecordView(final VideoPlayView selectedPlayView) {
        // Status 40 takes the stop branch, anything else starts recording. The validity flag and
        // file path are read on the calling thread before stopRecord runs on the long-task pool.
        // The toast, sound and preview are then posted back to the UI thread.
        if (40 == selectedPlayView.getRecordStatus()) {
            //已经在录像状态
            Drawable drawable = getResources().getDrawable(R.drawable.icon_video_screen_recording_b);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mRecord.setCompoundDrawables(null, drawable, null, null);

            final boolean isValid = selectedPlayView.getRecordTime() > 0;
            final String filePath = selectedPlayView.getPreRecordPath();
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    //停止录像
                    selectedPlayView.stopRecord();
                    //toast提示保存成功
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A recording with time 0 or less counts as invalid: its file is
                            // deleted, along with the companion .jpg when the view does not
                            // support recording.
                            if (isValid) {
                                if (!mActivity.isFinishing()) {
                                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.save_video_path) + filePath,
                                            Toast.LENGTH_LONG);
                                    mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
                                    //扫描图库更新
                                    FileUtils.scanFile(mActivity, filePath);
                                    //图片显示
                                    Drawable defDrawable = getResources().getDrawable(R.drawable.pic_living_room);
                                    // Views without record support show the companion snapshot,
                                    // made by swapping ".gov" for ".jpg" in the path; other views
                                    // load the recording file itself.
                                    if (!selectedPlayView.isSupportRecord()) {
                                        //截图
                                        String picPath = filePath.replace(".gov", ".jpg");
                                        Glide.with(mActivity)
                                                .load(picPath)
                                                .placeholder(defDrawable)
                                                .skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(mIvPicture);
                                    } else {
                                        //录像
                                        Glide.with(mActivity)
                                                .load(filePath)
                                                .placeholder(defDrawable)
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
                                    mRlPicture.setVisibility(View.VISIBLE);
                                    // Unlike the photo preview, the play overlay is shown here
                                    // over the recording preview.
                                    mIvPicturePlay.setVisibility(View.VISIBLE);
                                }
                            } else {
                                //回删
                                FileUtils.deleteFile(filePath);
                                if (!selectedPlayView.isSupportRecord()) {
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
            mRecord.setCompoundDrawables(null, drawable, null, null);
            String userName = UserInfo.getUserName();
            Device device = selectedPlayView.getDevice();
            String path;
            // Views that support recording use the default record path. The others get a ".gov"
            // path plus a snapshot at the same path with ".jpg", so a path ending "x.gov" also
            // yields "x.jpg".
            if (selectedPlayView.isSupportRecord()) {
                path = FileUtils.getRecordPath(userName, device.deviceUid);
            } else {
                path = FileUtils.getRecordPath(userName, device.deviceUid, ".gov");
            }
            selectedPlayView.startRecord(path);
            if (!selectedPlayView.isSupportRecord()) {
                // 另截一张照片
                selectedPlayView.capture(path.replace(".gov", ".jpg"));
            }
            // The record sound plays on start here and again on a valid stop.
            mSoundPool.play(soundRecord, 1, 1, 0, 0, 1);
        }
    }


}
