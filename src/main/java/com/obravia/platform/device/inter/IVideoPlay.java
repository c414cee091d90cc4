/*
 * Connection's startVideo, startNvrVideo, startRecPlay and openRecJpeg each take an implementation
 * of this.
 */
package com.obravia.platform.device.inter;

import com.obravia.platform.device.domain.AvFrame;

/**
 * 接收设备音视频帧
 */
public interface IVideoPlay {
    void onVideoStream(String devId, AvFrame avFrame);
}
