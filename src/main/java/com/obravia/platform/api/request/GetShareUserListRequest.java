/*
 * Builds the "GetShareUserListRequest" body, which holds just a device id.
 */
package com.obravia.platform.api.request;

public class GetShareUserListRequest extends Request {

    /**
     * @param deviceId deviceId
     */
    public GetShareUserListRequest(String deviceId) {
        super("GetShareUserListRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        this.Body = body;
    }

    /**
     * DeviceId is package-private, and the inherited UserName is left unset.
     */
    public class Body extends SessionBody {
        String DeviceId;
    }
}
