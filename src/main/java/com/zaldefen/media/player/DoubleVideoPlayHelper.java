/*
 * Plays one device's two video channels in two views side by side, over a single device
 * connection. startVideo picks a connected P2P or TCP connection and opens the stream, or asks the
 * device to connect and waits for the connect event. onVideoStream sends each frame to the view of
 * its channel. onDevEvent and OnPlatformEvent turn connection and start-video results into the
 * shared videoStatus, which is mirrored to both views through handleVideoView. A BlurHandler runs
 * timed polls (4G signal, battery and netlink, sound-light) through handleMessage, gated by flags
 * that pause, resume and release change. release must come last, because it nulls mDevice,
 * mConnection and mContext, which most other methods use.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.goscam.utils.FormatUtil;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obravia.avplayer.contact.DecType;
import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.DeviceSwitchParam;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetTempResult;
import com.zaldefen.media.player.VideoPlayView.StreamType;
import com.zaldefen.media.player.talk.StreamTalkPlay;
import com.zaldefen.media.player.talk.TalkPlay;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Listens to device connection events, platform events and BlurHandler messages, and takes play
 * events back from both views, so the views report playback to this helper rather than to each
 * other.
 */
public class DoubleVideoPlayHelper implements IVideoPlay, OnDevEventCallback, OnPlatformEventCallback, BlurHandler.BlurController, VideoPlay2View.OnPlayEventCallback, DoubleVideoPlayView.VideoPlayEventCallback {

    /**
     * Flags handed to each view by startVideoPlay and echoed back in playEventCallback, to tell
     * which view began playing.
     */
    public static final int VIEW_MEDIA_PLAYER_0 = 1001;
    public static final int VIEW_MEDIA_PLAYER_1 = 1002;

    /**
     * Video states; startVideo opens a stream only from VIDEO_DILE or VIDEO_OPEN_FIALED, so a
     * failed open can be retried without stopping first.
     */
    public static final int VIDEO_OPEN_ING = 20;
    public static final int VIDEO_OPEN_SUCCESS = 21;
    public static final int VIDEO_PLAY_ING = 22;
    public static final int VIDEO_DILE = 23;
    public static final int VIDEO_OPEN_FIALED = 24;
    private int videoStatus = VIDEO_DILE;

    /**
     * Sent to the views by onDevEvent once repeated disconnect callbacks run connCallbackCount
     * below zero while video is open or playing.
     */
    public static final int CONNECT_FAILED = 0x0a;

    /**
     * Audio states; startAudio moves AUDIO_DILE to AUDIO_START_ING and then AUDIO_STARTED within
     * one call, and stopAudio acts only from AUDIO_STARTED.
     */
    public static final int AUDIO_STARTED = 0x1e;
    public static final int AUDIO_DILE = 0x1f;
    public static final int AUDIO_START_ING = 0x20;
    public static final int AUDIO_STOP_ING = 0x21;
    private int audioStatus = AUDIO_DILE;

    /**
     * Record state shared by both views; startRecord and stopRecord always switch the two views
     * together.
     */
    public static final int RECORD_STARTED = 0x28;
    public static final int RECORD_DILE = 0x29;
    private int recordStatus = RECORD_DILE;

    /**
     * Talk states; startTalk acts only from TALK_DILE, and stopTalk accepts TALK_STARTED or
     * TALK_DATA_SEND.
     */
    public static final int TALK_CONNET_ING = 0x32;
    public static final int TALK_STARTED = 0x33;
    public static final int TALK_DATA_SEND = 0x34;
    public static final int TALK_DILE = 0x35;
    public static final int TALK_DATA_SEND_SUCC = 0x36;
    public static final int TALK_DATA_SEND_FAIL = 0x37;
    private int talkStatus = TALK_DILE;
    /**
     * Starts at 0, so changeTalkType(0) matches it and builds no talk player on a first call.
     */
    private int curTalkType;

    /**
     * Sent to both views by setStreamType; stopVideo and onPlayEvent also use it to tell local TF
     * recording playback from live video.
     */
    private VideoPlayView.StreamType mStreamType = VideoPlayView.StreamType.LiveStream;

    /**
     * Channel used for every connection call (start, stop, audio, polls). Each view's own channel
     * is set to 0 and 1 in the view constructor.
     */
    private int mChannel = 0;
    private boolean isPause;
    /**
     * Passed to StreamTalkPlay when changeTalkType builds it, so it must be set before that call.
     */
    private int mViewTag = 100;

    Device mDevice;
    private Context mContext;
    private Connection mConnection;
    public DevCap mDevCap;
    private Device.SubDevice mSubDevice;
    private BlurHandler mHandler;
    private TalkPlay mTalkPlay;
    DoubleVideoPlayView videoPlayView_0;
    DoubleVideoPlayView videoPlayView_1;

    /**
     * Only a positive value makes startVideo send the local store config and lets the TF recording
     * stream show the opening state.
     */
    private long mTFRecStreamTimeStamp = -1;

    /**
     * Registers with the platform module and with the device's P2P connection for events; release
     * removes both registrations.
     */
    public DoubleVideoPlayHelper(Device device, Context context) {
        mHandler = new BlurHandler(this);
        mDevice = device;
        mContext = context;
        PlatModule.getModule().addCallback(this);
        mConnection = device.getConnection();
        mDevCap = device.getDevCap();
        mDevice.getConnection().addOnEventCallbackListener(this);
    }

    /**
     * Builds the base helper and then attaches the two views; views 0 and 1 are bound to channels
     * 0 and 1.
     */
    public DoubleVideoPlayHelper(Context mContext, Device device, DoubleVideoPlayView videoPlayView_0, DoubleVideoPlayView videoPlayView_1) {
        this(device, mContext);
        this.videoPlayView_0 = videoPlayView_0;
        this.videoPlayView_1 = videoPlayView_1;

        // The test is true for any ethernetType other than 1 (5 included). In that case the 4G
        // level view follows the platform online state and the get4GWhat poll starts at once.
        if (mDevice.getDevCap().ethernetType == 5 || mDevice.getDevCap().ethernetType != 1) {
            videoPlayView_1.setShow4gLevelView(mDevice.isPlatDevOnline());
            mHandler.sendEmptyMessage(get4GWhat);
        }
        videoPlayView_0.setChannel(0);
        videoPlayView_1.setChannel(1);
    }

