/*
 * Carries temperature-alarm settings under the key "cap11" inside a TempInfo object. The public
 * constructor and getParamElement map TempInfo's switch, unit and top and bottom thresholds to the
 * element. fillParamElement rebuilds TempInfo from an element and derives whole-number Celsius and
 * Fahrenheit copies of both thresholds from the reported unit.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.device.domain.TempInfo;

public class TemperatureSettingParam extends DevParam<TemperatureSettingParamElement> {
    public TempInfo tempInfo;



    public TemperatureSettingParam(int alarmEnale,int tempType,double maxTem,double minTem){
        super("cap11");
        tempInfo = new TempInfo();
        tempInfo.alarmSwitch = alarmEnale;
        tempInfo.tempType = tempType;
        tempInfo.bottomAlarmValue = minTem;
        tempInfo.topAlarmValue = maxTem;
    }

    TemperatureSettingParam(){
        super("cap11");
    }


    @Override
    TemperatureSettingParamElement getParamElement() {
        TemperatureSettingParamElement element = new TemperatureSettingParamElement();
        // With no tempInfo, the element goes out with every field at zero.
        if (tempInfo!=null){
            element.alarm_enable = tempInfo.alarmSwitch;
            element.temperature_type = tempInfo.tempType;
            element.max_alarm_value = tempInfo.topAlarmValue;
            element.min_alarm_value = tempInfo.bottomAlarmValue;
        }
        return element;
    }

    @Override
    void fillParamElement(TemperatureSettingParamElement t) {
        if (t!=null){
            // A fresh TempInfo replaces the old one, so any holder of the previous reference keeps
            // the old values.
            tempInfo = new TempInfo();
            tempInfo.alarmSwitch = t.alarm_enable;
            tempInfo.tempType = t.temperature_type;
            tempInfo.bottomAlarmValue = t.min_alarm_value;
            tempInfo.topAlarmValue = t.max_alarm_value;


            // 0：摄氏度, 1：华氏度
            if(tempInfo.tempType == 0){
                tempInfo.maxTempValC = (int)tempInfo.topAlarmValue;
                tempInfo.minTempValC = (int)tempInfo.bottomAlarmValue;
                // Casts truncate toward zero: a 37.0 Celsius threshold gives 37.0 * 1.8 + 32 =
                // 98.6 and stores 98 Fahrenheit.
                tempInfo.maxTempValF = (int) celToFah(tempInfo.topAlarmValue);
                tempInfo.minTempValF = (int) celToFah(tempInfo.bottomAlarmValue);
            }else  if(tempInfo.tempType == 1){
                // For example, 0 Fahrenheit gives (0 - 32) / 1.8 ≈ -17.8, stored as -17. A unit
                // other than 0 or 1 leaves all four derived values unset here.
                tempInfo.maxTempValC = (int) fahToCel(tempInfo.topAlarmValue);
                tempInfo.minTempValC = (int) fahToCel(tempInfo.bottomAlarmValue);
                tempInfo.maxTempValF = (int)tempInfo.topAlarmValue;
                tempInfo.minTempValF = (int)tempInfo.bottomAlarmValue;
            }
        }
    }

    protected double celToFah(double cel) {
        return cel * 1.8 + 32;
    }

    protected double fahToCel(double fah) {
        double d = (fah-32)/1.8;
        return d;
    }
}
