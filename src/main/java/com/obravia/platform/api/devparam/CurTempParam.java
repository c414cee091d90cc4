/*
 * Receives the device's current temperature by copying the element's temperature into
 * temperatureValue, and a null element keeps the previous reading.
 */
package com.obravia.platform.api.devparam;

public class CurTempParam extends DevParam<CurTempParamElement> {
    public double temperatureValue;

    CurTempParam() {
        super(DevParamCmdType.CurrentTemperature);
    }

    @Override
    void fillParamElement(CurTempParamElement element) {
        if (element != null) {
            temperatureValue = element.temperature;
        }
    }

    @Override
    CurTempParamElement getParamElement() {
        return null;
    }
}
