package com.zaldefen.ulifeplus.views.timescale.interfaces;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

/**
 * 时间轴中线指到的时间变了：那一格的开始时间和长刻度时长，以及中线处的录像事件和报警事件（没有时为 null）。
 */
public interface OnTimeIndicateListener {
    void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime,
                        long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent,
                        CameraEvent alarmCameraEvent);
}
