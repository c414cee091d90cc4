package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class Cmd0403Response extends Command {

	public Cmd0403Response(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}

	/** The status byte: 0 added, 3 the lock is full, 4 already there, other values an error code. */
	public int getResult(){
		return getData() == null || getData().length == 0 ? -1 : getData()[0] & 0xFF;
	}

	/** The new user's id, after the status byte. */
	public int getUserId(){
		return getData() != null && getData().length > 2 ? ByteUtil.getInt2(getData(), 1) : -1;
	}
}
