/*
 * Holds only a device id; every call looks the device up again in DeviceManager, so it always uses
 * the connection the device has at that moment. Commands go one of two ways: a few call the
 * Connection directly, the rest build a request object and pass its JSON to the GosConnection
 * session through send. None of them return the device's answer; for send, true means
 * NativeSendCommand returned 0.
 */
package com.zaldefen.ulifeplus.data;

import com.obravia.platform.device.GosConnection;
import com.obravia.platform.device.UlifeConnection;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.ulife.request.AddNewIotSensorRequest;
import com.obravia.platform.device.ulife.request.AiGetEveryBodyRequest;
import com.obravia.platform.device.ulife.request.AiGetRelationListRequest;
import com.obravia.platform.device.ulife.request.AiSetFaceBackRequest;
import com.obravia.platform.device.ulife.request.AiStoreFaceImageRequest;
import com.obravia.platform.device.ulife.request.CancelUpdateRequest;
import com.obravia.platform.device.ulife.request.DeleteDeviceRecordFileByTimeRequest;
import com.obravia.platform.device.ulife.request.DeleteFileFormDevRequest;
import com.obravia.platform.device.ulife.request.DeleteIotSensorRequest;
import com.obravia.platform.device.ulife.request.FormatDevSdCardRequest;
import com.obravia.platform.device.ulife.request.GetAllAlarmListRequest;
import com.obravia.platform.device.ulife.request.GetFileForDayRequest;
import com.obravia.platform.device.ulife.request.GetFileForMonthRequest;
import com.obravia.platform.device.ulife.request.GetIotSensorStateRequest;
import com.obravia.platform.device.ulife.request.GetRecordHourListRequest;
import com.obravia.platform.device.ulife.request.ModifyStreamPswRequest;
import com.obravia.platform.device.ulife.request.PairIotStrobeSirenRequest;
import com.obravia.platform.device.ulife.request.SetCryAlarmInfoRequest;
import com.obravia.platform.device.ulife.request.SetDevNtscPalRequest;
import com.obravia.platform.device.ulife.request.SetDeviceLogParamRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellBandwidthRequest;
import com.obravia.platform.device.ulife.request.SetIotSensorStateRequest;
import com.obravia.platform.device.ulife.request.SetIotStrobeSirenStateRequest;
import com.obravia.platform.device.ulife.request.SetLightTimeInfoRequest;
import com.obravia.platform.device.ulife.request.SetPirDetectRequest;
import com.obravia.platform.device.ulife.request.SetRecordStatusRequest;
import com.obravia.platform.device.ulife.request.SetSmdAlarmRequest;
import com.obravia.platform.device.ulife.request.SetSoundLightAlarmRequest;
import com.obravia.platform.device.ulife.request.SetStreamPswRequest;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;
import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.List;

/**
 * 设备模块：界面对一台设备的命令都经它交给这台设备的连接（GosConnection），结果经 OnDevEventCallback
 * (onDevEvent) 回到界面。设备命令（ulife/request）以 JSON 经连接的会话发给设备。
 * A method returns false when the device is not in DeviceManager (not in the account's list).
 */
public class DevModule {
    /**
     * The Device and its connection are looked up from this id on each call, never cached.
     */
    private final String mDeviceId;
    /**
     * The one listener this module has registered; addCallback replaces it.
     */
    private OnDevEventCallback mCallback;

    public DevModule(String deviceId) {
        mDeviceId = deviceId;
    }

    private Connection connection() {
        // Null when the device is not listed, so every caller must handle a null connection.
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        return device == null ? null : device.getConnection();
    }

    public void addCallback(OnDevEventCallback callback) {
        // Unregisters the previous listener first, so repeated calls do not stack listeners on the
        // same connection.
        removeCallback();
        // Stored even with no connection; nothing is registered then, and it is not added later
        // when the device appears.
        mCallback = callback;
        Connection connection = connection();
        if (connection != null) {
            connection.addOnEventCallbackListener(callback);
        }
    }

    public void removeCallback() {
        Connection connection = connection();
        // Removes from the device's current connection; mCallback is cleared in every case.
        if (connection != null && mCallback != null) {
            connection.removeOnEventCallbackListener(mCallback);
        }
        mCallback = null;
    }

