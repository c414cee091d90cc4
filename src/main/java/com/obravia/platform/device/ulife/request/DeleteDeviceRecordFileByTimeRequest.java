/*
 * Turns a flat array of start/end pairs into a list of TimeRange entries and sends them for device
 * devId on channel ch.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class DeleteDeviceRecordFileByTimeRequest extends UlifeDevRequest {
    public DeleteDeviceRecordFileByTimeRequest(int ch, String devId, long[] timeRanges) {
        super(devId, ch, 0x790);

        Param param = (Param) body.DeviceParam;
        param.list = new ArrayList<>();
        // Reads the array in pairs: entry i takes start timeRanges[2i] and end timeRanges[2i+1].
        // For example, {100, 200, 300, 400} gives two ranges, and an odd trailing value is dropped
        // by the integer division.
        for (int i=0;i<timeRanges.length/2;i++) {
            TimeRange range = new TimeRange();
            range.start_time = timeRanges[i*2];
            range.end_time = timeRanges[i*2+1];
            param.list.add(range);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class TimeRange {
        long start_time;
        long end_time;
    }

    class Param extends RequestDeviceParam {
        List<TimeRange> list;
    }
}
