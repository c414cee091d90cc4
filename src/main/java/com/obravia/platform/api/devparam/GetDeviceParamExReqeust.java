/*
 * Builds an "AppGetDeviceParamRequest" whose body names a device, a sub-device and every requested
 * CMDType key, then stores it in the inherited Body field.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.request.Request;

import java.util.Arrays;
import java.util.List;

/**
 * 获取设备参数请求（List）
 */

public class GetDeviceParamExReqeust extends Request {
    public class Body extends SessionBody {
        String DeviceId;
        String SubDeviceId;
        List<String> CMDTypeList;
    }

    /**
     *
     * @param deviceId DeviceId
     * @param subDeviceId SubDeviceId
     * @param cmdTypes CMDType list
     */
    public GetDeviceParamExReqeust(String deviceId, String subDeviceId, String... cmdTypes) {
        super("AppGetDeviceParamRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.SubDeviceId = subDeviceId;
        // Arrays.asList wraps the varargs array as a fixed-size list; passing no keys gives an
        // empty list.
        body.CMDTypeList = Arrays.asList(cmdTypes);
        Body = body;
    }
}
