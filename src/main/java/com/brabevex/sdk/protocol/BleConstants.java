package com.brabevex.sdk.protocol;

import com.brabevex.sdk.util.EncryptUtil;

/**
 * The frame cipher: AES-128 over whole 16-byte blocks. Frames of a lock that has not handed out its
 * own key yet use DEFAULT_KEY.
 */
public class BleConstants {

    public static final byte[] DEFAULT_KEY = "FCBleDefaultKey!".getBytes();

    public static byte[] encrypt(byte[] data, byte[] key) {
        return EncryptUtil.encryptAES(data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return EncryptUtil.decryptAES(data, key);
    }
}
