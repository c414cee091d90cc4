/*
 * Reports the indicated time, whether a user caused it, the scale's start and duration, and the
 * normal and alarm events found.
 */
package com.zaldefen.ulifeplus.views.timescale.interfaces;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

/**
 * 时间尺中心线指向的时间变化时回调
 */
public interface OnTimeIndicateListener {
    void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime,
                        long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent);
}
