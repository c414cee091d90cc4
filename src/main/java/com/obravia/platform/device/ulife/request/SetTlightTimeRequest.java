/*
 * Builds a request tagged 2100 for the given channel that sets the flashlight time as one integer,
 * forwarding ch to the three-argument base constructor.
 */
package com.obravia.platform.device.ulife.request;

public class SetTlightTimeRequest extends UlifeDevRequest {

    /**
     * 设置手电筒时间
     *
     * @param id        设备ID
     * @param ch        设备频道
     * @param tlightTime  手电筒时间
     */
    public SetTlightTimeRequest(String id, int ch, int tlightTime) {
        super(id, ch, 2100);
        Param param = (Param) Body.DeviceParam;
        param.tlight_time = tlightTime;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int tlight_time;
    }
}
