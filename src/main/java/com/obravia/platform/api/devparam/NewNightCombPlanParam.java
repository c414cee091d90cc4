/*
 * Plain getter and setter beans that mirror nested JSON for a multi-plan night-light setting.
 * BodyBean holds ParamArray; each entry has a CMDType and a list of DeviceParam plans; each plan
 * has a switch, a repeat value and a list of timed actions; each action pairs an audio setting
 * with a light setting. Unlike the DevParam subclasses it has no CMDType of its own and no
 * conversion methods, so callers fill or read it only through the accessors.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

/*
   新夜灯参数 支持多段计划
 */
public class NewNightCombPlanParam {

    /**
     * The outer class has no fields; this nested type is the body object, and its field is spelled
     * as the JSON key ParamArray that DevParamResult also reads from Body.
     */
    public static class BodyBean {

        private List<ParamArrayBean> ParamArray;

        /**
         * Returns the stored list itself, so changes made through it show in the bean; it is null
         * until set.
         */
        public List<ParamArrayBean> getParamArray() {
            return ParamArray;
        }

        public void setParamArray(List<ParamArrayBean> ParamArray) {
            this.ParamArray = ParamArray;
        }

        public static class ParamArrayBean {

            /**
             * Where DevParamResult maps each CMDType to one parsed object, this entry keeps a
             * whole list of plans for its CMDType.
             */
            private String CMDType;
            private List<DeviceParamBean> DeviceParam;

            public String getCMDType() {
                return CMDType;
            }

            public void setCMDType(String CMDType) {
                this.CMDType = CMDType;
            }

            public List<DeviceParamBean> getDeviceParam() {
                return DeviceParam;
            }

            public void setDeviceParam(List<DeviceParamBean> DeviceParam) {
                this.DeviceParam = DeviceParam;
            }

            /**
             * Compared with NightCombPlanParam.CombPlanBean, this plan has no id or start, end and
             * once times; timing lives in each action's un_time instead. Unset ints read as 0 and
             * unset lists as null.
             */
            public static class DeviceParamBean {

                private int un_switch;
                private int un_repeat;
                private List<ActionBean> action;

                public int getUn_switch() {
                    return un_switch;
                }

                public void setUn_switch(int un_switch) {
                    this.un_switch = un_switch;
                }

                public int getUn_repeat() {
                    return un_repeat;
                }

                public void setUn_repeat(int un_repeat) {
                    this.un_repeat = un_repeat;
                }

                public List<ActionBean> getAction() {
                    return action;
                }

                public void setAction(List<ActionBean> action) {
                    this.action = action;
                }

                /**
                 * One step of a plan; un_time is a plain int with no unit fixed here.
                 */
                public static class ActionBean {

                    private int un_time;
                    private AudioBean audio;
                    private LightBean light;

                    public int getUn_time() {
                        return un_time;
                    }

                    public void setUn_time(int un_time) {
                        this.un_time = un_time;
                    }

                    public AudioBean getAudio() {
                        return audio;
                    }

                    public void setAudio(AudioBean audio) {
                        this.audio = audio;
                    }

                    public LightBean getLight() {
                        return light;
                    }

                    public void setLight(LightBean light) {
                        this.light = light;
                    }

                    /**
                     * Audio part of an action; its un_repeat is separate from the plan-level
                     * un_repeat.
                     */
                    public static class AudioBean {

                        private int un_effect;
                        private int un_volume;
                        private int un_repeat;
                        private List<PalylistBean> palylist;

                        public int getUn_volume() {
                            return un_volume;
                        }

                        public void setUn_volume(int un_volume) {
                            this.un_volume = un_volume;
                        }

                        public int getUn_effect() {
                            return un_effect;
                        }

                        public void setUn_effect(int un_effect) {
                            this.un_effect = un_effect;
                        }

                        public int getUn_repeat() {
                            return un_repeat;
                        }

                        public void setUn_repeat(int un_repeat) {
                            this.un_repeat = un_repeat;
                        }

                        public List<PalylistBean> getPalylist() {
                            return palylist;
                        }

                        public void setPalylist(List<PalylistBean> palylist) {
                            this.palylist = palylist;
                        }

                        /**
                         * Lacks the un_cycle field that NightCombPlanParam.PalylistBean has;
                         * un_list holds boxed Integers, so it can carry null entries.
                         */
                        public static class PalylistBean {

                            private int un_class;
                            private List<Integer> un_list;

                            public int getUn_class() {
                                return un_class;
                            }

                            public void setUn_class(int un_class) {
                                this.un_class = un_class;
                            }

                            public List<Integer> getUn_list() {
                                return un_list;
                            }

                            public void setUn_list(List<Integer> un_list) {
                                this.un_list = un_list;
                            }
                        }
                    }

                    /**
                     * The same five light fields as NightCombPlanParam.LightBean.
                     */
                    public static class LightBean {

                        private int un_effect;
                        private int un_color;
                        private int un_brightness;
                        private int un_mode;
                        private int un_random;

                        public int getUn_random() {
                            return un_random;
                        }

                        public void setUn_random(int un_random) {
                            this.un_random = un_random;
                        }

                        public int getUn_color() {
                            return un_color;
                        }

                        public void setUn_color(int un_color) {
                            this.un_color = un_color;
                        }

                        public int getUn_brightness() {
                            return un_brightness;
                        }

                        public void setUn_brightness(int un_brightness) {
                            this.un_brightness = un_brightness;
                        }

                        public int getUn_effect() {
                            return un_effect;
                        }

                        public void setUn_effect(int un_effect) {
                            this.un_effect = un_effect;
                        }

                        public int getUn_mode() {
                            return un_mode;
                        }

                        public void setUn_mode(int un_mode) {
                            this.un_mode = un_mode;
                        }
                    }
                }
            }
        }
    }
}
