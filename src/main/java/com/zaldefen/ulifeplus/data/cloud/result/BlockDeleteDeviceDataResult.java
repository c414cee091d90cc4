/*
 * Result for the deleteDeviceData command; the reply is handled only by the base class, with no
 * extra parsing here.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

public class BlockDeleteDeviceDataResult extends PlatResult {

    public BlockDeleteDeviceDataResult(int reqId, String asId) {
        super(PlatCmd.deleteDeviceData, 0, reqId, asId);
    }

    @Override protected void response(String asId) {
        super.response(asId);
    }
}
