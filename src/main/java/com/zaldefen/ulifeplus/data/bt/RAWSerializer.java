/*
 * Writes packets in a compact byte layout chosen by command code. The door-lock request becomes
 * one length byte followed by the UTF-8 password.
 */
package com.zaldefen.ulifeplus.data.bt;

import com.zaldefen.ulifeplus.data.bt.packet.AddDoorLockRequestPacket;

import java.nio.charset.StandardCharsets;

public class RAWSerializer implements Serializer{
    @Override
    public byte[] serialize(Object object) {
        Packet packet = (Packet) object;
        byte[] bytes = null;
        // Commands without a case leave bytes null.
        switch (packet.getCommand()){
            case Command.Add_Door_Lock:
                AddDoorLockRequestPacket addDoorLockRequestPacket = (AddDoorLockRequestPacket)packet;
                byte[] passwordBytes = addDoorLockRequestPacket.password.getBytes(StandardCharsets.UTF_8);
                bytes = new byte[passwordBytes.length + 1];
                // The stored pswLength is written, not the UTF-8 byte count.
                bytes[0] = (byte)addDoorLockRequestPacket.pswLength;
                System.arraycopy(passwordBytes, 0, bytes, 1, passwordBytes.length);
                break;
        }
        return bytes;
    }

    @Override
    public <T> T deserialize(Class<T> clazz, byte[] bytes) {
        return null;
    }

    @Override
    public byte getSerializerAlogrithm() {
        return SerializerAlgorithm.RAW;
    }
}
