/*
 * Builds the DeleteDeviceSensorRequest message for one sensor on one device; unlike
 * AddDeviceSensorRequest, it sets no user name.
 */
package com.obravia.platform.api.request;

/**
 * 删除传感器
 */
public class DeleteDeviceSensorRequest extends Request {

    public DeleteDeviceSensorRequest(String deviceId, String sensorId) {
        super("DeleteDeviceSensorRequest");

        Body body = new Body();
        body.DeviceId = deviceId;
        body.SensorId = sensorId;
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        String SensorId;
    }
}
