package com.zaldefen.standin.lock;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;

/** A gatt to a LockStandIn: offers its service, hands it each write and notifies its answers. */
@Implements(BluetoothGatt.class)
public class ShadowLockGatt extends ShadowBluetoothGatt {

    /** The gatt that last discovered a lock's service, for tests that send it frames. */
    public static volatile ShadowLockGatt last;

    @RealObject
    private BluetoothGatt gatt;

    private LockStandIn lock() {
        return LockStandIn.find(gatt.getDevice().getAddress());
    }

    @Implementation
    @Override
    protected boolean discoverServices() {
        if (lock() != null && getServices().isEmpty()) {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(LockStandIn.SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(LockStandIn.CHARACTERISTIC),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(characteristic);
            allowCharacteristicNotification(characteristic);
            addDiscoverableService(service);
        }
        last = this;
        return super.discoverServices();
    }

    @Implementation
    @Override
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        LockStandIn lock = lock();
        if (lock == null) {
            return super.writeCharacteristic(characteristic);
        }
        List<byte[]> answer = lock.receive(characteristic.getValue());
        getGattCallback().onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
        for (byte[] chunk : answer) {
            notifyChunk(chunk);
        }
        return true;
    }

    /**
     * As a phone's Bluetooth stack: the app's own disconnect is reported a moment later, on another
     * thread, and not at all once the app has closed the gatt.
     */
    @Implementation
    @Override
    protected void disconnect() {
        if (lock() == null) {
            super.disconnect();
            return;
        }
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            if (!isClosed()) {
                ShadowLockGatt.super.disconnect();
            }
        }).start();
    }

    /** Delivers bytes as a notification of the lock's characteristic. */
    public void notifyChunk(byte[] chunk) {
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(UUID.fromString(LockStandIn.CHARACTERISTIC),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        n.setValue(chunk);
        getGattCallback().onCharacteristicChanged(gatt, n);
    }
}
