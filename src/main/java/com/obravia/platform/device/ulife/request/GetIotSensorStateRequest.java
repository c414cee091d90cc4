/*
 * Builds a state query for IoT sensor iotId of the given type on device devId, channel ch. The
 * arguments come in the order type then iotId, which is the reverse of the add-sensor request.
 */
package com.obravia.platform.device.ulife.request;

public class GetIotSensorStateRequest extends UlifeDevRequest{
    public GetIotSensorStateRequest(String devId,int ch,int type,String iotId){
        super(devId,ch,0x906);
        Param param = (Param) body.DeviceParam;
        param.iot_sensor_type = type;
        param.iot_sensor_id = iotId;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_sensor_type;
        public String iot_sensor_id;
    }
}
