package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class VerifyUserResponse extends Command {

	public VerifyUserResponse(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}

	/** The first data byte is the status; 0 is success. */
	public boolean isSuccess(){
		return getData() != null && getData().length > 16 && getData()[0] == 0;
	}

	/** The 16 bytes after the status byte: the key of every later frame. */
	public byte[] getKey(){
		byte[] key = new byte[16];
		System.arraycopy(getData(), 1, key, 0, 16);
		return key;
	}
}
