/*
 * Builds a request with the fixed code 4868 for a device channel that carries lampSwitch. The
 * constructor takes chan before deviceId.
 */
package com.obravia.platform.device.ulife.request;

import com.google.gson.annotations.SerializedName;

public class SetLampLightSwitchRequest extends UlifeDevRequest {

    public SetLampLightSwitchRequest(int chan, String deviceId, int lampSwitch) {
        super(deviceId, chan, 4868);
        ((Param) body.DeviceParam).un_switch = lampSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        /**
         * Gson uses lamp_switch as this field's JSON key, the same key the device switch request
         * uses.
         */
        @SerializedName("lamp_switch")
        public int un_switch;
    }
}
