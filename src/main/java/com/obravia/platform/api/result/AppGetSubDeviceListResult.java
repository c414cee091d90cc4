/*
 * Groups the sub-devices in the reply by their parent deviceId. response maps the JSON through
 * gson into the nested Response and ResponseBody. It then builds devSubEntitis, a map of device ID
 * to that device's sub-devices. The map stays null when the reply has no Body or no SubDeviceList.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.response.BaseResponse;
import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

/**
 * 用户所有设备的子设备
 */
public class AppGetSubDeviceListResult extends PlatResult {

    /**
     * 每台设备（deviceId）的子设备
     */
    public Map<String, List<DevSubEntity>> devSubEntitis;

    public AppGetSubDeviceListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.appGetSubDeviceList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        if (response.Body.SubDeviceList == null) {
            return;
        }
        // For example, entities with deviceIds A, B, A give {A:[first, third], B:[second]}. Each
        // list keeps the reply's order, and a device with no sub-devices has no key.
        devSubEntitis = new HashMap<>();
        for (DevSubEntity entity : response.Body.SubDeviceList) {
            List<DevSubEntity> list = devSubEntitis.get(entity.deviceId);
            if (list == null) {
                list = new ArrayList<>();
                devSubEntitis.put(entity.deviceId, list);
            }
            list.add(entity);
        }
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<DevSubEntity> SubDeviceList;
        }
    }
}
