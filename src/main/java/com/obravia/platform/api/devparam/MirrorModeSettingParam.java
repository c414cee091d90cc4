/*
 * Carries the cap32 picture flip mode: getParamElement writes mirrorMode into a new element's
 * mirror_mode, and fillParamElement reads it back.
 */
package com.obravia.platform.api.devparam;

/**
 * 画面翻转 (cap32)
 */
public class MirrorModeSettingParam extends DevParam<MirrorModeSettingParamElement> {
    public int mirrorMode;// 翻转模式

    public MirrorModeSettingParam(int mirrorMode) {
        super("cap32");
        this.mirrorMode = mirrorMode;
    }

    /**
     * With this constructor mirrorMode starts at 0, and getParamElement returns that value unless
     * fillParamElement or a direct assignment changes it first.
     */
    public MirrorModeSettingParam() {
        super("cap32");
    }

    @Override
    MirrorModeSettingParamElement getParamElement() {
        MirrorModeSettingParamElement t = new MirrorModeSettingParamElement();
        t.mirror_mode = mirrorMode;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(MirrorModeSettingParamElement t) {
        if (t != null) {
            mirrorMode = t.mirror_mode;
        }
    }
}
