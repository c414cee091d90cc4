/*
 * Drives a VR camera's live view. It looks up the device and either starts video on its connection
 * or connects first, then starts video when the connect event arrives. It handles device events by
 * reporting talk start and the camera on/off switch to the view, and it copies each video frame to
 * the view. State fields guard audio listening and talk, so a repeated start or stop does nothing.
 * getData must run before the control calls, talk needs changeTalkType to create a player, and
 * onStop detaches the presenter and drops the connection.
 */
package com.zaldefen.ulifeplus.ui.vr;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.talk.FileTalkPlay;
import com.zaldefen.media.player.talk.StreamTalkPlay;
import com.zaldefen.media.player.talk.TalkPlay;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.FileUtils;

import java.io.File;
import java.util.TimeZone;

import ulife.zaldefen.com.loglib.dbg;

public class VrPresenter extends BasePresenter<VrContract.View> implements VrContract.Presenter, IVideoPlay {

    private Connection mConnection;
    /**
     * Holds AUDIO_DILE, AUDIO_START_ING or AUDIO_STARTED; startAudio acts only from DILE and
     * stopAudio only from STARTED.
     */
    private int audioStatus = AUDIO_DILE;
    /**
     * Set when recording starts and reused when it stops, so the stop path matches the start path
     * for both the view and the media scan.
     */
    private String recordPath;
    //对讲状态
    public int talkStatus = TALK_DILE;
    public static final int TALK_STARTED = 51;//开始对讲了
    public static final int TALK_DATA_SEND = 52;// 发送对讲数据
    public static final int TALK_DILE = 53;   //对讲停止


    //监听声音状态
    public static final int AUDIO_STARTED = 30;//监听已开启
    public static final int AUDIO_DILE = 31;   //监听停止
    public static final int AUDIO_START_ING = 32;   //监听开启中
    /**
     * Starts at 0, which matches neither talk type, so the first changeTalkType call with 10 or 11
     * always creates a player.
     */
    private int curTalkType;
    private Device mDevice;
    private TalkPlay mTalkPlay;
    private int mViewTag;
    /**
     * Only the latest requested value is kept, so if two set requests overlap, each success event
     * reports the later value.
     */
    private int mRequestedSwitch;


    @Override
    public void getData() {
        mDevModule.getDevCapability(0);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);

