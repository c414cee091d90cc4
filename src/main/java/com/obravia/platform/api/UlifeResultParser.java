/*
 * Maps the JSON reply to a device command onto a DevResult object. parser decodes the text with
 * Gson into a DevResponse, takes the channel from its Body, picks the result code from the native
 * errorCode or the reply's ResultCode, and switches on Body.CommandType. The first group of cases
 * builds a dedicated DevResult subclass, and the rest build a plain DevResult tagged with a DevCmd
 * value. Unparseable text, a missing Body and an unknown command type all end in null, so the
 * return value alone doesn't say which of these happened.
 */
package com.obravia.platform.api;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.UlifeConnection;
import com.obravia.platform.device.result.AddNewIotSensorResult;
import com.obravia.platform.device.result.AiGetEveryBodyResult;
import com.obravia.platform.device.result.AiGetRelationListResult;
import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetBabyStatusResult;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.GetDeviceLogParamResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.obravia.platform.device.result.GetLampInfoResult;
import com.obravia.platform.device.result.GetLightTimeInfoResult;
import com.obravia.platform.device.result.GetMusicStatusResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetPtzAutoCheckResult;
import com.obravia.platform.device.result.GetPtzPositionResult;
import com.obravia.platform.device.result.GetRecordHourListResult;
import com.obravia.platform.device.result.GetRecordStatusResult;
import com.obravia.platform.device.result.GetSmdAlarmResult;
import com.obravia.platform.device.result.GetSoundLightAlarmManualResult;
import com.obravia.platform.device.result.GetSoundLightAlarmResult;
import com.obravia.platform.device.result.GetStorageStatusResult;
import com.obravia.platform.device.result.GetSubCameraStatusResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.GetTimeAlbumResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.obravia.platform.device.result.GetZoomParamResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.result.MusicPlayResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.result.SetCheckNewIotSensorResult;
import com.obravia.platform.device.ulife.response.DevResponse;
import com.obravia.platform.device.util.LogUtil;

/**
 * Turns a reply to a device command (UlifeDevRequest) into a typed DevResult, chosen by the
 * CommandType in its Body (the command numbers of the request classes and UlifeConnection.CMD_*).
 * A command without a DevCmd gives null.
 */
public class UlifeResultParser extends BaseParser {

