/*
 * Builds a bind-status query for one device and user; the message name sent is
 * QueryDeviceBindRequest, not the class name.
 */
package com.obravia.platform.api.request;

public class CheckDevcieBindStatusRequest extends Request {

    public CheckDevcieBindStatusRequest(String userName, String devcieId) {
        super("QueryDeviceBindRequest");

        RequestBody body = new RequestBody();
        body.DeviceId = devcieId;
        body.UserName = userName;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
