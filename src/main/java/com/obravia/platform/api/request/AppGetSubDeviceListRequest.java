/*
 * Builds the AppGetSubDeviceListRequest message for a user; the body adds no fields and sets only
 * the inherited UserName.
 */
package com.obravia.platform.api.request;

public class AppGetSubDeviceListRequest extends Request {

    public AppGetSubDeviceListRequest(String userName) {
        super("AppGetSubDeviceListRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {

    }
}
