package com.zaldefen.standin.lock;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.UUID;

/** LE scans see every started LockStandIn, shortly after they begin (on their own thread). */
@Implements(BluetoothAdapter.class)
public class ShadowLockAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean startLeScan(UUID[] uuids, BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(uuids, callback);
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            for (LockStandIn lock : LockStandIn.all()) {
                if (getLeScanCallbacks().contains(callback)) {
                    callback.onLeScan(ShadowBluetoothDevice.newInstance(lock.getAddress()), -50, lock.advertisement());
                }
            }
        }).start();
        return started;
    }
}
