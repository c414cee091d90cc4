/*
 * Builds the AddChildrenInfoRequest message: the constructor copies device id, gender and birthday
 * into a SessionBody subclass and installs it as the request body.
 */
package com.obravia.platform.api.request;

public class AddChildrenInfoRequest extends Request {

    public AddChildrenInfoRequest(String DeviceId, int Gender, String BirthDay) {
        super("AddChildrenInfoRequest");

        Body body = new Body();
        body.BirthDay = BirthDay;
        body.Gender = Gender;
        body.DeviceId = DeviceId;
        this.Body = body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int Gender;
        public String BirthDay;
    }
}
