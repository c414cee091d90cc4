/*
 * Reads the device's port states from Body.PinPortStatusList into pinPortStatusList, as gson
 * builds it. The list stays null when the Body or the key is missing.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.PinPortStatus;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 设备端口状态
 */
public class GetPinPortStatusResult extends PlatResult {

    public List<PinPortStatus> pinPortStatusList;

    public GetPinPortStatusResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getPinPortStatus, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        pinPortStatusList = response.Body.PinPortStatusList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<PinPortStatus> PinPortStatusList;
        }
    }
}
