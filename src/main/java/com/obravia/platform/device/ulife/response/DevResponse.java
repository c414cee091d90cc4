package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.result.DevResult;

/**
 * Gson model of a device reply: {"MessageType":..., "ResultCode":..., "Body":{"DeviceId":..., "CommandType":..., "DeviceParam":{...}}}
 */
public class DevResponse extends BaseResponse {

    public DevResult.DevResponseBody Body;

    /**
     * Base of each reply's DeviceParam.
     */
    public static class ResponseDeviceParam {
    }
}
