/*
 * Reads four bytes of src starting at pos as a signed 32-bit int. bytesToInt uses little-endian
 * order and bytesToInt2 big-endian, so bytes 01 00 00 00 give 1 and 16777216 respectively.
 */
package com.zaldefen.ulifeplus.utils;

public class HexUtil {
    public static int bytesToInt(byte[] src, int pos) {
        int value = (src[pos] & 0xFF)
                | ((src[pos + 1] & 0xFF) << 8)
                | ((src[pos + 2] & 0xFF) << 16)
                | ((src[pos + 3] & 0xFF) << 24);

        return value;
    }

    public static int bytesToInt2(byte[] src, int pos) {
        int value = ((src[pos] & 0xFF) << 24)
                | ((src[pos + 1] & 0xFF) << 16)
                | ((src[pos + 2] & 0xFF) << 8)
                | (src[pos + 3] & 0xFF);

        return value;
    }
}