        // mDevice comes from the manager by mDeviceId; if the device has no connection, no video
        // starts and no switch state is fetched.
        mConnection = mDevice.getConnection();
        if (mConnection == null) {
            return;
        }
        // When the device is not yet connected, video starts later in onDevEvent, on the connect
        // result.
        if (mConnection.isConnected()) {
            int curTime = (int) (System.currentTimeMillis() / 1000);
            //时区偏移（小时）加 48
            int tz = TimeZone.getDefault().getRawOffset() / 3600000 + 24 + 24;
            dbg.D("vrdebug", "--------3-11--------::");
            mConnection.startVideo(0, "DEVICE_PASSWORD_PLACEHOLDER", curTime, tz, this);
            mConnection.setStreamQuality(0, 0);
            mConnection.getDevCapability(0);
        } else {
            dbg.D("vrdebug", "--------4-11--------::");
            mConnection.connect(0);
        }
        // Sent on both paths; the reply arrives in onDevEvent as a getDevSwitch result.
        mConnection.getDevSwitch(0);
    }


    @Override
    public boolean setDevSwitch(int switchOn) {
        if(mConnection!=null){
            // Stored before the request is sent so the setDevSwitch success event can report the
            // value the device accepted.
            mRequestedSwitch = switchOn;
            return mConnection.setDevSwitch(0, switchOn);
        }
        return false;
    }

    @Override
    public void openOrCloseVoice(boolean isOpen) {
        // Bypasses audioStatus, so startAudio and stopAudio still see the old state afterwards.
        if (isOpen) {
            mConnection.startAudio(0);
        } else {
            mConnection.stopAudio(0);
        }

    }

    @Override
    public void takePhoto() {
        // The path is built from the user name and device id; the view performs the capture.
        String snapshotPath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDeviceId);
        mView.takePhoto(snapshotPath);
    }

    @Override
    public void record(boolean isRecord) {
        // true means a recording is running: it stops at the saved path and asks the media scanner
        // to index the file; false makes a new path and starts.
        if(isRecord){
            new File(recordPath);
            mView.stopRecord(recordPath);
            FileUtils.scanFile(mActivity, recordPath);
        }else {
            recordPath = FileUtils.getRecordPath(UserInfo.getUserName(), mDeviceId);
            mView.startRecord(recordPath);
        }
    }

    @Override
    public void setStreamQuality(int videoQuality) {
        mConnection.setStreamQuality(0,videoQuality);
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {
        int responseCode = devResult.getResponseCode();
        // A connect result repeats the startup that getData does for an already connected device,
        // with this presenter as the video listener.
        if (devResult.getDevCmd() == DevResult.DevCmd.connect) {
            int curTime = (int) (System.currentTimeMillis() / 1000);
            int tz = TimeZone.getDefault().getRawOffset() / 3600000 + 24 + 24;
            if (mConnection != null) {
                mConnection.setStreamQuality(0, 0);
                mConnection.startVideo(0, "DEVICE_PASSWORD_PLACEHOLDER", curTime, tz, this);
                mConnection.setStreamQuality(0, 0);

                //获取设备能力
                mConnection.getDevCapability(0);

            }
        } else if (devResult.getDevCmd() == DevResult.DevCmd.startTalk) {
            if (responseCode == BaseResult.ResultCode.SUCCESS) {
                mView.handleOpenTalk(true);
            }
        } else if(devResult.getDevCmd() == DevResult.DevCmd.getDevSwitch){
            // Response code 0 means success; the value is stored on the device and 1 is reported
            // as open.
            if(devResult.getResponseCode()==0){
                GetDevSwitchResult result = (GetDevSwitchResult) devResult;
                mDevice.setCamSwitchStatus(result.getDevSwitch());
                mView.handleDevSwitchStatus(mDevice.isOwn,result.getDevSwitch()==1?true:false);
            }

        } else if(devResult.getDevCmd() == DevResult.DevCmd.setDevSwitch){
            if(devResult.getResponseCode()==0){
                // A successful set records the value that was requested.
                mDevice.setCamSwitchStatus(mRequestedSwitch);
                mView.handleDevSwitchStatus(mDevice.isOwn,mRequestedSwitch==1);
            }
        }
    }

    @Override
    public void onVideoStream(String s, AvFrame avFrame) {
        if (avFrame != null) {
            // The copy gives the view a buffer of its own, separate from avFrame.data.
            byte[] array = new byte[avFrame.data.length];
            System.arraycopy(avFrame.data, 0, array, 0, avFrame.data.length);
            if (mView!=null) mView.putFrame(array);
        }
        System.gc();
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    //开始对讲
    public boolean startTalk() {
        // The status becomes STARTED before the player call and stays so even if the call returns
        // false, so stopTalk is needed before another start; mTalkPlay must already exist.
        if (talkStatus == TALK_DILE) {
            talkStatus = TALK_STARTED;
            return mTalkPlay.startTalk();

        }
        return false;
    }

    public boolean stopTalk() {
        // From DILE nothing happens; a started or sending talk returns to DILE.
        if (talkStatus == TALK_STARTED || talkStatus == TALK_DATA_SEND) {
            talkStatus = TALK_DILE;
            mTalkPlay.stopTalk();
        }
        return false;
    }

    //关闭监听
    public void stopAudio() {
        if (mConnection == null)
            return;
        if (audioStatus == AUDIO_STARTED) {
            audioStatus = AUDIO_DILE;
            mConnection.stopAudio(0);
            mView.stopAudio();
        }
    }

    public void startAudio() {
        if (mConnection == null)
            return;
        if (audioStatus == AUDIO_DILE) {
            // START_ING lasts only while this call runs on the current thread; the state is
            // STARTED on return.
            audioStatus = AUDIO_START_ING;
            mConnection.startAudio(0);
            mView.startAudio();
            audioStatus = AUDIO_STARTED;
        }
    }


    public void onStop() {
        // After onStop the connection is null, so startAudio, stopAudio and setDevSwitch return
        // early until getData runs again.
        if (mConnection == null)
            return;
        mConnection.stopVideo(0, this);
        //关闭监听
        mConnection.stopAudio(0);
        // Removes this presenter as both event listener and video listener on the connection.
        mConnection.removeOnEventCallbackListener(this);
        mConnection.removeIVideoPlay(this);
        mConnection = null;
    }


    public void changeTalkType(int type) {
        // The same type does nothing; a change stops and releases the current player before
        // replacing it.
        if (type != this.curTalkType){
            if (mTalkPlay != null) {
                mTalkPlay.changeTalkTypeStopTalk();
                mTalkPlay.release();
            }
            // 11：文件对讲，10：流对讲
            if (11 == type) {
                // The player takes mConnection and mViewTag as they are now, so this must run
                // after getData has set the connection.
                mTalkPlay = new FileTalkPlay(mConnection, mViewTag, 20) {

                    @Override
                    public void onStartTalk(DevResult result) {

                    }
                };
            } else if (10 == type) {
                mTalkPlay = new StreamTalkPlay(mConnection, mViewTag) {
                    @Override
                    public void onStartTalk(DevResult result) {

                    }
                };
            }
            curTalkType = type;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }
}
