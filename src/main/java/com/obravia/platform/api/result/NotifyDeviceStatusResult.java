/*
 * Turns a NotifyDeviceStatus push into a list of DeviceStatus objects. response parses the JSON
 * into the nested Status entries and copies each one's id, status and sub-device list into a new
 * DeviceStatus, keeping the pushed order.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台推送的设备上下线通知
 */
public class NotifyDeviceStatusResult extends PlatResult {

    protected List<DeviceStatus> deviceStatusList;

    public NotifyDeviceStatusResult(int eventType, int responseCode, String json) {
        super(PlatCmd.NotifyDeviceStatus, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // The list is created before the null checks so that getDeviceStatusList returns an empty
        // list for a notice with no Body or no DeviceStatus array.
        deviceStatusList = new ArrayList<>();
        if (response == null || response.Body == null || response.Body.DeviceStatus == null) {
            return;
        }
        for (Status status : response.Body.DeviceStatus) {
            DeviceStatus deviceStatus = new DeviceStatus();
            deviceStatus.deviceId = status.DeviceId;
            deviceStatus.deviceStatus = status.Status;
            // The pushed sub-device list is assigned as it is, so it is null for an entry that
            // carried no SubDevStatus.
            deviceStatus.subDevStatusList = status.SubDevStatus;
            deviceStatusList.add(deviceStatus);
        }
    }

    /**
     * Never null; empty when the notice carried no device.
     */
    public List<DeviceStatus> getDeviceStatusList() {
        return deviceStatusList;
    }

    static class Status {
        public String DeviceId;
        public int Status;
        public List<DeviceStatus.SubDevStatus> SubDevStatus;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public List<Status> DeviceStatus;
        }
    }
}
