/*
 * Converts packets to and from framed bytes. encode writes a 6-byte header (marker, command,
 * serializer id, a constant 2, payload length, 0) followed by the output of Serializer.DEFAULT.
 * decode reads the command and serializer id back from the header and looks up a response class
 * and a serializer to rebuild the packet.
 */
package com.zaldefen.ulifeplus.data.bt;

import com.zaldefen.ulifeplus.data.bt.packet.AddDoorLockRequestPacket;
import com.zaldefen.ulifeplus.data.bt.packet.AddDoorLockResponsePacket;

import java.util.HashMap;
import java.util.Map;

public class PacketCodeC {
    private static final byte MAGIC_NUMBER = 0x01;
    public static final PacketCodeC INSTANCE = new PacketCodeC();


    /**
     * Request classes are registered, but decode uses only the response map, keyed by command
     * code.
     */
    private final Map<Integer, Class<? extends Packet>> requestPacketTypeMap;
    private final Map<Integer, Class<? extends Packet>> responsePacketTypeMap;
    private final Map<Byte, Serializer> serializerMap;

    private PacketCodeC() {
        requestPacketTypeMap = new HashMap<>();
        requestPacketTypeMap.put(Command.Add_Door_Lock, AddDoorLockRequestPacket.class);

        responsePacketTypeMap = new HashMap<>();
        responsePacketTypeMap.put(Command.Add_Door_Lock, AddDoorLockResponsePacket.class);



        serializerMap = new HashMap<>();
        Serializer serializer = new JSONSerializer();
        serializerMap.put(serializer.getSerializerAlogrithm(), serializer);

        serializer = new RAWSerializer();
        serializerMap.put(serializer.getSerializerAlogrithm(), serializer);
    }

    /**
     * Example: a door-lock request with password "1234" serializes to 5 bytes, giving the header
     * {1, 1, 1, 2, 5, 0} and an 11-byte frame. The length byte keeps only the low 8 bits of the
     * payload size.
     */
    public byte[] encode(Packet packet) {
        // 1. 序列化 Java 对象
        byte[] bytes = Serializer.DEFAULT.serialize(packet);

        // 2. 实际编码过程
        byte[] header = {MAGIC_NUMBER, (byte) packet.getCommand(), Serializer.DEFAULT.getSerializerAlogrithm(), 2, (byte)bytes.length, 0};
        byte[] tranqil = new byte[header.length + bytes.length];
        System.arraycopy(header, 0, tranqil, 0, header.length);
        System.arraycopy(bytes, 0, tranqil, header.length, bytes.length);
        return tranqil;
    }


    /**
     * Expects a frame as cut by LengthFieldFrameDecoder. Returns null when the command or the
     * serializer id is not registered.
     */
    public Packet decode(byte[] byteBuf) {
        // 命令与序列化算法
        byte command = byteBuf[1];
        byte serializeAlgorithm = byteBuf[2];
        byte[] bytes = new byte[byteBuf[4] & 0xFF];
        System.arraycopy(byteBuf, 6, bytes, 0, bytes.length);

        // 反序列化
        Class<? extends Packet> requestType = getResponseType(command);
        Serializer serializer = getSerializer(serializeAlgorithm);

        if (requestType != null && serializer != null) {
            return serializer.deserialize(requestType, bytes);
        }

        return null;
    }

    private Serializer getSerializer(byte serializeAlgorithm) {
        return serializerMap.get(serializeAlgorithm);
    }

    private Class<? extends Packet> getResponseType(byte command) {
        return responsePacketTypeMap.get((int) command);
    }
}
