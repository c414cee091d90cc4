/*
 * Builds a request with the fixed code 4370 and no channel. Its Param carries the bandwidth
 * argument in a_doorbell_bandwidth, copied as given.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellBandwidthRequest extends UlifeDevRequest {

    public SetDoorbellBandwidthRequest(String deviceId, int bandwidth) {
        super(deviceId, 4370);
        ((Param) body.DeviceParam).a_doorbell_bandwidth = bandwidth;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_bandwidth;
    }
}
