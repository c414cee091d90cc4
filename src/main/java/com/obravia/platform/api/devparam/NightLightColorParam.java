/*
 * Carries the cap77 night light color index, copying mColorIndex to and from the nested element's
 * color_index.
 */
package com.obravia.platform.api.devparam;

/**
 * 小夜灯颜色 (cap77)：颜色表中的序号
 */
public class NightLightColorParam extends DevParam<NightLightColorParam.NightLightColorParamElement> {
    /**
     * Only the index is held, and no bound is checked here, so any int passes through both
     * conversion methods unchanged.
     */
    public int mColorIndex;

    public NightLightColorParam() {
        super("cap77");
    }

    public static class NightLightColorParamElement extends ParamElement {
        public int color_index;
    }

    @Override
    NightLightColorParamElement getParamElement() {
        NightLightColorParamElement element = new NightLightColorParamElement();
        element.color_index = mColorIndex;
        return element;
    }

    @Override
    void fillParamElement(NightLightColorParamElement element) {
        if (element != null) {
            mColorIndex = element.color_index;
        }
    }
}
