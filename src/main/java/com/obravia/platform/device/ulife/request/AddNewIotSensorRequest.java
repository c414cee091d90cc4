/*
 * Builds a request for device devId on channel ch that carries an IoT sensor's id and type. Both
 * values are copied unchanged into Param as iot_sensor_id and iot_sensor_type.
 */
package com.obravia.platform.device.ulife.request;

public class AddNewIotSensorRequest extends UlifeDevRequest{
    public AddNewIotSensorRequest(String devId,int ch,String iotId,int type){
        super(devId,ch,0x900);
        Param param = (Param) body.DeviceParam;
        param.iot_sensor_id = iotId;
        param.iot_sensor_type = type;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String iot_sensor_id;
        public int iot_sensor_type;
    }
}
