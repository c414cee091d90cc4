/*
 * Reads the cap92 particulate value from a device report into particulate; the value only flows
 * inward.
 */
package com.obravia.platform.api.devparam;

/**
 * 净化器测得的 PM2.5 (cap92, 微克/立方米)，设备上报
 */
public class PurifyPmParam extends DevParam<PurifyPmParam.PurifyPmParamElement> {
    public int particulate;

    public PurifyPmParam() {
        super("cap92");
    }

    public static class PurifyPmParamElement extends ParamElement {
        public int particulate;
    }

    @Override
    PurifyPmParamElement getParamElement() {
        // Returns null instead of an element, so no element is ever built from particulate.
        return null;
    }

    @Override
    void fillParamElement(PurifyPmParamElement element) {
        if (element != null) {
            particulate = element.particulate;
        }
    }
}
