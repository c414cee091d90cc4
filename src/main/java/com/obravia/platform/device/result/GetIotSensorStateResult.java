/*
 * Reads the strobe siren state and each IoT sensor's id, type and state from one device reply,
 * building a new IotSensorInfo for each sensor_list entry.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.IotSensorInfo;

import java.util.ArrayList;
import java.util.List;

public class GetIotSensorStateResult extends DevResult {
    public List<IotSensorInfo> iotSensorInfos;
    public int strobeSirenState;

    public GetIotSensorStateResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getIotSensorState, eventType, responseCode, responseContent);
    }

    /**
     * {"iot_strobe_siren_state", "sensor_list":[{"iot_sensor_id", "iot_sensor_type", "iot_sensor_state"}]}
     */
    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // Both fields are set only with a param, so iotSensorInfos stays null without one.
            strobeSirenState = param.iot_strobe_siren_state;
            // With a param the list always exists; it is empty when sensor_list is missing and
            // keeps the reply's order otherwise.
            iotSensorInfos = new ArrayList<>();
            for (int i = 0; param.sensor_list != null && i < param.sensor_list.size(); i++) {
                Sensor sensor = param.sensor_list.get(i);
                IotSensorInfo info = new IotSensorInfo();
                info.sensorId = sensor.iot_sensor_id;
                info.sensorType = sensor.iot_sensor_type;
                info.sensorState = sensor.iot_sensor_state;
                iotSensorInfos.add(info);
            }
        }
    }

    private static class Param {
        int iot_strobe_siren_state;
        List<Sensor> sensor_list;
    }

    private static class Sensor {
        /**
         * Sensor ids are kept as strings, unlike type and state.
         */
        String iot_sensor_id;
        int iot_sensor_type;
        int iot_sensor_state;
    }
}
