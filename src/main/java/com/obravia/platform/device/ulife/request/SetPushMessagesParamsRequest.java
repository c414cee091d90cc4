/*
 * Builds a request tagged 4392 that sets push-message options: an interval in seconds plus six
 * per-event switches for motion, sound, crying, human, temperature and PIR alerts.
 */
package com.obravia.platform.device.ulife.request;

public class SetPushMessagesParamsRequest extends UlifeDevRequest {
    /**
     * 设置推送消息参数
     *
     * @param deivceId 设备ID
     * @param second   间隔秒数
     */
    public SetPushMessagesParamsRequest(String deivceId, int ignoreChannel, int second, int moveSwitch,
                                        int voiceSwitch, int crySwitch, int humanSwitch, int temperatureSwitch, int pirSwitch) {
        // Callers must pass the switches in this constructor's order (move, voice, cry, human,
        // temperature, PIR), which differs from Param's field order for the last two.
        super(deivceId, 4392);
        Param param = (Param) Body.DeviceParam;
        param.second = second;
        param.moveSwitch = moveSwitch;
        param.voiceSwitch = voiceSwitch;
        param.crySwitch = crySwitch;
        param.humanSwitch = humanSwitch;
        param.temperatureSwitch = temperatureSwitch;
        param.pirSwitch = pirSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int second;
        public int moveSwitch;
        public int voiceSwitch;
        public int crySwitch;
        public int humanSwitch;
        public int pirSwitch;
        public int temperatureSwitch;
    }

}
