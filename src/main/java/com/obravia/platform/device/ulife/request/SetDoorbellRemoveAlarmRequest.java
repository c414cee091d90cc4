/*
 * Builds a request with the fixed code 4358 and no channel. Its Param carries removeAlarm in
 * a_doorbell_remove_alarm, copied as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellRemoveAlarmRequest extends UlifeDevRequest {

    public SetDoorbellRemoveAlarmRequest(String deviceId, int removeAlarm) {
        super(deviceId, 4358);
        ((Param) body.DeviceParam).a_doorbell_remove_alarm = removeAlarm;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_remove_alarm;
    }
}
