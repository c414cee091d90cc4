// Replacement for FastBle's scan callback (com.clj.fastble, not served): the members its callers use.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface BleScanCallback {

    void onScanStarted(boolean success);

    /** Each device that the scan rule accepts, once. */
    void onScanning(BleDevice bleDevice);

    /** The scan's time is up or it was cancelled: every device it reported. */
    void onScanFinished(List<BleDevice> scanResultList);
}
