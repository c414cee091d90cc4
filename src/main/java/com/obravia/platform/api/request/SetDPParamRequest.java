/*
 * Builds a SetDPParamRequest whose body carries an access token, a device ID and the caller's list
 * of DP parameter objects, as given.
 */
package com.obravia.platform.api.request;

import com.google.gson.JsonObject;

import java.util.List;

public class SetDPParamRequest extends Request {

    public SetDPParamRequest(String AccessToken, String DeviceId, List<JsonObject> DPParam) {
        super("SetDPParamRequest");
        RequestBody body = new RequestBody();
        // A null token is not an error: toJSON replaces it with the session's AccessToken when the
        // request is serialized.
        body.AccessToken = AccessToken;
        body.DeviceId = DeviceId;
        body.DPParam = DPParam;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
        public List<JsonObject> DPParam;
    }
}
