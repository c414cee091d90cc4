/*
 * Field names are the JSON keys Gson binds for CMDType cap6.
 */
package com.obravia.platform.api.devparam;

class PirSettingParamElement extends ParamElement{

    public int un_switch;
    public int un_sensitivy;
    public int un_stay;
    public int un_cdtime;

}
