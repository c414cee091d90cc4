/*
 * Process-wide registry that hands out one BtClient per device address and stores BluetoothDevice
 * objects by address for later lookup. Both maps are plain HashMaps reached through the INSTANCE
 * singleton.
 */
package com.zaldefen.ulifeplus.data.bt;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;

public class BtClientManager {

    public static BtClientManager INSTANCE = new BtClientManager();
    public Map<String, BtClient> btClientMap = new HashMap<>();
    public Map<String, BluetoothDevice> bluetoothDeviceMap = new HashMap<>();

    private BtClientManager() {

    }

    /**
     * Creates a client on first request and returns that same cached instance for later requests
     * with the same address.
     */
    public BtClient getBtClient(BluetoothDevice bluetoothDevice) {
        String mac = bluetoothDevice.getAddress();
        BtClient btClient = btClientMap.get(mac);
        if (btClient == null) {
            btClient = new BtClient(bluetoothDevice);
            btClientMap.put(mac, btClient);
        }
        return btClient;
    }
    public BluetoothDevice getBluetoothDeviceByAddress(String address) {
        return bluetoothDeviceMap.get(address);
    }
    public void saveBluetoothDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice != null) {
            String mac = bluetoothDevice.getAddress();
            bluetoothDeviceMap.put(mac, bluetoothDevice);
        }
    }

}
