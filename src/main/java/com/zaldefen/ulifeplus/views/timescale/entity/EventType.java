package com.zaldefen.ulifeplus.views.timescale.entity;

import android.graphics.Color;

/**
 * 时间轴上事件的种类和它画出来的颜色（界面可以改颜色）。
 */
public enum EventType {
    Normal(Color.LTGRAY), Motion(Color.parseColor("#FFA726")), Human(Color.parseColor("#3CCF9B")),
    Sound(Color.parseColor("#42A5F5")), Temp(Color.parseColor("#EF5350")), Cry(Color.RED),
    CALLING(Color.parseColor("#AB47BC"));

    private int color;

    EventType(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** 报警类型号对应的种类：0 普通录像，2、66 有人，4 声音，6、7 温度，65 哭声，12、22 呼叫，其他按移动侦测 */
    public static EventType valueOf(int alarmType) {
        switch (alarmType) {
            case 0:
                return Normal;
            case 2:
            case 66:
                return Human;
            case 4:
                return Sound;
            case 6:
            case 7:
                return Temp;
            case 65:
                return Cry;
            case 12:
            case 22:
                return CALLING;
            default:
                return Motion;
        }
    }
}
