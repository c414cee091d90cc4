/*
 * Parses a NotifyDeviceParam push into the device id and the text of its parameter object, leaving
 * the parameters uninterpreted for callers to parse.
 */
package com.obravia.platform.api.result;

import com.google.gson.JsonObject;
import com.obravia.platform.api.response.BaseResponse;

/**
 * 平台推送的设备参数变化；paramJson 是 Body 里的参数对象原文
 */
public class NotifyDeviceParamResult extends PlatResult {

    public String deviceId;
    public String paramJson;

    public NotifyDeviceParamResult(int eventType, int responseCode, String json) {
        super(PlatCmd.NotifyDeviceParam, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        deviceId = response.Body.DeviceId;
        // JsonObject.toString re-serialises the parsed object, so the spacing of the pushed text
        // is not kept, though key order is; an absent DeviceParam gives null.
        paramJson = response.Body.DeviceParam == null ? null : response.Body.DeviceParam.toString();
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String DeviceId;
            public JsonObject DeviceParam;
        }
    }
}
