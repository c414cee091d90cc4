/*
 * Builds a request with the fixed code 2056 and no channel that carries a WBGT alarm enable flag
 * plus upper and lower alarm bounds as doubles.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevWbgtRequest extends UlifeDevRequest {

    /**
     * Unlike the temperature request, this one has no type field. The bounds are copied unchecked,
     * so their order is up to the caller.
     */
    public SetDevWbgtRequest(String deviceId, int alarmEnable, double maxWbgt, double minWbgt) {
        super(deviceId, 2056);
        ((Param) body.DeviceParam).alarm_enale = alarmEnable;
        ((Param) body.DeviceParam).max_alarm_value = maxWbgt;
        ((Param) body.DeviceParam).min_alarm_value = minWbgt;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
