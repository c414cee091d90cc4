/*
 * Builds a request for device id on channel ch whose only body parameter is the caller's app_uid,
 * taken from uid.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 远程连接主机
 * <p>
 * 接口功能： APP通知主机呼叫大门口主机
 * 调用模式：APP->HOST->APP
 */
public class AVConnectCallRequest extends UlifeDevRequest {
    public AVConnectCallRequest(String id, int ch, String uid) {
        super(id, ch, 0x1354);


        ((Param) this.body.DeviceParam).app_uid = uid;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String app_uid;
    }
}
