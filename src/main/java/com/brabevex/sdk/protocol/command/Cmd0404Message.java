package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

/**
 * Deletes one user: its 2-byte user id.
 */
public class Cmd0404Message extends Command {
	public Cmd0404Message(int userId){
		setType((byte) 4);
		setCmd((byte) 4);
		setDataAndLength(ByteUtil.getByteArrayOfInt2(userId));
	}
}
