/*
 * Abstract base for one device connection. It keeps the device id, the connection type, three
 * flags (connecting allowed, device online on the platform, reconnect after a drop) and the pause
 * before reconnecting. It declares the device operations each concrete connection implements:
 * video, audio, talk, recordings, settings and device-specific commands. Most operations return a
 * boolean, and a few hand back a result object instead. Work goes through submit, which feeds a
 * private single-thread executor, so a connection's tasks run one after another in submit order.
 * releaseTaskThread stops that executor, and a later submit starts a new one.
 */
package com.obravia.platform.device.base;

import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.domain.AlbumInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.ulife.request.NightParam;
import com.obravia.platform.device.util.LogPrint;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设备连接：指令在每个连接自己的任务线程上按顺序运行，结果通过 handler 回到主线程
 */
public abstract class Connection {

    protected static final int STREAM_DATA = 0;// 流数据由 OnStreamCallback 回调
    /**
     * Shared by every Connection and every subclass. While it is null, staticLogPrint drops
     * messages.
     */
    protected static LogPrint logPrint;

    /**
     * Nothing in this class assigns it, so getDeviceID returns null until a subclass stores the
     * id.
     */
    protected String deviceID;
    /**
     * Assigned by subclasses; getConnType returns null until one does.
     */
    protected ConnType CONN_TYPE;
    protected boolean isConnEnable = true;// 是否允许连接
    protected boolean isPlatDevOnline = true;// 平台上设备是否在线
    protected boolean isRetryConnectEnable = true;// 断线后是否自动重连
    /**
     * 1000 ms is a one-second pause. No setter exists here, so only subclasses change it.
     */
    protected long retryConnWaitTime = 1000;// 重连前等待（毫秒）
    /**
     * Created with the connection, one per instance. Anything posted to it runs on the main thread
     * whichever thread posts it, so code on the task thread can use it to deliver results.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first submit. It is read and replaced only inside the synchronized submit and
     * releaseTaskThread, so both always see the same executor.
     */
    private ExecutorService taskThread;

    /**
     * Callable without an instance. Callers need no null check, because a missing logPrint makes
     * this a no-op.
     */
    public static void staticLogPrint(String tag, String msg) {
        if (logPrint != null) {
            logPrint.print(tag, msg);
        }
    }

    /**
     * Synchronized together with releaseTaskThread, so a release on another thread cannot split
     * the shutdown check from the execute below. Tasks from one connection run one at a time in
     * submit order, so a task that blocks holds up every later one.
     */
    protected synchronized void submit(Runnable task) {
        if (taskThread == null || taskThread.isShutdown()) {
            // Replacing a null or shut-down executor means a submit after releaseTaskThread starts
            // a new queue instead of being rejected. The old executor keeps draining what was
            // queued before the release, so those tasks may overlap with new ones.
            taskThread = Executors.newSingleThreadExecutor();
        }
        taskThread.execute(task);
    }

    /**
     * Tasks already queued still run; nothing new is taken.
     */
    protected synchronized void releaseTaskThread() {
        // Null before any submit, in which case a release does nothing. shutdown returns without
        // waiting, and calling it again is harmless.
        if (taskThread != null) {
            taskThread.shutdown();
        }
    }

    public String getDeviceID() {
        return deviceID;
    }

    public ConnType getConnType() {
        return CONN_TYPE;
    }

    public void setConnType(ConnType connType) {
    }

    public void setConnEnable(boolean connEnable) {
        isConnEnable = connEnable;
    }

    public void setPlatDevOnline(boolean platDevOnline) {
        isPlatDevOnline = platDevOnline;
    }

    public void setRetryConnectEnable(boolean retryConnectEnable) {
        isRetryConnectEnable = retryConnectEnable;
    }

    /**
     * Inner non-static class, so each instance holds a reference to its Connection. devResult is
     * captured at construction and stays public and writable; the run body a subclass supplies
     * reads the result from this field when it executes.
     */
    protected abstract class EventCallRunnable implements Runnable {
        public DevResult devResult;

        public EventCallRunnable(DevResult devResult) {
            this.devResult = devResult;
        }
    }

    public abstract void init();

    public abstract void release();

    public abstract boolean connect(int channel);

    public abstract boolean closeConnect();

    public abstract boolean isConnected();

