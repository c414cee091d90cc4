/*
 * Builds a pairing request for a strobe siren. The only value it carries is the IoT sensor type,
 * placed in the Param created by getRequestDeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class PairIotStrobeSirenRequest extends UlifeDevRequest {

    public PairIotStrobeSirenRequest(String devId, int iot_sensor_type) {
        super(devId, 0x0908);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.iot_sensor_type = iot_sensor_type;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam{
        public int iot_sensor_type;
    }
}
