package com.zaldefen.ulifeplus.data.bt;

public class LengthFieldFrameDecoder {
    int headerLength;
    int lengthFieldOffset;

    public LengthFieldFrameDecoder(int headerLength, int lengthFieldOffset){
        this.headerLength = headerLength;
        this.lengthFieldOffset = lengthFieldOffset;
    }

    /**
     * Returns the first complete frame (header + payload) in the buffer, or null if not enough bytes yet.
     */
    public byte[] decode(byte[] buffer, int offset, int bytes) {
        if (bytes < headerLength) {
            return null;
        }

        int length = buffer[lengthFieldOffset] & 0xFF;
        int len = headerLength + length;

        if (bytes < len) {
            return null;
        }

        byte[] data = new byte[len];
        System.arraycopy(buffer, 0, data, 0, data.length);
        return data;
    }
}
