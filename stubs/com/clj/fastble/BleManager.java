// Replacement for FastBle's BleManager (com.clj.fastble, not served): scan, connect, MTU, notifications and writes over Android's BluetoothAdapter and BluetoothGatt, answered on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No operation here has a time limit, unlike FastBle, whose connect, notify, write and MTU
 * requests fail with a timeout after a set wait: here a callback the device never answers is never
 * called. Reconnect attempts and a configurable split size are not offered either.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20;

    private Context context;
    private BluetoothAdapter adapter;
    private Handler main;
    private BleScanRuleConfig rule = new BleScanRuleConfig.Builder().build();
    private volatile Scan scan;
    /** Connected devices (services discovered), by MAC. */
    private final Map<String, Link> links = new ConcurrentHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        main = new Handler(Looper.getMainLooper());
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    /** One LE scan; it ends after the rule's time or at cancelScan. */
    private class Scan implements BluetoothAdapter.LeScanCallback, Runnable {
        final BleScanCallback callback;
        final Map<String, BleDevice> found = new LinkedHashMap<>();

        Scan(BleScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            final BleDevice bleDevice = new BleDevice(device);
            main.post(() -> {
                if (scan == this && rule.accepts(bleDevice.getName()) && found.put(bleDevice.getMac(), bleDevice) == null) {
                    callback.onScanning(bleDevice);
                }
            });
        }

        @Override
        public void run() {
            cancelScan();
        }
    }

    public void scan(BleScanCallback callback) {
        cancelScan();
        Scan s = new Scan(callback);
        boolean started = adapter.startLeScan(s);
        if (started) {
            scan = s;
            // Posted even when the rule's time-out is zero or less, so such a scan ends at once,
            // unlike FastBle, where a time-out of zero or less lets the scan run until cancelScan.
            main.postDelayed(s, rule.getScanTimeOut());
        }
        callback.onScanStarted(started);
    }

    public void cancelScan() {
        Scan s = scan;
        if (s == null) {
            return;
        }
        scan = null;
        adapter.stopLeScan(s);
        main.removeCallbacks(s);
        s.callback.onScanFinished(new ArrayList<>(s.found.values()));
    }

    /** One connection and the callbacks its operations wait on. */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback gattCallback;
        BluetoothGatt gatt;
        boolean active;
        BleMtuChangedCallback mtuCallback;
        BleNotifyCallback notifyCallback;
        UUID notifying;
        BleWriteCallback writeCallback;
        Queue<byte[]> packets;
        int total;

        Link(BleDevice device, BleGattCallback gattCallback) {
            this.device = device;
            this.gattCallback = gattCallback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
                return;
            }
            boolean wasConnected = links.remove(device.getMac()) == this;
            g.close();
            main.post(() -> {
                if (wasConnected) {
                    gattCallback.onDisConnected(active, device, g, status);
                } else {
                    gattCallback.onConnectFail(device, new BleException("connection failed, gatt status " + status));
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            gatt = g;
            links.put(device.getMac(), this);
            main.post(() -> gattCallback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            BleMtuChangedCallback callback = mtuCallback;
            mtuCallback = null;
            if (callback != null) {
                main.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onMtuChanged(mtu);
                    } else {
                        callback.onSetMTUFailure(new BleException("mtu not changed, gatt status " + status));
                    }
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            BleNotifyCallback callback = notifyCallback;
            if (callback != null && CLIENT_CONFIG.equals(descriptor.getUuid())) {
                main.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onNotifySuccess();
                    } else {
                        callback.onNotifyFailure(new BleException("notification not enabled, gatt status " + status));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            BleNotifyCallback callback = notifyCallback;
            final byte[] value = characteristic.getValue();
            if (callback != null && characteristic.getUuid().equals(notifying)) {
                main.post(() -> callback.onCharacteristicChanged(value));
            }
        }

        /** Writes the next packet; the write callback answers each one. */
        void writeNext(BluetoothGattCharacteristic characteristic) {
            characteristic.setValue(packets.peek());
            if (!gatt.writeCharacteristic(characteristic)) {
                writeFailed("write not started");
            }
        }

        void writeFailed(String why) {
            BleWriteCallback callback = writeCallback;
            writeCallback = null;
            if (callback != null) {
                main.post(() -> callback.onWriteFailure(new BleException(why)));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            BleWriteCallback callback = writeCallback;
            if (callback == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                writeFailed("write failed, gatt status " + status);
                return;
            }
            byte[] written = packets.poll();
            int current = total - packets.size();
            main.post(() -> callback.onWriteSuccess(current, total, written));
            if (packets.isEmpty()) {
                writeCallback = null;
            } else {
                writeNext(characteristic);
            }
        }
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        callback.onStartConnect();
        BluetoothDevice device = adapter.getRemoteDevice(bleDevice.getMac());
        device.connectGatt(context, false, new Link(bleDevice, callback));
    }

    public boolean isConnected(BleDevice device) {
        return device != null && links.containsKey(device.getMac());
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> re = new ArrayList<>();
        for (Link link : links.values()) {
            re.add(link.device);
        }
        return re;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Link link = links.get(device.getMac());
        return link == null ? null : link.gatt;
    }

    public void disconnect(BleDevice device) {
        Link link = links.get(device.getMac());
        if (link != null) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    /**
     * No range check: FastBle refuses a value above 512 or below 23 with onSetMTUFailure before
     * asking the device, while here any value goes to requestMtu.
     */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Link link = links.get(device.getMac());
        if (link == null) {
            callback.onSetMTUFailure(new BleException("not connected"));
            return;
        }
        link.mtuCallback = callback;
        if (!link.gatt.requestMtu(mtu)) {
            link.mtuCallback = null;
            callback.onSetMTUFailure(new BleException("mtu request not started"));
        }
    }

    private static BluetoothGattCharacteristic find(Link link, String service, String characteristic) {
        BluetoothGattService s = link == null ? null : link.gatt.getService(UUID.fromString(service));
        return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
    }

    /** Turns notifications of the characteristic on, at the phone and (through its client configuration descriptor) at the device. */
    public void notify(BleDevice device, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Link link = links.get(device.getMac());
        BluetoothGattCharacteristic characteristic = find(link, uuidService, uuidNotify);
        if (characteristic == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException("characteristic not found or not notifying"));
            return;
        }
        // One notification per connection: a second notify call replaces the first one's callback
        // and characteristic, unlike FastBle, which keeps a callback for each characteristic.
        link.notifyCallback = callback;
        link.notifying = characteristic.getUuid();
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        // A characteristic without a client configuration descriptor counts as success here, where
        // FastBle reports onNotifyFailure.
        if (descriptor == null) {
            callback.onNotifySuccess();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            callback.onNotifyFailure(new BleException("descriptor write not started"));
        }
    }

    /** split: in packets of 20 bytes; else in one write. */
    public void write(BleDevice device, String uuidService, String uuidWrite, byte[] data, boolean split, BleWriteCallback callback) {
        Link link = links.get(device.getMac());
        BluetoothGattCharacteristic characteristic = find(link, uuidService, uuidWrite);
        if (characteristic == null || data == null || data.length == 0) {
            callback.onWriteFailure(new BleException("characteristic not found or no data"));
            return;
        }
        link.packets = new LinkedList<>();
        int size = split ? PACKET : data.length;
        for (int i = 0; i < data.length; i += size) {
            link.packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        link.total = link.packets.size();
        link.writeCallback = callback;
        link.writeNext(characteristic);
    }
}