    /**
     * The reply comes back as a device event and reaches the callbacks as a DevResult.
     */
    private boolean send(int channel, UlifeDevRequest request) {
        Connection connection = connection();
        // Needs a GosConnection for its session; any other Connection type, or none, gives false
        // without sending.
        if (!(connection instanceof GosConnection)) {
            return false;
        }
        // The channel picks the session channel and the request goes as its JSON string; only a
        // return of 0 counts as sent.
        return ((GosConnection) connection).getSession().NativeSendCommand(channel, request.toJSON()) == 0;
    }

    /**
     * 没有参数的指令（UlifeConnection.CMD_*）
     */
    private boolean send(int channel, int commandType) {
        // Wraps a bare command type in a UlifeDevRequest carrying this device id and the channel.
        return send(channel, new UlifeDevRequest(mDeviceId, channel, commandType));
    }

    // ---- 录像：设备 SD 卡 ----

    public boolean setLocalStoreCfg(int channel, int utctime, int type, int duration, String subDevId) {
        // Goes straight to the Connection rather than through send, so it works for any Connection
        // type.
        Connection connection = connection();
        return connection != null && connection.setLocalStoreCfg(channel, utctime, type, duration, subDevId);
    }

    public boolean setLocalStoreCfg(int channel, int utctime, int type, int duration, int partionIndex, String streamPsw) {
        Connection connection = connection();
        // Same call with an empty sub-device id, plus the stream password and partition index.
        return connection != null && connection.setLocalStoreCfg(channel, utctime, type, duration, "", streamPsw, partionIndex);
    }

    public boolean getFileForMonth(int channel, int partionIndex, String subDevId) {
        // The channel is both the session channel and a field of the request.
        return send(channel, new GetFileForMonthRequest(mDeviceId, channel, subDevId, partionIndex));
    }

    public boolean getFileForMonth(int channel, int tagCode, int partionIndex) {
        // Sends the request with an empty sub-device id.
        return send(channel, new GetFileForMonthRequest(mDeviceId, channel, "", partionIndex));
    }

    public boolean getFileForDay(int channel, int fileType, String day, int pageNum, String fileName, int direction) {
        // The channel only picks the session channel; this request carries no channel of its own.
        return send(channel, new GetFileForDayRequest(mDeviceId, fileType, day, pageNum, fileName, direction));
    }

    public boolean getRecordHourList(int channel, int partionIndex, String dayStr) {
        // Note the argument order: channel before device id, unlike most requests here.
        return send(channel, new GetRecordHourListRequest(channel, mDeviceId, partionIndex, dayStr));
    }

    public boolean getAllAlarmList(int channel, int tagCode, String startTime, String endTime, String subDevId) {
        // startTime and endTime go into the request as given; no format is checked here.
        return send(channel, new GetAllAlarmListRequest(mDeviceId, channel, tagCode, subDevId, startTime, endTime));
    }

    public boolean deleteDeviceRecordFileByTime(int channel, long[] timeRanges) {
        // All ranges go out in one request.
        return send(channel, new DeleteDeviceRecordFileByTimeRequest(channel, mDeviceId, timeRanges));
    }

    public boolean deleteDeviceRecordFileByTime(int channel, long time) {
        // A single time is sent as a one-element array through the overload above.
        return deleteDeviceRecordFileByTime(channel, new long[]{time});
    }

    public boolean deleteFileFromDev(int channel, List<String> fileNames) {
        // All names go in one request, which carries no channel.
        return send(channel, new DeleteFileFormDevRequest(mDeviceId, fileNames));
    }

    public boolean startDownloadFile(int channel, String filePath, String fileName) {
        Connection connection = connection();
        // Handled by the Connection itself; the path and name are passed on unchecked.
        return connection != null && connection.startDownloadFile(channel, filePath, fileName);
    }

    public boolean cancelDownloadFile(int channel) {
        Connection connection = connection();
        // Also handled by the Connection, not through send.
        return connection != null && connection.cancelDownloadFile(channel);
    }

    public boolean formatDevSdCard(int channel) {
        // Uses format value 1.
        return formatDevSdCard(channel, 1);
    }

    public boolean formatDevSdCard(int channel, int format) {
        // The channel only selects the session channel; the request holds the device id and
        // format.
        return send(channel, new FormatDevSdCardRequest(mDeviceId, format));
    }

    public boolean getRecordStatus(int channel) {
        // Bare command: the request holds only device id, channel and command type.
        return send(channel, UlifeConnection.CMD_GET_RECORD_STATUS);
    }

    /**
     * 回复为 GetSubCameraStatusResult（SubStatus）
     */
    public boolean getSubCameraStatus(int channel) {
        return send(channel, UlifeConnection.CMD_GET_SUB_CAMERA_STATUS);
    }