    public abstract void setConnectStatus(int status);

    public abstract void setPushEnable(boolean isPushEnable);

    public abstract void addOnEventCallbackListener(OnDevEventCallback listener);

    public abstract void removeOnEventCallbackListener(OnDevEventCallback listener);

    public abstract void removeIVideoPlay(IVideoPlay videoPlay);

    public abstract boolean setClientType(int channel, int clientType);

    /**
     * Three overloads: one channel with a stream type, one channel without it, or several channels
     * at once with no password. Each takes the IVideoPlay that receives the frames.
     */
    public abstract boolean startVideo(int channel, int streamType, String psw, int lTimeSeconds, int lTimeZone, IVideoPlay videoPlay);

    public abstract boolean startVideo(int channel, String psw, int lTimeSeconds, int lTimeZone, IVideoPlay videoPlay);

    public abstract boolean startVideo(int[] channels, int lTimeSeconds, int lTimeZone, IVideoPlay videoPlay);

    /**
     * Unlike these single-channel forms, the array overload below takes no IVideoPlay.
     */
    public abstract boolean stopVideo(int channel, IVideoPlay videoPlay);

    public abstract boolean stopVideo(int channel, int streamType, IVideoPlay videoPlay);

    public abstract boolean stopVideo(int[] channels);

    public abstract boolean startNvrVideo(int channel, int lTimeSeconds, int lTimeZone, IVideoPlay videoPlay);

    public abstract boolean stopNvrVideo(int channel, IVideoPlay videoPlay);

    public abstract boolean startAudio(int channel);

    public abstract boolean stopAudio(int channel);

    public abstract boolean startAudio(int channel, String psw);

    public abstract boolean stopAudio(int channel, String psw);

    public abstract boolean sendSpeakFile(int channel, String filePath, int nNoPlay);

    public abstract boolean sendSpeakFile(int channel, String filePath);

    public abstract boolean startTalk(int channel, String nFlag);

    public abstract boolean startTalk(int channel);

    public abstract boolean sendTalkData(int channel, int nCodeType, int nSample, int nFullduplex, byte[] data, int len);

    public abstract boolean sendTalkDataSyn(int channel, int nCodeType, int nSample, int nFullduplex, byte[] data, int len);

    public abstract boolean sendTalkAvData(int channel, byte[] data, int len, int frameType, int nFrameNo);

    public abstract boolean sendTalkAvDataSyn(int channel, byte[] data, int len, int frameType, int nFrameNo);

    public abstract boolean stopTalk(int channel);

    public abstract boolean startDownloadFile(int channel, String filePath, String fileName);

    public abstract boolean cancelDownloadFile(int channel);

    public abstract boolean getStreamQuailty(int channel);

    public abstract boolean setStreamQuality(int channel, int streamQuailty);

    public abstract boolean setLightSwitch(int channel, int lightSwitch);

    public abstract boolean getLightTime(int channel);

    public abstract boolean setLightTime(int channel, int pirTime, int manTime);

    public abstract boolean devReset(int channel);

    public abstract boolean getDevChnNum();

    public abstract int createDevChn(int num);

    public abstract boolean startRecPlay(String fileName, IVideoPlay videoPlay);

    public abstract boolean recStreamCtrl(int channel, int ctrType, int data);

    public abstract boolean getNvrRecFile(int channel, int typeMask, String startTime, String endTime);

    /**
     * The overloads drop trailing arguments, first partionIndex and then cloudchunk.
     */
    public abstract boolean setLocalStoreCfg(int channel, int utctime, int type, int duration, String subDevId, String cloudchunk, int partionIndex);

    public abstract boolean setLocalStoreCfg(int channel, int utctime, int type, int duration, String subDevId, String cloudchunk);

    public abstract boolean setLocalStoreCfg(int channel, int utctime, int type, int duration, String subDevId);

    public abstract boolean setLocalStoreStop(int channel);

    public abstract boolean pasueRecvStream(int channel, boolean isPause);

    public abstract boolean getRecDayList(int channel, int type);

    public abstract boolean getRecDayEventList(int channel, int recordDate, int type);

    /**
     * The second overload adds only a trailing partionIndex.
     */
    public abstract boolean getRecDayEventRefresh(int channel, int recordDate, int type, int limit);

