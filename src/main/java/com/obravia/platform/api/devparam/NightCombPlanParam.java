/*
 * Holds a list of light-and-audio plans under CMDType cap67. The list constructor also stores the
 * list in mapParam and passes it to setParamArray, and getParamElement serializes it to JSON text
 * in jsonData. parseDeviceParam has no cap67 case, so this type is never produced there from
 * responses.
 */
package com.obravia.platform.api.devparam;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/* 旧版夜灯参数 */
public class NightCombPlanParam extends DevParam<NightCombPlanParam.NightCombPlanParamElement> {


    public List<CombPlanBean> combPlanBeanList;
    public NightCombPlanParam(List<CombPlanBean> combPlanBeanList){
        super("cap67");
        this.combPlanBeanList=combPlanBeanList;

        // The map pairs CMDType with the plan list under the DeviceParam key, the same two keys a
        // ParamArray entry carries.
        mapParam=new HashMap<>();
        mapParam.put("CMDType","cap67");
        mapParam.put("DeviceParam",combPlanBeanList);

        setParamArray(combPlanBeanList);
    }
    public NightCombPlanParam(){
        super("cap67");
    }
    @Override
    NightCombPlanParamElement getParamElement() {
        NightCombPlanParamElement element = new NightCombPlanParamElement();
        // After the no-argument constructor the list is null, and Gson then writes the text null.
        element.jsonData= new Gson().toJson(combPlanBeanList);
        return element;
    }

    @Override
    void fillParamElement(NightCombPlanParamElement t) {
    }


    public class NightCombPlanParamElement extends ParamElement{
        String jsonData;
    }

    public static class CombPlanBean{
        public int un_id ;
        public int un_switch;
        public int un_repeat;
        public int un_starttime;
        public int un_endtime;
        public int un_oncetime;
        public List<PlanDetailBean> action;
    }

    public static class PlanDetailBean{
            public AudioBean audio;
            public LightBean light;

    }

    public static class AudioBean{
            public int un_effect;
            public int un_repeat;
            public int un_volume;
            public List<PalylistBean> palylist;
    }


    public static class PalylistBean{
            public int un_class;
            public List<Integer> un_list;
            public int un_cycle;
    }

    public static class LightBean{
            public int un_color;
            public int un_brightness;
            public int un_mode;
            public int un_random;
            public int un_effect;
    }
}
