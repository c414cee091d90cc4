/*
 * Builds a request tagged 2324 that makes a device stop the alarm of one linked sensor, named by
 * its ID and type.
 */
package com.obravia.platform.device.ulife.request;

public class StopIotSensorAlarmRequest extends UlifeDevRequest {
    /**
     * 设别停止网关联送设备报警
     *
     * @param id        设备id
     * @param iotSensorId   联送设备id
     * @param iotSensorType 联送设备类型
     */
    public StopIotSensorAlarmRequest(String id, String iotSensorId, int iotSensorType) {
        // In this constructor the sensor ID comes before its type, the reverse of the order in
        // SetTlightStatusRequest's constructor.
        super(id, 2324);
        Param param = (Param) Body.DeviceParam;
        param.iot_sensor_id = iotSensorId;
        param.iot_sensor_type = iotSensorType;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }


    class Param extends RequestDeviceParam {
        public String iot_sensor_id;
        public int iot_sensor_type;
    }
}
