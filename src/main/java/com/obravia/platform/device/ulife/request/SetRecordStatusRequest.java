/*
 * Builds a request tagged 4407 for a given channel that carries a list of record status values.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class SetRecordStatusRequest extends UlifeDevRequest {
    public SetRecordStatusRequest(String id, int ch, List<Integer> recordStatus) {
        super(id, ch, 4407);
        Param param = (Param) Body.DeviceParam;
        // A fresh list is always created and filled, so a null or empty argument gives an empty
        // list, and later caller changes do not reach the request.
        param.record_status = new ArrayList<>();
        if (recordStatus != null && !recordStatus.isEmpty()) {
            param.record_status.addAll(recordStatus);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public List<Integer> record_status;
    }
}
