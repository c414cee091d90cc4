/*
 * Builds a request carrying one deduct_weight value, taken from the deptWeight argument with no
 * conversion or range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDeductWeightRequest extends UlifeDevRequest {
    public SetDeductWeightRequest(String devId, int deptWeight) {
        super(devId, 0x81C);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.deduct_weight = deptWeight;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int deduct_weight;
    }
}
