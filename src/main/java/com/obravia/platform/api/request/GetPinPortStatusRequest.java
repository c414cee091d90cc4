/*
 * Builds a pin-port status query for a set of device ids.
 */
package com.obravia.platform.api.request;

import java.util.ArrayList;
import java.util.List;

public class GetPinPortStatusRequest extends Request {

    /**
     * @param deviceIds 要查询的设备id
     */
    public GetPinPortStatusRequest(String[] deviceIds) {
        super("GetPinPortStatusRequest");
        Body body = new Body();
        // A null or empty array leaves PinPortList null instead of an empty list. For {"d1","d2"}
        // the list becomes ["d1","d2"], in array order.
        if (deviceIds != null && deviceIds.length > 0) {
            body.PinPortList = new ArrayList<>();
            // Each id is added as given, so duplicates and null entries are kept.
            for (String devId : deviceIds) {
                body.PinPortList.add(devId);
            }
        }
        this.Body = body;

    }

    class Body extends SessionBody {
        public List<String> PinPortList;
    }
}
