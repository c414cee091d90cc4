/*
 * Builds a request tagged 6436 that sends a snap distance as one integer, held in an inner
 * IotParam instead of the usual Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetSnapDistanceRequest extends UlifeDevRequest {
    public SetSnapDistanceRequest(String id, int distance) {
        super(id, 6436);
        IotParam param = (IotParam) Body.DeviceParam;
        param.distance = distance;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int distance;
    }
}
