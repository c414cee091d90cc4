/*
 * Builds a request with the fixed code 999 and no channel that carries temperature alarm settings:
 * an enable flag, a temperature type, and upper and lower alarm bounds.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevTempRequest extends UlifeDevRequest {

    public SetDevTempRequest(String deviceId, int alarmEnable, int tempertureType, double maxTem, double minTem) {
        // The bounds are stored as given, and nothing checks that maxTem is above minTem.
        super(deviceId, 999);
        ((Param) body.DeviceParam).alarm_enale = alarmEnable;
        ((Param) body.DeviceParam).temperature_type = tempertureType;
        ((Param) body.DeviceParam).max_alarm_value = maxTem;
        ((Param) body.DeviceParam).min_alarm_value = minTem;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public int temperature_type;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
