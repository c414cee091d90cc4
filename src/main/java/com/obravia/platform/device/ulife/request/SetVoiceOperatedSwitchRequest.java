/*
 * Builds a request tagged 2096 that turns voice-operated control on or off.
 */
package com.obravia.platform.device.ulife.request;

public class SetVoiceOperatedSwitchRequest extends UlifeDevRequest {
    /**
     * 设置音控开关
     *
     * @param id            设备ID
     * @param ignoreChannel 设备频道
     * @param voiceOperatedSwitch   关闭音控开关：0，打开：1
     */
    public SetVoiceOperatedSwitchRequest(String id, int ignoreChannel, int voiceOperatedSwitch) {
        super(id, 2096);
        Param param = (Param) Body.DeviceParam;
        // The value is not limited to 0 or 1; any other number is stored in the body unchanged.
        param.voice_operated_switch = voiceOperatedSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int voice_operated_switch;   //是否开启音控开关（0，关闭，1，打开）
    }
}
