package com.brabevex.sdk.protocol.command;

import android.text.TextUtils;

import com.brabevex.sdk.util.ByteUtil;

import java.util.Arrays;

/**
 * The message type that LockBluetoothService matches replies against. Binding: the new frame key
 * (32 hex digits, 16 bytes), the dynamic key (16 characters), the administrator password (hex
 * digits in 6 bytes, padded with 0x30 as AuthCommand pads), then the texts (lock id and, for a lock
 * on Wi-Fi, SSID, password, server, port) joined by 0 bytes.
 */
public class BindCommand extends Command {

	public BindCommand(String password, String bleKey, String dynamicKey, String... texts) {
		setType((byte) 2);
		setCmd((byte) 7);
		byte[] text = TextUtils.join("\0", texts).getBytes();
		byte[] data = Arrays.copyOf(Arrays.copyOf(ByteUtil.hexStringToBytes(bleKey), 16), 38 + text.length);
		byte[] dynamic = dynamicKey.getBytes();
		System.arraycopy(dynamic, 0, data, 16, Math.min(16, dynamic.length));
		byte[] psw = ByteUtil.hexStringToBytes(password);
		Arrays.fill(data, 32, 38, (byte) 0x30);
		System.arraycopy(psw, 0, data, 32, Math.min(6, psw.length));
		System.arraycopy(text, 0, data, 38, text.length);
		setDataAndLength(data);
	}
}
