/*
 * Builds a type 0xf0, cmd 0x10 frame whose data is the counter bytes followed by the whole
 * payload.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

public class DataRequest extends UpgradeFingerprintMessage {

    public DataRequest(int counter, byte[] data){
        setType((byte) 0xf0);
        setCmd((byte) 0x10);
        byte[] counterByteArr = ByteUtil.getByteArrayOfInt(counter);
        // Sized from the counter array, so the payload offset follows whatever length
        // getByteArrayOfInt returns.
        byte[] dataChunk = new byte[counterByteArr.length + data.length];

        System.arraycopy(counterByteArr, 0, dataChunk, 0, counterByteArr.length);
        System.arraycopy(data, 0, dataChunk, counterByteArr.length, data.length);
        setDataAndLength(dataChunk);
    }
}
