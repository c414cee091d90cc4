/*
 * Maps the scheduled-restart setting under the key "cap41" to ResetSettingElement and back, with
 * time carried as the element's start_time.
 */
package com.obravia.platform.api.devparam;

/**
 * Cap41
 */
public class ResetSettingParam extends DevParam<ResetSettingElement> {
    public int enable; // 定时重启开关     0：关闭，1：打开
    public int repeat; // 重复模式,128为只重启一次,1-7为周一到周日,127为每天,125为工作日,126为周末
    public int time; //时间

    public ResetSettingParam(int enable,int repeat,int time){
        super("cap41");
        this.enable = enable;
        this.repeat = repeat;
        this.time = time;
    }

    /**
     * Package-private, so only code in this package can create an instance with all three fields
     * at zero.
     */
    ResetSettingParam(){
        super("cap41");
    }


    @Override
    ResetSettingElement getParamElement() {
        ResetSettingElement element = new ResetSettingElement();
        element.enable = enable;
        element.repeat = repeat;
        element.start_time = time;
        return element;
    }

    @Override
    void fillParamElement(ResetSettingElement t) {
        // A null element leaves all three fields unchanged.
        if (t!=null){
            enable = t.enable;
            repeat = t.repeat;
            time = t.start_time;
        }
    }
}
