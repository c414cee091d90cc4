/*
 * Timeline event kinds, each carrying a mutable colour, plus a mapping from alarm numbers to
 * kinds.
 */
package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * 时间轴上的事件类型; 颜色为 -1 时用 EventView 的默认颜色
 */
public enum EventType {
    Normal, Motion, Sound, Temp, Cry, Human, CALLING;

    /**
     * There is one field per enum constant, so setColor changes the colour for every user of that
     * type in the process.
     */
    private int color = -1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 报警类型号(推送的报警类型)对应的事件类型; 0 为普通录像(无报警)
     */
    public static EventType valueOfAlarmType(int alarmType) {
        switch (alarmType) {
            case 0: // 普通录像
                return Normal;
            case 2:
            case 66:
                return Human;
            case 4:
                return Sound;
            case 6:
            case 7:
                return Temp;
            case 12:
            case 22:
                return CALLING;
            case 65:
                return Cry;
            default:
                // Any number not listed, negatives included, maps to Motion; for example 3 or 100.
                return Motion;
        }
    }
}
