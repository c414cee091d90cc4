/*
 * Result for shareSmartDevice; it adds no fields and passes its arguments to PlatResult.
 */
package com.obravia.platform.api.result;

public class ShareSmartDeviceResult extends PlatResult {

    public ShareSmartDeviceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.shareSmartDevice, eventType, responseCode, json);
    }
}
