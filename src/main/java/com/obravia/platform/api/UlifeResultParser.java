package com.obravia.platform.api;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.result.AddNewIotSensorResult;
import com.obravia.platform.device.result.AiGetEveryBodyResult;
import com.obravia.platform.device.result.AiGetRelationListResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetIotSensorStateResult;
import com.obravia.platform.device.result.GetPtzAutoCheckResult;
import com.obravia.platform.device.result.GetRecordHourListResult;
import com.obravia.platform.device.result.GetZoomParamResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.ulife.response.DevResponse;
import com.obravia.platform.device.util.LogUtil;

/**
 * Turns a reply to a device command (UlifeDevRequest) into a typed DevResult, chosen by the
 * CommandType in its Body. A command without its own result type gives null.
 */
public class UlifeResultParser extends BaseParser {

    /**
     * @return null when the reply can't be parsed, carries no Body or answers a command without result type
     */
    public static DevResult parser(int eventType, int errorCode, String jsonStr, int reqTag, BaseResponse response) {
        DevResponse devResponse;
        try {
            devResponse = new Gson().fromJson(jsonStr, DevResponse.class);
        } catch (Exception e) {
            LogUtil.d("DEV_JNI", "DEV PARSER_Exception:" + e.getMessage() + ",DATA=" + jsonStr);
            return null;
        }
        if (devResponse == null || devResponse.Body == null) {
            return null;
        }
        // As in PlatformApiParser, a nonzero errorCode from the native layer wins over the body.
        int resultCode = errorCode != 0 ? errorCode : devResponse.ResultCode;
        int channel = devResponse.Body.ChannelId;
        switch (devResponse.Body.CommandType) {
            case 0x900:
                return new AddNewIotSensorResult(channel, eventType, resultCode, jsonStr);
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
            default:
                return null;
        }
    }
}