    // ---- 云台 ----

    /**
     * 回复为 GetPtzPositionResult（x, y）
     */
    public boolean getPtzPosition(int channel) {
        // Another bare command; the reply comes later as a device event.
        return send(channel, UlifeConnection.CMD_GET_PTZ_POSITION);
    }

    public boolean getStorageStatus(int channel) {
        // Bare command with no parameters.
        return send(channel, UlifeConnection.CMD_GET_STORAGE_STATUS);
    }

    public boolean getDevSdInfo(int channel) {
        // Bare command with no parameters.
        return send(channel, UlifeConnection.CMD_GET_DEV_SD_INFO);
    }

    public boolean setRecordStatus(int channel, List<Integer> recordStatus) {
        // The list goes into the request as given.
        return send(channel, new SetRecordStatusRequest(mDeviceId, channel, recordStatus));
    }

    // ---- 设置 ----

    /**
     * 回复为 getDevParamInfo
     */
    public boolean getDevCapability(int channel) {
        Connection connection = connection();
        // Handled by the Connection, so it does not need a GosConnection.
        return connection != null && connection.getDevCapability(channel);
    }

    public boolean getUpgradeStatus(int channel) {
        // Bare command with no parameters.
        return send(channel, UlifeConnection.CMD_GET_UPGRADE_STATUS);
    }

    public boolean getCryAlarmInfo(int channel) {
        // Bare command; the matching set method is setCryAlarmInfo.
        return send(channel, UlifeConnection.CMD_GET_CRY_ALARM_INFO);
    }

    public boolean getDeviceLogParam(int channel) {
        // Bare command; the matching set method is setDeviceLogParam.
        return send(channel, UlifeConnection.CMD_GET_DEVICE_LOG_PARAM);
    }

    public boolean getLightTimeInfo(int channel) {
        // Bare command; the matching set method is setLightTimeInfo.
        return send(channel, UlifeConnection.CMD_GET_LIGHT_TIME_INFO);
    }

    public boolean getSmdAlarm(int channel) {
        // Bare command; the matching set method is setSmdAlarm.
        return send(channel, UlifeConnection.CMD_GET_SMD_ALARM);
    }

    public boolean getSoundLightAlarm(int channel) {
        // Bare command; the matching set method is setSoundLightAlarm.
        return send(channel, UlifeConnection.CMD_GET_SOUND_LIGHT_ALARM);
    }

    /**
     * 门铃子设备的参数
     */
    public boolean getSubDeviceInfo(int channel) {
        // Bare command with no parameters.
        return send(channel, UlifeConnection.CMD_GET_SUB_DEVICE_INFO);
    }

    public boolean setCryAlarmInfo(int channel, int cryswitch) {
        // The request carries the device id and switch value only, not the channel.
        return send(channel, new SetCryAlarmInfoRequest(mDeviceId, cryswitch));
    }

    public boolean setDevNtscPal(int channel, int ntscPal) {
        // The value is passed on unchecked.
        return send(channel, new SetDevNtscPalRequest(mDeviceId, ntscPal));
    }

    public boolean setDeviceLogParam(int channel, int level, int immediately) {
        // The channel goes both to the session and into the request.
        return send(channel, new SetDeviceLogParamRequest(mDeviceId, channel, level, immediately));
    }

    public boolean setDoorbellBandwidth(int channel, int bandwidth) {
        // The value is passed on unchecked.
        return send(channel, new SetDoorbellBandwidthRequest(mDeviceId, bandwidth));
    }

    /**
     * @param wDays 一周七天是否开灯；设备收到的是位 i 表示第 i 天
     */
    public boolean setLightTimeInfo(int channel, int onHour, int onMin, int offHour, int offMin, boolean[] wDays) {
        // Packs wDays into a bit mask; for example {true, false, true} sets bits 0 and 2, giving
        // 5.
        int wDaySwitch = 0;
        // A null wDays throws here, before anything is sent.
        for (int i = 0; i < wDays.length; i++) {
            if (wDays[i]) {
                wDaySwitch |= 1 << i;
            }
        }
        // Hours and minutes are passed on unchecked.
        return send(channel, new SetLightTimeInfoRequest(mDeviceId, onHour, onMin, offHour, offMin, wDaySwitch));
    }

    public boolean setPirDetect(int channel, int alarmSwitch, int alarmSensitivity) {
        // Note the argument order: channel before device id, as in the SMD request below.
        return send(channel, new SetPirDetectRequest(channel, mDeviceId, alarmSwitch, alarmSensitivity));
    }

