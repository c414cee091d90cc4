/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. getKey turns a millisecond time into a 16-character hex string.
 * keySpec uses that string's UTF-8 bytes directly as the key, so a key from getKey is 16 bytes and
 * selects AES-128. Every method catches failures and reports them as null, except decryptAndroid,
 * which falls back to its input.
 */
package com.zaldefen.ulifeplus.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128（ECB，PKCS5 填充），密文为 Base64。本机保存的账号用保存时间生成的密钥加密（getKey）。
 */
public class Aes128 {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** 由时间（毫秒）生成 16 位密钥：时间字符串的 MD5 的前 16 个十六进制字符 */
    public static String getKey(long time) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                sb.append(String.format("%02x", b & 0xff));
            }
            // The 16-byte digest gives 32 hex characters; keeping the first 16 gives exactly 16
            // key bytes.
            return sb.substring(0, 16);
        } catch (Exception e) {
            return null;
        }
    }

    /** 加密，失败返回 null */
    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] data = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line, and decrypt's DEFAULT decoding reads it back
            // as well.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** 解密，失败返回 null */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] data = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** 解密服务器下发的门锁临时密码（同一算法），失败时原样返回 */
    public static String decryptAndroid(String content, String key) {
        String s = decrypt(content, key);
        return s == null ? content : s;
    }

    /**
     * A key whose UTF-8 form is not 16, 24 or 32 bytes makes cipher.init throw. A null or empty
     * key also throws. The callers turn all of these into null.
     */
    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
