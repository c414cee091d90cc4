/*
 * Builds a request tagged 2060 that sets temperature, humidity and WBGT alarm settings. Each
 * argument that is not null is copied into a fresh nested object taken from
 * GetTempHumWbgtResponse, so the request and the response share one shape. A null argument leaves
 * its section null in the body.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.domain.HumInfo;
import com.obravia.platform.device.domain.TempInfo;
import com.obravia.platform.device.domain.WbgtInfo;
import com.obravia.platform.device.ulife.response.GetTempHumWbgtResponse;

public class SetTempHumWbgtRequest extends UlifeDevRequest {
    /**
     * 控制温湿度
     *
     * @param id            设备id
     * @param tempInfo      温度
     * @param humInfo       湿度
     * @param wbgtInfo      WBGT
     */
    public SetTempHumWbgtRequest(String id, TempInfo tempInfo, HumInfo humInfo, WbgtInfo wbgtInfo) {
        super(id, 2060);
        Param param = (Param) Body.DeviceParam;
        // The sections are independent, so a caller can update only humidity by passing null for
        // the other two.
        if (null != tempInfo) {
            param.temp_info = new GetTempHumWbgtResponse.Temp();
            // The field is spelled alarm_enale in the response classes and is used as declared in
            // all three sections.
            param.temp_info.alarm_enale = tempInfo.alarmSwitch;
            param.temp_info.temperature_type = tempInfo.tempType;
            param.temp_info.curr_temperature_value = tempInfo.currTemp;
            param.temp_info.max_alarm_value = tempInfo.topAlarmValue;
            param.temp_info.min_alarm_value = tempInfo.bottomAlarmValue;
        }
        if (null != humInfo) {
            param.hum_info = new GetTempHumWbgtResponse.Hum();
            param.hum_info.alarm_enale = humInfo.humSwitch;
            param.hum_info.humidity_type = humInfo.humType;
            param.hum_info.curr_humidity_value = humInfo.currHumValue;
            param.hum_info.max_alarm_value = humInfo.maxAlarmValue;
            param.hum_info.min_alarm_value = humInfo.minAlarmValue;
        }
        // The WBGT section has no type field, unlike temperature and humidity, so only the switch,
        // the current value and the two alarm limits are copied.
        if (null != wbgtInfo) {
            param.wbgt_info = new GetTempHumWbgtResponse.Wbgt();
            param.wbgt_info.alarm_enale = wbgtInfo.wbgtSwitch;
            param.wbgt_info.curr_wbgt_value = wbgtInfo.currWbgtValue;
            param.wbgt_info.max_alarm_value = wbgtInfo.maxAlarmValue;
            param.wbgt_info.min_alarm_value = wbgtInfo.minAlarmValue;
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public GetTempHumWbgtResponse.Temp temp_info;
        public GetTempHumWbgtResponse.Hum hum_info;
        public GetTempHumWbgtResponse.Wbgt wbgt_info;
    }
}
