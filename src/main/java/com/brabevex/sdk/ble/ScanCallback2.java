package com.brabevex.sdk.ble;

import com.brabevex.sdk.bean.ScanDeviceData;

/**
 * Receives the locks of a scan-only run (LockBluetoothService.startScan).
 */
public interface ScanCallback2 {

    void onDeviceScanned(ScanDeviceData device);

    void onScanFinished();
}
