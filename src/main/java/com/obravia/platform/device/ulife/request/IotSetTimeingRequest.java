/*
 * Builds a request that sets one timing entry for a pin port. The entry id, switch value,
 * execution time and an optional rule list are stored in the IotParam held by Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class IotSetTimeingRequest extends UlifeDevRequest{

    public IotSetTimeingRequest(String devId, int pinPort, int timeID, int un_Switch, int execution_time, List<Integer> execution_rule) {
        super(devId, 0x2004);
        IotParam deviceParam = (IotParam)Body.DeviceParam;
        deviceParam.PinPort = pinPort;
        deviceParam.device_switch = un_Switch;
        deviceParam.time = execution_time;
        deviceParam.timeID = timeID;
        // A null rule list leaves execution_rule null. Otherwise the entries are copied into a new
        // list, so later changes to the caller's list do not reach this request.
        if(execution_rule != null){
            deviceParam.execution_rule = new ArrayList<>();
            deviceParam.execution_rule.addAll(execution_rule);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam{
        public int PinPort;
        public int timeID;
        public int device_switch;
        public int time;
        public List<Integer> execution_rule;
    }
}
