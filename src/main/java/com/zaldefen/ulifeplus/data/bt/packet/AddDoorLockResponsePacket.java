/*
 * Bluetooth packet under command code 0x01, the same code as the request packet, holding a result
 * code, a device id and a MAC.
 */
package com.zaldefen.ulifeplus.data.bt.packet;

import com.zaldefen.ulifeplus.data.bt.Packet;

public class AddDoorLockResponsePacket extends Packet {
    private Integer code;
    private String deviceId;
    private String deviceMAC;

    @Override
    public int getCommand() {
        return 0x01;
    }
}
