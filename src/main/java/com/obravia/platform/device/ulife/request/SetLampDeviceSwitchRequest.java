/*
 * Builds a request with the fixed code 4866 for a device channel that carries lampSwitch. The
 * constructor takes chan before deviceId.
 */
package com.obravia.platform.device.ulife.request;

import com.google.gson.annotations.SerializedName;

public class SetLampDeviceSwitchRequest extends UlifeDevRequest {

    public SetLampDeviceSwitchRequest(int chan, String deviceId, int lampSwitch) {
        super(deviceId, chan, 4866);
        ((Param) body.DeviceParam).un_switch = lampSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        /**
         * Gson writes this field under the JSON key lamp_switch rather than its Java name
         * un_switch.
         */
        @SerializedName("lamp_switch")
        public int un_switch;
    }
}
