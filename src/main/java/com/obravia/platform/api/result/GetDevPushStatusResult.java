/*
 * Reads the push switch of each device. response stores Body.DeviceList as gson builds it.
 * getDevPushStatus turns that list into a map of device ID to switch.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * 设备 ID -> 推送是否打开；没有结果时为 null
     */
    public Map<String, Boolean> getDevPushStatus() {
        // Null, not an empty map, when there was no Body or no DeviceList; an empty DeviceList
        // gives an empty map.
        if (devPushStatus == null) {
            return null;
        }
        // A new map is built on every call. A duplicated DeviceId keeps the later entry, so
        // [{A,true},{A,false}] gives {A:false}.
        Map<String, Boolean> map = new HashMap<>();
        for (DevPushStatus status : devPushStatus) {
            map.put(status.DeviceId, status.PushFlag);
        }
        return map;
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
