package com.obravia.platform.device.result;

public class SetCheckNewIotSensorResult extends DevResult {
    public String iotSensorId;
    public int resultCode;

    public SetCheckNewIotSensorResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.setCheckNewIotSensor, responseState, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            iotSensorId = param.iot_sensor_id;
            resultCode = param.result;
        }
    }

    private static class Param {
        String iot_sensor_id;
        int result;
    }
}
