/*
 * Builds a request named AppGetDeviceParamRequest that asks one device for the parameters whose
 * CMD type codes are listed.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.request.Request;

import java.util.Arrays;
import java.util.List;

public class AppGetDeviceParamReqeust extends Request {

    public AppGetDeviceParamReqeust(String deviceId, String... cmdTypeList) {
        super("AppGetDeviceParamRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        // Arrays.asList wraps the varargs array without copying it, giving a fixed-size list.
        body.CMDTypeList = Arrays.asList(cmdTypeList);
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        List<String> CMDTypeList;
    }

}
