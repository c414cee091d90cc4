/*
 * Builds a request that changes a device group's name, background image path and device
 * membership.
 */
package com.obravia.platform.api.request;

public class ModifyDeviceGroupRequest extends Request {

    /**
     * @param groupId groupId
     * @param groupName groupName
     * @param path path
     * @param withDevice withDevice
     */
    public ModifyDeviceGroupRequest(String groupId, String groupName,
            String path, String withDevice) {
        super("ModifyDeviceGroupRequest");
        Body Body = new Body();
        Body.GroupId = groupId;
        Body.GroupName = groupName;
        // The path parameter is stored in BkgImgPath.
        Body.BkgImgPath = path;
        // withDevice is a String and is passed on without being parsed or checked.
        Body.WithDevice = withDevice;
        this.Body = Body;
    }

    class Body extends SessionBody {
        public String GroupId;
        public String GroupName;
        public String BkgImgPath;
        public String WithDevice;
    }
}
