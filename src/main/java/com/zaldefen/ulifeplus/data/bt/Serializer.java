/*
 * Converts packets to bytes and back; DEFAULT is what PacketCodeC.encode uses.
 */
package com.zaldefen.ulifeplus.data.bt;

public interface Serializer {
    Serializer DEFAULT = new RAWSerializer();
    /**
     * 序列化
     */
    byte[] serialize(Object object);

    /**
     * 反序列化
     */
    <T> T deserialize(Class<T> clazz, byte[]  bytes);

    byte getSerializerAlogrithm();
}
