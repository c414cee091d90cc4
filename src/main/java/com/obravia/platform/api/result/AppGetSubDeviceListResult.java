package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSubEntity;
import com.obravia.platform.api.response.BaseResponse;
import java.util.List;

/**
 * 用户所有设备的子设备
 */
public class AppGetSubDeviceListResult extends PlatResult {

    public List<DevSubEntity> devSubEntitis;

    public AppGetSubDeviceListResult(int eventType, int responseCode, String json) {
        super(PlatCmd.appGetSubDeviceList, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        devSubEntitis = response.Body.SubDeviceList;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<DevSubEntity> SubDeviceList;
        }
    }
}
