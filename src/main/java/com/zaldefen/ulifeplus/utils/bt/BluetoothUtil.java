/*
 * Starts pairing with one Bluetooth device, or reports that pairing is already done or under way,
 * as a small integer code. Discovery is stopped first.
 */
package com.zaldefen.ulifeplus.utils.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙配对。
 */
public class BluetoothUtil {

    /**
     * 配对 device：0 已配对，1 开始配对，2 正在配对，-1 没有适配器或设备，-2 发起配对失败。
     * 先停掉扫描（扫描会拖慢连接）。
     */
    public static int bond(BluetoothAdapter adapter, BluetoothDevice device) {
        if (adapter == null || device == null) {
            return -1;
        }
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDED:
                return 0;
            case BluetoothDevice.BOND_BONDING:
                return 2;
            default:
                // Only a device that is neither bonded nor bonding gets here. true from createBond
                // means pairing has started; the outcome arrives later through the system's
                // bond-state broadcasts.
                return createBond(device) ? 1 : -2;
        }
    }

    public static boolean createBond(BluetoothDevice device) {
        return device.createBond();
    }
}
