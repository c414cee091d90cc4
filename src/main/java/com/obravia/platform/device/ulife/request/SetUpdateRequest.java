/*
 * Builds a request tagged 1104 that gives a device the IP address and port to use for its upgrade.
 */
package com.obravia.platform.device.ulife.request;

public class SetUpdateRequest extends UlifeDevRequest {
    /**
     * 设置设备升级地址
     *
     * @param id  设备ID
     * @param ip  IP
     * @param port   端口
     */
    public SetUpdateRequest(String id, String ip, int port) {
        super(id, 1104);
        Param param = (Param) Body.DeviceParam;
        param.a_ipaddr = ip;
        param.un_port = port;
        // cancelFlag is fixed at 0 here, and no constructor argument lets a caller change it.
        param.cancelFlag = 0;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String a_ipaddr;
        public int un_port;
        public int cancelFlag;
    }
}
