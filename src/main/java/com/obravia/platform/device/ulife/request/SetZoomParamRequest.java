/*
 * Builds a request tagged 4426 that sets the lens zoom value.
 */
package com.obravia.platform.device.ulife.request;

public class SetZoomParamRequest extends UlifeDevRequest {

    /**
     * 调节镜头变焦参数，取值范围只有设备响应了ZoomMaxCmd（4425）命令，客户端才能根据最大变焦参数来决定变焦调节的范围
     *
     * @param id     设备id
     * @param zoom 变焦参数
     */
    public SetZoomParamRequest(String id, int zoom) {
        super(id, 4426);
        ZoomParam param = (ZoomParam) Body.DeviceParam;
        param.un_value = zoom;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new ZoomParam();
    }

    class ZoomParam extends RequestDeviceParam {
        /**
         * Unlike the fields of sibling params, un_value is package-private rather than public, so
         * code outside this package cannot read or set it directly.
         */
        int un_value;
    }
}
