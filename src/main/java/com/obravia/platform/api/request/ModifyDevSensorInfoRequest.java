/*
 * Builds a request that updates one sensor on a device: which sensor, its enable value and its
 * name.
 */
package com.obravia.platform.api.request;

public class ModifyDevSensorInfoRequest extends Request {

    /**
     * @param devId        deviceId
     * @param sensorId     id
     * @param enableSensor id
     * @param sensorName   name
     */
    public ModifyDevSensorInfoRequest(String devId, String sensorId, int enableSensor,
            String sensorName) {
        super("ModifyDevSensorInfoRequest");
        Body body = new Body();
        body.DeviceId = devId;
        body.SensorId = sensorId;
        // enableSensor is an int and is sent unchanged, so any value, not just 0 or 1, reaches the
        // body.
        body.EnableSensor = enableSensor;
        body.SensorName = sensorName;
        this.Body = body;
    }

    /**
     * All fields are package-private, and UserName from SessionBody is not set.
     */
    public class Body extends SessionBody {
        String DeviceId;
        String SensorId;
        int EnableSensor;
        String SensorName;
    }
}
