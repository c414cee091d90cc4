/*
 * Shows one device channel's live or SD-card recorded stream on an OpenGL surface and tracks
 * video, audio, record and talk state as integer status codes. setSource must run first. It binds
 * the device, its Connection and an optional TCP connection, registers this view for device and
 * platform events, and builds the VideoPlay sink whose callbacks move the view from opening to
 * playing. startVideo picks whichever link is connected and streams into VideoPlay, while
 * connection events in onDevEvent stop or restart the stream. A BlurHandler drives periodic
 * polling through handleMessage, release tears everything down, and subclasses receive gestures
 * and results through the abstract hooks.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.content.res.Configuration;
import android.goscam.utils.FormatUtil;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.DeviceSwitchParam;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.media.player.helper.IpcPlayViewHelper;
import com.zaldefen.media.player.talk.FileTalkPlay;
import com.zaldefen.media.player.talk.StreamTalkPlay;
import com.zaldefen.media.player.talk.TalkPlay;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

// 主界面显示
public abstract class VideoPlayView extends RelativeLayout implements OnDevEventCallback, OnPlatformEventCallback, BlurHandler.BlurController {

    // video 状态
    public static final int VIDEO_OPEN_ING = 20;
    /**
     * videoStatus moves from DILE to OPEN_ING in startVideo. A startVideo reply with code 0 makes
     * it OPEN_SUCCESS, and VideoPlay's onViewPlay makes it PLAY_ING. A nonzero reply makes it
     * OPEN_FIALED. stopVideo and dismissLoading return it to DILE.
     */
    public static final int VIDEO_OPEN_SUCCESS = 21;
    public static final int VIDEO_PLAY_ING = 22;
    public static final int VIDEO_DILE = 23;
    public static final int VIDEO_OPEN_FIALED = 24;

    /**
     * Never stored in videoStatus; it is passed to the helper's video view only when repeated
     * connect events arrive during live play.
     */
    public static final int CONNECT_FAILED = 10;

    // audio 状态
    public static final int AUDIO_STARTED = 30;
    /**
     * startAudio sets START_ING and then STARTED in the same call, so callers of getAudioStatus
     * see DILE or STARTED.
     */
    public static final int AUDIO_DILE = 31;
    public static final int AUDIO_START_ING = 32;
    public static final int AUDIO_STOP_ING = 33;

    // record 状态
    public static final int RECORD_STARTED = 40;
    /**
     * startRecord moves DILE to STARTED only while video is playing; stopRecord moves it back.
     */
    public static final int RECORD_DILE = 41;

    // talk 状态
    public static final int TALK_CONNET_ING = 50;
    /**
     * startTalk sets STARTED from DILE, and stopTalk accepts STARTED or DATA_SEND as an active
     * talk to end.
     */
    public static final int TALK_STARTED = 51;
    public static final int TALK_DATA_SEND = 52;
    public static final int TALK_DILE = 53;
    public static final int TALK_DATA_SEND_SUCC = 54;
    public static final int TALK_DATA_SEND_FAIL = 55;

    private Context mContext;

    /**
     * Created once in initGlView and inserted at child index 0, so the helper's overlay views draw
     * above the video.
     */
    protected GLFrameSurface mGlSurfaceView;
    /**
     * Handed to VideoPlay in startVideo through setRenderer; its scale is checked before a fling
     * is turned into a PTZ command.
     */
    public GlRenderer mGlRenderer;

    private GestureDetector.SimpleOnGestureListener mGestureListener;
    /**
     * The link used for streaming. setSource sets it, startVideo may repoint it to the TCP
     * connection, and release clears it. Most public operations return early while it is null.
     */
    private Connection mConnection;
    /**
     * Built by changeTalkType. initAudioParams dereferences it, so a talk type must be chosen
     * before audio parameters arrive.
     */
    private TalkPlay mTalkPlay;

    /**
     * Overlay UI for this cell. deleteDisplay sets it to null, which is why several callers check
     * it first.
     */
    private IpcPlayViewHelper viewHelper;

    /**
     * True once the device start request has been sent. stopVideo only sends a stop while it is
     * set, and startVideo replies are ignored while it is false.
     */
    private boolean isStartVideo = false;

    private Device mDevice;
    /**
     * Refreshed from the device in setSource and requestDevCap, and set to null by release.
     */
    public DevCap mDevCap;

    /**
     * Decoder and render sink created in setSource; almost every playback call delegates to it.
     */
    private VideoPlay mVideoPlay;

    private int videoStatus = VIDEO_DILE;
    private int audioStatus = AUDIO_DILE;
    private int recordStatus = RECORD_DILE;
    private int talkStatus = TALK_DILE;

    private String preRecordPath;
    /**
     * Holds the first data value of the latest record callback and is reset to 0 by startRecord
     * and stopRecord.
     */
    private long recordTime;

    /**
     * Quality reported while screenType is 11; mVideoQuality holds the value reported while
     * screenType is 10.
     */
    private int sVideoQuality = -1;

    // 画质 大画质 push 回来
    private int mVideoQuality = -1;

    /**
     * 10 marks the main screen. setChannel and setScreenType only update channel labels and the
     * fullscreen icon for that value.
     */
    private int screenType;

    /**
     * Starts at 0, so the first changeTalkType call with 10 or 11 always builds a talk player.
     */
    private int curTalkType;

    /**
     * This view is passed as the handler's BlurController; the polling messages and Runnables
     * below all go through it.
     */
    private BlurHandler mHandler;

    private boolean isCanRequestSoundLight = true;
    /**
     * Negative message codes keep the four polling loops distinct on the one shared handler.
     */
    private final int soundLightWhat = -1002;
    private final int get4GWhat = -1003;
    /**
     * Sound-light alarm polling period: 5 s.
     */
    private final int DELAY_TIME_SOUND_LIGHT = 5 * 1000;
    private boolean isSoundLight;

    private boolean isCanRequestDoorbell = true;
    /**
     * Doorbell battery and signal polling runs every 60 s normally, and 3 s after an error reply.
     */
    private final int DELAY_TIME_DOOR = 60 * 1000;
    private final int DELAY_TIME_DOOR_ERROR = 3 * 1000;
    private final int doorWhat = -1000;
    /**
     * While true, the doorWhat loop keeps rescheduling itself; release clears it.
     */
    private boolean isLoadDoorbell;

    private boolean isCanRequestTemp = true;
    private boolean isLoadTemp;
    /**
     * Set through setIsGetTemp; false ends the temperature loop at its next tick.
     */
    private boolean isGetTemp = true;
    private final int DELAY_TIME = 15 * 1000;
    private final int tempWhat = -1001;


    private Disposable disposable;
    /**
     * Set by setOfflineView; while false, a double tap is consumed without switching screens.
     */
    private boolean isOnline = true;


    /**
     * Camera on/off state taken from the "cap24" parameter; openCameraSwitch sets it before the
     * device confirms.
     */
    private boolean isVideoOpen;
    /**
     * Read by setSource for the sub-device lookup and by every stream call, so setChannel should
     * come before setSource.
     */
    private int mChannel = 0;
    private boolean isUseLocalPsw = false;
    private Device.SubDevice mSubDevice;

    /**
     * Passed to the talk players created in changeTalkType.
     */
    private int mViewTag;

    /**
     * While true, onDevEvent and OnPlatformEvent ignore everything, leaving the live stream logic
     * untouched during cloud playback.
     */
    private boolean isPlayingCloudVideo = false;

    public VideoPlayView(Context context) {
        super(context);
        // init must run before initGlView, because initGlView installs mGestureListener, which
        // init creates.
        this.init(context);
        this.initGlView();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same order as the single-argument constructor: the gesture listener must exist before
        // the GL view uses it.
        this.init(context);
        this.initGlView();
    }


    @Override
    public void handleMessage(Message msg) {
        dbg.D("DevCmd", msg.what + ":" + isLoadTemp + ":" + isCanRequestTemp + "||" + isLoadDoorbell + ":" + isCanRequestDoorbell + "||" + isSoundLight + ":" + isCanRequestSoundLight);
        switch (msg.what) {
            // 温度
            case tempWhat:
                if (isLoadTemp && isCanRequestTemp) {
                    // no temperature request is sent here
                }
                // Keeps the 15 s temperature loop alive only while both flags hold.
                if (isLoadTemp && isGetTemp) {
                    mHandler.sendEmptyMessageDelayed(tempWhat, DELAY_TIME);
                }
                break;
            // 门铃
            case doorWhat:
                if (isLoadDoorbell && isCanRequestDoorbell) {
                    // Replies arrive in onDevEvent, where an error reply shortens the next
                    // doorbell poll to 3 s.
                    if (mConnection != null) {
                        mConnection.getBatteryLevel(mChannel);
                        mConnection.getNetlinkSignal(mChannel);
                    }
                }
                if (isLoadDoorbell) {
                    // Rescheduled even when the request was skipped by pause, so polling continues
                    // after resume.
                    mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR);
                }
                break;
            // 声光报警灵敏度
            case soundLightWhat:
                if (isSoundLight && isCanRequestSoundLight) {
                    // The reply reaches the subclass through onDevResult at the end of onDevEvent.
                    if (mConnection != null) {
                        mConnection.getSoundLightAlarmManual(mChannel);
                    }
                }
                if (isSoundLight) {
                    mHandler.sendEmptyMessageDelayed(soundLightWhat, DELAY_TIME_SOUND_LIGHT);
                }
                break;
            case get4GWhat:
                // Breaks out, without rescheduling, when ethernetType is 1, or when there is no
                // connection and ethernetType is not 5. For example, type 1 ends the loop, while
                // type 3 with a connection queries the "cap14" parameter.
                if (mDevCap.ethernetType != 5 && (mDevCap.ethernetType == 1 || mConnection == null)) {
                    break;
                }
                // The query runs on a new thread and its result is delivered on the main thread.
                Observable.create(new AppGetDeviceParamObservableOnSubscribe(mConnection.getDeviceID(), "cap14"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new AppDeviceParamConsumer<VideoPlayView>(this) {
                            @Override
                            public void accept(VideoPlayView vp, DevParamResult result) {
                                if (vp == null || mContext == null)
                                    return;
                                // A nonzero result code shows an error toast mapped through
                                // ErrorCodeUtil and leaves the level view unchanged.
                                if (result.code != 0) {
                                    ToastUtil.showDrawableToast(mContext, R.drawable.ic_set_failed, mContext.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                                    return;
                                }
                                for (int i = 0; result.devParams != null && i < result.devParams.size(); i++) {
                                    DevParam param = result.devParams.get(i);
                                    switch (param.CMDType) {
                                        case "cap14":
                                            // The "cap14" result is treated as
                                            // CurrentWifiInfoParam; its signalLevel is shown with
                                            // the device's ethernetType.
                                            CurrentWifiInfoParam wifiInfo = (CurrentWifiInfoParam) param;
                                            viewHelper.handle_update_4g_level_view(mDevCap.ethernetType, wifiInfo.signalLevel);
                                            break;
                                    }
                                }
                            }
                        });
                // The next query is queued 60 s out right away, without waiting for the
                // asynchronous reply.
                mHandler.sendEmptyMessageDelayed(get4GWhat, DELAY_TIME_DOOR);
                break;
        }
    }

    public void handleDeleteDevView(boolean isSHow) {
        // Hiding is always allowed. Showing needs a connection and the subclass's approval through
        // isCanDeleteDev.
        if (!isSHow) {
            viewHelper.handle_toggle_del_dev_view(isSHow);
            return;
        }

        if (mConnection == null || !isCanDeleteDev(this))
            return;

        viewHelper.handle_toggle_del_dev_view(isSHow);
    }

    public void goneChannel() {
        viewHelper.goneChannel();
    }

    public void setDeviceName(String devName) {
        viewHelper.setDeviceName(devName);
    }

    public void visibility(boolean visibility) {
        viewHelper.visibility(visibility);
    }

    private void init(Context context) {
        // Creates the handler, the gesture listener and the view helper; the GL surface is added
        // afterwards by initGlView.
        mContext = context;
        // An opaque black background stays visible behind the surface until frames are drawn.
        this.setBackgroundColor(0xFF000000);
        mHandler = new BlurHandler(this);

        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps and flings.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isOnline)
                    return true;

                VideoPlayView.this.onDoubleTap(VideoPlayView.this);
                // Switching screens also hides the forced delete-device view.
                viewHelper.handle_froce_del_dev_view(false);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout has passed, so a double tap never also
                // counts as a single tap.
                onSingleTap(VideoPlayView.this);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // 手势滑动
                if (mDevCap == null || !mDevCap.hasPtz || mGlRenderer != null && mGlRenderer.getScale() != 1f)
                    return false;
                // Flings are ignored unless the device has PTZ and the picture is at scale 1;
                // zoomed-in drags are left to the surface.
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                float absX = Math.abs(distanceX);
                float absY = Math.abs(distanceY);
                // The larger axis picks the direction and must reach 50 px. For example, dx 80 and
                // dy -30 gives TRANS_RIGHT. dx 20 and dy -40 reaches neither threshold, so no
                // command is sent.
                if (absX >= absY && absX >= MOVE_DISTANCE_LIMIT) {
                    if (distanceX > 0) {
                        onViewTouchPtz(VideoPlayView.this, TRANS_RIGHT);
                    } else {
                        onViewTouchPtz(VideoPlayView.this, TRANS_LEFT);
                    }
                } else if (absY > absX && absY >= MOVE_DISTANCE_LIMIT) {
                    if (distanceY > 0) {
                        onViewTouchPtz(VideoPlayView.this, TRANS_DOWN);
                    } else {
                        onViewTouchPtz(VideoPlayView.this, TRANS_UP);
                    }
                }
                // The fling is reported as handled even when it was too short to send a PTZ
                // command.
                return true;
            }
        };

        // Binds the helper's buttons to this view's playback and device operations.
        viewHelper = new IpcPlayViewHelper(context, this, mHandler) {
            @Override
            public void retry() {
                dbg.D("retry", "--------000--------");
                // 重新开始预览前，先结束正在进行的预览
                if (VideoPlayView.this.videoStatus != VIDEO_DILE && VideoPlayView.this.isStartVideo)
                    VideoPlayView.this.stopVideo();
                VideoPlayView.this.startVideo();
            }

            @Override
            public void addDevice() {
                int tag = (int) VideoPlayView.this.getTag();
                addDevPlay(VideoPlayView.this);
            }

            @Override
            public void deleteDevice() {
                // Tears this cell down, shows the empty view and the camera-on state, then lets
                // the subclass remove the device.
                release();
                handle_connect_empty_view();
                handle_cam_switch_status(true);
                deleteDevPlay(VideoPlayView.this);
            }

            @Override
            public void openCameraSwitch() {
                if (VideoPlayView.this.mDevice != null) {
                    // isVideoOpen is set before the request; paramsSet restores it if the device
                    // rejects the change.
                    VideoPlayView.this.isVideoOpen = true;
                    DeviceSwitchParam param = new DeviceSwitchParam(1);
                    // Sends switch value 1 for the "cap24" parameter; a successful reply restarts
                    // video.
                    paramsSet("cap24", param);
                }
            }

            @Override
            public void switchScreen() {
                VideoPlayView.this.onDoubleTap(VideoPlayView.this);
                VideoPlayView.this.viewHelper.handle_froce_del_dev_view(false);
            }
        };
    }

    /**
     * Does nothing once the surface exists. Otherwise it sets EGL client version 2 before
     * attaching the GlRenderer and hands the surface the gesture listener.
     */
    public void initGlView() {
        if (mGlSurfaceView == null) {
            mGlSurfaceView = new GLFrameSurface(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mGlSurfaceView.setLayoutParams(layoutParams);
            addView(mGlSurfaceView, 0);
            mGlSurfaceView.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(this.mGlSurfaceView);
            mGlSurfaceView.setRenderer(mGlRenderer);
            mGlSurfaceView.setEnableZoom(true);
            mGlSurfaceView.setOnGestureListener(mGestureListener);
        }
    }

    public Device getDevice() {
        return mDevice;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mGlSurfaceView != null) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mGlSurfaceView.getLayoutParams();
            if (width > 0) {
                layoutParams.width = width;
            }
            if (height > 0) {
                layoutParams.height = height;
            }
            mGlSurfaceView.setLayoutParams(layoutParams);
        }
    }

    public void showKuangViewVisible(int isVisible) {
        viewHelper.handle_kuang_view(isVisible);
    }

    public void showKuangFocusView(boolean isFocus) {
        viewHelper.handle_kuang_focuse_view(isFocus);
    }

    public void setFilePath(String filePath, int playType) {
        // Needs mVideoPlay, so it is only valid after setSource.
        mVideoPlay.setFilePath(filePath, playType);
    }

    public void setFourPlay(boolean currentScreenType) {
        if (mVideoPlay != null)
            mVideoPlay.setFourPlay(currentScreenType);
    }

    public void setChannel(int channel) {
        // The channel is always stored, but the "CH" label and VideoPlay are only updated on the
        // main screen; channel 0 shows "CH1".
        mChannel = channel;
        if (screenType == 10) {
            viewHelper.setChannelText("CH" + (channel + 1));
            if (mVideoPlay != null)
                mVideoPlay.setChannel(mChannel);
        }
    }

    public void setSource(Device device, int viewTag) {
        // Binds this view to a device. It looks up the sub-device for the current channel,
        // registers for events on the connection, the TCP link and the platform module, builds the
        // VideoPlay sink and resets the video and audio status.
        mDevice = device;
        // These device types, or a hardware type containing "5844", get the one-click sleep label
        // on the helper.
        if (8 == device.deviceType || 6 == mDevice.deviceType || 9 == mDevice.deviceType || 7 == mDevice.deviceType || mDevice.deviceHdType.contains("5844")) {
            viewHelper.setHibernate(getResources().getString(R.string.one_click_sleep));
        }
        if (mDevice.isMultiSplit) {
            mSubDevice = mDevice.findSubDeviceByChannel(mChannel);
        }
        mConnection = device.getConnection();
        mViewTag = viewTag;
        mConnection.addOnEventCallbackListener(this);
        mDevCap = device.getDevCap();
        PlatModule.getModule().addCallback(this);
        // Listening on the TCP link as well lets connect events from either path reach onDevEvent.
        if (mDevice.getTcpConnectEnable()) {
            Connection connection = mDevice.getTcpConnection();
            if (connection != null) {
                connection.addOnEventCallbackListener(this);
            }
        }
        dbg.D("setSource", "----::" + mDevice.getCamSwitchStatus());
        (mVideoPlay = new VideoPlay(device.productType) {
            @Override
            public void onViewPlay() {
                dbg.D("play", "onViewPlay:videoStatus=" + VideoPlayView.this.videoStatus + "," + (VideoPlayView.this.mDevice != null ? VideoPlayView.this.mDevice.getCamSwitchStatus() : "NO DEV"));
                // Promotes the view to PLAY_ING only while opening and with the camera switch at
                // 1; otherwise it resets the play tag. onDevPlay is posted through mHandler rather
                // than called on the decoder's thread.
                if ((VideoPlayView.this.videoStatus == VIDEO_OPEN_ING || VideoPlayView.this.videoStatus == VIDEO_OPEN_SUCCESS) && VideoPlayView.this.mDevice != null && VideoPlayView.this.mDevice.getCamSwitchStatus() == 1) {
                    VideoPlayView.this.videoStatus = VIDEO_PLAY_ING;
                    VideoPlayView.this.viewHelper.handle_video_view(VideoPlayView.this.videoStatus);
                    VideoPlayView.this.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDevPlay(VideoPlayView.this, true);
                        }
                    });
                } else {
                    VideoPlayView.this.mVideoPlay.resetPlayTag();
                }
                // Runs on every play notification, so the camera switch state is re-read each
                // time.
                VideoPlayView.this.requestDevCap();
            }

            @Override
            public void initAudioParams(int wBitsPerSmple, int wCodeType, int wSamplePerSec) {
                // Chooses talk parameters from the stream's audio codec: 52 or 53 gives (21,
                // 8000), 54 gives (22, 16000), and any other code gives (20, 16000).
                if (wCodeType == 52 || wCodeType == 53) {
                    VideoPlayView.this.mTalkPlay.intiParams(21, 8000);
                } else if (wCodeType == 54) {
                    VideoPlayView.this.mTalkPlay.intiParams(22, 16000);
                } else {
                    VideoPlayView.this.mTalkPlay.intiParams(20, 16000);
                }
            }

            @Override
            public void onVideoQualityChanged(int qualityType) {
                // Posted to the handler, where the quality is stored in the field for the current
                // screen type before the subclass is told.
                VideoPlayView.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoPlayView.this.screenType == 10) {
                            VideoPlayView.this.mVideoQuality = qualityType;
                        } else if (VideoPlayView.this.screenType == 11) {
                            VideoPlayView.this.sVideoQuality = qualityType;
                        }
                        VideoPlayView.this.onVideoQualityChanged(VideoPlayView.this, qualityType);
                    }
                });
            }

            @Override
            public void onRecordCallback(RecEventType type, long data, long data1) {
                dbg.D("RecordCallback", "type=" + type + ",data=" + data);
                // Stored so getRecordTime can report the latest value between callbacks.
                VideoPlayView.this.recordTime = data;
                VideoPlayView.this.onRecordCallback(VideoPlayView.this, type, data, data1);
            }

            @Override
            public void onTFCallbackEvent(DecType decType, byte[] data, String string) {
                // Flow control for SD-card playback: an idle buffer resumes receiving and a full
                // buffer pauses it, only while the stream type is TFRecStream.
                if(DecType.TF_CACHE_BUF_IDLE == decType){
                    if (VideoPlayView.this.mConnection != null && VideoPlayView.this.mStreamType == StreamType.TFRecStream) {
                        VideoPlayView.this.mConnection.pasueRecvStream(VideoPlayView.this.mChannel, false);
                    }
                }
                else if(DecType.TF_CACHE_BUF_FULL == decType){
                    if (VideoPlayView.this.mConnection != null && VideoPlayView.this.mStreamType == StreamType.TFRecStream) {
                        VideoPlayView.this.mConnection.pasueRecvStream(VideoPlayView.this.mChannel, true);
                    }
                }
                else if (DecType.REC_LOADING == decType) {
                    VideoPlayView.this.viewHelper.handle_video_view(VIDEO_OPEN_ING);
                } else if (DecType.REC_LOAD_SUCCESS == decType) {
                    VideoPlayView.this.viewHelper.handle_video_view(VIDEO_PLAY_ING);
                } else {
                    VideoPlayView.this.onTFCallbackEvent(VideoPlayView.this, decType, data, string);
                }
            }

            @Override
            public List<AiNoticeView.AiInfo> analysisDataHeaderAI(AvFrame avFrame) {
                // Times the AI header parsing for the log and hands the parsed boxes to the helper
                // for display.
                long time = System.currentTimeMillis();
                List<AiNoticeView.AiInfo> aiInfoList = super.analysisDataHeaderAI(avFrame);
                VideoPlayView.this.viewHelper.handle_ai_info_view(aiInfoList);
                dbg.D("analysisDataHeaderAI", "analysisDataHeaderAI::t=" + (System.currentTimeMillis() - time) + ",infoSize=" + aiInfoList.size());
                return aiInfoList;
            }
        }).setDevice(mDevice);
        // Applies the channel set before setSource to the new sink.
        mVideoPlay.setChannel(mChannel);
        if (mDevice.isPackageDevice) {
            mVideoPlay.setMultiPlay(true);
        }
        // A new source starts from idle video and audio, so the next startVideo is allowed.
        videoStatus = VIDEO_DILE;
        audioStatus = AUDIO_DILE;
        // Because 5 is not 1, this holds for any ethernetType other than 1. It shows the 4g level
        // view by platform online state and starts the get4GWhat loop at once.
        if (mDevice.getDevCap().ethernetType == 5 || mDevice.getDevCap().ethernetType != 1) {
            viewHelper.setShow4gLevelView(mDevice.isPlatDevOnline());
            mHandler.sendEmptyMessage(get4GWhat);
        }
    }

    public void setScreenType(int screenType) {
        // Only value 10 shows the fullscreen icon and sets isUseLocalPsw; other values change
        // nothing else.
        this.screenType = screenType;
        if (screenType == 10) {// 主屏
            if (viewHelper != null) {
                viewHelper.setFullscreenIv(View.VISIBLE);
                isUseLocalPsw = true;
            }
        }
    }

    /**
     * Switching stops and releases the current talk player before creating the new one; the same
     * type is a no-op. Type 11 builds a FileTalkPlay and type 10 a StreamTalkPlay.
     */
    public void changeTalkType(int talkType) {
        if (talkType == curTalkType)
            return;
        if (mTalkPlay != null) {
            mTalkPlay.changeTalkTypeStopTalk();
            mTalkPlay.release();
        }

        if (talkType == 11) {
            mTalkPlay = new FileTalkPlay(mChannel, mConnection, mViewTag) {
                @Override
                public void onStartTalk(DevResult result) {
                }
            };
            // Product types 2 and 3 get (21, 8000) talk parameters.
            if (mDevice.productType == 2 || mDevice.productType == 3) {
                mTalkPlay.intiParams(21, 8000);
            }
            // Runs after the product-type setting, so a user_type of 16 overrides it with (20, 0).
            if (UlifeplusApp.app.getResources().getInteger(R.integer.user_type) == 16) {
                mTalkPlay.intiParams(20, 0);
            }
        } else if (talkType == 10) {
            mTalkPlay = new StreamTalkPlay(mChannel, mConnection, mViewTag) {
                @Override
                public void onStartTalk(DevResult result) {
                }
            };
            if (mDevice.productType == 2 || mDevice.productType == 3) {
                mTalkPlay.intiParams(21, 8000);
            }
        }

        curTalkType = talkType;
    }

    public void requestDevCap() {
        // Re-reads capabilities from the device and requests the "cap24" switch value only when
        // the device supports a camera switch; an empty list sends nothing.
        mDevCap = mDevice.getDevCap();
        List<String> params = new ArrayList<>();
        if (mDevCap.isSupportCamSw) {
            params.add("cap24");
        }

        if (!params.isEmpty()) {
            paramsGet(params);
        }
    }

    private void paramsGet(List<String> params) {
        // Reads on a new thread and applies the results on the main thread, after checking that
        // the view and device still exist.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDevice.deviceUid, params.toArray(new String[0])))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<VideoPlayView>(this) {
                    @Override
                    public void accept(VideoPlayView videoPlayView, DevParamResult result) {
                        if (videoPlayView == null || mDevice == null)
                            return;
                        for (int i = 0; result.devParams != null && i < result.devParams.size(); i++) {
                            DevParam param = result.devParams.get(i);
                            switch (param.CMDType) {
                                case "cap24":
                                    DeviceSwitchParam switchParam = (DeviceSwitchParam) param;
                                    // A switch value of 1 means the camera is open. The helper
                                    // also receives whether the current user does not own the
                                    // device.
                                    isVideoOpen = switchParam.deviceSwitch == 1;
                                    mDevice.setCamSwitchStatus(switchParam.deviceSwitch);
                                    viewHelper.handle_cam_switch_status(isVideoOpen, !mDevice.isOwn);

                                    // A closed camera stops the renderer so no stale frame stays
                                    // on screen.
                                    if (mDevice.getCamSwitchStatus() == 0) {
                                        mGlRenderer.stopRenderData(true);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    private void paramsSet(final String cmdType, DevParam param) {
        // On success the device status follows isVideoOpen and video restarts. On failure the
        // status, the helper and isVideoOpen are all flipped back. For example, a rejected open
        // leaves status 0, a closed view and isVideoOpen false.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDevice.deviceUid, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<VideoPlayView>(this) {
                    @Override
                    public void accept(VideoPlayView videoPlayView, DevParamResult result) {
                        if (videoPlayView == null || mDevice == null)
                            return;
                        switch (cmdType) {
                            case "cap24":
                                if(result.code == 0){
                                    mDevice.setCamSwitchStatus(isVideoOpen ? 1 : 0);
                                    viewHelper.handle_cam_switch_status(isVideoOpen);
                                    startVideo();
                                }
                                else{
                                    mDevice.setCamSwitchStatus(isVideoOpen ? 0 : 1);
                                    viewHelper.handle_cam_switch_status(!isVideoOpen);
                                    isVideoOpen = !isVideoOpen;
                                }
                                break;
                        }
                    }
                });
    }

    public void setStreamQuality(int streamQuality) {
        // Does nothing without a connection.
        if (mConnection != null) {
            mConnection.setStreamQuality(mChannel, streamQuality);
        }
    }

    /**
     * Stream type codes sent to the connection: 2 for live, 3 for SD-card recording.
     */
    public enum StreamType {
        LiveStream(2), TFRecStream(3);

        StreamType(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }
    }

    private StreamType mStreamType = StreamType.LiveStream;

    /**
     * -1 means no playback position; a value above 0 makes startVideo configure SD-card playback
     * from that point.
     */
    private long mTFRecStreamTimeStamp = -1L;

    /**
     * Synchronized with stopVideo. It only opens from DILE or OPEN_FIALED, returns early without a
     * connection or sink, and otherwise always ends with requestDevCap.
     */
    public synchronized void startVideo() {
        dbg.D("retry", "startVideo >>> --------111--------  ::  mOpenLiveStream=" + mOpenLiveStream);

        if (mConnection == null || mVideoPlay == null){
            return;
        }


        dbg.D("retry", "startVideo >>> --------222--------::" + videoStatus);
        if (videoStatus == VIDEO_DILE || videoStatus == VIDEO_OPEN_FIALED) {
            videoStatus = VIDEO_OPEN_ING;
            mVideoPlay.setRenderer(mGlRenderer);
            mVideoPlay.resetPlayTag();

            if (viewHelper != null) {
                // Live mode always shows the opening state. Non-live mode shows the opening state
                // only for SD-card playback with a timestamp above 0, and shows the playing state
                // in every other case.
                if (!mOpenLiveStream) {
                    // TF卡录像预览时，是否需要加载loading
                    if (!(mStreamType == StreamType.TFRecStream && mTFRecStreamTimeStamp > 0)) {
                        viewHelper.handle_video_view(VIDEO_PLAY_ING);
                    } else {
                        viewHelper.handle_video_view(videoStatus);
                    }
                } else {
                    viewHelper.handle_video_view(videoStatus);
                }
            }

            // Prefers the main connection and closes a connected TCP link. It falls back to TCP
            // when only TCP is connected, and otherwise keeps mConnection as it was.
            Connection pConnection = mDevice.getConnection();
            Connection pTcpConnection = null;
            if (mDevice.getTcpConnectEnable()) {
                pTcpConnection = mDevice.getTcpConnection();
            }

            // 无论何种连接模式， startVideo 过程中，将Connection指向能连接的通道
            if (pConnection.isConnected()) {
                mConnection = pConnection;
                if (pTcpConnection != null && pTcpConnection.isConnected()) {
                    pTcpConnection.closeConnect();
                }
            } else if ((pTcpConnection != null && pTcpConnection.isConnected())) {
                mConnection = pTcpConnection;
            }

            // Without a connected link, it asks the device to connect and leaves the status at
            // OPEN_ING; the later connect event with status 0 restarts video.
            if (mConnection.isConnected()) {
                dbg.D("retry", "startVideo >>> --------333--------::" + videoStatus);
                // The current epoch second, truncated to int, and the device time zone are sent
                // with the start request.
                int seconds = (int) (System.currentTimeMillis() / 1000L);
                int timezone = mDevice.getPTimeZone();
                mVideoPlay.startVideo();
                dbg.D("retry", "startVideo >>> --------3-11--------::" + videoStatus
                        + ",timezone=" + timezone + ",TimeZone=" + TimeZone.getDefault().getRawOffset() / 3600000);
                dbg.D("retry", "startVideo >>> mChannel="
                        + mChannel + " >>> mStreamType=" + mStreamType + " >>> mTFRecStreamTimeStamp=" + mTFRecStreamTimeStamp);

                isStartVideo = true;

                // Package devices read their password from shared preferences keyed by
                // "PACKAGE_DEVICE_PWD" plus the uid, defaulting to an empty string; others use the
                // stream password.
                String pwd = mDevice.isPackageDevice ? SharedPreferencesUtil.getString("PACKAGE_DEVICE_PWD" + mDevice.deviceUid, "") : mDevice.getStreamPsw();
                // Outside live mode the request always uses the TF code, and frame input to
                // VideoPlay is turned off first.
                if (mOpenLiveStream) {
                    mConnection.startVideo(mChannel, mStreamType.getType(), pwd, seconds, timezone, mVideoPlay);
                } else {
                    mVideoPlay.setStartPutFrameFlag(false);
                    mConnection.startVideo(mChannel, StreamType.TFRecStream.getType(), pwd, seconds, timezone, mVideoPlay);
                }

                // SD-card playback with a position sets an empty file path with play type 2, then
                // sends the timestamp (cast to int) with the sub-device id, or an empty id.
                if (mStreamType == StreamType.TFRecStream && mTFRecStreamTimeStamp > 0) {
                    setFilePath("", 2);
                    mConnection.setLocalStoreCfg(mChannel, (int) mTFRecStreamTimeStamp, 1, 0, mSubDevice == null ? "" : mSubDevice.subId, pwd);
                }

                dbg.D("retry", "startVideo >>> --------3-22--------::" + videoStatus);

                if (mDevice.isPackageDevice) {
                    // Removing the Runnable before posting keeps a single once-per-second bitrate
                    // loop.
                    mHandler.removeCallbacks(mbpsRun);
                    mHandler.postDelayed(mbpsRun, 1000);
                }
            } else {
                dbg.D("retry", "startVideo >>> --------4-11--------::" + videoStatus);
                mDevice.doConnect();
                dbg.D("retry", "startVideo >>> --------4-22--------::" + videoStatus);
            }
        }
        requestDevCap();
    }

    public boolean isVideoOpen() {
        return isVideoOpen;
    }

    /**
     * Returns false only when there is no connection. When a device stream is active, it first
     * snapshots the last live frame, stops SD-card playback and sends the stop request, then
     * always resets to DILE and stops the local sink.
     */
    public synchronized boolean stopVideo() {
        if (mConnection == null) {
            return false;
        }

        dbg.D("retry", "stopVideo >>> videoStatus=" + videoStatus + " ::  mOpenLiveStream=" + mOpenLiveStream);
        if (videoStatus != VIDEO_DILE && isStartVideo) {

            if (videoStatus == VIDEO_PLAY_ING && mStreamType != StreamType.TFRecStream) {
                if (mDevice.isPackageDevice) {
                    // The snapshot key is the device ID followed by the channel number for package
                    // devices, or by a separator and the sub-device id otherwise; a user without a
                    // name uses "defaultuser".
                    capture(FileUtils.getDeviceSanpshot(TextUtils.isEmpty(UserInfo.getUserName()) ? "defaultuser" : UserInfo.getUserName(), mConnection.getDeviceID() + mChannel));
                } else {
                    capture(FileUtils.getDeviceSanpshot(TextUtils.isEmpty(UserInfo.getUserName()) ? "defaultuser" : UserInfo.getUserName(), mConnection.getDeviceID() + (mSubDevice == null ? "" : File.separator + mSubDevice.subId)));
                }
            }

            // SD-card playback is stopped on the device before the stream itself.
            if (mStreamType == StreamType.TFRecStream)
                mConnection.setLocalStoreStop(mChannel);

            dbg.D("retry", "stopVideo >>> mStreamType=" + mStreamType);

            // Uses the same stream code rule as startVideo, so the stop matches what was started.
            if (mOpenLiveStream) {
                mConnection.stopVideo(mChannel, mStreamType.getType(), mVideoPlay);
            } else {
                mConnection.stopVideo(mChannel, StreamType.TFRecStream.getType(), mVideoPlay);
            }

            viewHelper.handle_video_view(VIDEO_DILE);
            isStartVideo = false;
        }

        // Reset even when nothing was started, so a following startVideo is always allowed.
        videoStatus = VIDEO_DILE;

        mVideoPlay.stopVideo();
        // Outside live mode, rendering is also stopped so the last recorded frame is cleared.
        if (!mOpenLiveStream && mGlRenderer != null) {
            mGlRenderer.stopRenderData(true);
        }

        return true;
    }

    public void startAudio() {
        if (mConnection == null) {
            return;
        }
        // Starts device audio and then local playback, and marks the audio started without waiting
        // for a reply.
        if (audioStatus == AUDIO_DILE) {
            audioStatus = AUDIO_START_ING;
            mConnection.startAudio(mChannel);
            mVideoPlay.startAudio();
            audioStatus = AUDIO_STARTED;
        }
    }

    public void resume() {
        // Lets the running polling loops send requests again and resumes the sink.
        isCanRequestTemp = true;
        isCanRequestDoorbell = true;
        isCanRequestSoundLight = true;
        if (mVideoPlay != null) {
            mVideoPlay.resume();
        }
    }

    public void pause() {
        // Polling timers keep firing but send nothing until resume.
        isCanRequestTemp = false;
        isCanRequestDoorbell = false;
        isCanRequestSoundLight = false;
        if (mVideoPlay != null) {
            mVideoPlay.pause();
        }
    }

    public void pauseAudio() {
        mVideoPlay.pauseAudio();
    }

    public void resumeAudio() {
        mVideoPlay.resumeAudio();
    }

    public void stopAudio() {
        if (mConnection == null) {
            return;
        }
        // Only started audio is stopped; device audio stops before local playback.
        if (audioStatus == AUDIO_STARTED) {
            audioStatus = AUDIO_DILE;
            mConnection.stopAudio(mChannel);
            mVideoPlay.stopAudio();
        }
    }

    public boolean startTalk() {
        // Requires a talk player and an idle status. The status becomes STARTED before the call,
        // and the player's result is returned.
        if (mTalkPlay == null || talkStatus != TALK_DILE) {
            return false;
        }
        talkStatus = TALK_STARTED;
        return mTalkPlay.startTalk();
    }

    public boolean stopTalk() {

        // Any state other than STARTED or DATA_SEND returns false and leaves the talk player
        // alone.
        if (talkStatus == TALK_STARTED || talkStatus == TALK_DATA_SEND) {
            talkStatus = TALK_DILE;
            mTalkPlay.stopTalk();
            return true;
        }
        return false;
    }

    public String getPreRecordPath() {
        return preRecordPath;
    }

    public boolean startRecord(String path) {
        // The time is cleared even when the request is refused. Recording needs an idle recorder
        // and playing video.
        recordTime = 0;
        if (recordStatus != RECORD_DILE || videoStatus != VIDEO_PLAY_ING) {
            return false;
        }
        recordStatus = RECORD_STARTED;
        preRecordPath = path;
        mVideoPlay.startRecord(path);
        viewHelper.handle_record_view(0, true);
        return true;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public boolean stopRecord() {
        // The path and time are cleared even when no recording is running.
        recordTime = 0;
        preRecordPath = null;
        if (recordStatus != RECORD_STARTED) {
            return false;
        }

        viewHelper.handle_record_view(0, false);
        mVideoPlay.stopRecord();
        recordStatus = RECORD_DILE;

        return true;
    }

    public boolean isSupportRecord() {
        return mVideoPlay.isSupportRecord;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getTalkStatus() {
        return talkStatus;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public boolean capture(String path) {
        // Allowed only while playing; it returns true no matter what mVideoPlay.capture does.
        if (videoStatus != VIDEO_PLAY_ING) {
            return false;
        }
        mVideoPlay.capture(path);
        return true;
    }

    public TalkPlay getTalkPlay() {
        return mTalkPlay;
    }

    /**
     * Stops polling, clears every pending message and Runnable, and unregisters from the platform.
     * If a connection exists, it also unregisters both links, stops record, video and audio,
     * releases the players and renderer, and drops its references. A second call returns after the
     * first part, because mConnection is then null.
     */
    public void release() {
        isLoadDoorbell = false;
        isLoadTemp = false;
        isSoundLight = false;
        mHandler.removeCallbacksAndMessages(null);
        PlatModule module = PlatModule.getModule();
        module.removeCallback(this);
        if (viewHelper != null) {
            viewHelper.handle_connect_empty_view();
        }
        if (mConnection == null)
            return;
        mDevice.getConnection().removeOnEventCallbackListener(this);
        if (mDevice.getTcpConnectEnable()) {
            Connection connection = mDevice.getTcpConnection();
            if (connection != null) {
                connection.removeOnEventCallbackListener(this);
            }
        }
        stopRecord();
        stopVideo();
        mConnection.removeIVideoPlay(mVideoPlay);
        stopAudio();
        if (mVideoPlay != null) {
            mVideoPlay.release();
        }
        if (mTalkPlay != null) {
            mTalkPlay.release();
        }
        removeGlView();
        if (mGlRenderer != null) {
            mGlRenderer.stopRenderData(true);
        }

        mDevCap = null;
        mDevice = null;
        mConnection = null;
        mContext = null;
        System.gc();
    }

    public void removeGlView() {
    }

    public void deleteDisplay() {
        // After this the helper and renderer are null, so later calls rely on the null checks
        // elsewhere.
        if (viewHelper != null) {
            viewHelper.release();
            viewHelper = null;
        }
        if (mGlSurfaceView != null) {
            mGlSurfaceView.setOnGestureListener(null);
            mGlRenderer.stopRenderData(true);
            mGlRenderer.release();
            mGlSurfaceView = null;
            mGlRenderer = null;
        }
    }

    /**
     * Handles only events whose device ID matches the current connection, and none during cloud
     * playback. Connect events stop or restart the stream, startVideo replies set the open status,
     * and level replies update the overlays. Every event that is not returned from early is passed
     * to onDevResult.
     */
    @Override
    public void onDevEvent(String s, DevResult result) {
        // DevResult的事件处理流程
        // 1. VideoPlayView，收到connect 事件，会判断是否属于Connection
        // 2. VideoPlayView, 收到startVideo，执行开流流程

        // 忽略非本连接实例的事件
        if (mConnection == null || !TextUtils.equals(mConnection.getDeviceID(), s))
            return;

        if(isPlayingCloudVideo) return;

        int code = result.getResponseCode();
        DevResult.DevCmd devCmd = result.getDevCmd();
        dbg.D("VIEO_PLAY", "onDevEvent::" + devCmd + ",videoStatus=" + videoStatus + ",c=" + code);
        if (DevResult.DevCmd.connect == devCmd) {
            DevCap cap = mDevice.getDevCap();
            // Refreshes the 4g level view from platform online state on every connect event for
            // devices whose ethernetType is not 1.
            if (cap.ethernetType == 5 || cap.ethernetType != 1) {
                viewHelper.setShow4gLevelView(mDevice.isPlatDevOnline());
            }
            ConnectResult connectResult = (ConnectResult) result;
            int stat = connectResult.getConnectStatus();
            dbg.D("VIEO_PLAY", "-----1111-----," + stat);
            // Statuses 1 and 11 stop the stream; 11 is also the status OnPlatformEvent sends when
            // the platform reports the device offline.
            if (stat == 1 || stat == 11) {
                Connection pConnection = mDevice.getConnection();
                Connection pTcpConnection = null;
                if (mDevice.getTcpConnectEnable()) {
                    pTcpConnection = mDevice.getTcpConnection();
                }

                // A TCP event is ignored while the main link is still connected.
                if (connectResult.getConnType() == ConnType.TYPE_TCP && pTcpConnection != null && pConnection.isConnected()) {
                    return;
                }

                // A P2P event while TCP is connected stops the P2P stream and keeps TCP in use.
                if (connectResult.getConnType() == ConnType.TYPE_P2P && pTcpConnection != null && pTcpConnection.isConnected()) {
                    pConnection.stopVideo(mChannel, mStreamType.getType(), mVideoPlay);
                    return;
                }

                if (viewHelper != null && mOpenLiveStream && (videoStatus == VIDEO_OPEN_SUCCESS || videoStatus == VIDEO_PLAY_ING)) {
                    // Counts down on each such event during live opening or play, and is reset to
                    // 7 by each startVideo reply. Starting from 7, the ninth event in a row finds
                    // -1 and shows the connect-failed view.
                    if (connCallbackCount < 0) {
                        viewHelper.handle_video_view(CONNECT_FAILED);
                    }
                    connCallbackCount--;
                }

                stopVideo();
                dbg.D("VIEO_PLAY", "-----2222-----," + stat);
            } else if (stat == 0 && mVideoPlay.isResume()) {
                // 关闭多余的流后重新开流
                Connection pConnection = mDevice.getConnection();
                Connection pTcpConnection = null;
                if (mDevice.getTcpConnectEnable()) {
                    pTcpConnection = mDevice.getTcpConnection();
                }

                // When P2P reconnects, an existing TCP stream is stopped and closed before
                // restarting. When TCP connects while P2P is already up, TCP is dropped and
                // nothing restarts.
                if (connectResult.getConnType() == ConnType.TYPE_P2P && pTcpConnection != null) {
                    pTcpConnection.stopVideo(mChannel, mStreamType.getType(), mVideoPlay);
                    pTcpConnection.closeConnect();
                } else if (connectResult.getConnType() == ConnType.TYPE_TCP && pConnection.isConnected() && pTcpConnection != null) {
                    pTcpConnection.stopVideo(mChannel, mStreamType.getType(), mVideoPlay);
                    pTcpConnection.closeConnect();
                    return;
                }
                // Forcing DILE lets startVideo reopen even if an earlier open was still pending.
                videoStatus = VIDEO_DILE;
                dbg.D("VIEO_PLAY", "-----2222-----," + stat + ",startVideo::" + this);
                startVideo();
            }
            if (mVideoPlay != null) {
                mVideoPlay.resetPlayTag();
            }
        } else if (DevResult.DevCmd.startVideo == devCmd) {
            // Replies are dropped unless a start request is outstanding.
            connCallbackCount = 7;
            if (!isStartVideo) {
                return;
            }
            if (mVideoPlay != null) {
                mVideoPlay.resetPlayTag();
            }
            code = result.getResponseCode();
            if (code == 0) {
                // Frames may arrive before the reply, so an existing PLAY_ING is kept.
                if (videoStatus != VIDEO_PLAY_ING) {
                    videoStatus = VIDEO_OPEN_SUCCESS;
                }
            } else {
                videoStatus = VIDEO_OPEN_FIALED;
                if (viewHelper != null && mOpenLiveStream) {
                    viewHelper.handle_video_view(VIDEO_OPEN_FIALED);
                }
                // Code -1029 still marks the open as failed but shows no toast.
                if (code != -1029) {
                    showToast(mContext.getString(R.string.stream_open_failed));
                }
            }

        } else if (DevResult.DevCmd.stopVideo == devCmd) {
            if (mVideoPlay != null) {
                mVideoPlay.resetPlayTag();
            }
        } else if (DevResult.DevCmd.getDevTemperature == devCmd) {
            // Temperature, battery and signal replies are only handled in live mode.
            if (!mOpenLiveStream) return;
            updateTemp((GetTempResult) result);
        } else if (DevResult.DevCmd.getBatteryLevel == devCmd) {
            if (!mOpenLiveStream) return;
            GetBatteryLevelResult batteryLevelResult = (GetBatteryLevelResult) result;
            dbg.D("devCmd", "devCmd=" + devCmd + ",level=" + batteryLevelResult.getLevel() + ",code=" + batteryLevelResult.getResponseCode());
            // An error reply replaces the pending 60 s doorbell poll with one 3 s away; a
            // successful battery reply updates nothing here.
            if (batteryLevelResult.getResponseCode() != 0) {
                mHandler.removeMessages(doorWhat);
                mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR_ERROR);
            }
        } else if (DevResult.DevCmd.getNetlinkSignal == devCmd) {
            if (!mOpenLiveStream) return;
            GetNetlinkSignalResult netlinkSignalResult = (GetNetlinkSignalResult) result;
            dbg.D("devCmd", "devCmd=" + devCmd + ",level=" + netlinkSignalResult.getLevel() + ",code=" + netlinkSignalResult.getResponseCode());
            if (netlinkSignalResult.getResponseCode() == 0) {
                viewHelper.handle_update_netlink_level_view(netlinkSignalResult.getLevel());
            } else {
                mHandler.removeMessages(doorWhat);
                mHandler.sendEmptyMessageDelayed(doorWhat, DELAY_TIME_DOOR_ERROR);
            }
        }

        onDevResult(VideoPlayView.this, result);
    }

    public GlRenderer getGlRenderer() {
        return mGlRenderer;
    }

    private void updateTemp(GetTempResult result) {
        // Shows the temperature truncated to an integer, in Celsius when tempType is 0 and
        // Fahrenheit otherwise; 23.7 with type 0 shows "23℃".
        if (result.getResponseCode() == 0) {
            TempInfo info = result.getTempInfo();
            viewHelper.handle_update_temp_view((int) info.currTemp + (info.tempType == 0 ? "\u2103" : "\u2109"), Utils.isTempAlarm(info));
        }
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        if(mDevice != null && !isPlayingCloudVideo) {
            if (platResult.getPlatCmd() == PlatResult.PlatCmd.NotifyDeviceStatus && !mDevice.isPlatDevOnline()) {
                onDevEvent(mDevice.deviceUid, new ConnectResult(mChannel, 11, 0, ConnType.UNKNOW.getValue(), null));
            }
        }
    }

    public void setPlayingCloudVideoStatus(boolean isPlayingCloudVideo) {
        this.isPlayingCloudVideo = isPlayingCloudVideo;
    }

    public StreamType getStreamType() {
        return this.mStreamType;
    }


    public void setStreamType(StreamType streamType) {
        // Also passed to the sink; the device stream code changes on the next startVideo.
        dbg.D("VideoPlayView", "setStreamType=" + streamType);
        this.mStreamType = streamType;
        if (mVideoPlay != null) {
            mVideoPlay.setStreamType(streamType);
        }
    }

    public long getTFRecStreamTimeStamp() {
        return mTFRecStreamTimeStamp;
    }

    /**
     * Read by the next startVideo to decide whether to configure SD-card playback.
     */
    public void setTFRecStreamTimeStamp(long tFRecStreamTimeStamp) {
        mTFRecStreamTimeStamp = tFRecStreamTimeStamp;
    }

    public void dismissLoading() {
        // Resets to idle and redraws the helper's video view without stopping any stream.
        videoStatus = VIDEO_DILE;
        handleVideoView(videoStatus);
    }

    /**
     * True for live view. False forces the TF code on start and stop, and makes onDevEvent skip
     * temperature, battery and signal replies.
     */
    private boolean mOpenLiveStream = true;

    public boolean isOpenLiveStream() {
        return this.mOpenLiveStream;
    }

    public void setOpenLiveStream(boolean isOpenLiveStream) {
        this.mOpenLiveStream = isOpenLiveStream;
    }

    /**
     * 处理横竖屏切换事件
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The net-link icon margin is 30 in portrait and 60 otherwise.
        viewHelper.setNetLinkIvBottomMargin(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 30 : 60);
    }

    public void handleVideoView(int videoStatus) {
        if (viewHelper != null)
            viewHelper.handle_video_view(videoStatus);
    }

    public void setIsGetTemp(boolean isGetTemp) {
        this.isGetTemp = isGetTemp;
    }

    /**
     * Hooks through which the subclass arranges cells, runs PTZ and handles playback, record,
     * device and decoder events reported by this view.
     */
    public abstract void addDevPlay(VideoPlayView playView);

    public abstract void deleteDevPlay(VideoPlayView playView);

    public abstract void onViewTouchPtz(VideoPlayView playView, int type);

    public abstract void onDevCap(VideoPlayView playView, DevCap devCap);

    public abstract void onDevPlay(VideoPlayView playView, boolean playState);

    public abstract void onVideoQualityChanged(VideoPlayView playView, int quality);

    public abstract boolean isCanDeleteDev(VideoPlayView playView);

    public abstract void onRecordCallback(VideoPlayView playView, RecEventType type, long data1, long data2);

    public abstract void onDevResult(VideoPlayView playView, DevResult result);

    public abstract void onNvrResult(VideoPlayView playView, DevResult result);

    public abstract void onSingleTap(VideoPlayView videoPlayView);

    public abstract void onDoubleTap(VideoPlayView videoPlayView);

    public abstract void onDevParamEvent(VideoPlayView playView, DevParam devParam);

    public abstract void onTFCallbackEvent(VideoPlayView playView, DecType decType, byte[] data, String s);

    public void setOfflineView(boolean isOnline) {
        // Stores the flag that gates double taps and updates the helper's offline view.
        this.isOnline = isOnline;
        if (viewHelper != null) {
            viewHelper.setOfflineView(isOnline);
        }
    }

    /**
     * Once a second it formats the sink's byte count as "kb/s", resets the count and posts itself
     * again. Only removing it from the handler ends the loop, which startVideo and release do.
     */
    Runnable mbpsRun = new Runnable() {
        @Override
        public void run() {
            String mbps = FormatUtil.getFormatSizeKB((float) mVideoPlay.getMbps());
            viewHelper.setMbpsTvText(mbps + "kb/s");
            mVideoPlay.resetMbps();
            mHandler.postDelayed(mbpsRun, 1000);
        }
    };

    /**
     * Budget of connect events tolerated during play before the failure view appears.
     */
    int connCallbackCount = 7;

    /**
     * Minimum fling distance along the dominant axis, in pixels, for a PTZ command.
     */
    private static final int MOVE_DISTANCE_LIMIT = 50;

    /**
     * Direction codes passed to onViewTouchPtz.
     */
    public static final int TRANS_UP = 0;
    public static final int TRANS_DOWN = 1;
    public static final int TRANS_LEFT = 2;
    public static final int TRANS_RIGHT = 3;

    public void setFullscreenIvSelected(boolean isSeleted) {
        if (viewHelper != null)
            viewHelper.setFullscreenIvSelected(isSeleted);
    }

    public void setRecordStatusView(boolean isShow) {
        if (viewHelper != null)
            viewHelper.setRecordStatusView(isShow);
    }
}
