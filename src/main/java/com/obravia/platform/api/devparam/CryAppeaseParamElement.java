/*
 * Flat cap85 element; CryAppeaseParam fills the l_ fields from its light values and the m_ fields
 * from its music values, and never sets l_random.
 */
package com.obravia.platform.api.devparam;

public class CryAppeaseParamElement extends ParamElement {
    public int c_notify;
    public int l_switch;
    public int l_color;
    public int l_effect;
    public int l_brightness;
    public int l_random;
    public int m_switch;
    public int m_index;
    public int m_volume;
    public int m_class;
    public int duration;
    public int start_time;
    public int end_time;
}
