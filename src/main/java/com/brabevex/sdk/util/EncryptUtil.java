package com.brabevex.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in ECB mode without padding: the lock protocol pads its blocks itself (Frame.padToBlock).
 */
public class EncryptUtil {

	public static String bytes2HexString(byte[] bytes) {
		return ByteUtil.bytesToHex(bytes);
	}

	public static byte[] encryptAES(byte[] data, byte[] key) {
		return aes(Cipher.ENCRYPT_MODE, data, key);
	}

	/** null when the key is not 16 bytes or the data is not whole blocks. */
	public static byte[] decryptAES(byte[] data, byte[] key) {
		return aes(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] aes(int mode, byte[] data, byte[] key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
