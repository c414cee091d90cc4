package com.brabevex.sdk.util;

/**
 * CRC-16/CCITT-FALSE (polynomial 0x1021, initial value 0xFFFF) over the whole array.
 */
public class Crc16 {

	public static int calcCrc16(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}
