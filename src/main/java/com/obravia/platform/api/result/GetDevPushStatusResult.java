package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 各设备的推送开关
 */
public class GetDevPushStatusResult extends PlatResult {

    public List<DevPushStatus> devPushStatus;

    public GetDevPushStatusResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getDevPushStatus, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        devPushStatus = response.Body.DeviceList;
    }

    public List<DevPushStatus> getDevPushStatus() {
        return devPushStatus;
    }

    public static class DevPushStatus {
        public String DeviceId;
        public boolean PushFlag;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<DevPushStatus> DeviceList;
        }
    }
}
