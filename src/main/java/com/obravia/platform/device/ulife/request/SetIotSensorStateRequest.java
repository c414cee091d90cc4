/*
 * Builds a request with the fixed code 2308 for a device channel. It sets the state of one IoT
 * sensor, identified by its type and id, together with a scene mode state.
 */
package com.obravia.platform.device.ulife.request;

public class SetIotSensorStateRequest extends UlifeDevRequest {

    /**
     * iotSenesorId is stored as passed, so a null id stays null in iot_sensor_id.
     */
    public SetIotSensorStateRequest(String deviceId, int chan, int iotSensorType, String iotSenesorId, int sensorState, int sceneModeState) {
        super(deviceId, chan, 2308);
        ((Param) body.DeviceParam).iot_sensor_type = iotSensorType;
        ((Param) body.DeviceParam).iot_sensor_id = iotSenesorId;
        ((Param) body.DeviceParam).iot_sensor_state = sensorState;
        ((Param) body.DeviceParam).iot_scene_mode_state = sceneModeState;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_sensor_type;
        public String iot_sensor_id;
        public int iot_sensor_state;
        public int iot_scene_mode_state;
    }
}
