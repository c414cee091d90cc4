/*
 * Builds a request with the fixed code 788 and no channel. Its Param carries the record duration
 * in un_duration, copied as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRecordDurationRequest extends UlifeDevRequest {

    public SetDevRecordDurationRequest(String deviceId, int recordDuration) {
        super(deviceId, 788);
        ((Param) body.DeviceParam).un_duration = recordDuration;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_duration;
    }
}
