package com.obravia.platform.api.request;

/**
 * 解绑设备；分享来的设备也用这条消息解绑
 */
public class UnbindSmartDeviceRequest extends Request {

    /**
     * Builds an UnbindSmartDeviceRequest naming the user and the device. Whether the user owns the
     * device is sent as an int flag rather than a boolean.
     */
    public UnbindSmartDeviceRequest(String userName, String deviceId, boolean deviceOwner) {
        super("UnbindSmartDeviceRequest");
        RequestBody body = new RequestBody();
        body.UserName = userName;
        body.DeviceId = deviceId;
        // The boolean becomes 1 for the owner and 0 otherwise, for example for a device shared
        // with the user.
        body.DeviceOwner = deviceOwner ? 1 : 0;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
        public int DeviceOwner;
    }
}
