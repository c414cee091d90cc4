/*
 * Builds a type 2, cmd 17 request with 32 data bytes: the first key in bytes 0-15 and the second
 * in bytes 16-31.
 */
package com.brabevex.sdk.protocol.command;

import android.text.TextUtils;

import com.brabevex.sdk.util.ByteUtil;

public class DoubleKeyRequest extends Cmd0211Message {

    public DoubleKeyRequest(String key1, String key2) {
        setType((byte) 2);
        setCmd((byte) 17);
        byte[] data = new byte[32];

        key1 = TextUtils.isEmpty(key1) ? "" : key1;
        byte[] bytesKey1 = ByteUtil.hexStringToBytes(key1);
        if (bytesKey1 != null){
            // Copies exactly 16 bytes, so each decoded key must hold at least 16 bytes; a null
            // result leaves that half zero.
            System.arraycopy(bytesKey1, 0, data, 0, 16);
        }

        key2 = TextUtils.isEmpty(key2) ? "" : key2;
        byte[] bytesKey2 = ByteUtil.hexStringToBytes(key2);
        if (bytesKey2 != null){
            System.arraycopy(bytesKey2, 0, data, 16, 16);
        }

        setDataAndLength(data);
    }
}
