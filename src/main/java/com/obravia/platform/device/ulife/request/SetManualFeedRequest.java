/*
 * Builds a request tagged 2064 that starts a manual feed on a pet feeder with the given weight.
 */
package com.obravia.platform.device.ulife.request;

public class SetManualFeedRequest extends UlifeDevRequest {
    /**
     * 控制设备手动投喂（wifi宠物喂食器）
     *
     * @param id     设备id
     * @param weight 投喂重量
     */
    public SetManualFeedRequest(String id, int weight) {
        super(id, 2064);
        Param param = (Param) Body.DeviceParam;
        // feed_enable is always 1 from this constructor, and data1 keeps its default of 0.
        param.feed_enable = 1;
        param.data0 = weight;
    }


    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int data0;
        public int data1;
        public int feed_enable;
    }
}
