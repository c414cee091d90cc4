/*
 * Builds the "QueryDeviceOnlineStatusRequest" body for a single device id.
 */
package com.obravia.platform.api.request;

public class QueryDeviceOnlineStatusRequest extends Request {
    /**
     * 构造查询设备是在线还是离线对象
     * @param DeviceId 设备id
     */
    public QueryDeviceOnlineStatusRequest(String DeviceId) {
        super("QueryDeviceOnlineStatusRequest");
        // The local Body hides the inherited field, so the assignment below must use this.
        RequestBody Body = new RequestBody();
        Body.DeviceId = DeviceId;
        this.Body = Body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
