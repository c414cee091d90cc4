/*
 * Builds a request with the fixed code 2080 and no channel. Its Param carries feedCalibration in
 * feed_calibration, copied as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetFeedCalibrationRequest extends UlifeDevRequest {

    public SetFeedCalibrationRequest(String deviceId, int feedCalibration) {
        super(deviceId, 2080);
        ((Param) body.DeviceParam).feed_calibration = feedCalibration;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int feed_calibration;
    }
}
