/*
 * Builds a request tagged 957 that starts or stops a device ringtone. The status argument is
 * stored in the field named type.
 */
package com.obravia.platform.device.ulife.request;

public class StartDevRingRequest extends UlifeDevRequest {

    /**
     * 让设备开始铃声 或停止
     *
     * @param id     设备ID
     * @param status 0停止，1：开始
     */
    public StartDevRingRequest(String id, int status) {
        super(id, 957);
        Param param = (Param) Body.DeviceParam;
        param.type = status;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int type;
    }
}
