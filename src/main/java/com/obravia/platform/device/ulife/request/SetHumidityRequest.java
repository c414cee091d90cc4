/*
 * Builds a request with the fixed code 2052 and no channel that carries humidity alarm settings:
 * an enable flag, a display type, and upper and lower alarm bounds.
 */
package com.obravia.platform.device.ulife.request;

public class SetHumidityRequest extends UlifeDevRequest {

    /**
     * humDisplay goes into humidity_type. The bounds are copied unchecked, so keeping maxHum above
     * minHum is up to the caller.
     */
    public SetHumidityRequest(String deviceId, int humEnable, int humDisplay, double maxHum, double minHum) {
        super(deviceId, 2052);
        ((Param) body.DeviceParam).alarm_enale = humEnable;
        ((Param) body.DeviceParam).humidity_type = humDisplay;
        ((Param) body.DeviceParam).max_alarm_value = maxHum;
        ((Param) body.DeviceParam).min_alarm_value = minHum;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_enale;
        public int humidity_type;
        public double max_alarm_value;
        public double min_alarm_value;
    }
}
