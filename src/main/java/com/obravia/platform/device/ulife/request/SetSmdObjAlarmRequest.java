/*
 * Builds a request tagged 2356 that turns object detection on or off with a single switch value,
 * using the two-argument base constructor.
 */
package com.obravia.platform.device.ulife.request;

public class SetSmdObjAlarmRequest extends UlifeDevRequest {
    /**
     * 设置物体检测
     *
     * @param id         设备ID
     * @param ignoreChannel 频道
     * @param smdSwitch     开关
     */
    public SetSmdObjAlarmRequest(int ignoreChannel, String id, int smdSwitch) {
        super(id, 2356);
        Param param = (Param) Body.DeviceParam;
        param.un_switch = smdSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;
    }
}
