/*
 * Tags the reply with PlatCmd.deleteSubDevice and adds no fields or parsing.
 */
package com.obravia.platform.api.result;

public class DeleteSubDeviceResult extends PlatResult {

    public DeleteSubDeviceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.deleteSubDevice, eventType, responseCode, json);
    }
}
