package com.brabevex.sdk.callback;

import com.brabevex.sdk.bean.ScanDeviceData;

/**
 * Locks found by startBluetoothScan, then the end of the scan.
 */
public interface IScanLockCallback {

    void onFoundDevice(ScanDeviceData scanDeviceData);

    void onScanFinished();
}
