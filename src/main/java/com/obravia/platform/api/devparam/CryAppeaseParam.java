/*
 * Maps a setting made of a notify flag, light switch, color, effect and brightness, music switch,
 * track index, volume and class, duration and start and end times one-to-one onto
 * CryAppeaseParamElement under the key "cap85". getParamElement builds a new element from the
 * fields, and fillParamElement copies a received element back into them.
 */
package com.obravia.platform.api.devparam;

public class CryAppeaseParam extends DevParam<CryAppeaseParamElement> {

    public int notify;
    public int light;
    public int color;
    public int effect;
    public int brightness;
    public int music;
    public int index;
    public int volume;
    public int mClass;//分类
    public int duration;
    public int startTime;
    public int endTime;

    /**
     * Both constructors use the fixed key "cap85".
     */
    public CryAppeaseParam(){
        super("cap85");
    }


    /**
     * The arguments after CMDType map straight onto the fields in the same order, with no range
     * checks.
     */
    public CryAppeaseParam(String CMDType, int notify, int light, int color,
                           int effect, int brightness, int music, int index,
                           int volume, int mClass, int duration, int startTime,
                           int endTime) {
        super("cap85");
        this.notify=notify;
        this.light=light;
        this.color=color;
        this.effect=effect;
        this.brightness=brightness;
        this.music=music;
        this.index=index;
        this.volume=volume;
        this.mClass=mClass;
        this.duration=duration;
        this.startTime=startTime;
        this.endTime=endTime;

    }

    @Override
    CryAppeaseParamElement getParamElement() {
        // The element's l_random has no field here, so it is always sent as 0.
        CryAppeaseParamElement element = new CryAppeaseParamElement();
        element.c_notify=notify;
        element.l_switch=light;//灯开关
        element.l_color=color;//颜色
        element.l_effect=effect;//模式
        element.l_brightness=brightness;//亮度
        element.m_switch=music;//音乐开关
        element.m_index=index;//音乐
        element.m_volume=volume;//音量
        element.m_class=mClass;//分级
        element.duration=duration;//时长
        element.start_time=startTime;//开始时间
        element.end_time=endTime;
        return element;
    }

    @Override
    void fillParamElement(CryAppeaseParamElement el) {
        // A null element keeps the current values; l_random from a received element is dropped.
        if (el != null) {
            notify=el.c_notify;
            light=el.l_switch;//灯开关
            color=el.l_color;//颜色
            effect=el.l_effect;//模式
            brightness=el.l_brightness;//亮度
            music=el.m_switch;//音乐开关
            index=el.m_index;//音乐
            volume=el.m_volume;//音量
            mClass=el.m_class;//分级
            duration=el.duration;//时长
            startTime=el.start_time;//开始时间
            endTime=el.end_time;

        }
    }
}
