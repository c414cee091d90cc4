/*
 * Builds the GetBindTokenRequest message for one device id on behalf of a user.
 */
package com.obravia.platform.api.request;

public class GetBindTokenRequest extends Request {

    public GetBindTokenRequest(String userName, String deviceId) {
        super("GetBindTokenRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        body.DeviceId = deviceId;
        this.Body = body;
    }

    class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
