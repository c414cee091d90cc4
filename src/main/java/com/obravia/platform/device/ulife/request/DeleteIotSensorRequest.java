/*
 * Creates a request that names IoT sensor sensorId for device id on channel ch. Unlike the
 * add-sensor request, it carries no sensor type.
 */
package com.obravia.platform.device.ulife.request;

public class DeleteIotSensorRequest extends UlifeDevRequest {
    public DeleteIotSensorRequest(String id, int ch, String sensorId) {
        super(id, ch, 0x902);

        Param param = (Param) this.body.DeviceParam;
        param.iot_sensor_id = sensorId;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public String iot_sensor_id;
    }
}
