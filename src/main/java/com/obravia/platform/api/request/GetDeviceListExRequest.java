/*
 * Builds a device list query, sent as GetUserDeviceListExRequest, with a user name and a CurId
 * string passed through unchanged.
 */
package com.obravia.platform.api.request;

public class GetDeviceListExRequest extends Request {

    public GetDeviceListExRequest(String userName, String CurId) {
        super("GetUserDeviceListExRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        body.CurId = CurId;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String CurId;
    }
}
