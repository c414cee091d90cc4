/*
 * Builds a lookup request keyed by a device id, with the key type always fixed to "deviceid".
 */
package com.obravia.platform.api.request;

public class GetIccIdOrDeviceIdRequest extends Request {

    /**
     * @param devId id
     */
    public GetIccIdOrDeviceIdRequest(String devId) {
        super("GetIccIdOrDeviceIdRequest");
        Body body = new Body();
        // KeyType is always "deviceid", so this request can only look something up by device id.
        body.KeyType = "deviceid";
        body.KeyVal = devId;
        this.Body = body;
    }

    /**
     * These fields are package-private, unlike the public fields in most sibling bodies.
     */
    public class Body extends SessionBody {
        String KeyType;
        String KeyVal;
    }
}
