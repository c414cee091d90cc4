/*
 * Reads the device's sensors from Body.SensorList into devSensorList, as gson builds it. The list
 * stays null when the Body or the key is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSensor;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 设备下的传感器
 */
public class GetDevSensorListResult extends PlatResult {

    public List<DevSensor> devSensorList;

    public GetDevSensorListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getDevSensorList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        devSensorList = response.Body.SensorList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<DevSensor> SensorList;
        }
    }
}
