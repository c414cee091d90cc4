/*
 * Builds a night-light request of type un_type around a NightParam supplied by the caller. It uses
 * the same command code as the other night effect requests here.
 */
package com.obravia.platform.device.ulife.request;

public class NightCommonEffectRequest extends UlifeDevRequest{

    public NightCommonEffectRequest(String devId,int un_type, NightParam nightparam) {
        super(devId, 0x1352);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_type = un_type;
        // This replaces the default NightParam with the caller's object by reference, so later
        // edits to that object show up in this request. A null argument leaves param null.
        deviceParam.param = nightparam;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam{
        public int un_type;
        NightParam param = new NightParam();
    }
}
