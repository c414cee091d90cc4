/*
 * Builds the DeleteDeviceGroupRequest message for one group given by its string id; nothing else
 * is set.
 */
package com.obravia.platform.api.request;

public class DeleteDeviceGroupRequest extends Request {

    public DeleteDeviceGroupRequest(String GroupId) {
        super("DeleteDeviceGroupRequest");

        Body body = new Body();
        body.GroupId = GroupId;
        this.Body = body;
    }

    class Body extends SessionBody {
        public String GroupId;
    }
}