    public void setChannel(int mChannel) {
    }

    public void setSource(Device mDevice, int mChannel) {

    }

    /**
     * Takes effect only for talk players that changeTalkType builds after this call.
     */
    public void setViewTag(int mViewTag) {
        this.mViewTag = mViewTag;
    }

    public void setScreenType(int type) {

    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setQuality(int streamHd) {

    }

    /**
     * Record support is read from view 1 alone; false when that view is missing.
     */
    public boolean isSupportRecord() {
        if (videoPlayView_1 != null) {
            return videoPlayView_1.isSupportRecord;
        }
        return false;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    private void handle_video_view(int videoStatus) {

    }


    public void showKuangViewVisible(int visibility) {

    }

    public int getTalkStatus() {
        return talkStatus;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public VideoPlayView.StreamType getStreamType() {
        return mStreamType;
    }


    /**
     * Stored here for stopVideo and startVideo, and pushed to both views so they decode the same
     * stream type.
     */
    public void setStreamType(VideoPlayView.StreamType mStreamType) {
        dbg.D("VideoPlayView", "setStreamType=" + mStreamType);
        this.mStreamType = mStreamType;
        if (videoPlayView_0 != null) {
            videoPlayView_0.setStream2Type(mStreamType);
        }

        if (videoPlayView_1 != null) {
            videoPlayView_1.setStream2Type(this.mStreamType);
        }
    }

    /**
     * True opens the configured stream type. False always opens the TF recording type, turns off
     * automatic frame filling and makes stopVideo also stop rendering.
     */
    private boolean mOpenLiveStream = true;

    public void setOpenLiveStream(boolean openLiveStream) {
        mOpenLiveStream = openLiveStream;
    }

    /**
     * Set only after startVideo has sent connection.startVideo. stopVideo sends a stop only while
     * it is set, and onDevEvent ignores start-video results without it.
     */
    private boolean isStartVideo;

    /**
     * Synchronized with startVideo, so a stop and an open never interleave. Returns false only
     * when there is no connection; the views are stopped in every other case.
     */
    public synchronized boolean stopVideo() {
        if (mConnection == null) return false;

        dbg.D("retry", "stopVideo >>> videoStatus=" + videoStatus + " ::  mOpenLiveStream=" + mOpenLiveStream);
        // A stop is sent only for a stream that was actually started. An open still waiting on
        // doConnect keeps VIDEO_OPEN_ING here.
        if (videoStatus != VIDEO_DILE && isStartVideo) {
            // Saves a snapshot from view 0 before a live stream stops. The name uses "camapp" when
            // no user is logged in, and for package devices the device ID has the channel
            // appended, e.g. "ABC" and 0 give "ABC0".
            if (videoStatus == VIDEO_PLAY_ING && mStreamType != StreamType.TFRecStream) {
                if (mDevice.isPackageDevice)
                    capture(FileUtils.getDeviceSanpshot(TextUtils.isEmpty(UserInfo.getUserName()) ? "camapp" : UserInfo.getUserName(), mConnection.getDeviceID() + mChannel), null);
                else
                    capture(FileUtils.getDeviceSanpshot(TextUtils.isEmpty(UserInfo.getUserName()) ? "camapp" : UserInfo.getUserName(), mConnection.getDeviceID() + (mSubDevice == null ? "" : File.separator + mSubDevice.subId)), null);
            }
            // Tells the device to stop local store playback before the stream itself is stopped.
            if (mStreamType == StreamType.TFRecStream) {
                mConnection.setLocalStoreStop(mChannel);
            }

            dbg.D("retry", "stopVideo >>> mStreamType=" + mStreamType);
            // The stop must name the same stream type that startVideo opened, which is chosen by
            // mOpenLiveStream in the same way.
            if (mOpenLiveStream) {
                mConnection.stopVideo(mChannel, mStreamType.getType(), this);
            } else {
                mConnection.stopVideo(mChannel, VideoPlayView.StreamType.TFRecStream.getType(), this);
            }
            // Status goes back to idle, so a later startVideo passes its idle-or-failed check.
            videoStatus = VIDEO_DILE;
            handleVideoView(videoStatus);
            isStartVideo = false;
        }

        //不管什么是情况都要停止视频显示
        stopVideoPlay();
        // In TF recording mode the views also stop rendering buffered data.
        if (!mOpenLiveStream) {
            stopRenderData(true);
        }
        return true;
    }

    /**
     * Does nothing unless playing. A null or empty name skips that view, and true is returned even
     * when both names skip.
     */
    public boolean capture(String mFullFileName0, String mFullFileName1) {
        if (videoStatus == VIDEO_PLAY_ING) {
            if (mFullFileName0 != null && !mFullFileName0.equals("")) {
                //播放界面截屏时，这个界面时不是超清
                videoPlayView_0.capture(mFullFileName0);
            }
            if (mFullFileName1 != null && !mFullFileName1.equals("")) {
                videoPlayView_1.capture(mFullFileName1);
            }
            return true;
        }
        return false;
    }


    public void setStreamQuality(int quality) {
        if (mConnection != null) {
            mConnection.setStreamQuality(mChannel, quality);
        }
    }

    private boolean mStartPutFrameFlag = true;

    /**
     * Callbacks are set again on each call, so views attached since the last call also report
     * back. A stream is opened only from idle or failed; otherwise only requestDevCap runs.
     */
    public synchronized void startVideo() {
        dbg.D("retry", "startVideo >>> --------111--------  ::  mOpenLiveStream=" + mOpenLiveStream);
        if (mConnection == null) return;
        if (videoPlayView_1 != null) {
            videoPlayView_1.setOnPlayEventCallback(this);
            videoPlayView_1.setPlayEventCallback(this);
        }
        if (videoPlayView_0 != null) {
            videoPlayView_0.setOnPlayEventCallback(this);
            videoPlayView_0.setPlayEventCallback(this);
        }
        dbg.D("retry", "startVideo >>> --------222--------::" + videoStatus);
        // VIDEO_OPEN_ING blocks repeated calls from opening twice until a result or stop changes
        // the state.
        if (videoStatus == VIDEO_DILE || videoStatus == VIDEO_OPEN_FIALED) {
            videoStatus = VIDEO_OPEN_ING;

            resetPlayTag();
            // Live video, or TF recording with a start time, shows the opening state. Other
            // playback is shown as playing at once.
            if (mOpenLiveStream || (mStreamType == StreamType.TFRecStream && mTFRecStreamTimeStamp > 0)) {
                handleVideoView(videoStatus);
            } else {
                handleVideoView(VIDEO_PLAY_ING);
            }
            Connection mP2PConnection = mDevice.getConnection();
            Connection mTCPConnection = null;
            if (mDevice.getTcpConnectEnable()) {
                mTCPConnection = mDevice.getTcpConnection();
            }
            //一个用连接 ,保留其中一个(先默认保留P2P)
            if (mP2PConnection.isConnected()) {
                mConnection = mP2PConnection;
                if (mTCPConnection != null && mTCPConnection.isConnected()) {
                    mTCPConnection.closeConnect();
                }
            } else if (mTCPConnection != null && mTCPConnection.isConnected()) {
                mConnection = mTCPConnection;
            }

            // Not connected: ask the device to connect and return with VIDEO_OPEN_ING. The connect
            // event (status 0) in onDevEvent then calls startVideo again.
            if (!mConnection.isConnected()) {
                dbg.D("retry", "startVideo >>> --------4-11--------::" + videoStatus);
                mDevice.doConnect();
                dbg.D("retry", "startVideo >>> --------4-22--------::" + videoStatus);
            } else {
                dbg.D("retry", "startVideo >>> --------333--------::" + videoStatus);
                // Current time in whole seconds since the epoch, cast to int, sent with the device
                // time zone.
                int timeSample = (int) (System.currentTimeMillis() / 1000);
                int timeZone = mDevice.getPTimeZone();

                startVideoPlay();
                dbg.D("retry", "startVideo >>> --------3-11--------::" + videoStatus + ",timezone=" + timeZone + ",TimeZone=" + TimeZone.getDefault().getRawOffset() / (3600 * 1000));

                dbg.D("retry", "startVideo >>> mChannel=" + mChannel + " >>> mStreamType=" + mStreamType + " >>> mTFRecStreamTimeStamp=" + mTFRecStreamTimeStamp);
                isStartVideo = true;
                String paw;
                // Package devices read the stream password saved under "PACKAGE_DEVICE_PWD" plus
                // the device UID, with an empty default; other devices supply it themselves.
                if (mDevice.isPackageDevice) {
                    paw = SharedPreferencesUtil.getString("PACKAGE_DEVICE_PWD" + mDevice.deviceUid, "");
                } else {
                    paw = mDevice.getStreamPsw();
                }
                if (mOpenLiveStream) {
                    mConnection.startVideo(mChannel, mStreamType.getType(), paw, timeSample, timeZone, this);
                } else {
                    setStartPutFrameFlag(false);//设置不自动填充frame
                    mConnection.startVideo(mChannel, VideoPlayView.StreamType.TFRecStream.getType(), paw, timeSample, timeZone, this);
                }

                // For TF recording with a start time, the connection is told where to start local
                // store playback for this channel and sub-device.
                if (mStreamType == StreamType.TFRecStream && mTFRecStreamTimeStamp > 0) {
                    setFilePath("", 2);
                    mConnection.setLocalStoreCfg(mChannel, (int) mTFRecStreamTimeStamp, 1, 0, mSubDevice == null ? "" : mSubDevice.subId, paw);
                }
                dbg.D("retry", "startVideo >>> --------3-22--------::" + videoStatus);

                // Starts the once-per-second bit-rate display loop, which reposts itself until
                // release clears the handler.
                if (mDevice.isPackageDevice) {
                    mHandler.postDelayed(mbpsRun, 1000);
                }
            }
        }

        // Runs on every call, even when a stream is already open, so the camera switch state is
        // read again.
        requestDevCap();
    }


    /**
     * Both views clear their play tag; called before each open and after connection and stop
     * events.
     */
    public void resetPlayTag() {
        if (videoPlayView_0 != null) {
            videoPlayView_0.resetPlayTag();
        }

        if (videoPlayView_1 != null) {
            videoPlayView_1.resetPlayTag();
        }
    }

    /**
     * Reads the little-endian int at offset 4 as the frame type (the nFrameType field in
     * analysisDataHeader). Channel 0 goes to view 0 and any other channel to view 1, and each view
     * sets up its audio track on its first frame.
     */
    @Override
    public void onVideoStream(String deviceUid, AvFrame frame) {
        // deviceUid:设备tutk_uid frame 音视频数据
        int nType = Packet.byteArrayToInt_Little(frame.data, 4);

        //两个路视频，判断那几的channel，是给哪一个通道
        if (frame.channel == 0) {
            //判断音频参数是否初始化
            if (!videoPlayView_0.isInitAudioParams) {
                videoPlayView_0.initAudioTrack(0);
            }
            //第一个通道播放
            int len = frame.data.length;
            // Each frame is copied into a new buffer before it is queued, so the view holds its
            // own array.
            byte[] buffer = new byte[len];
            System.arraycopy(frame.data, 0, buffer, 0, frame.data.length);
            videoPlayView_0.putFrame(0, buffer, len, 1);

            //如果是50
            if (nType == 0x32 && videoPlayView_1.isInitAudioParams) {
                //第二个通道也播放
                videoPlayView_1.putFrame(1, buffer, len, 1);

            }

        } else {

            //判断音频参数是否初始化
            if (!videoPlayView_1.isInitAudioParams) {
                videoPlayView_1.initAudioTrack(0);
            }
            //第2个通道播放
            int len = frame.data.length;
            byte[] buffer = new byte[len];
            System.arraycopy(frame.data, 0, buffer, 0, frame.data.length);
            videoPlayView_1.putFrame(1, buffer, len, 1);
        }

    }

    /**
     * 解析包头，需要用就调用
     *
     * @param data
     */
    private void analysisDataHeader(byte[] data) {
        int nFrameNo = Packet.byteArrayToInt_Little(data, 0);
        int nFrameType = Packet.byteArrayToInt_Little(data, 4);
        int nCodeType = Packet.byteArrayToInt_Little(data, 8);
        int nFrameRate = Packet.byteArrayToInt_Little(data, 12);
        int nTimestamp = Packet.byteArrayToInt_Little(data, 16);
        short sWidth = Packet.byteArrayToShort_Little(data, 20);
        short sHeight = Packet.byteArrayToShort_Little(data, 22);
        int nReserved = Packet.byteArrayToInt_Little(data, 24);
        int nDataSize = Packet.byteArrayToInt_Little(data, 28);

        sWidth = Packet.byteArrayToShort_Little(data, 20);
        sHeight = Packet.byteArrayToShort_Little(data, 22);
        nReserved = Packet.byteArrayToInt_Little(data, 24);
        nDataSize = Packet.byteArrayToInt_Little(data, 28);

        // Only frames with type below 50 are timed: each log line gives the gap since the previous
        // such frame, and every 15 frames the time since the group started.
        if (dbg.debuggable) {
            if (nFrameType < 50) {
                dbg.D("analysisDataHeader_G_time", "time=" + (System.currentTimeMillis() - gTime) + ",nFrameType=" + nFrameType + ",nFrameNo=" + nFrameNo + ",nDataSize=" + nDataSize);
                gTime = System.currentTimeMillis();
                // -1 marks that no frame has been timed yet; the first frame only starts the group
                // clock.
                if (gSCount == -1) {
                    gSCount = 0;
                    gSTime = System.currentTimeMillis();
                } else {
                    gSCount++;
                    if (gSCount == 15) {
                        dbg.D("analysisDataHeader_G_time", "gTime=" + (System.currentTimeMillis() - gSTime));
                        gSCount = 0;
                        gSTime = System.currentTimeMillis();
                    }
                }
            }
        }
        dbg.D("Header", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate + ",nTimestamp=" + nTimestamp +
                ",sWidth=" + sWidth + ",sHeight=" + sHeight + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize
                + ",cFr=" + (nFrameNo - (nCodeType == 0x0d ? vFrmno : aFrmno)) + ",cTi=" + (nTimestamp - (nCodeType == 0x0d ? vTimeStamp : aTimeStamp))
        );

        if (nFrameType < 50) {
            dbg.D("analysisDataHeader_V_time", "cFr=" + (nFrameNo - vFrmno) + ", cTi=" + (nTimestamp - vTimeStamp));
            // A jump of more than one frame number is logged apart, e.g. previous 10 and current
            // 13 gives cFr=3.
            if ((nFrameNo - vFrmno) > 1) {
                dbg.D("analysisDataHeader_VTT_time", "cFr=" + (nFrameNo - vFrmno) + ", cTi=" + (nTimestamp - vTimeStamp));
            }
            // Kept so the next frame's number and timestamp gaps can be measured.
            vFrmno = nFrameNo;
            vTimeStamp = nTimestamp;
        }
    }

    private int vFrmno;
    private int vTimeStamp;
    private int aFrmno;
    private int aTimeStamp;
    private long gTime = 0;
    private long gSTime = 0;
    private long gSCount = -1;


    @Override
    public void onAudioFrame(byte audio, int channel) {

    }

    /**
     * Failure budget for repeated disconnect events. From 7 it drops by one per event and
     * CONNECT_FAILED shows once it is below zero, i.e. on the ninth event (7..0 reach -1 after
     * eight). A start-video result resets it.
     */
    int connCallbackCount = 2 + 5;

    @Override
    public void onDevEvent(String deviceUid, DevResult result) {
        // Events for other device IDs are dropped, as is every event while cloud video plays.
        if (mConnection != null && TextUtils.equals(mConnection.getDeviceID(), deviceUid) && !isPlayingCloudVideo) {
            int c = result.getResponseCode();
            DevCmd cmd = result.getDevCmd();
            dbg.D("VIEO_PLAY", "onDevEvent::" + cmd + ",videoStatus=" + videoStatus + ",c=" + c);
            if (DevCmd.connect == cmd) {
                if (mDevice.getDevCap().ethernetType == 5 || mDevice.getDevCap().ethernetType != 1) {
                    setShow4gLevelView(mDevice.isPlatDevOnline());
                }
                ConnectResult connectResult = (ConnectResult) result;
                int status = connectResult.getConnectStatus();
                dbg.D("VIEO_PLAY", "-----1111-----," + status);
                // Status 1 falls into case 11, so both take the stop path. Case 0 falls into
                // default, and then resetPlayTag runs for each connect event that does not return
                // early.
                switch (status) {
                    case 1:

                    case 11:
                        Connection connection1 = mDevice.getConnection();
                        Connection connection2 = null;
                        if (mDevice.getTcpConnectEnable()) {
                            connection2 = mDevice.getTcpConnection();
                        }
                        // A TCP result is ignored while the P2P link is up. A P2P result while TCP
                        // is up stops video on P2P and returns, leaving the stream on TCP.
                        if (connectResult.getConnType() == ConnType.TYPE_TCP && connection2 != null && connection1.isConnected()) {
                            return;
                        }
                        if (connectResult.getConnType() == ConnType.TYPE_P2P && connection2 != null && connection2.isConnected()) {
                            connection1.stopVideo(mChannel, mStreamType.getType(), this);
                            return;
                        }

                        // The failure budget counts only events that arrive while the live stream
                        // is open or playing.
                        if (mOpenLiveStream) {
                            //非在线和错误情况下，多次回调后提示用户
                            if (videoStatus == VIDEO_OPEN_SUCCESS || videoStatus == VIDEO_PLAY_ING) {
                                if (connCallbackCount < 0) {
                                    handleVideoView(CONNECT_FAILED);
                                }
                                connCallbackCount--;
                            }
                        }

                        // The connection is gone, so the stream is stopped and the status goes
                        // back to idle if it had been started.
                        stopVideo();
                        dbg.D("VIEO_PLAY", "-----2222-----," + status);
                        break;
                    case 0:
                        // isResume() returns !isPause, so this restart runs only while not
                        // paused. While paused, an open that waited for this connect (never
                        // issued, so stopVideo left it opening) goes back to idle, so that the
                        // startVideo after resume() opens it.
                        if (isResume()) {
                            //如果处于停止状态
                            Connection connection5 = mDevice.getConnection();
                            Connection connection6 = null;
                            if (mDevice.getTcpConnectEnable()) {
                                connection6 = mDevice.getTcpConnection();
                            }
                            // Once P2P connects, any TCP link has its stream stopped and is
                            // closed, and the restart goes on over P2P. A TCP connect while P2P is
                            // already up closes TCP and returns with no restart.
                            if (connectResult.getConnType() == ConnType.TYPE_P2P && connection6 != null) {
                                connection6.stopVideo(mChannel, mStreamType.getType(), this);
                                connection6.closeConnect();
                            } else if (connectResult.getConnType() == ConnType.TYPE_TCP && connection5.isConnected() && connection6 != null) {
                                connection6.stopVideo(mChannel, mStreamType.getType(), this);
                                connection6.closeConnect();
                                return;
                            }

                            // Forced to idle so startVideo's idle-or-failed check lets the reopen
                            // through.
                            videoStatus = VIDEO_DILE;
                            dbg.D("VIEO_PLAY", "-----2222-----," + status + ",startVideo::" + this);
                            startVideo();
                        } else if (!isStartVideo) {
                            videoStatus = VIDEO_DILE;
                        }

                    default:
                        break;
                }
                resetPlayTag();
            } else if (DevCmd.startVideo == cmd) {
                connCallbackCount = 2 + 5;
                if (!isStartVideo) return;
                resetPlayTag();
                int code = result.getResponseCode();
                if (code == 0) {
                    if (videoStatus != VIDEO_PLAY_ING) {
                        videoStatus = VIDEO_OPEN_SUCCESS;
                    }
                } else {
                    videoStatus = VIDEO_OPEN_FIALED;
                    if (mOpenLiveStream) {
                        handleVideoView(videoStatus);
                    }
                    if (code != -1029) {
                        showToast(mContext.getString(R.string.stream_open_failed));
                    }
                }
            } else if (DevCmd.stopVideo == cmd) {
                resetPlayTag();
            } else if (DevCmd.getDevTemperature == cmd) {
                // Temperature, battery and signal results are used only in live mode.
                if (!mOpenLiveStream) return;
                GetTempResult getTempResult = (GetTempResult) result;
                updateTemp(getTempResult);
            } else if (DevCmd.getBatteryLevel == cmd) {
                if (!mOpenLiveStream) return;

                GetBatteryLevelResult batteryResult = (GetBatteryLevelResult) result;

                dbg.D("devCmd", "devCmd=" + cmd + ",level=" + batteryResult.getLevel() + ",code=" + batteryResult.getResponseCode());
                // A failed battery read retries the DOOR_REMINDER poll after 3000 ms instead of
                // the normal 60000 ms.
                if (batteryResult.getResponseCode() != 0) {
                    mHandler.removeMessages(DOOR_REMINDER);
                    mHandler.sendEmptyMessageDelayed(DOOR_REMINDER, DELAY_TIME_DOOR_ERROR);
                }
            } else if (DevCmd.getNetlinkSignal == cmd) {
                if (!mOpenLiveStream) return;

                GetNetlinkSignalResult netlinkSignalResult = (GetNetlinkSignalResult) result;
                dbg.D("devCmd", "devCmd=" + cmd + ",level=" + netlinkSignalResult.getLevel() + ",code=" + netlinkSignalResult.getResponseCode());
                if (netlinkSignalResult.getResponseCode() == 0) {
                    handle_update_netlink_level_view(netlinkSignalResult.getLevel());
                } else {

                    mHandler.removeMessages(DOOR_REMINDER);
                    mHandler.sendEmptyMessageDelayed(DOOR_REMINDER, DELAY_TIME_DOOR_ERROR);
                }
            }
            // Every event that passed the device filter, and did not return early, is also given
            // to view 1.
            if (videoPlayView_1 != null) {
                videoPlayView_1.onDevResult(videoPlayView_1, result);
            }
        }
    }

    public void setVideoOpen(boolean videoOpen) {
        if (videoPlayView_0 != null) {
            videoPlayView_0.setVideoOpen(videoOpen);
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.setVideoOpen(videoOpen);
        }

    }

    /**
     * Both views get the camera switch state; checkPermision comes from paramsGet as !isOwn.
     */
    public void handle_cam_switch_status(boolean mVideoOpen, boolean checkPermision) {
        if (videoPlayView_0 != null) {
            videoPlayView_0.handle_cam_switch_status(mVideoOpen, checkPermision);
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.handle_cam_switch_status(mVideoOpen, checkPermision);
        }
    }

    public void handle_cam_switch_status(boolean mVideoOpen) {
        if (videoPlayView_0 != null) {
            videoPlayView_0.handle_cam_switch_status(mVideoOpen);
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.handle_cam_switch_status(mVideoOpen);
        }
    }

    private void handle_update_netlink_level_view(int level) {
    }

    /**
     * Both views get the same connection type and signal level from the get4GWhat poll.
     */
    private void handle_update_4g_level_view(int ethernetType, int level) {
        if (videoPlayView_0 != null) {
            videoPlayView_0.handle_update_4g_level_view(ethernetType, level);
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.handle_update_4g_level_view(ethernetType, level);
        }
    }

    private void updateTemp(GetTempResult result) {
        if (result.getResponseCode() != 0) return;
        result.getTempInfo();
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts device audio only from AUDIO_DILE, and only view 0 is told to play. stopAudio, in
     * contrast, stops both views.
     */
    public void startAudio() {
        Log.e(TAG, "startAudio: audioStatus = " + audioStatus + " mChannel: " + mChannel);
        if (audioStatus == AUDIO_DILE) {
            audioStatus = AUDIO_START_ING;
            mConnection.startAudio(mChannel);
            //需要告诉视频播放对象，打开声音，可以播放声音了
            if (videoPlayView_0 != null) {
                videoPlayView_0.startAudioPlay();
            }
            audioStatus = AUDIO_STARTED;

        }
    }

    /**
     * Status goes back to idle before the connection is told to stop, so a repeat call does
     * nothing.
     */
    public void stopAudio() {
        if (audioStatus == AUDIO_STARTED) {
            audioStatus = AUDIO_DILE;
            mConnection.stopAudio(mChannel);
            if (videoPlayView_0 != null) {
                videoPlayView_0.stopAudio();
            }
            if (videoPlayView_1 != null) {
                videoPlayView_1.stopAudio();
            }
        }
    }

    /**
     * Polls may send requests again. Their timers kept running while paused, so requests restart
     * on the next tick.
     */
    public void resume() {
        isCanRequestTemp = true;
        isCanRequestDoorbell = true;
        isCanRequestSoundLight = true;
        isPause = false;

        if (videoPlayView_0 != null) {
            videoPlayView_0.resume();
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.resume();
        }
    }

    /**
     * Sets isPause, which stops poll requests and makes a connect event leave the stream closed
     * until resume and startVideo.
     */
    public void pause() {
        isCanRequestTemp = false;
        isCanRequestDoorbell = false;
        isCanRequestSoundLight = false;
        isPause = true;
        if (videoPlayView_0 != null) {
            videoPlayView_0.pause();
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.pause();
        }

    }


    /**
     * While true, onDevEvent and OnPlatformEvent ignore all events, so the live stream state is
     * left alone.
     */
    public void setPlayingCloudVideoStatus(boolean status) {
        isPlayingCloudVideo = status;
    }

    private boolean isPlayingCloudVideo = false;
    private boolean isSoundLight;
    private boolean isCanRequestSoundLight = true;
    /**
     * Message codes dispatched in handleMessage. The sound-light poll repeats every 5000 ms, and
     * the 4G poll uses DELAY_TIME_DOOR (60000 ms).
     */
    private static final int soundLightWhat = -1002;
    private static final int get4GWhat = -1003;
    private static final int DELAY_TIME_SOUND_LIGHT = 5000;

    /**
     * True unless paused: pause() sets isPause, resume() clears it.
     */
    private boolean isResume() {
        return !isPause;
    }

    private boolean isLoadDoorbell;
    private boolean isCanRequestDoorbell = true;
    /**
     * DOOR_REMINDER asks for battery level and netlink signal, every 60000 ms normally or 3000 ms
     * after a failed result.
     */
    private static final int DOOR_REMINDER = -1000;
    private static final int DELAY_TIME_DOOR = 60000;
    private static final int DELAY_TIME_DOOR_ERROR = 3000;

    private boolean isLoadTemp;

    private boolean isCanRequestTemp = true;

    /**
     * tempWhat only reschedules itself every 15000 ms while isLoadTemp and isGetTemp are both
     * true; it sends no request.
     */
    private boolean isGetTemp = true;
    private static final int DELAY_TIME = 15000;
    private static final int tempWhat = -1001;


    /**
     * Runs for each message posted to mHandler. Each poll decides here whether to send a request
     * and whether to post itself again.
     */
    @Override
    public void handleMessage(Message msg) {
        dbg.D("DevCmd", msg.what + ":" + isLoadTemp + ":" + isCanRequestTemp + "||" + isLoadDoorbell + ":" + isCanRequestDoorbell + "||" + isSoundLight + ":" + isCanRequestSoundLight);
        switch (msg.what) {
            case tempWhat://温度
                if (isLoadTemp && isGetTemp) {
                    mHandler.sendEmptyMessageDelayed(tempWhat, DELAY_TIME);
                }
                break;
            case get4GWhat://4g信号
                // True for ethernetType 5, or any type other than 1 while a connection exists. The
                // query runs on a new thread and its result comes back on the main thread.
                if (mDevCap.ethernetType == 5 || (mDevCap.ethernetType != 1 && mConnection != null)) {
                    Observable.create(new AppGetDeviceParamObservableOnSubscribe(mConnection.getDeviceID(), "cap14"))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<DoubleVideoPlayHelper>(this) {
                        @Override
                        public void accept(DoubleVideoPlayHelper playHelper, DevParamResult devParamResult) {
                            // Drops the result if the helper or context is gone, as after release.
                            if (playHelper == null || mContext == null)
                                return;
                            // A failed query shows a toast with the text for its platform code and
                            // leaves the level views unchanged.
                            if (devParamResult.code != 0) {
                                ToastUtil.showDrawableToast(mContext, R.drawable.ic_set_failed,
                                        mContext.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                                return;
                            }
                            // The null check is part of the loop test, so a result without
                            // parameters updates nothing.
                            for (int i = 0; devParamResult.devParams != null && i < devParamResult.devParams.size(); i++) {
                                DevParam devParam = devParamResult.devParams.get(i);
                                switch (devParam.CMDType) {
                                    case "cap14":
                                        CurrentWifiInfoParam wifiInfoParam = (CurrentWifiInfoParam) devParam;
                                        handle_update_4g_level_view(mDevCap.ethernetType, wifiInfoParam.signalLevel);
                                        break;
                                }
                            }
                        }
                    });
                    // Reposts whatever the query returns, so the 4G poll runs every 60000 ms until
                    // the messages are cleared.
                    mHandler.sendEmptyMessageDelayed(get4GWhat, DELAY_TIME_DOOR);
                }
                break;
            case soundLightWhat://声光联动
                // The request is skipped while paused, but the timer is reposted as long as
                // isSoundLight holds.
                if (isSoundLight && isCanRequestSoundLight) {
                    if (mConnection != null) {
                        mConnection.getSoundLightAlarmManual(mChannel);
                    }
                }
                if (isSoundLight) {
                    mHandler.sendEmptyMessageDelayed(soundLightWhat, DELAY_TIME_SOUND_LIGHT);
                }
                break;
            case DOOR_REMINDER://电量
                // As with sound-light: no request while paused, but the 60000 ms timer keeps
                // running while isLoadDoorbell holds.
                if (isLoadDoorbell && isCanRequestDoorbell) {
                    if (mConnection != null) {
                        mConnection.getBatteryLevel(mChannel);
                        mConnection.getNetlinkSignal(mChannel);
                    }
                }
                if (isLoadDoorbell) {
                    mHandler.sendEmptyMessageDelayed(DOOR_REMINDER, DELAY_TIME_DOOR);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Both views get the same state, whether a video status or CONNECT_FAILED.
     */
    public void handleVideoView(int videoStatus) {
        if (videoPlayView_0 != null) {
            videoPlayView_0.handleVideoView(videoStatus);
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.handleVideoView(videoStatus);
        }


    }

    public void setVideoVisiable(int visibility) {
        if (videoPlayView_1 != null) {
            videoPlayView_1.setVisibility(visibility);
        }
        if (videoPlayView_0 != null) {
            videoPlayView_0.setVisibility(visibility);
        }

    }

    public void pauseAudio() {
        if (videoPlayView_0 != null) {
            videoPlayView_0.pauseAudio();

        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.pauseAudio();
        }
    }

    public void resumeAudio() {
        if (videoPlayView_0 != null) {
            videoPlayView_0.resumeAudio();
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.resumeAudio();
        }
    }

    /**
     * Each view gets its own flag, which it reports back through playEventCallback once playback
     * begins.
     */
    private void startVideoPlay() {
        if (videoPlayView_0 != null) {
            videoPlayView_0.startVideoPlay(VIEW_MEDIA_PLAYER_0);
        }

        if (videoPlayView_1 != null) {
            videoPlayView_1.startVideoPlay(VIEW_MEDIA_PLAYER_1);
        }
    }

    private void stopRenderData(boolean isStopSelf) {
        if (videoPlayView_0 != null) {
            videoPlayView_0.stopRenderData(isStopSelf);
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.stopRenderData(isStopSelf);
        }

    }

    /**
     * Called by stopVideo in every case, even when no stream was open.
     */
    private void stopVideoPlay() {
        if (videoPlayView_0 != null) {
            videoPlayView_0.stopVideo();
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.stopVideo();
        }
    }


    private void setFilePath(String filePath, int index) {
    }

    private void setStartPutFrameFlag(boolean flag) {
        this.mStartPutFrameFlag = flag;
    }

    /**
     * The 4G level view exists only on view 1.
     */
    private void setShow4gLevelView(boolean isShow) {
        if (videoPlayView_1 != null) {
            videoPlayView_1.setShow4gLevelView(isShow);
        }
    }

    private void handle_connect_empty_view() {

    }

    /**
     * Byte count shown by mbpsRun. It is read and set back to zero each second, so each display
     * covers one second.
     */
    int mbps = 0;
    public boolean isSupportRecord = true;
    public boolean isStreamPlay = true;
    /**
     * Formats the count in KB, shows it as "kb/s", zeroes it and posts itself again after 1000 ms;
     * only release's removeCallbacksAndMessages ends the loop.
     */
    Runnable mbpsRun = new Runnable() {
        @Override
        public void run() {
            String s = FormatUtil.getFormatSizeKB((float) getMbps());
            setMbpsTvText(s + "kb/s");
            resetMbps();
            mHandler.postDelayed(mbpsRun, 1000);
        }
    };

    private void setMbpsTvText(String s) {
    }

    public int getMbps() {
        return new Integer(mbps);
    }

    public void resetMbps() {
        mbps = 0;

    }

    /**
     * Starts only while not recording and while playing. Both views record to their own file, and
     * false is returned in every other case.
     */
    public boolean startRecord(String mFullFileName0, String mFullFileName1) {
        if (recordStatus == RECORD_DILE) {
            if (videoStatus == VIDEO_PLAY_ING) {
                recordStatus = RECORD_STARTED;
                videoPlayView_0.startRecord(mFullFileName0);
                videoPlayView_1.startRecord(mFullFileName1);
                return true;
            }
        }
        return false;
    }

    /**
     * Stops both views and goes back to idle; false when no recording was running.
     */
    public boolean stopRecord() {
        if (recordStatus == RECORD_STARTED) {
            videoPlayView_0.stopRecord();
            videoPlayView_1.stopRecord();
            recordStatus = RECORD_DILE;
            return true;
        }
        return false;
    }

    public TalkPlay getTalkPlay() {
        return mTalkPlay;
    }

    /**
     * A new talk type stops and releases the old player, then builds a StreamTalkPlay bound to the
     * current mChannel, mConnection and mViewTag. Calling again with the same type keeps the
     * existing player.
     */
    public void changeTalkType(int tlakType) {
        Log.e(TAG, "changeTalkType: talkType " + tlakType + " curTalkType: " + curTalkType);
        if (tlakType != curTalkType) {
            if (mTalkPlay != null) {
                mTalkPlay.changeTalkTypeStopTalk();
                mTalkPlay.release();
            }
            mTalkPlay = new StreamTalkPlay(mChannel, mConnection, mViewTag) {
                @Override
                public void onStartTalk(DevResult result) {
                    Log.e(DoubleVideoPlayHelper.this.TAG, "onStartTalk: 对讲 " + result.toString());
                }

            };
            mTalkPlay.intiParams(21, 8000);
            curTalkType = tlakType;
        }
    }

    /**
     * Status goes back to idle before the player stops; from any other status nothing is done and
     * false is returned.
     */
    public boolean stopTalk() {
        if (talkStatus == TALK_STARTED || talkStatus == TALK_DATA_SEND) {
            talkStatus = TALK_DILE;
            mTalkPlay.stopTalk();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a player from changeTalkType. The status becomes TALK_STARTED whatever startTalk
     * returns, so only stopTalk puts it back to idle.
     */
    public boolean startTalk() {
        if (mTalkPlay != null && talkStatus == TALK_DILE) {
            talkStatus = TALK_STARTED;
            return mTalkPlay.startTalk();
        }
        return false;
    }

    private String TAG = getClass().getSimpleName();

    /**
     * Order matters: polls and handler messages stop first, then listeners are removed and
     * recording, video and audio are stopped while mConnection and mDevice are still set. Only
     * after that are the views and talk player released and the references nulled.
     */
    public void release() {
        //返回后，不要要轮询接口
        isLoadDoorbell = false;
        isLoadTemp = false;
        isSoundLight = false;
        mHandler.removeCallbacksAndMessages(null);
        PlatModule.getModule().removeCallback(this);
        handle_connect_empty_view();
        // With no connection, the steps after this line are skipped.
        if (mConnection == null) return;
        mDevice.getConnection().removeOnEventCallbackListener(this);
        if (mDevice.getTcpConnectEnable()) {

            Connection connection = mDevice.getTcpConnection();
            if (connection != null) {
                connection.removeOnEventCallbackListener(this);
            }
        }
        stopRecord();
        stopVideo();

        mConnection.removeIVideoPlay(this);
        stopAudio();
        if (videoPlayView_0 != null) {
            videoPlayView_0.release();
        }
        if (videoPlayView_1 != null) {
            videoPlayView_1.release();
        }

        if (mTalkPlay != null) {
            mTalkPlay.release();
        }
        mDevCap = null;
        mDevice = null;
        mConnection = null;
        mContext = null;
        System.gc();
    }

    /**
     * Record time and file path come from view 1 alone.
     */
    public long getRecordTime() {
        return videoPlayView_1.getRecordTime();
    }

    public String getPreRecordPath() {
        return videoPlayView_1.getPreRecordPath();
    }

    public Device getDevice() {
        return mDevice;
    }

    private DoubleVideoPlayView.DoubleVideoEventCallback mDoubleVideoEventBack;

    /**
     * The callback is kept and handed on only when view 1 exists.
     */
    public void setDoubleVideoEventBack(DoubleVideoPlayView.DoubleVideoEventCallback videoEvent) {
        if (videoPlayView_1 != null) {
            this.mDoubleVideoEventBack = videoEvent;
            videoPlayView_1.setEventCallback(mDoubleVideoEventBack);
        }
    }

    /**
     * One view starting playback sets the shared status to VIDEO_PLAY_ING, but only the view named
     * by flag updates its display.
     */
    @Override
    public void playEventCallback(Boolean isPlay, int flag) {
        if (isPlay) {
            videoStatus = VIDEO_PLAY_ING;
            if (VIEW_MEDIA_PLAYER_0 == flag) {
                if (videoPlayView_0 != null) {
                    videoPlayView_0.handleVideoView(VIDEO_PLAY_ING);
                }
            }
            if (VIEW_MEDIA_PLAYER_1 == flag) {
                if (videoPlayView_1 != null) {
                    videoPlayView_1.handleVideoView(videoStatus);
                }
            }
        }
    }

    /**
     * Flow control for TF recording playback: a full decode buffer pauses receiving on this
     * channel, and an idle buffer resumes it.
     */
    @Override
    public void onPlayEvent(DecType decType, int channel) {
        if (DecType.TF_CACHE_BUF_IDLE == decType) {
            if (mConnection != null && mStreamType == StreamType.TFRecStream) {
                mConnection.pasueRecvStream(mChannel, false);
            }
        } else {
            if (DecType.TF_CACHE_BUF_FULL == decType) {
                if (mConnection != null && mStreamType == StreamType.TFRecStream) {
                    mConnection.pasueRecvStream(mChannel, true);
                }
            }
        }
    }

    /**
     * Ignored after release or during cloud video. When the platform reports the device offline, a
     * ConnectResult carrying 11 goes through onDevEvent, whose connect branch puts 11 on the stop
     * path.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        if (mDevice == null || isPlayingCloudVideo) return;
        switch (platResult.getPlatCmd()) {
            case NotifyDeviceStatus:
                if (!mDevice.isPlatDevOnline()) {
                    onDevEvent(mDevice.deviceUid, new ConnectResult(mChannel, 11, 0, ConnType.UNKNOW.getValue(), null));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCameraSwitch(String paramType, int state) {
        if (mDevice != null) {
            // isVideoOpen follows the requested state; the cap24 result in paramsSet keeps it
            // and restarts video on success when open, or flips it on failure.
            isVideoOpen = (state == 1);
            paramsSet(paramType, new DeviceSwitchParam(state));
        }
    }

    /**
     * Sends the parameter on a new thread and handles the result on the main thread, where only
     * the cap24 camera switch result is acted on.
     */
    private void paramsSet(final String paramType, DevParam devParam) {
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDevice.deviceUid, devParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<DoubleVideoPlayHelper>(this) {
            @Override
            public void accept(DoubleVideoPlayHelper playHelper, DevParamResult devParamResult) {
                if (playHelper == null || mDevice == null)
                    return;
                switch (paramType) {
                    case "cap24":
                        if (devParamResult.code == 0) {
                            mDevice.setCamSwitchStatus(isVideoOpen ? 1 : 0);
                            handle_cam_switch_status(isVideoOpen);
                            if (isVideoOpen) {
                                startVideo();
                            }
                        } else {
                            // Failure puts the previous state back, e.g. a request to open
                            // (isVideoOpen true) fails, the switch status is set to 0, the views
                            // show closed, and isVideoOpen becomes false.
                            mDevice.setCamSwitchStatus(!isVideoOpen ? 1 : 0);
                            handle_cam_switch_status(!isVideoOpen);
                            isVideoOpen = !isVideoOpen;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 请求设备能力集
     */
    public void requestDevCap() {
        mDevCap = mDevice.getDevCap();
        List<String> paramTypes = new ArrayList<>();
        if (mDevCap.isSupportCamSw) {
            paramTypes.add("cap24");
        }
        if (!paramTypes.isEmpty()) {
            paramsGet(paramTypes);
        }
    }

    private void paramsGet(List<String> paramTypes) {
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDevice.deviceUid, paramTypes.toArray(new String[0])))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<DoubleVideoPlayHelper>(this) {
            @Override
            public void accept(DoubleVideoPlayHelper playHelper, DevParamResult devParamResult) {
                if (playHelper == null || mDevice == null)
                    return;
                for (int i = 0; devParamResult.devParams != null && i < devParamResult.devParams.size(); i++) {
                    DevParam devParam = devParamResult.devParams.get(i);
                    switch (devParam.CMDType) {
                        case "cap24":
                            DeviceSwitchParam switchParam = (DeviceSwitchParam) devParam;
                            isVideoOpen = (switchParam.deviceSwitch == 1);
                            setVideoOpen(isVideoOpen);
                            mDevice.setCamSwitchStatus(switchParam.deviceSwitch);
                            handle_cam_switch_status(isVideoOpen, !mDevice.isOwn);
                            if (mDevice.getCamSwitchStatus() == 0) {
                                stopRenderData(true);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Written by onCameraSwitch, paramsSet and paramsGet, and read by paramsSet to decide what to
     * keep or undo.
     */
    private boolean isVideoOpen;

    /**
     * Asks the P2P connection to connect again; the result comes back as a connect event in
     * onDevEvent.
     */
    public void reconnect() {
        if (mDevice != null) {
            mDevice.getConnection().connect(0);
        }
    }

}
