/*
 * Builds the AddDeviceSensorRequest message that carries one sensor's id, type, enable value and
 * name for a device, plus the user name.
 */
package com.obravia.platform.api.request;

/**
 * 添加传感器
 */
public class AddDeviceSensorRequest extends Request {

    public AddDeviceSensorRequest(String deviceId, String sensorId, int sensorType, int enableSensor, String sensorName, String userName) {
        super("AddDeviceSensorRequest");

        Body body = new Body();
        body.DeviceId = deviceId;
        body.SensorId = sensorId;
        body.SensorType = sensorType;
        body.EnableSensor = enableSensor;
        body.SensorName = sensorName;
        // UserName is not declared in Body; it is inherited from SessionBody.
        body.UserName = userName;
        this.Body = body;
    }

    /**
     * The fields are package-private and are written only by the enclosing constructor.
     */
    public class Body extends SessionBody {
        String DeviceId;
        String SensorId;
        int SensorType;
        int EnableSensor;
        String SensorName;
    }
}
