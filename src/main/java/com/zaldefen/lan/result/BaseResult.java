/*
 * Holds the command and native response code of a finished request, and subclasses add a payload
 * such as device attributes. ResultCode gives 0 for success and -100 for an invalid channel.
 * PlatCmd names every command a result can belong to.
 */
package com.zaldefen.lan.result;

public class BaseResult {

    protected PlatCmd platCmd;
    protected int responseCode;

    public BaseResult(PlatCmd platCmd, int responseCode) {
        super();
        this.platCmd = platCmd;
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public PlatCmd getPlatCmd() {
        return platCmd;
    }

    /**
     * These codes are public static but not final, so any code can reassign them.
     */
    public static class ResultCode {
        public static int INVALID_CHANNEL = -100;
        public static int SUCCESS = 0;
    }

    @Override
    public String toString() {
        return "BaseResult [platCmd=" + platCmd + ", responseCode=" + responseCode + "]";
    }

    /**
     * The Chinese comments group entries as connection logic or LAN operations. Code that uses
     * ordinal() or the declaration order would see values shift if entries are inserted before the
     * end.
     */
    public enum PlatCmd {

        //逻辑--》连接设备
        connect,
        //逻辑--》设置画质码率信息
        setVideoQuality,
        //逻辑--》打开摄像头视频
        startVideo,
        //逻辑--》关闭摄像头视频
        stopVideo,
        //逻辑--》打开摄像头音频
        startAudio,
        //逻辑--》关闭摄像头音频
        stopAudio,

        //局域网--》搜索设备
        searchLanDevice,
        //局域网--》摄像头转动
        ptz,
        //局域网--》获得摄像头的所有WIfi热点
        getDeviceWifiInfo,
        //局域网--》设置摄像头WIFI
        setDeviceWifi,
        //局域网--》设置摄像头AP
        setDeviceAp,
        //局域网--》获取设备环境温度
        getTemp,

        //局域网--》开启关闭移动侦测
        setMotionSwitch,
        //局域网--》恢复出厂设置
        resetFactory,

        //局域网--》透传
        transmit,

        //局域网--》开始下载视频
        startDownload,
        //局域网--》停止下载视频
        stopDownload,
        //局域网--》获取日视频列表
        getFileListForDay,
        //局域网--》获取月视频列表
        getFileListForMonth,

        /**
         * Entries from here on have no group comments; several map by name to LanSession native
         * calls, for example getDevAttr to NativeGetDevAttr.
         */
        setAudioSwitch,
        setTempSwitch,
        setElectricitySwitch,
        getDevAttr,
        setDefaultAlarmRing, //报警默认铃声
		ctrlCurAlarmRing, //停止铃声
        startSpeak,
        stopSpeak,
        sendSpeakData,
        devTakePhoto,
        calibrationTime,
        setWifiNew,
        deleteFile,
        setVideoBrightness,
        getVideoBrightness,

        sysReqLed,
        sysReqRecord,
        sysReqShutdown,
        setServerType,
        releaseAmChannel,
        releasePmChannel,
        release,
    }


}
