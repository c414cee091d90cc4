/*
 * Builds the "GetRelationListRequest" body, which holds only the given device id.
 */
package com.obravia.platform.api.request;

public class GetRelationListRequest extends Request {

    /**
     * @param deviceID id
     */
    public GetRelationListRequest(String deviceID) {
        super("GetRelationListRequest");
        // The local Body hides the inherited field, which is why the assignment below uses this.
        RequestBody Body = new RequestBody();
        Body.DeviceId = deviceID;
        this.Body = Body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
