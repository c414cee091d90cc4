/*
 * Builds a cancel request that carries the address a_ipaddr and the port un_port supplied by the
 * caller.
 */
package com.obravia.platform.device.ulife.request;

public class CancelUpdateRequest extends UlifeDevRequest{
    public CancelUpdateRequest(String devId,String ip,int port){
        super(devId,0x0452);
        Param param = (Param) body.DeviceParam;
        param.a_ipaddr = ip;
        param.un_port = port;
        // cancelFlag is always set to 1 here, and no constructor argument changes it.
        param.cancelFlag = 1;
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
