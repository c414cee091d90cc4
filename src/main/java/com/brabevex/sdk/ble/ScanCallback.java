package com.brabevex.sdk.ble;

import com.brabevex.sdk.bean.ScanDeviceData;
import com.brabevex.sdk.protocol.command.Command;

/**
 * Pass errorCode to FCBleErrorInfo.getMsgByCode for text; codes it has no case for give an empty
 * string.
 */
public interface ScanCallback {

    void onScanStart();

    void onScanError(int errorCode);

    void onDeviceFound(ScanDeviceData device);

    void onScanStateChanged(Command command);

    void onMessage(String message);

    void onScanStop();

    void onScanTimeout();

    void onScanFinish();

    void onDiscoveryLockFailed();

    void onConnectSuccess(String mac);

    void onConnectToLockFailed();

    /** A reply of the lock, one of the protocol.command response types. */
    void onResponse(Command response);

    /** A received frame has been handled (also one that matched nothing or did not decode). */
    void onResponseFinished();
}
