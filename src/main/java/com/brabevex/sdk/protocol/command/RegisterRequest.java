/*
 * Builds a type 2, cmd 15 request of 39 bytes: name flag at 0, name at 1-32, port at 33-34 and
 * IPv4 address at 35-38.
 */
package com.brabevex.sdk.protocol.command;

import android.text.TextUtils;

import com.brabevex.sdk.util.ByteUtil;

public class RegisterRequest extends Cmd020FMessage {

    public RegisterRequest(String name, String ip, int port) {
        setType((byte) 2);
        setCmd((byte) 15);
        byte[] dataChunk = new byte[39];

        if (!TextUtils.isEmpty(name)) {
            dataChunk[0] = (byte)1;
        } else {
            dataChunk[0] = (byte)0;
        }

        byte[] nameBytes = new byte[32];
        // name must be non-null; bytes past 32 are dropped.
        byte[] rawNameBytes = name.getBytes();
        System.arraycopy(rawNameBytes, 0, nameBytes, 0, Math.min(rawNameBytes.length, nameBytes.length));
        System.arraycopy(nameBytes, 0, dataChunk, 1, 32);

        byte[] portBytes = ByteUtil.getByteArrayOfInt2(port);
        System.arraycopy(portBytes, 0, dataChunk, 33, portBytes.length);

        byte[] ipBytes = new byte[4];
        if (!TextUtils.isEmpty(ip)){
            String[] ips = ip.split("\\.");
            for (int i = 0; i <= 3; i++) {
                ipBytes[i] = (byte) Integer.parseInt(ips[i]);
            }
        }
        System.arraycopy(ipBytes, 0, dataChunk, 35, 4);
        setDataAndLength(dataChunk);
    }
}
