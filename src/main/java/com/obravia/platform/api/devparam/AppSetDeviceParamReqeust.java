/*
 * Builds an AppSetDeviceParamRequest for one device, turning each DevParam into a CMDType and
 * DeviceParam element through getElement.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.request.Request;

import java.util.ArrayList;
import java.util.List;

public class AppSetDeviceParamReqeust extends Request {

    public AppSetDeviceParamReqeust(String deviceId, DevParam... param) {
        super("AppSetDeviceParamRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        List<DevParam.Element> params = new ArrayList<>();
        // A null array gives an empty ParamArray, while a null entry inside the array throws when
        // getElement is called on it.
        for (int i = 0; param != null && i < param.length; i++) {
            params.add(param[i].getElement());
        }
        body.ParamArray = params;
        this.Body = body;
    }

    public class Body extends SessionBody {
        String DeviceId;
        List<DevParam.Element> ParamArray;
    }
}
