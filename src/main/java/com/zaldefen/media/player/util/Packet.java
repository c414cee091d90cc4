package com.zaldefen.media.player.util;

/**
 * Byte order helpers for the frame headers: little-endian unless the name says Big.
 */
public class Packet {

    public static int byteArrayToInt_Little(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
    }

    public static int byteArrayToInt_Big(byte[] b, int off) {
        return (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | (b[off + 3] & 0xff);
    }

    public static short byteArrayToShort_Little(byte[] b, int off) {
        return (short) ((b[off] & 0xff) | (b[off + 1] & 0xff) << 8);
    }

    public static byte[] intToByteArray_Little(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static byte[] shortToByteArray_Little(short v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    /** The low four bytes of v. */
    public static byte[] longToByteArray_Little_l(long v) {
        return intToByteArray_Little((int) v);
    }

    /** The high four bytes of v. */
    public static byte[] longToByteArray_Little_h(long v) {
        return intToByteArray_Little((int) (v >>> 32));
    }
}
