/*
 * Builds the DeleteSubDeviceRequest message with the hub device id and sub-device id, the same
 * pair AddSubDeviceRequest sends.
 */
package com.obravia.platform.api.request;

public class DeleteSubDeviceRequest extends Request {

    public DeleteSubDeviceRequest(String devId, String subId) {
        super("DeleteSubDeviceRequest");

        Body body = new Body();
        body.DeviceId = devId;
        body.SubId = subId;
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        String SubId;
    }
}
