/*
 * Shadows BluetoothDevice.connectGatt. A device whose address matches a started LockStandIn gets
 * the usual shadow gatt, and then, after a 50 ms sleep on a new thread, a connection notification
 * for that address. Any other address gets only the gatt.
 */
package com.zaldefen.standin.lock;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** connectGatt to a started LockStandIn reports the connection shortly after it returns. */
@Implements(BluetoothDevice.class)
public class ShadowLockDevice extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothGatt connectGatt(Context context, boolean autoConnect, BluetoothGattCallback callback) {
        BluetoothGatt gatt = super.connectGatt(context, autoConnect, callback);
        final String address = device.getAddress();
        // The lock is looked up once, at connect time, so a lock started afterwards gets no
        // connection notification from this call.
        if (LockStandIn.find(address) != null) {
            new Thread(() -> {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ignored) {
                }
                ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyConnection(address);
            }).start();
        }
        return gatt;
    }
}
