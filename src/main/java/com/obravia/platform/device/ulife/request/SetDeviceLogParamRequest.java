/*
 * Builds a request with the fixed code 4388, passing sn as the device id and no channel. Its Param
 * carries the level and immediately values as given.
 */
package com.obravia.platform.device.ulife.request;

public class SetDeviceLogParamRequest extends UlifeDevRequest {
    public SetDeviceLogParamRequest(String sn, int channel, int level, int immediately) {
        super(sn, 4388);
        ((Param) body.DeviceParam).Level = level;
        ((Param) body.DeviceParam).Immediately = immediately;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Level;
        public int Immediately;
    }
}
