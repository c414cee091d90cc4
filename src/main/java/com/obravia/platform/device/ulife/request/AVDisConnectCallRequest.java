/*
 * Creates the stop-call request for device id on channel ch. It carries the same single app_uid
 * parameter as the connect-call request and differs only in the code passed to super.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 主机停止呼叫
 * <p>
 * 接口功能： APP通知主机停止呼叫大门口主机
 * 调用模式：APP->HOST->APP
 */
public class AVDisConnectCallRequest extends UlifeDevRequest {
    public AVDisConnectCallRequest(String id, int ch, String uid) {
        super(id, ch, 0x1356);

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
