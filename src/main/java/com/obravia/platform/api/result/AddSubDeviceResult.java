/*
 * Tags the reply with PlatCmd.addSubDevice and adds no fields or parsing.
 */
package com.obravia.platform.api.result;

public class AddSubDeviceResult extends PlatResult {

    public AddSubDeviceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.addSubDevice, eventType, responseCode, json);
    }
}
