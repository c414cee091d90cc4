/*
 * Carries the cap90 music play status reported by the device, moving unStatus to and from the
 * nested element's un_status.
 */
package com.obravia.platform.api.devparam;

/**
 * 音乐播放状态 (cap90)，设备上报
 */
public class MusicStatusParam extends DevParam<MusicStatusParam.MusicStatusParamElement> {
    public int unStatus;// 1 播放，0 停止

    public MusicStatusParam() {
        super("cap90");
    }

    /**
     * Nested element declared inside this class; both conversion methods use its single field
     * un_status.
     */
    public static class MusicStatusParamElement extends ParamElement {
        public int un_status;
    }

    @Override
    MusicStatusParamElement getParamElement() {
        MusicStatusParamElement element = new MusicStatusParamElement();
        element.un_status = unStatus;
        return element;
    }

    @Override
    void fillParamElement(MusicStatusParamElement element) {
        if (element != null) {
            unStatus = element.un_status;
        }
    }
}
