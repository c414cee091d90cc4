/*
 * Builds the CheckNewerVerRequest message for one device type given as a string; no user or device
 * id is set.
 */
package com.obravia.platform.api.request;

public class CheckNewerVerRequest extends Request {

    public CheckNewerVerRequest(String DeviceType) {
        super("CheckNewerVerRequest");

        RequestBody body = new RequestBody();
        body.DeviceType = DeviceType;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceType;
    }
}