    public boolean setSmdAlarm(int channel, int smdSwitch, int sensitivity, List<DetectionArea> areas) {
        // The area list goes into the request as given.
        return send(channel, new SetSmdAlarmRequest(channel, mDeviceId, smdSwitch, sensitivity, areas));
    }

    public boolean setSoundLightAlarm(int channel, int soundSwitch, int lightSwitch, int alarmTime) {
        // All three values are passed on unchecked.
        return send(channel, new SetSoundLightAlarmRequest(mDeviceId, soundSwitch, lightSwitch, alarmTime));
    }

    public boolean setStreamPsw(int channel, String psw) {
        // The password goes into the request JSON as given.
        return send(channel, new SetStreamPswRequest(mDeviceId, psw));
    }

    public boolean modifyStreamPsw(int channel, String oldPsw, String newPsw) {
        // Old and new passwords travel in the same request.
        return send(channel, new ModifyStreamPswRequest(mDeviceId, oldPsw, newPsw));
    }

    public boolean cancelUpdate(int channel, String ip, int port) {
        // The address and port are passed on unchecked.
        return send(channel, new CancelUpdateRequest(mDeviceId, ip, port));
    }

    // ---- IoT 传感器 ----

    public boolean addNewIotSensor(int channel, String iotSensorId, int sensorType) {
        // The channel goes both to the session and into the request.
        return send(channel, new AddNewIotSensorRequest(mDeviceId, channel, iotSensorId, sensorType));
    }

    /**
     * 设备进入配对；成功后用 setCheckNewIotSensor 问新找到的传感器
     */
    public boolean setPrepareNewIotSensor(int channel) {
        return send(channel, UlifeConnection.CMD_SET_PREPARE_NEW_IOT_SENSOR);
    }

    public boolean setCheckNewIotSensor(int channel) {
        // Bare command with no sensor id.
        return send(channel, UlifeConnection.CMD_SET_CHECK_NEW_IOT_SENSOR);
    }

    public boolean setDeleteAllSensor(int channel) {
        // Bare command with no sensor id.
        return send(channel, UlifeConnection.CMD_DELETE_ALL_IOT_SENSOR);
    }

    public boolean deleteIotSensor(int channel, String sensorId) {
        // The channel goes both to the session and into the request.
        return send(channel, new DeleteIotSensorRequest(mDeviceId, channel, sensorId));
    }

    public boolean getIotSensorState(int channel, int sensorType, String sensorId) {
        // The sensor type and id go into the request unchanged.
        return send(channel, new GetIotSensorStateRequest(mDeviceId, channel, sensorType, sensorId));
    }

    public boolean setIotSensorState(int channel, int sensorType, String sensorId, int sensorState, int sceneModeState) {
        // Both state values go into the request unchanged.
        return send(channel, new SetIotSensorStateRequest(mDeviceId, channel, sensorType, sensorId, sensorState, sceneModeState));
    }

    public boolean setIotStrobeSirenState(int channel, int strobeSirenState) {
        // The request carries the device id and state only, not the channel.
        return send(channel, new SetIotStrobeSirenStateRequest(mDeviceId, strobeSirenState));
    }

    public boolean pairIotStrobeSiren(int channel, int sensorType) {
        // The request carries the device id and sensor type only.
        return send(channel, new PairIotStrobeSirenRequest(mDeviceId, sensorType));
    }

    // ---- 人脸 (AI) ----

    public boolean aiGetRelationList(int channel) {
        // The request carries only the device id; the channel picks the session channel.
        return send(channel, new AiGetRelationListRequest(mDeviceId));
    }

    public boolean aiGetEveryBody(int channel, String relation, int days, int startNode, int recvNum) {
        // All paging values are passed on unchanged.
        return send(channel, new AiGetEveryBodyRequest(mDeviceId, relation, days, startNode, recvNum));
    }

    public boolean aiSetFaceBack(int channel, int faceId, String name, int backFlag) {
        // The face id, name and flag go into one request unchecked.
        return send(channel, new AiSetFaceBackRequest(mDeviceId, faceId, name, backFlag));
    }

    public boolean aiStoreFaceImage(int channel, String saveUrl, String name, String relation, int age, int faceId, int sex, int isStore) {
        // All eight values go into one request unchecked.
        return send(channel, new AiStoreFaceImageRequest(mDeviceId, saveUrl, name, relation, age, faceId, sex, isStore));
    }
}
