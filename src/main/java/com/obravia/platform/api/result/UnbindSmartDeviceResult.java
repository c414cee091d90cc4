/*
 * Result for unbindSmartDevice; it adds no fields and passes its arguments to PlatResult.
 */
package com.obravia.platform.api.result;

public class UnbindSmartDeviceResult extends PlatResult {

    public UnbindSmartDeviceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.unbindSmartDevice, eventType, responseCode, json);
    }
}
