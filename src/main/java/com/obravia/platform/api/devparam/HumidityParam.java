/*
 * Read-only cap33-1 humidity: getParamElement returns null, so this parameter produces no element
 * of its own, and fillParamElement copies humidity from a non-null received element.
 */
package com.obravia.platform.api.devparam;

/**
 * 当前湿度 (cap33-1)，只读
 */
public class HumidityParam extends DevParam<HumidityParam.HumidityParamElement> {
    public double humidity;

    public HumidityParam() {
        super("cap33-1");
    }

    public static class HumidityParamElement extends ParamElement {
        public double humidity;
    }

    @Override
    HumidityParamElement getParamElement() {
        return null;
    }

    @Override
    void fillParamElement(HumidityParamElement element) {
        if (element != null) {
            humidity = element.humidity;
        }
    }
}
