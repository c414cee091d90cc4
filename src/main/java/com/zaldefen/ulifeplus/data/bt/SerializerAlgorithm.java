/*
 * Serializer ids written in byte 2 of each frame header.
 */
package com.zaldefen.ulifeplus.data.bt;

public interface SerializerAlgorithm {

    byte JSON = 0x02;
    byte RAW = 0x01;
}
