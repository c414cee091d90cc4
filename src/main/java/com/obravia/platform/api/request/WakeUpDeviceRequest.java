package com.obravia.platform.api.request;

/**
 * 唤醒休眠的设备
 */
public class WakeUpDeviceRequest extends Request {

    /**
     * Builds a WakeUpDeviceRequest that carries only the DeviceId. toJSON then adds the session's
     * AccessToken.
     */
    public WakeUpDeviceRequest(String deviceId) {
        super("WakeUpDeviceRequest");
        RequestBody body = new RequestBody();
        body.DeviceId = deviceId;
        this.Body = body;
    }

    public class RequestBody extends SessionBody {
        public String DeviceId;
    }
}
