/*
 * Builds a request that updates a child's details for a device: the device id, a gender integer
 * and a birthday string.
 */
package com.obravia.platform.api.request;

public class ModifyChildrenInfoRequest extends Request {

    /**
     * @param deviceId deviceId
     * @param gander   gander
     * @param birthDay birthDay
     */
    public ModifyChildrenInfoRequest(String deviceId, int gander,
            String birthDay) {
        super("ModifyChildrenInfoRequest");
        Body Body = new Body();
        Body.DeviceId = deviceId;
        // The gander parameter is stored in the Gender field.
        Body.Gender = gander;
        // The birthday string is passed on without any check of its format.
        Body.BirthDay = birthDay;
        this.Body = Body;
    }

    class Body extends SessionBody {
        public String DeviceId;
        public int Gender;
        public String BirthDay;
    }
}
