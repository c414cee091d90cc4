/*
 * Builds a request tagged 5376 that sets the push alarm interval as one integer.
 */
package com.obravia.platform.device.ulife.request;

public class SetPushAlarmIntervalRequest extends UlifeDevRequest {
    /**
     * 设置推送报警间隔
     * @param ignoreChannel 默认为-1
     * @param deviceId      设备ID
     * @param alarmInterval 报警间隔
     */
    public SetPushAlarmIntervalRequest(int ignoreChannel, String deviceId, int alarmInterval) {
        super(deviceId, 5376);
        Param param = (Param) Body.DeviceParam;
        // No range check is made here, so zero or negative intervals are stored as given.
        param.interval = alarmInterval;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int interval;
    }
}
