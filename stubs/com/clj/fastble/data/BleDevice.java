// Replacement for FastBle's BleDevice (com.clj.fastble, not served): a scanned device by name and MAC, passed between screens as a Serializable extra.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BleDevice implements Serializable {

    private final String name;
    private final String mac;

    public BleDevice(BluetoothDevice device) {
        name = device.getName();
        mac = device.getAddress();
    }

    public String getName() {
        return name;
    }

    /** AA:BB:CC:DD:EE:FF */
    public String getMac() {
        return mac;
    }
}
