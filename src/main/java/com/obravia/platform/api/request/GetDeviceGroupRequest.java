/*
 * Builds the GetDeviceGroupRequest message, whose body is a plain SessionBody with no extra
 * fields.
 */
package com.obravia.platform.api.request;

public class GetDeviceGroupRequest extends Request {

    public GetDeviceGroupRequest() {
        super("GetDeviceGroupRequest");
        this.Body = new SessionBody();
    }
}
