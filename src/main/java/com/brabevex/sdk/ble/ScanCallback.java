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
}
