/*
 * Builds the "GetSubDevListRecordRequest" body from a user name and a device id.
 */
package com.obravia.platform.api.request;

public class GetSubDevListRecordRequest extends Request {
    /**
     * @param userName userName
     * @param deviceId deviceId
     */
    public GetSubDevListRecordRequest(String userName, String deviceId) {
        super("GetSubDevListRecordRequest");
        Body Body = new Body();
        // UserName goes into the inherited SessionBody field, and DeviceId into the field declared
        // below.
        Body.UserName = userName;
        Body.DeviceId = deviceId;
        this.Body = Body;
    }

    public class Body extends SessionBody {
        String DeviceId;
    }
}
