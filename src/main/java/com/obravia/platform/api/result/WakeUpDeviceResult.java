/*
 * Result for wakeUpDevice; it adds no fields to PlatResult.
 */
package com.obravia.platform.api.result;

public class WakeUpDeviceResult extends PlatResult {

    public WakeUpDeviceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.wakeUpDevice, eventType, responseCode, json);
    }
}
