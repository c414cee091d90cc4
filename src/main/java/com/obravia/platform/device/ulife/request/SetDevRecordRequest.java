/*
 * Builds a request with the fixed code 983 and no channel. Its Param carries the record argument
 * in manual_record_switch, copied as given.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRecordRequest extends UlifeDevRequest {

    public SetDevRecordRequest(String deviceId, int record) {
        super(deviceId, 983);
        ((Param) body.DeviceParam).manual_record_switch = record;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int manual_record_switch;
    }
}
