package com.zaldefen.ulifeplus.views.timescale.interfaces;

/**
 * 时间轴定时刷新了一次。
 */
public interface OnTimedRefreshListener {
    void onTimedRefresh();
}
