/*
 * Result for modifyPWDNotify; it adds no fields and passes its arguments to PlatResult.
 */
package com.obravia.platform.api.result;

public class ModifyPWDNotifyResult extends PlatResult {

    public ModifyPWDNotifyResult(int eventType, int responseCode, String json) {
        super(PlatCmd.modifyPWDNotify, eventType, responseCode, json);
    }
}
