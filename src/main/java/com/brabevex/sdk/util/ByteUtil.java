package com.brabevex.sdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Byte helpers of the lock protocol. Multi-byte integers are big-endian (network order), except
 * intToByteArray, whose first two bytes are the low 16 bits (the CRC slot of the data requests).
 */
public class ByteUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** 2 bytes, high byte first. */
	public static byte[] getByteArrayOfInt2(int value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	/** 4 bytes, high byte first. */
	public static byte[] getByteArrayOfInt(int value) {
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	/** Unsigned 16-bit value at offset, high byte first. */
	public static int getInt2(byte[] data, int offset) {
		return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
	}

	/** 4 bytes, low byte first. */
	public static byte[] intToByteArray(int value) {
		return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}

	/** year - 2000, month (1-12), day, hour, minute, second. */
	public static byte[] getByteArrayOfDate(Calendar calendar) {
		return new byte[]{(byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1),
				(byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
				(byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND)};
	}

	public static byte[] getByteArrByStrUtf8(String str) {
		return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
	}

	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(out);
	}

	/** An odd last digit is the high nibble over an F (which LockUser strips); null or empty gives an empty array. */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.isEmpty()) {
			return new byte[0];
		}
		byte[] out = new byte[(hex.length() + 1) / 2];
		for (int i = 0; i < hex.length(); i += 2) {
			int hi = Character.digit(hex.charAt(i), 16);
			if (i + 1 < hex.length()) {
				out[i / 2] = (byte) ((hi << 4) | Character.digit(hex.charAt(i + 1), 16));
			} else {
				out[i / 2] = (byte) ((hi << 4) | 0x0F);
			}
		}
		return out;
	}
}
