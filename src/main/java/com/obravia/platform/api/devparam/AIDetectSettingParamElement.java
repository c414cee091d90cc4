/*
 * Holds the AI detection setting in its wire form, with one Detect switch and sensitivity pair per
 * category.
 */
package com.obravia.platform.api.devparam;

class AIDetectSettingParamElement extends ParamElement {
    public int AiMode;

    public Detect Car_detect;
    public Detect Cross_detect;
    public Detect Face_detect;
    public Detect Pet_detect;

    static class Detect{
        public int un_switch;
        public int un_sensitivity;
    }
}
