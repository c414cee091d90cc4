/*
 * Builds a request for device id that adds no parameters and keeps the inherited
 * getRequestDeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class GetPtzAutoCheckRequest extends UlifeDevRequest{
    public GetPtzAutoCheckRequest(String id) {
        super(id,0x114c);
    }
}
