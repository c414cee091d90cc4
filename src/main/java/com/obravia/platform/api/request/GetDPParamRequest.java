/*
 * Builds the GetDPParamRequest message for one device, with the access token passed in and no user
 * name set.
 */
package com.obravia.platform.api.request;

public class GetDPParamRequest extends Request {

    public GetDPParamRequest(String AccessToken, String DeviceId) {
        super("GetDPParamRequest");

        RequestBody body = new RequestBody();
        body.AccessToken = AccessToken;
        body.DeviceId = DeviceId;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
