/*
 * Carries the cap53 device volume, copying volume into a new element's un_volume and back from a
 * received one, with no range check.
 */
package com.obravia.platform.api.devparam;

/**
 * 设备音量 (cap53)
 */
public class VolumeSettingParam extends DevParam<VolumeSettingParamElement> {
    public int volume;// 音量

    public VolumeSettingParam(int volume) {
        super("cap53");
        this.volume = volume;
    }

    /**
     * volume starts at 0 here until it is filled or assigned.
     */
    public VolumeSettingParam() {
        super("cap53");
    }

    @Override
    VolumeSettingParamElement getParamElement() {
        VolumeSettingParamElement t = new VolumeSettingParamElement();
        t.un_volume = volume;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(VolumeSettingParamElement t) {
        if (t != null) {
            volume = t.un_volume;
        }
    }
}
