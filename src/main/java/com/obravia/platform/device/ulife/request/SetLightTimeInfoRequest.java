/*
 * Builds a request tagged 1018 that sets a light's daily on and off times and which weekdays they
 * apply to, as five integers in the parameter body.
 */
package com.obravia.platform.device.ulife.request;

public class SetLightTimeInfoRequest extends UlifeDevRequest {

    /**
     * @param id            设备ID
     * @param wDaySwictch   选周几
     * @param lightOnHour   开灯小时
     * @param lightOnMin    开灯分钟
     * @param lightOffHour  关灯小时
     * @param lightOffMin   关灯分钟
     */
    public SetLightTimeInfoRequest(String id, int lightOnHour, int lightOnMin, int lightOffHour, int lightOffMin, int wDaySwictch) {
        // Arguments arrive as on hour, on minute, off hour, off minute, then the weekday selector
        // last, so callers must follow this order rather than the order in the javadoc above.
        super(id, 1018);
        Param param = (Param) Body.DeviceParam;
        param.un_wday_switch = wDaySwictch;
        param.un_on_hour = lightOnHour;
        param.un_on_min = lightOnMin;
        param.un_off_hour = lightOffHour;
        param.un_off_min = lightOffMin;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_wday_switch;
        public int un_on_hour;
        public int un_on_min;
        public int un_off_hour;
        public int un_off_min;
    }

}
