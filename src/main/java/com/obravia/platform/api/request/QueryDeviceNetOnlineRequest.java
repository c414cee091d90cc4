/*
 * Builds the "QueryDeviceNetOnlineRequest" body for a single device id.
 */
package com.obravia.platform.api.request;

public class QueryDeviceNetOnlineRequest extends Request {

    /**
     * 构造查询设备是联网还是离线对象
     * @param deviceId 设备id
     */
    public QueryDeviceNetOnlineRequest(String deviceId) {
        super("QueryDeviceNetOnlineRequest");
        // Here the local is named body and does not hide the field, so this is not strictly needed
        // below.
        RequestBody body = new RequestBody();
        body.DeviceId = deviceId;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
