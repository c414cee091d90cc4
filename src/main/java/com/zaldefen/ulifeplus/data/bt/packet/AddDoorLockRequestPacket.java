/*
 * Bluetooth packet sent under command code 0x01, carrying a password string together with a
 * separate length field.
 */
package com.zaldefen.ulifeplus.data.bt.packet;

import com.zaldefen.ulifeplus.data.bt.Packet;

public class AddDoorLockRequestPacket extends Packet {
    public int pswLength;
    public String password;

    @Override
    public int getCommand() {
        return 0x01;
    }
}
