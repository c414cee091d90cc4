/*
 * Result for unbindSharedSmartDevice; it adds no fields and passes its arguments to PlatResult.
 */
package com.obravia.platform.api.result;

public class UnbindSharedSmartDeviceResult extends PlatResult {

    public UnbindSharedSmartDeviceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.unbindSharedSmartDevice, eventType, responseCode, json);
    }
}
