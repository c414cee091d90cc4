/*
 * Builds the GetDevSensorListRequest message for the sensors of one device id; the user name is
 * left unset.
 */
package com.obravia.platform.api.request;

public class GetDevSensorListRequest extends Request {

    public GetDevSensorListRequest(String devId) {
        super("GetDevSensorListRequest");

        Body body = new Body();
        body.DeviceId = devId;
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
    }
}
