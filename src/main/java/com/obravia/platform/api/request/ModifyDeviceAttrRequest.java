/*
 * Builds a request that changes a device's attributes: its name, the stream login pair and a
 * linked device. The constructor parameters map onto body fields that sometimes have different
 * names.
 */
package com.obravia.platform.api.request;

public class ModifyDeviceAttrRequest extends Request {

    /**
     * @param deviceId deviceId
     * @param devcieName deviceName
     * @param streamUser streamUser
     * @param streamPsw streamPsw
     * @param linkDevice linkDevice
     */
    public ModifyDeviceAttrRequest(String deviceId, String devcieName,
            String streamUser, String streamPsw, String linkDevice) {
        super("ModifyDeviceAttrRequest");
        RequestBody Body = new RequestBody();
        Body.DeviceId = deviceId;
        // The devcieName parameter is stored in DeviceName.
        Body.DeviceName = devcieName;
        Body.StreamUser = streamUser;
        // streamPsw is stored in StreamPassword as plain text in the body.
        Body.StreamPassword = streamPsw;
        Body.LinkDevice = linkDevice;
        this.Body = Body;
    }

    /**
     * UserName is inherited but not set. Any of these fields left null by the caller is sent as
     * null.
     */
    public class RequestBody extends SessionBody {
        public String DeviceId;
        public String DeviceName;
        public String StreamUser;
        public String StreamPassword;
        public String LinkDevice;
    }
}
