/*
 * Builds a zoom request for device id with a single int, un_value. Its parameter class is named
 * ZoomParam rather than Param.
 */
package com.obravia.platform.device.ulife.request;

public class GetZoomParamRequest extends UlifeDevRequest {
  public GetZoomParamRequest(String id, int value) {
    super(id, 0x1148);

    ZoomParam param = (ZoomParam) this.body.DeviceParam;

    param.un_value = value;
  }

  @Override
  public RequestDeviceParam getRequestDeviceParam() {
    return new ZoomParam();
  }

  class ZoomParam extends RequestDeviceParam {
    public int un_value;
  }
}
