/*
 * Bean of night-mode group settings on top of NightParam: four int values (time, type, switch, id)
 * and four nested NightStatusElement beans for music, light, starlight and purge, each reached
 * only through its getter and setter pair. Nothing is validated or derived; every accessor reads
 * or writes its field directly.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.device.ulife.request.NightParam;

public class NightGroupParam extends NightParam {
    private int un_time;                   //开始时间
    private int un_type;                   //工作模式
    private int un_switch;                 //总开关
    private int un_id;                     // 0：自定义   1：哄睡模式(丽哪种)
    private NightStatusElement.MusicBean music;               //音乐
    private NightStatusElement.LightBean light;
    private NightStatusElement.StarlightBean starlight;            //星空灯
    private NightStatusElement.PurifyBean purge;

    public int getUn_switch() {
        return un_switch;
    }

    /**
     * Stores any int as is; the meanings noted on the fields are not enforced.
     */
    public void setUn_switch(int un_switch) {
        this.un_switch = un_switch;
    }

    public int getUn_id() {
        return un_id;
    }

    public void setUn_id(int un_id) {
        this.un_id = un_id;
    }

    public int getUn_time() {
        return un_time;
    }

    public void setUn_time(int un_time) {
        this.un_time = un_time;
    }

    public int getUn_type() {
        return un_type;
    }

    public void setUn_type(int un_type) {
        this.un_type = un_type;
    }

    public NightStatusElement.MusicBean getMusic() {
        return music;
    }

    /**
     * Keeps the given reference, so later changes to that bean show through getMusic; the other
     * bean setters behave the same.
     */
    public void setMusic(NightStatusElement.MusicBean music) {
        this.music = music;
    }

    public NightStatusElement.LightBean getLight() {
        return light;
    }

    public void setLight(NightStatusElement.LightBean light) {
        this.light = light;
    }

    public NightStatusElement.StarlightBean getStarlight() {
        return starlight;
    }

    public void setStarlight(NightStatusElement.StarlightBean starlight) {
        this.starlight = starlight;
    }

    public NightStatusElement.PurifyBean getPurge() {
        return purge;
    }

    public void setPurge(NightStatusElement.PurifyBean purge) {
        this.purge = purge;
    }
}
