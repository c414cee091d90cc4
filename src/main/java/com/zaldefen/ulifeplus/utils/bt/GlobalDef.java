/*
 * Holds the serial-port service UUID that the Bluetooth code shares.
 */
package com.zaldefen.ulifeplus.utils.bt;

import java.util.UUID;

public class GlobalDef {
    /** 蓝牙串口（SPP）服务 */
    public static final UUID BT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
