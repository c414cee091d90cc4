/*
 * Builds a request tagged 4124 that turns the station bell on or off. The integer goes into
 * a_station_bells unchanged, so values other than 0 or 1 are not rejected.
 */
package com.obravia.platform.device.ulife.request;

public class SetStationBellsRequest extends UlifeDevRequest {
    /**
     * 控制车站铃开关
     *
     * @param id   设备id
     * @param type 车站铃开关(0关闭 1打开)
     */
    public SetStationBellsRequest(String id, int type) {
        super(id, 4124);
        Param param = (Param) Body.DeviceParam;
        param.a_station_bells = type;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_station_bells;
    }

}
