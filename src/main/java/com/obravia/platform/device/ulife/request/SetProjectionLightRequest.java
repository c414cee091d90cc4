/*
 * Builds a request tagged 2112 that picks a projection light pattern, with 0 turning the effect
 * off.
 */
package com.obravia.platform.device.ulife.request;

public class SetProjectionLightRequest extends UlifeDevRequest {
    /**
     * 设置投影灯模式
     *
     * @param id         设备id
     * @param lightMode  0:关闭效果
     *                   1:月亮
     *                   2:彩虹
     *                   3:北极熊
     *                   4:人物1
     */
    public SetProjectionLightRequest(String id, int lightMode) {
        super(id, 2112);
        Param param = (Param) Body.DeviceParam;
        // The mode number is stored unchecked, so a value outside the listed 0 to 4 goes into the
        // body as given.
        param.projection_light_param = lightMode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int projection_light_param;
    }
}
