/*
 * Assembles the remote door-open or relay request for device id on channel ch. The parameter
 * object carries app_uid, control_type and un_switch exactly as given, with no range checks here.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 远程连接开门
 * <p>
 * 接口功能： APP通知电器设备开关、即内部继电器开关
 * 调用模式：APP->HOST->APP
 * <p>
 * 该命令只能发给主机，如果需要远程开门，模拟门口机的话
 * 需要主机收到该命令，然后再发给门口机进行开门和设置键盘开关，
 * 如果需要远程继电控制，主机收到该命令，要通知给内部电器设备操作
 */
public class AVSettingKeyRequest extends UlifeDevRequest {
    public AVSettingKeyRequest(String id, int ch, String uid, int control_type, int un_switch) {
        super(id, ch, 0x1360);

        // Cast once so that all three fields below land on the same parameter object the base
        // request holds.
        Param param = (Param) this.body.DeviceParam;
        param.app_uid = uid;
        param.control_type = control_type;
        param.un_switch = un_switch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String app_uid;
        public int control_type;
        public int un_switch;
    }
}
