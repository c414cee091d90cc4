/*
 * One no-argument callback that the time scale invokes on each timed refresh.
 */
package com.zaldefen.ulifeplus.views.timescale.interfaces;

/**
 * 时间尺定时刷新的回调
 */
public interface OnTimedRefreshListener {
    void onTimedRefresh();
}
