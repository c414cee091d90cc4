/*
 * Tags the result with DevCmd.addNewIotSensor. It does not override parserJson, so only the raw
 * response content carries the reply.
 */
package com.obravia.platform.device.result;

public class AddNewIotSensorResult extends DevResult {

    public AddNewIotSensorResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.addNewIotSensor, eventType, responseCode, responseContent);
    }
}
