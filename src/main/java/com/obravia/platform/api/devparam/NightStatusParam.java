/*
 * Receives the cap70 status element from parseDeviceParam and keeps the whole element in the
 * element field instead of copying its fields.
 */
package com.obravia.platform.api.devparam;

/*
    夜灯 数据 上报
 */
public class NightStatusParam extends DevParam<com.obravia.platform.api.devparam.NightStatusElement> {
    public NightStatusParam(){
        super("cap70");
    }
    /**
     * Typed with the package-level NightStatusElement; the fully qualified name is needed because
     * the nested class of the same simple name would otherwise shadow it inside this class.
     */
    public com.obravia.platform.api.devparam.NightStatusElement element;

    @Override
    com.obravia.platform.api.devparam.NightStatusElement getParamElement() {
        return null;
    }

    @Override
    void fillParamElement(com.obravia.platform.api.devparam.NightStatusElement element) {
        // Stores the reference as given, so a null argument replaces the current element.
        this.element=element;
    }

    public class NightStatusElement extends ParamElement{

        public int led_effect ;//灯效
        public led_color led_color;
        public music_effect music_effect;//儿歌
        public int schedule_id;
        public int comb_id;
        public int volume;
    }

    public class led_color{
        public int un_color;
        public int un_brightness;
        public int un_effect;
        public int un_ramdom;
    }

    public class music_effect{
        public int un_index;
        public int un_class;
        public int un_mode;
        public int un_cycle;
    }
}
