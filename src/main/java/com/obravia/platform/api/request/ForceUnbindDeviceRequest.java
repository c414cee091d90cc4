/*
 * Builds the ForceUnbindDeviceRequest message that names only a device id; no user name is set in
 * the body.
 */
package com.obravia.platform.api.request;

public class ForceUnbindDeviceRequest extends Request {

    public ForceUnbindDeviceRequest(String devId) {
        super("ForceUnbindDeviceRequest");

        Body body = new Body();
        body.DeviceId = devId;
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
    }
}
