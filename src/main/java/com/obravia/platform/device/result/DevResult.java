/*
 * Common carrier for every device reply. It stores the channel, the DevCmd it answers, an event
 * type, a response code and the raw reply text. Subclasses pass their own DevCmd to the
 * constructor and override parserJson. The overrides read their data through deviceParam, which
 * takes Body.DeviceParam out of the reply JSON and maps it with Gson onto a small private class.
 * Parse errors are caught and printed in the constructor, so a bad reply still yields an object
 * whose subclass fields keep their defaults.
 */
package com.obravia.platform.device.result;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Base of the parsed device results. The constructor decodes responseContent at once through
 * parserJson, so a result is filled in by the time construction ends.
 */
public class DevResult {

    /**
     * The constants carry no codes of their own. Each subclass constructor picks the one it
     * answers; for example, ConnectResult passes connect.
     */
    public enum DevCmd {
        addDevice,
        addNewIotSensor,
        aiDeleteFace,
        aiGetEveryBody,
        aiGetRelationList,
        aiSetFaceBack,
        aiStoreFaceImage,
        avConnectResult,
        avDisConnectResult,
        cancelDownloadFile,
        checkDoorCamStatus,
        closeConnect,
        closeRecJpeg,
        connect,
        createDevChn,
        deleteDeviceRecordFileByTime,
        deleteFileFromDev,
        deleteIotSensor,
        deletePhoto,
        devReset,
        download,
        feedPet,
        formatDevSdCard,
        getAlarm,
        getAllAlarmList,
        getAllRecordList,
        getAutoUpgrade,
        getBabyStatus,
        getBatteryLevel,
        getCryAlarmInfo,
        getDevChnNum,
        getDevInfo,
        getDevParamInfo,
        getDevRing,
        getDevSdInfo,
        getDevSwitch,
        getDevTemperature,
        getDevWifiList,
        getDeviceLogParam,
        getFileForDay,
        getFileForMonth,
        getIotSensorState,
        getLampInfo,
        getLightState,
        getLightTime,
        getLightTimeInfo,
        getMusicStatus,
        getNetlinkSignal,
        getNvrRecFile,
        getPtzAutoCheck,
        getPtzPosition,
        getRecDayEventList,
        getRecDayEventRefresh,
        getRecDayList,
        getRecJpeg,
        getRecordHourList,
        getRecordStatus,
        getRefreshAlarmRecordList,
        getRefreshOldestTime,
        getRefreshRecordList,
        getSmdAlarm,
        getSoundLightAlarm,
        getSoundLightAlarmManual,
        getStorageStatus,
        getStreamQuailty,
        getSubCameraStatus,
        getSubDeviceInfo,
        getTimeAlbum,
        getUpgradeInfo,
        getUpgradeStatus,
        getZoomParam,
        keepAlive,
        modifyStreamPsw,
        openNightLight,
        openRecJpeg,
        pairIotStrobeSiren,
        petTeasLaser,
        petTeasMode,
        playMusicResult,
        playRecordCtl,
        recStreamCtrl,
        sendSpeakFile,
        sendTalkAvData,
        sendTalkData,
        setAutoUpgrade,
        setCheckNewIotSensor,
        setClientType,
        setCryAlarmInfo,
        setDevNtscPal,
        setDevRing,
        setDevSwitch,
        setDeviceLogParam,
        setDoorbellBandwidth,
        setDoorbellPirRecderuration,
        setDoorbellPirSensitivity,
        setIotSensorState,
        setLampAutoMode,
        setLampCleanMode,
        setLampDeviceSwitch,
        setLampLightSwitch,
        setLampSpeed,
        setLampTimerMode,
        setLightSwitch,
        setLightTime,
        setLightTimeInfo,
        setLocalStoreCfg,
        setLocalStoreStop,
        setPirDetect,
        setPrepareNewIotSensor,
        setRecordStatus,
        setSmdAlarm,
        setSoundLightAlarm,
        setStreamPsw,
        setStreamQuality,
        setWifiInfo,
        setZoomParam,
        startAudio,
        startNvrVideo,
        startRecPlay,
        startTalk,
        startVideo,
        stopAudio,
        stopNvrVideo,
        stopTalk,
        stopVideo,
    }

    protected int channel;// 通道
    protected DevCmd devCmd;
    protected int eventType;// 事件类型
    protected int responseCode;
    /**
     * Kept as given even when parsing fails, so callers can still read the raw reply.
     */
    protected String responseContent;
    protected Gson gson;

    public DevResult(int channel, DevCmd devCmd, int eventType, int responseCode, String responseContent) {
        this.channel = channel;
        this.devCmd = devCmd;
        this.eventType = eventType;
        this.responseCode = responseCode;
        this.responseContent = responseContent;
        // Must come before the parserJson call below. deviceParam uses gson and would otherwise
        // meet a null field.
        this.gson = new Gson();
        // Virtual call: fields that a subclass fills here are declared without an initializer.
        if (responseContent != null) {
            try {
                // Runs before a subclass's own field initializers and constructor body. A parsed
                // value written to a field that has an initializer would therefore be overwritten
                // afterwards.
                parserJson(responseContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hook for subclasses; responseContent is not null here.
     */
    protected void parserJson(String responseContent) {
    }

    /**
     * The reply's Body.DeviceParam read as type; null when the reply has none.
     */
    protected <T> T deviceParam(String responseContent, Class<T> type) {
        // Throws for text whose root is not a JSON object, which the constructor catches. A
        // missing Body key yields null.
        JsonObject body = JsonParser.parseString(responseContent).getAsJsonObject().getAsJsonObject("Body");
        JsonElement param = body == null ? null : body.get("DeviceParam");
        // A DeviceParam that is an array or a primitive also gives null. For example,
        // {"Body":{"DeviceParam":{"status":2}}} read as CheckDoorCamStatusResult.Param gives
        // status 2.
        return param == null || !param.isJsonObject() ? null : gson.fromJson(param, type);
    }

    public DevCmd getDevCmd() {
        return devCmd;
    }

    public int getChannel() {
        return channel;
    }

    public int getEventType() {
        return eventType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * responseCode can change after construction; parsing never depends on it.
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseContent() {
        return responseContent;
    }

    /**
     * Body common to the device replies: {"DeviceId":..., "CommandType":..., "ChannelId":..., "DeviceParam":{...}}
     */
    public static class DevResponseBody {
        public String DeviceId;
        public int CommandType;
        public int ChannelId;
        public String SubId;
    }

    /**
     * Includes the full raw responseContent, so the string can be long.
     */
    @Override
    public String toString() {
        return "DevResult [devCmd=" + devCmd + ", channel=" + channel + ", eventType=" + eventType + ", responseCode=" + responseCode + ", responseContent=" + responseContent + "]";
    }
}
