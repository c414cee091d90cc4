package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * 当前时间指示线画在哪里：不画、靠左、靠右、中间。
 */
public enum IndicatorMode {
    None, Left, Right, Among
}
