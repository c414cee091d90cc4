package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class ResetResponse extends Command {

	public ResetResponse(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}

	/** The first data byte is the status; 0 is success. */
	public boolean isSuccess(){
		return getData() != null && getData().length > 0 && getData()[0] == 0;
	}
}
