package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

/**
 * Adds a user that the lock enrols itself (a card held to it, a finger on its sensor): user type
 * (LockUserType), then start and end as 4-byte seconds (0 start means now, 0 end means no end).
 */
public class Cmd0403Message extends Command {
	public Cmd0403Message(int userType, long startTime, long endTime){
		setType((byte) 4);
		setCmd((byte) 3);
		byte[] data = new byte[9];
		data[0] = (byte) userType;
		if(startTime == 0){
			startTime = System.currentTimeMillis();
		}
		System.arraycopy(ByteUtil.getByteArrayOfInt((int)(startTime/1000)), 0, data, 1, 4);
		byte[] end = endTime == 0 ? new byte[]{(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF} : ByteUtil.getByteArrayOfInt((int)(endTime/1000));
		System.arraycopy(end, 0, data, 5, 4);
		setDataAndLength(data);
	}
}
