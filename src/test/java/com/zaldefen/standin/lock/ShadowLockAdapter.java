package com.zaldefen.standin.lock;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.UUID;

/** LE scans see every started LockStandIn, shortly after they begin (on the main thread, as Android reports them). */
@Implements(BluetoothAdapter.class)
public class ShadowLockAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean startLeScan(UUID[] uuids, BluetoothAdapter.LeScanCallback callback) {
        boolean started = super.startLeScan(uuids, callback);
        // as on Android, LE scan results arrive on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (LockStandIn lock : LockStandIn.all()) {
                if (getLeScanCallbacks().contains(callback)) {
                    callback.onLeScan(ShadowBluetoothDevice.newInstance(lock.getAddress()), -50, lock.advertisement());
                }
            }
        }, 50);
        return started;
    }
}
