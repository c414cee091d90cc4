/*
 * Holds a group of settings as one parameter element: six int values on the outer object plus four
 * nested sub-objects, each a NightParam subclass with only plain int fields and their getters and
 * setters. The outer element stores references to a MusicBean, LightBean, StarlightBean and
 * PurifyBean but never creates them, so each stays null until its setter is called. toString walks
 * the whole tree by joining each nested bean's own toString, which makes one call enough to log
 * the full state. All five nested classes are static, so each can be built without an enclosing
 * NightStatusElement.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.device.ulife.request.NightParam;

public class NightStatusElement extends ParamElement {

    /**
     * The nested sub-objects start as null. Each getter returns the stored reference itself, so
     * changing a bean obtained from a getter also changes what this element holds.
     */
    private MusicBean music;

    private LightBean light;

    private StarlightBean starlight;
    /**
     * The field is typed PurifyBean although it is named purge, and its accessors are getPurge and
     * setPurge, so search by either name when tracing it.
     */
    private PurifyBean purge;

    /**
     * The six int settings default to 0 when never set, so reading 0 back cannot tell an unset
     * value apart from an explicit 0.
     */
    private int cry_appease;
    private int restore_factory;
    private int comb_id;
    private int schedule_id;
    private int schedule_mode;
    private int disconnect_mode;

    /**
     * Each scalar getter and setter reads or writes its field directly, with no range check, so
     * any int, negative ones included, is stored as given.
     */
    public int getCry_appease() {
        return cry_appease;
    }

    public void setCry_appease(int cry_appease) {
        this.cry_appease = cry_appease;
    }

    public int getRestore_factory() {
        return restore_factory;
    }

    public void setRestore_factory(int restore_factory) {
        this.restore_factory = restore_factory;
    }

    public int getComb_id() {
        return comb_id;
    }

    public void setComb_id(int comb_id) {
        this.comb_id = comb_id;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getSchedule_mode() {
        return schedule_mode;
    }

    public void setSchedule_mode(int schedule_mode) {
        this.schedule_mode = schedule_mode;
    }

    public int getDisconnect_mode() {
        return disconnect_mode;
    }

    public void setDisconnect_mode(int disconnect_mode) {
        this.disconnect_mode = disconnect_mode;
    }

    public MusicBean getMusic() {
        return music;
    }

    /**
     * Stores the given bean as it is, with no copy. Passing null clears it, and toString then
     * prints music=null.
     */
    public void setMusic(MusicBean music) {
        this.music = music;
    }

    public LightBean getLight() {
        return light;
    }

    public void setLight(LightBean light) {
        this.light = light;
    }

    public StarlightBean getStarlight() {
        return starlight;
    }

    public void setStarlight(StarlightBean starlight) {
        this.starlight = starlight;
    }

    public PurifyBean getPurge() {
        return purge;
    }

    public void setPurge(PurifyBean purge) {
        this.purge = purge;
    }

    @Override
    public String toString() {
        // Prints the scalar fields first, in an order unlike their declaration because cry_appease
        // comes after disconnect_mode, and then each nested bean through its own toString. A null
        // bean appears as the text null, because string concatenation turns a null reference into
        // that word.
        return "NightStatusElement{" +
                "restore_factory=" + restore_factory +
                ", comb_id=" + comb_id +
                ", schedule_id=" + schedule_id +
                ", schedule_mode=" + schedule_mode +
                ", disconnect_mode=" + disconnect_mode +
                ", cry_appease=" + cry_appease +
                ", music=" + music +
                ", light=" + light +
                ", starlight=" + starlight +
                ", purge=" + purge +
                '}';
    }

    /**
     * Holds seven int fields with one getter and setter each. Any state inherited from NightParam
     * is not printed, because toString here never calls the superclass version.
     */
    public static class MusicBean extends NightParam {
        private int un_type;
        private int un_mode;
        private int un_cycle;
        private int un_class;
        private int un_index;
        private int un_volume;
        private int un_change;

        /**
         * un_change is declared last but its accessors come first. The order of accessors has no
         * effect on the fields or on the output of toString.
         */
        public int getUn_change() {
            return un_change;
        }

        public void setUn_change(int un_change) {
            this.un_change = un_change;
        }

        public int getUn_type() {
            return un_type;
        }

        public void setUn_type(int un_type) {
            this.un_type = un_type;
        }

        public int getUn_mode() {
            return un_mode;
        }

        public void setUn_mode(int un_mode) {
            this.un_mode = un_mode;
        }

        public int getUn_cycle() {
            return un_cycle;
        }

        public void setUn_cycle(int un_cycle) {
            this.un_cycle = un_cycle;
        }

        public int getUn_class() {
            return un_class;
        }

        public void setUn_class(int un_class) {
            this.un_class = un_class;
        }

        public int getUn_index() {
            return un_index;
        }

        public void setUn_index(int un_index) {
            this.un_index = un_index;
        }

        public int getUn_volume() {
            return un_volume;
        }

        public void setUn_volume(int un_volume) {
            this.un_volume = un_volume;
        }

        @Override
        public String toString() {
            // Prints all seven fields in declaration order, from un_type to un_change.
            return "MusicBean{" +
                    "un_type=" + un_type +
                    ", un_mode=" + un_mode +
                    ", un_cycle=" + un_cycle +
                    ", un_class=" + un_class +
                    ", un_index=" + un_index +
                    ", un_volume=" + un_volume +
                    ", un_change=" + un_change +
                    '}';
        }
    }

    /**
     * Has the same shape as MusicBean with six int fields. un_change is the second field declared
     * but the last one printed by toString.
     */
    public static class LightBean extends NightParam {
        private int un_type;
        private int un_change;
        private int un_random;
        private int un_color;
        private int un_brightness;
        private int un_effect;


        public int getUn_type() {
            return un_type;
        }

        public void setUn_type(int un_type) {
            this.un_type = un_type;
        }

        public int getUn_change() {
            return un_change;
        }

        public void setUn_change(int un_change) {
            this.un_change = un_change;
        }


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

        @Override
        public String toString() {
            // Reads un_random through un_effect in declaration order and then appends un_change at
            // the end. Keep this in mind when comparing log lines from different beans.
            return "LightBean{" +
                    "un_type=" + un_type +
                    ", un_random=" + un_random +
                    ", un_color=" + un_color +
                    ", un_brightness=" + un_brightness +
                    ", un_effect=" + un_effect +
                    ", un_change=" + un_change +
                    '}';
        }
    }

    /**
     * The largest nested bean, with twelve int fields and plain accessors. As in the other beans,
     * nothing here checks or limits the values.
     */
    public static class StarlightBean extends NightParam {
        private int un_type;
        private int un_color;
        private int un_brightness;
        private int un_effect;
        private int un_change;
        private int un_switch;
        private int un_direction;
        private int un_speed;
        private int un_rate;
        private int un_laser;
        private int un_lasbright;
        private int un_rate_switch;


        /**
         * The accessors follow neither the declaration order nor the order of toString. Each one
         * still maps to exactly one field of the same name.
         */
        public int getUn_rate_switch() {
            return un_rate_switch;
        }

        public void setUn_rate_switch(int un_rate_switch) {
            this.un_rate_switch = un_rate_switch;
        }

        public int getUn_rate() {
            return un_rate;
        }

        public void setUn_rate(int un_rate) {
            this.un_rate = un_rate;
        }

        public int getUn_laser() {
            return un_laser;
        }

        public void setUn_laser(int un_laser) {
            this.un_laser = un_laser;
        }

        public int getUn_change() {
            return un_change;
        }

        public void setUn_change(int un_change) {
            this.un_change = un_change;
        }


        public int getUn_type() {
            return un_type;
        }

        public void setUn_type(int un_type) {
            this.un_type = un_type;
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

        public int getUn_switch() {
            return un_switch;
        }

        public void setUn_switch(int un_switch) {
            this.un_switch = un_switch;
        }

        public int getUn_direction() {
            return un_direction;
        }

        public void setUn_direction(int un_direction) {
            this.un_direction = un_direction;
        }

        public int getUn_speed() {
            return un_speed;
        }

        public void setUn_speed(int un_speed) {
            this.un_speed = un_speed;
        }

        public int getUn_lasbright() {
            return un_lasbright;
        }

        public void setUn_lasbright(int un_lasbright) {
            this.un_lasbright = un_lasbright;
        }

        @Override
        public String toString() {
            // Prints all twelve fields, but the order differs from both the declaration and the
            // accessors, so when reading logs match values by name, not by position.
            return "StarlightBean{" +
                    "un_type=" + un_type +
                    ", un_color=" + un_color +
                    ", un_brightness=" + un_brightness +
                    ", un_effect=" + un_effect +
                    ", un_switch=" + un_switch +
                    ", un_direction=" + un_direction +
                    ", un_speed=" + un_speed +
                    ", un_rate=" + un_rate +
                    ", un_laser=" + un_laser +
                    ", un_change=" + un_change +
                    ", un_lasbright=" + un_lasbright +
                    ", un_rate_switch=" + un_rate_switch +
                    '}';
        }
    }

    /**
     * Holds six int fields with plain accessors and follows the same NightParam pattern as the
     * other nested beans.
     */
    public static class MoodlightBean extends NightParam {
        private int un_type;
        private int un_color;
        private int un_brightness;
        private int un_effect;
        private int un_speed;
        private int un_change;


        public int getUn_change() {
            return un_change;
        }

        public void setUn_change(int un_change) {
            this.un_change = un_change;
        }

        public int getUn_type() {
            return un_type;
        }

        public void setUn_type(int un_type) {
            this.un_type = un_type;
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

        public int getUn_speed() {
            return un_speed;
        }

        public void setUn_speed(int un_speed) {
            this.un_speed = un_speed;
        }

        @Override
        public String toString() {
            // Prints the fields in declaration order, ending with un_change.
            return "MoodlightBean{" +
                    "un_type=" + un_type +
                    ", un_color=" + un_color +
                    ", un_brightness=" + un_brightness +
                    ", un_effect=" + un_effect +
                    ", un_speed=" + un_speed +
                    ", un_change=" + un_change +
                    '}';
        }
    }

    /**
     * The smallest nested bean, with two int fields. The outer element holds it in its purge
     * field.
     */
    public static class PurifyBean extends NightParam {
        private int un_switch;
        private int un_uvc;

        public int getUn_switch() {
            return un_switch;
        }

        public void setUn_switch(int un_switch) {
            this.un_switch = un_switch;
        }

        public int getUn_uvc() {
            return un_uvc;
        }

        public void setUn_uvc(int un_uvc) {
            this.un_uvc = un_uvc;
        }

        @Override
        public String toString() {
            // Prints both fields in declaration order and leaves out anything inherited from
            // NightParam.
            return "PurifyBean{" +
                    "un_switch=" + un_switch +
                    ", un_uvc=" + un_uvc +
                    '}';
        }
    }

}
