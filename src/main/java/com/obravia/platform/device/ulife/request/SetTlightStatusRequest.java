/*
 * Builds a request tagged 2308 for a gateway channel that changes the state of one linked sensor,
 * identified by its type and ID.
 */
package com.obravia.platform.device.ulife.request;

public class SetTlightStatusRequest extends UlifeDevRequest {

    /**
     * 网关联送设备，修改联送设备状态
     *
     * @param id        设备ID
     * @param ch        设备频道
     * @param sensorType  联送设备类型
     * @param sensorId     联送设备唯一身份ID
     * @param sensorState 联送设备修改状态
     */
    public SetTlightStatusRequest(String id, int ch, int sensorType, String sensorId, int sensorState) {
        // Unlike the two-argument form, this passes the channel ch to the base class, so the
        // request is tied to that channel.
        super(id, ch, 2308);
        Param param = (Param) Body.DeviceParam;
        param.iot_sensor_type = sensorType;
        param.iot_sensor_id = sensorId;
        param.iot_sensor_state = sensorState;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_sensor_type;
        public String iot_sensor_id;
        public int iot_sensor_state;
    }
}
