/*
 * Result for modifySubDeviceName; it adds no fields and passes its arguments to PlatResult.
 */
package com.obravia.platform.api.result;

public class ModifySubDeviceNameResult extends PlatResult {

    public ModifySubDeviceNameResult(int eventType, int responseCode, String json) {
        super(PlatCmd.modifySubDeviceName, eventType, responseCode, json);
    }
}
