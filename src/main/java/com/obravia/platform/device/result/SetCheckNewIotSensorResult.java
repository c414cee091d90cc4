/*
 * Holds the result of setCheckNewIotSensor. parserJson copies iot_sensor_id and result from the
 * reply's device parameters into iotSensorId and resultCode.
 */
package com.obravia.platform.device.result;

public class SetCheckNewIotSensorResult extends DevResult {
    public String iotSensorId;
    public int resultCode;

    public SetCheckNewIotSensorResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.setCheckNewIotSensor, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            iotSensorId = param.iot_sensor_id;
            // resultCode is the device's own result field and is separate from the inherited
            // responseCode. It stays 0 when no parameters were parsed.
            resultCode = param.result;
        }
    }

    private static class Param {
        String iot_sensor_id;
        int result;
    }
}
