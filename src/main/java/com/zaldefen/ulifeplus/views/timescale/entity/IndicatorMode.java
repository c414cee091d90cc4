package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * 当前时间指示器相对刻度项的位置: 无, 在开始边界, 在中间, 在结束边界
 */
public enum IndicatorMode {
    None, Left, Among, Right
}
