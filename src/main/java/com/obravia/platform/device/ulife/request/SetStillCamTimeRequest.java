/*
 * Builds a request tagged 6432 that sets the snapshot interval in an inner IotParam.
 * getRequestDeviceParam must keep returning an IotParam for the cast to succeed.
 */
package com.obravia.platform.device.ulife.request;

public class SetStillCamTimeRequest extends UlifeDevRequest {
    /**
     * 设置抓拍间隔
     *
     * @param id   设备ID
     * @param time 时间间隔
     */
    public SetStillCamTimeRequest(String id, int time) {
        super(id, 6432);
        IotParam param = (IotParam) Body.DeviceParam;
        param.time = time;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int time;
    }
}
