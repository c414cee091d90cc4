/*
 * Reads three game-support flags under the key "cap75"; it only receives, since getParamElement
 * builds nothing.
 */
package com.obravia.platform.api.devparam;

public class NightGameSupportParam extends DevParam<NightGameSupportParam.NightGameSupportElement> {

    public NightGameSupportElement element;

    public NightGameSupportParam() {
        super("cap75");
    }

    @Override
    void fillParamElement(NightGameSupportElement el) {
        // Keeps the received object itself, not a copy, and stores null when given null.
        element = el;
    }

    @Override
    NightGameSupportElement getParamElement() {
        return null;
    }

    public class NightGameSupportElement extends ParamElement {
        public int pick_game;     //是否支持夜视互动拾音游戏，0不支持，1支持
        public int talk_game;     //是否支持夜视互动对话游戏，0不支持，1支持
        public  int pet_game;      //是否支持夜视宠王游戏，0不支持，1支持
    }
}
