/*
 * Reads whether a device is registered into deviceId and an isOnline flag. response maps the JSON
 * through gson into the nested Response. With no Body, deviceId stays null and isOnline stays
 * false.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 设备是否已在平台注册
 */
public class CheckDeviceRegisterResult extends PlatResult {

    public String deviceId;
    public boolean isOnline;

    public CheckDeviceRegisterResult(int eventType, int responseCode, String json) {
        super(PlatCmd.checkDeviceRegister, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        deviceId = response.Body.DeviceId;
        // Only the value 1 means online. 0, any other number, or a missing key (read as 0) gives
        // false.
        isOnline = response.Body.IsOnline == 1;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String DeviceId;
            public int IsOnline;
        }
    }
}
