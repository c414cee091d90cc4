/*
 * Holds the result of pairIotStrobeSiren. parserJson takes iot_sensor_id from the reply's device
 * parameters into iotSensorId, which stays null when deviceParam yields nothing.
 */
package com.obravia.platform.device.result;

public class PairIotStrobeSirenResult extends DevResult {
    public String iotSensorId;

    public PairIotStrobeSirenResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.pairIotStrobeSiren, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            iotSensorId = param.iot_sensor_id;
        }
    }

    private static class Param {
        String iot_sensor_id;
    }
}
