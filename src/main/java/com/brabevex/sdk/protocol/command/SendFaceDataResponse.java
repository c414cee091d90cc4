package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class SendFaceDataResponse extends Command {

	public SendFaceDataResponse(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}

	/** Command.parse drops the data of a frame whose check byte does not match. */
	public boolean isValidFrame(){
		return getData() != null;
	}
}
