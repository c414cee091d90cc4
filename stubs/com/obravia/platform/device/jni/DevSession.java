// Stand-in for the device SDK's native P2P session (library not available): reaches the in-memory stand-in camera.
package com.obravia.platform.device.jni;

/**
 * One session with one device. The callers are GosConnection (instance methods, the two callbacks,
 * connectStatus) and the app's start and log screens (the static Native* methods).
 */
public class DevSession {
    /** Last status of the link to the relay server, only logged by GosConnection. */
    public static int severConnectStatus = -1;

    public interface OnEventCallback {
        boolean onEventCallback(int channel, int eventType, int retVal, int connType, String json);
    }

    public interface OnStreamCallback {
        void onStreamCallback(int channel, byte[] data, int dataLen);
    }

    /** 0 connected, 1 connect failed, 11 lost or closed. */
    public volatile int connectStatus = 11;

    protected final String devId;
    protected final OnEventCallback eventCallback;
    protected final OnStreamCallback streamCallback;

    public DevSession(String devId, OnEventCallback eventCallback, OnStreamCallback streamCallback) {
        this.devId = devId;
        this.eventCallback = eventCallback;
        this.streamCallback = streamCallback;
    }

    public static int NativeInit(int threadNum) {
        return 0;
    }

    public static int NativeUnInit() {
        return 0;
    }

    public static void NativeDebugEnable(boolean enable) {
    }

    /** Returns the stand-in's version number. */
    public static int NativeSetLogLevel(int level, int isLogOpen, long logSpaceSize, String logDir) {
        return 1;
    }

    public static int NativeSetTransportProType(int transportProType, String addrs) {
        return 0;
    }

    /** No device answers yet: the connect fails at once. */
    public int NativeConnect(String devId, String userName, String password, int timeOut, int projectType, int connType) {
        return -1;
    }

    public int NativeCloseConnect() {
        return 0;
    }

    public void ReleaseSession() {
    }

    public int NativeSetClientType(int channel, int clientType) {
        return -1;
    }

    public int NativeOpenStream(int channel, String psw, int streamData, int streamType, int timeSeconds, int timeZone) {
        return -1;
    }

    public int NativeCloseStream(int channel, int streamData, int streamType) {
        return -1;
    }

    public int NativeSendTalkFile(int channel, String filePath, int noPlay) {
        return -1;
    }

    public int NativeStartTalk(int channel, String flag) {
        return -1;
    }

    public int NativeSendTalkData(int channel, int codeType, int sample, int fullDuplex, byte[] data, int len) {
        return -1;
    }

    public int NativeSendTalkAvData(int channel, byte[] data, int len, int frameType, int frameNo) {
        return -1;
    }

    public int NativeStopTalk(int channel) {
        return -1;
    }

    public int NativeDownloadFile(int channel, String filePath, String fileName) {
        return -1;
    }

    public int NativeCancelDownloadFile(int channel) {
        return -1;
    }

    public int NativeGetStreamQuailty(int channel) {
        return -1;
    }

    public int NativeSetStreamQuailty(int channel, int streamQuality) {
        return -1;
    }

    public int NativeSetLightSwitch(int channel, int lightSwitch) {
        return -1;
    }

    public int NativeGetLightTime(int channel) {
        return -1;
    }

    public int NativeSetLightTime(int channel, int pirTime, int manTime) {
        return -1;
    }

    public int NativeDevReset(int channel) {
        return -1;
    }

    public int NativeGetDevChnNum() {
        return -1;
    }

    public int NativeCreateDevChn(int num) {
        return -1;
    }

    public int NativeRecStreamPlay(String fileName, int len) {
        return -1;
    }

    public int NativeRecStreamCtrl(int channel, int ctrType, int data) {
        return -1;
    }

    public int NativeGetNvrRecFile(int channel, int typeMask, int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond,
                                   int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond) {
        return -1;
    }

    public int NativeSetLocalStoreCfg(int channel, int utcTime, int type, int duration, String subDevId, String cloudChunk, int partionIndex) {
        return -1;
    }

    public int NativeSetLocalStoreStop(int channel) {
        return -1;
    }

    public int NativePasueRecvStream(int channel, int pause) {
        return -1;
    }

    public int NativeGetRecDayList(int channel, int type) {
        return -1;
    }

    public int NativeGetRecDayEventList(int channel, int recordDate, int type) {
        return -1;
    }

    public int NativeGetRecDayEventRefresh(int channel, int recordDate, int type, int limit, int partionIndex) {
        return -1;
    }

    public int NativePlayRecordCtl(int channel, int ctrType, int arg) {
        return -1;
    }

    public int NativeOpenRecJpeg(int channel, String psw, int streamData, int streamType, int timeSeconds, int timeZone) {
        return -1;
    }

    public int NativeCloseRecJpeg(int channel, int streamData, int streamType) {
        return -1;
    }

    public int NativeGetRecJpeg(int channel, int[] utcTime, int count) {
        return -1;
    }
}