    public abstract boolean getRecDayEventRefresh(int channel, int recordDate, int type, int limit, int partionIndex);

    public abstract boolean playRecordCtl(int channel, int ctrType, int arg);

    public abstract boolean openRecJpeg(int channel, String psw, int lTimeSeconds, int lTimeZone, IVideoPlay videoPlay);

    public abstract boolean closeRecJpeg(int channel, IVideoPlay videoPlay);

    public abstract boolean getRecJpeg(int channel, int[] utcTime, int count);

    // 设备指令（ulife/request），见 UlifeConnection

    public abstract boolean keepAlive(int channel);

    /**
     * keepAliveSyn, getDevSdInfoSyn, getUpgradeInfoSyn and getAlbumForYearSyn return a result
     * object to the caller rather than a boolean. The other Syn-named methods, sendTalkDataSyn and
     * sendTalkAvDataSyn, still return boolean.
     */
    public abstract KeepAliveResult keepAliveSyn(int channel);

    public abstract boolean getBatteryLevel(int channel);

    public abstract boolean getNetlinkSignal(int channel);

    public abstract boolean getDevCapability(int channel);

    public abstract GetDevSdInfoResult getDevSdInfoSyn(int channel);

    public abstract boolean getDevSwitch(int channel);

    public abstract boolean setDevSwitch(int channel, int devSwitch);

    public abstract boolean getSoundLightAlarmManual(int channel);

    public abstract boolean checkDoorCamStatus(int channel);

    public abstract boolean addDevice(int channel, int type);

    public abstract DevResult getUpgradeInfoSyn(int channel, int upgradeType, String url, String version, String md5, long fileSize);

    public abstract boolean setAutoUpgrade(int channel, int enable);

    public abstract boolean ptz(int channel, int control);

    public abstract boolean ptzPoint(int channel, int control, int x, int y);

    public abstract boolean setPtzSelfCheck(int channel, int control);

    public abstract boolean setPtzVirtualCheck(int channel, int control, int x, int y);

    public abstract boolean setPtzAutoCheck(int channel, int value);

    public abstract boolean getZoomParam(int channel);

    public abstract boolean setZoomParam(int channel, int zoom);

    public abstract boolean getFileForMonth(int channel, int partionIndex);

    public abstract boolean deleteDeviceRecordFileByTime(int channel, long[] timeRanges);

    public abstract DevResult getAlbumForYearSyn(int channel);

    public abstract boolean getAiJpeg(int channel, int[] utcTime, int count, int type);

    public abstract boolean deletePhoto(int channel, List<AlbumInfo> photos);

    public abstract boolean aVConnectCall(int channel, String uid);

    public abstract boolean aVDisConnectCall(int channel, String uid);

    public abstract boolean aVSettingKeyCall(int channel, String uid, int controlType, int unSwitch);

    public abstract boolean setDoorbellLedRemind(int channel, int led);

    public abstract boolean setDoorbellPirSensitivity(int channel, int sensitivity);

    public abstract boolean setDoorbellPirRecderuration(int channel, int duration);

    public abstract boolean startDevRing(int channel, int ring);

    public abstract boolean stopDevRing(int channel);

    public abstract boolean openNightLight(int channel, int lightSwitch);

    public abstract boolean getMusicStatus(int channel);

    public abstract boolean playMusic(int channel, int id, int playFlag, int volume, int progress, String name, String url);

    public abstract boolean getBabyStatus(int channel);

    public abstract boolean setNightEffect(int channel, int type, NightParam param);

    public abstract boolean setNightOfflineMode(int channel, int mode);

    public abstract boolean petTeasingLaser(int channel, int laserFlag);

    public abstract boolean petTeasingMode(int channel, int mode);

    public abstract boolean setFeedPet(int channel, int feedIndex, int feedCount);

    public abstract boolean getLampInfo(int channel);

    public abstract boolean setLampDeviceSwitch(int channel, int lampSwitch);

    public abstract boolean setLampLightSwitch(int channel, int lampSwitch);

    public abstract boolean setLampTimerMode(int channel, int mode);

    public abstract boolean setLampCleanMode(int channel, int mode);

    public abstract boolean setLampAutoMode(int channel, int mode);

    public abstract boolean setLampSpeed(int channel, int speed);
}
