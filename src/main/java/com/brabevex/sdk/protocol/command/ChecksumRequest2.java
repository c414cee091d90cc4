/*
 * Builds a type 0xf0, cmd 0x11 frame: a two-byte counter, length payload bytes, then two CRC
 * bytes.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;
import com.brabevex.sdk.util.Crc16;

public class ChecksumRequest2 extends UpgradeFingerprintDataMessage {
    public ChecksumRequest2(int counter, byte[] data, int length){
        setType((byte) 0xf0);
        setCmd((byte) 0x11);

        byte[] dataChunk = new byte[length  + 4];
        byte[] countChunk = ByteUtil.getByteArrayOfInt2(counter);
        byte[] crcBytes = ByteUtil.intToByteArray(Crc16.calcCrc16(data));

        System.arraycopy(countChunk, 0, dataChunk, 0, 2);
        System.arraycopy(data, 0, dataChunk, 2, length);
        System.arraycopy(crcBytes, 0, dataChunk, length + 2, 2);
        setDataAndLength(dataChunk);
    }
}
