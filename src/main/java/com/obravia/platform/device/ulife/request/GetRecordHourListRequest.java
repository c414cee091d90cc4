/*
 * Builds a query for the hour list of one day, sending partion_index and day_str for device id on
 * channel ch.
 */
package com.obravia.platform.device.ulife.request;

public class GetRecordHourListRequest extends UlifeDevRequest {
    /**
     * The arguments come in the order ch then id, as in the push-alarm and delete-by-time
     * requests.
     */
    public GetRecordHourListRequest(int ch, String id, int partion_index, String day_str) {
        super(id, ch, 0x1144);

        Param param = (Param) body.DeviceParam;
        param.partion_index = partion_index;
        param.day_str = day_str;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int partion_index;
        public String day_str;
    }
}
