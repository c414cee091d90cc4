// Replacement for FastBle's connection callback (com.clj.fastble, not served): the members its callers use.
package com.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public interface BleGattCallback {

    void onStartConnect();

    void onConnectFail(BleDevice bleDevice, BleException exception);

    /** Connected and its services discovered. */
    void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /** isActiveDisConnected: BleManager.disconnect ended the link. */
    void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
