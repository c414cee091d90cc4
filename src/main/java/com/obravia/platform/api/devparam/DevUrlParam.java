/*
 * Pairs a name and URL with the key "cap80", copying both to and from the nested element; a null
 * received element leaves them unchanged.
 */
package com.obravia.platform.api.devparam;

/**
 * 获取设备信息url.
 */

public class DevUrlParam extends DevParam<DevUrlParam.DevUrlParamElement> {
    public String name;
    public String URL;
    public DevUrlParam() {
        super("cap80");

    }

    @Override
    DevUrlParamElement getParamElement() {
        DevUrlParamElement param = new DevUrlParamElement();
        param.name = name;
        param.URL = URL;
        return param;
    }

    @Override
    void fillParamElement(DevUrlParamElement o) {
        if (o != null) {
            name = o.name;
            URL = o.URL;
        }
    }

    /**
     * Inner, non-static class, so each instance is tied to a DevUrlParam.
     */
    public class DevUrlParamElement extends ParamElement {
        String name;
        String URL;
    }
}
