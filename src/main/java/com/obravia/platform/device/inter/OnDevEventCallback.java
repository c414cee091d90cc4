/*
 * Registered through Connection.addOnEventCallbackListener; devResult can be any DevResult
 * subclass.
 */
package com.obravia.platform.device.inter;

import com.obravia.platform.device.result.DevResult;

/**
 * 设备消息回调，在主线程调用
 */
public interface OnDevEventCallback {
    void onDevEvent(String devId, DevResult devResult);
}
