/*
 * Defines four zoom levels for a time ruler. Each level fixes how many seconds one long scale
 * spans, how many short intervals it splits into, the smallest move step and a speed multiple. The
 * constructor derives the short-interval duration from the long duration. getNextTimeScaleByOrder
 * steps one level finer or coarser and stays put at either end.
 */
package com.zaldefen.ulifeplus.views.timescale.entity;

public enum TimeScale {

    /**
     * Worked example for OneHour: a 3600 s long scale over 6 intervals gives 600 s per short
     * interval. A 1 s minimum move gives 600 move steps per short interval, at multiple 4.
     */
    OneMinute(60, 6, 1, 1), SixMinute(360, 6, 1, 2), OneHour(3600, 6, 1, 4), TwoHour(7200, 6, 1, 8);

    /**
     * Direction flags for getNextTimeScaleByOrder: DES moves toward finer scales (toward
     * OneMinute), and ASC moves toward coarser ones (toward TwoHour).
     */
    public static final int DES = 0;
    public static final int ASC = 1;

    /* 一个长刻度的时长,s */
    private int longTimeDuration;
    /* 一个时间长刻度划分的小刻度间隔个数 */
    private int intervalNum;
    /* 一个长刻度划分出的小刻度的时长,s */
    private int shortScaleDuration;
    /**
     * 小刻度划分的最小移动刻度时长,s
     */
    private int minMoveScaleDuration;
    /* 一个最小的移动刻度是多倍速 */
    private int multiple;

    TimeScale(int longTimeDuration, int intervalNum, int minMoveScaleDuration, int multiple) {
        this.longTimeDuration = longTimeDuration;
        this.intervalNum = intervalNum;
        // This is integer division, and every constant here divides evenly: 60/6=10, 360/6=60,
        // 3600/6=600 and 7200/6=1200.
        this.shortScaleDuration = longTimeDuration / intervalNum;
        this.minMoveScaleDuration = minMoveScaleDuration;
        this.multiple = multiple;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getLongTimeDuration() {
        return longTimeDuration;
    }

    public int getIntervalNum() {
        return intervalNum;
    }

    public int getShortScaleDuration() {
        return shortScaleDuration;
    }

    public int getMinMoveScaleDuration() {
        return minMoveScaleDuration;
    }

    /**
     * Returns the number of minimum move steps in one short interval, for example SixMinute gives
     * 60 / 1 = 60. Integer division truncates any remainder.
     */
    public int getMinMoveScaleIntervalNum() {
        return shortScaleDuration / minMoveScaleDuration;
    }


    /**
     * 根据当前时间刻度类型, 以及刻度变化顺序, 获得下一个时间刻度类型
     *
     * @param curTimeScale 当前的时间刻度类型
     * @param MaxMinOrder  倍加缩小顺序标志
     * @return 下一个时间刻度类型
     */
    public static TimeScale getNextTimeScaleByOrder(TimeScale curTimeScale, int MaxMinOrder) {
        // An order value other than DES or ASC matches neither case and returns curTimeScale
        // unchanged. A null curTimeScale makes the inner enum switch throw NullPointerException.
        switch (MaxMinOrder) {
            case DES:
                switch (curTimeScale) {
                    case TwoHour:
                        curTimeScale = OneHour;
                        break;
                    case OneHour:
                        curTimeScale = SixMinute;
                        break;
                    case SixMinute:
                        curTimeScale = OneMinute;
                        break;
                    // The finest level is clamped, so DES from OneMinute stays at OneMinute.
                    case OneMinute:
                        curTimeScale = OneMinute;
                        break;
                }
                break;
            case ASC:
                switch (curTimeScale) {
                    // The coarsest level is clamped, so ASC from TwoHour stays at TwoHour.
                    case TwoHour:
                        curTimeScale = TwoHour;
                        break;
                    case OneHour:
                        curTimeScale = TwoHour;
                        break;
                    case SixMinute:
                        curTimeScale = OneHour;
                        break;
                    case OneMinute:
                        curTimeScale = SixMinute;
                        break;
                }
                break;
        }
        return curTimeScale;
    }
}
