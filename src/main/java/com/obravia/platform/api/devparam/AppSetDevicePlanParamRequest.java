/*
 * Builds the same AppSetDeviceParamRequest as AppSetDeviceParamReqeust. Instead of calling
 * getElement, it takes each element's CMDType and DeviceParam straight from the param's mapParam.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.request.Request;

import java.util.ArrayList;
import java.util.List;

public class AppSetDevicePlanParamRequest extends Request {

    public AppSetDevicePlanParamRequest(String deviceId, DevParam... param) {
        super("AppSetDeviceParamRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        List<DevParam.Element> params = new ArrayList<>();
        for (int i = 0; param != null && i < param.length; i++) {
            DevParam.Element element = new DevParam.Element();
            // The map must hold a String under "CMDType" or the cast throws ClassCastException,
            // and a missing key gives a null value.
            element.CMDType = (String) param[i].getMapParam().get("CMDType");
            element.DeviceParam = param[i].getMapParam().get("DeviceParam");
            params.add(element);
        }
        body.ParamArray = params;
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        List<DevParam.Element> ParamArray;
    }
}
