/*
 * Maps the cry-voice switch and sound type under the key "cap72" to and from a nested element with
 * the same field names.
 */
package com.obravia.platform.api.devparam;

public class VoiceParam extends DevParam<VoiceParam.VoiceParamElement> {
    public int un_switch;//哭声语音开关 1打开  0关闭
    public int sound_type;//哭声语音类型  0默认类型  1语音类型1    2语义类型2

    public VoiceParam(){
        super("cap72");
    }
    @Override
    VoiceParamElement getParamElement() {
        VoiceParamElement element = new VoiceParamElement();
        element.sound_type  = sound_type;
        element.un_switch  = un_switch;
        return element;
    }

    @Override
    void fillParamElement(VoiceParamElement voiceParamElement) {
        if (voiceParamElement!=null){
            un_switch = voiceParamElement.un_switch;
            sound_type = voiceParamElement.sound_type;
        }
    }

    /**
     * Not static, so each VoiceParamElement is tied to an enclosing VoiceParam; getParamElement
     * creates one through the implicit outer instance.
     */
    public class VoiceParamElement extends ParamElement{
        int un_switch;//哭声语音开关 1打开  0关闭
        int sound_type;//哭声语音类型  0默认类型  1语音类型1    2语义类型2
    }
}
