/*
 * Builds the AddDeviceGroupRequest message from a group name, a background image path and the
 * group's devices.
 */
package com.obravia.platform.api.request;

public class AddDeviceGroupRequest extends Request {

    public AddDeviceGroupRequest(String groupName, String bkgImgPath, String deviceIdList) {
        super("AddDeviceGroupRequest");

        Body body = new Body();
        body.GroupName = groupName;
        body.BkgImgPath = bkgImgPath;
        // The device ids arrive as one string and go out unchanged in WithDevice, not as a list
        // the way NightGroupEntity holds them.
        body.WithDevice = deviceIdList;
        this.Body = body;
    }

    class Body extends SessionBody {
        public String GroupName;
        public String BkgImgPath;
        public String WithDevice;

    }
}
