/*
 * Builds a type 2, cmd 9 request in a fixed 95-byte layout: name 0-31, hash 32-55, key flag 56,
 * key name 57-88, port 89-90, IPv4 address 91-94.
 */
package com.brabevex.sdk.protocol.command;

import android.text.TextUtils;

import com.brabevex.sdk.util.ByteUtil;

public class ExtendedRegisterRequest extends Command {

    public ExtendedRegisterRequest(String name, String hash, String keyName, String ip, int port) {
        setType((byte) 0x2);
        setCmd((byte) 0x9);
        byte[] dataChunk = new byte[95];

        byte[] nameBytes = new byte[32];
        byte[] nameByte = ByteUtil.getByteArrByStrUtf8(name);
        // The UTF-8 name is copied whole, so it must be at most 32 bytes; the hash likewise must
        // be at most 24 bytes.
        System.arraycopy(nameByte, 0, nameBytes, 0, nameByte.length);
        System.arraycopy(nameBytes, 0, dataChunk, 0, 32);

        byte[] macBytes = new byte[24];
        byte[] hashByt = ByteUtil.getByteArrByStrUtf8(hash);
        System.arraycopy(hashByt, 0, macBytes, 0, hashByt.length);
        System.arraycopy(macBytes, 0, dataChunk, 32, 24);

        //KEY
        if (!TextUtils.isEmpty(keyName)) {
            dataChunk[56] = (byte)1;
        } else {
            dataChunk[56] = (byte)0;
        }

        byte[] keyNameBytes = new byte[32];
        // keyName must be non-null; a longer key name is cut to 32 bytes.
        byte[] keyNameByte = keyName.getBytes();
        System.arraycopy(keyNameByte, 0, keyNameBytes, 0, Math.min(keyNameByte.length, keyNameBytes.length));
        System.arraycopy(keyNameBytes, 0, dataChunk, 57, 32);

        byte[] portBytes = ByteUtil.getByteArrayOfInt2(port);
        System.arraycopy(portBytes, 0, dataChunk, 89, portBytes.length);

        byte[] ipBytes = new byte[4];
        if (!TextUtils.isEmpty(ip)){
            String[] ips = ip.split("\\.");
            for (int i = 0; i <= 3; i++) {
                ipBytes[i] = (byte) Integer.parseInt(ips[i]);
            }
        }
        System.arraycopy(ipBytes, 0, dataChunk, 91, 4);


        setDataAndLength(dataChunk);
    }
}
