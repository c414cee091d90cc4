/*
 * Result for modifyDeviceAttr; it adds no fields and passes its arguments to PlatResult.
 */
package com.obravia.platform.api.result;

public class ModifyDeviceAttrResult extends PlatResult {

    public ModifyDeviceAttrResult(int eventType, int responseCode, String json) {
        super(PlatCmd.modifyDeviceAttr, eventType, responseCode, json);
    }
}
