/*
 * Builds the DeleteChildrenInfoRequest message naming the device whose child record is meant; no
 * other field is set.
 */
package com.obravia.platform.api.request;

public class DeleteChildrenInfoRequest extends Request {

    public DeleteChildrenInfoRequest(String DeviceId) {
        super("DeleteChildrenInfoRequest");

        Body body = new Body();
        body.DeviceId = DeviceId;
        this.Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
   }
}
