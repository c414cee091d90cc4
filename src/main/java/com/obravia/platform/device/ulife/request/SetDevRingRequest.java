/*
 * Builds a request with the fixed code 950 and no channel. Its Param holds the ring number in
 * alarm_ring_no, copied unchanged from the constructor argument.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 设置设备铃声
 **/

public class SetDevRingRequest extends UlifeDevRequest {

    public SetDevRingRequest(String deviceId, int ring) {
        super(deviceId, 950);
        ((Param) body.DeviceParam).alarm_ring_no = ring;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int alarm_ring_no;
    }
}
