/*
 * Builds the CheckDeviceRegisterRequest message for one device id and user; the constructor takes
 * the device first and the user second.
 */
package com.obravia.platform.api.request;

public class CheckDeviceRegisterRequest extends Request {

    public CheckDeviceRegisterRequest(String DeviceId, String UserName) {
        super("CheckDeviceRegisterRequest");

        RequestBody body = new RequestBody();
        body.DeviceId = DeviceId;
        body.UserName = UserName;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