    /**
     * @return null when the reply can't be parsed, carries no Body or answers a command without DevCmd
     */
    public static DevResult parser(int eventType, int errorCode, String jsonStr, int reqTag, BaseResponse response) {
        // Declared before the try so that the parsed value can be used after the catch, which
        // returns early on any failure.
        DevResponse devResponse;
        try {
            // A new Gson is made on each call. Malformed JSON throws and is caught below, while a
            // null or empty string makes fromJson return null, which the next check handles.
            devResponse = new Gson().fromJson(jsonStr, DevResponse.class);
        } catch (Exception e) {
            // Catching Exception rather than a Gson-specific type means any failure while mapping
            // fields also ends here, logged together with the full reply text.
            LogUtil.d("DEV_JNI", "DEV PARSER_Exception:" + e.getMessage() + ",DATA=" + jsonStr);
            return null;
        }
        // Without a Body there is neither a channel nor a command type to switch on.
        if (devResponse == null || devResponse.Body == null) {
            return null;
        }
        // As in PlatformApiParser, a nonzero errorCode from the native layer wins over the body.
        int resultCode = errorCode != 0 ? errorCode : devResponse.ResultCode;
        // Each branch passes this channel first, so every result carries the ChannelId given in
        // the reply's Body.
        int channel = devResponse.Body.ChannelId;
        // Java rejects duplicate case values at compile time, so a new literal or UlifeConnection
        // constant has to differ from every other label here, and each constant must be a
        // compile-time constant for the switch to compile.
        switch (devResponse.Body.CommandType) {
            // Labels mix hexadecimal literals, decimal literals and named constants; the order of
            // the cases has no effect, only the value matched.
            case 0x900:
                return new AddNewIotSensorResult(channel, eventType, resultCode, jsonStr);
            // A leading zero in a hexadecimal label changes nothing: 0x0908 is the same value as
            // 0x908.
            case 0x0908:
                return new PairIotStrobeSirenResult(channel, eventType, resultCode, jsonStr);
            case 0x906:
                return new GetIotSensorStateResult(channel, eventType, resultCode, jsonStr);
            case 0x0964:
                return new AiGetRelationListResult(channel, eventType, resultCode, jsonStr);
            case 0x0966:
                return new AiGetEveryBodyResult(channel, eventType, resultCode, jsonStr);
            case 0x780:
                return new GetAllRecordListResult(channel, eventType, resultCode, jsonStr);
            case 0x782:
                return new GetAllAlarmListResult(channel, eventType, resultCode, jsonStr);
            case 0x3cb:
                return new GetFileForMonthResult(channel, eventType, resultCode, jsonStr);
            case 0x3cd:
                return new GetFileForDayResult(channel, eventType, resultCode, jsonStr);
            case 0x1144:
                return new GetRecordHourListResult(channel, eventType, resultCode, jsonStr);
            case 0x1148:
                return new GetZoomParamResult(channel, eventType, resultCode, jsonStr);
            case 0x114c:
                return new GetPtzAutoCheckResult(channel, eventType, resultCode, jsonStr);
            case 0x3db:
                return new FormatDevSdResult(channel, eventType, resultCode, jsonStr);
            // From here the labels are UlifeConnection constants, whose values are defined in that
            // class rather than here.
            case UlifeConnection.CMD_KEEP_ALIVE:
                return new KeepAliveResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_BATTERY_LEVEL:
                return new GetBatteryLevelResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_NETLINK_SIGNAL:
                return new GetNetlinkSignalResult(channel, eventType, resultCode, jsonStr);
            // The capability command yields GetDevParamInfoResult, so a result class name doesn't
            // always follow its constant's name.
            case UlifeConnection.CMD_GET_DEV_CAPABILITY:
                return new GetDevParamInfoResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_DEV_SD_INFO:
                return new GetDevSdInfoResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_DEV_SWITCH:
                return new GetDevSwitchResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_SOUND_LIGHT_ALARM_MANUAL:
                return new GetSoundLightAlarmManualResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_CHECK_DOOR_CAM_STATUS:
                return new CheckDoorCamStatusResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_LAMP_INFO:
                return new GetLampInfoResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_MUSIC_STATUS:
                return new GetMusicStatusResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_PLAY_MUSIC:
                return new MusicPlayResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_BABY_STATUS:
                return new GetBabyStatusResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_TIME_ALBUM:
                return new GetTimeAlbumResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_CRY_ALARM_INFO:
                return new GetCryAlarmInfoResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_SOUND_LIGHT_ALARM:
                return new GetSoundLightAlarmResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_SMD_ALARM:
                return new GetSmdAlarmResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_SET_CHECK_NEW_IOT_SENSOR:
                return new SetCheckNewIotSensorResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_LIGHT_TIME_INFO:
                return new GetLightTimeInfoResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_DEVICE_LOG_PARAM:
                return new GetDeviceLogParamResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_UPGRADE_STATUS:
                return new GetUpgradeStatusResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_SUB_DEVICE_INFO:
                return new GetSubDeviceInfoResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_RECORD_STATUS:
                return new GetRecordStatusResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_STORAGE_STATUS:
                return new GetStorageStatusResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_PTZ_POSITION:
                return new GetPtzPositionResult(channel, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_GET_SUB_CAMERA_STATUS:
                return new GetSubCameraStatusResult(channel, eventType, resultCode, jsonStr);
            // 设置类指令：只有回复码
            case 0x1354:
                // From here each case builds a plain DevResult whose second argument is a DevCmd
                // value, so only that value, not the class, tells these replies apart.
                return new DevResult(channel, DevResult.DevCmd.avConnectResult, eventType, resultCode, jsonStr);
            case 0x1356:
                return new DevResult(channel, DevResult.DevCmd.avDisConnectResult, eventType, resultCode, jsonStr);
            case 0x0960:
                return new DevResult(channel, DevResult.DevCmd.aiSetFaceBack, eventType, resultCode, jsonStr);
            case 0x0962:
                return new DevResult(channel, DevResult.DevCmd.aiStoreFaceImage, eventType, resultCode, jsonStr);
            case 0x790:
                return new DevResult(channel, DevResult.DevCmd.deleteDeviceRecordFileByTime, eventType, resultCode, jsonStr);
            case 0x3d5:
                return new DevResult(channel, DevResult.DevCmd.deleteFileFromDev, eventType, resultCode, jsonStr);
            case 0x902:
                return new DevResult(channel, DevResult.DevCmd.deleteIotSensor, eventType, resultCode, jsonStr);
            case 0x784:
                return new DevResult(channel, DevResult.DevCmd.getRefreshRecordList, eventType, resultCode, jsonStr);
            case 0x786:
                return new DevResult(channel, DevResult.DevCmd.getRefreshAlarmRecordList, eventType, resultCode, jsonStr);
            case 0x1114:
                return new DevResult(channel, DevResult.DevCmd.getUpgradeInfo, eventType, resultCode, jsonStr);
            case 0x332:
                return new DevResult(channel, DevResult.DevCmd.modifyStreamPsw, eventType, resultCode, jsonStr);
            case 0x111a:
                return new DevResult(channel, DevResult.DevCmd.setAutoUpgrade, eventType, resultCode, jsonStr);
            case 0x1112:
                return new DevResult(channel, DevResult.DevCmd.setDoorbellBandwidth, eventType, resultCode, jsonStr);
            case 0x920:
                return new DevResult(channel, DevResult.DevCmd.setCryAlarmInfo, eventType, resultCode, jsonStr);
            // Most labels below are decimal; when checking for clashes with the hexadecimal
            // labels, compare in one base, for example 2308 is 0x904.
            case 1552:
                return new DevResult(channel, DevResult.DevCmd.setDevNtscPal, eventType, resultCode, jsonStr);
            case 950:
                return new DevResult(channel, DevResult.DevCmd.setDevRing, eventType, resultCode, jsonStr);
            case 1536:
                return new DevResult(channel, DevResult.DevCmd.setDevSwitch, eventType, resultCode, jsonStr);
            case 4388:
                return new DevResult(channel, DevResult.DevCmd.setDeviceLogParam, eventType, resultCode, jsonStr);
            case 4366:
                return new DevResult(channel, DevResult.DevCmd.setDoorbellPirRecderuration, eventType, resultCode, jsonStr);
            case 4364:
                return new DevResult(channel, DevResult.DevCmd.setDoorbellPirSensitivity, eventType, resultCode, jsonStr);
            case 2308:
                return new DevResult(channel, DevResult.DevCmd.setIotSensorState, eventType, resultCode, jsonStr);
            case 4866:
                return new DevResult(channel, DevResult.DevCmd.setLampDeviceSwitch, eventType, resultCode, jsonStr);
            case 4868:
                return new DevResult(channel, DevResult.DevCmd.setLampLightSwitch, eventType, resultCode, jsonStr);
            case 4870:
                return new DevResult(channel, DevResult.DevCmd.setLampTimerMode, eventType, resultCode, jsonStr);
            case 4872:
                return new DevResult(channel, DevResult.DevCmd.setLampCleanMode, eventType, resultCode, jsonStr);
            case 4874:
                return new DevResult(channel, DevResult.DevCmd.setLampAutoMode, eventType, resultCode, jsonStr);
            case 4876:
                return new DevResult(channel, DevResult.DevCmd.setLampSpeed, eventType, resultCode, jsonStr);
            case 1003:
                return new DevResult(channel, DevResult.DevCmd.openNightLight, eventType, resultCode, jsonStr);
            case 1018:
                return new DevResult(channel, DevResult.DevCmd.setLightTimeInfo, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_FEED_PET:
                return new DevResult(channel, DevResult.DevCmd.feedPet, eventType, resultCode, jsonStr);
            case 991:
                return new DevResult(channel, DevResult.DevCmd.setPirDetect, eventType, resultCode, jsonStr);
            case 4407:
                return new DevResult(channel, DevResult.DevCmd.setRecordStatus, eventType, resultCode, jsonStr);
            case 2352:
                return new DevResult(channel, DevResult.DevCmd.setSmdAlarm, eventType, resultCode, jsonStr);
            case 2340:
                return new DevResult(channel, DevResult.DevCmd.setSoundLightAlarm, eventType, resultCode, jsonStr);
            case 965:
                return new DevResult(channel, DevResult.DevCmd.setStreamPsw, eventType, resultCode, jsonStr);
            case 834:
                return new DevResult(channel, DevResult.DevCmd.setWifiInfo, eventType, resultCode, jsonStr);
            case 4426:
                return new DevResult(channel, DevResult.DevCmd.setZoomParam, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_ADD_DEVICE:
                return new DevResult(channel, DevResult.DevCmd.addDevice, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_SET_PREPARE_NEW_IOT_SENSOR:
                return new DevResult(channel, DevResult.DevCmd.setPrepareNewIotSensor, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_DELETE_PHOTO:
                return new DevResult(channel, DevResult.DevCmd.deletePhoto, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_PET_TEAS_LASER:
                return new DevResult(channel, DevResult.DevCmd.petTeasLaser, eventType, resultCode, jsonStr);
            case UlifeConnection.CMD_PET_TEAS_MODE:
                return new DevResult(channel, DevResult.DevCmd.petTeasMode, eventType, resultCode, jsonStr);
            // Any other command type returns null, so a new command needs a case here or its reply
            // is dropped as if it had failed to parse.
            default:
                return null;
        }
    }
}
