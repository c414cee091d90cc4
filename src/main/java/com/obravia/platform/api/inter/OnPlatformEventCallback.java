/*
 * Single-method callback that receives a platform event as a PlatResult.
 */
package com.obravia.platform.api.inter;

import com.obravia.platform.api.result.PlatResult;

/**
 * 平台消息回调，在主线程调用
 */
public interface OnPlatformEventCallback {
    void OnPlatformEvent(PlatResult result);
}
