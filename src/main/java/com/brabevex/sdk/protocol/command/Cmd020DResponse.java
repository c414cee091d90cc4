package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class Cmd020DResponse extends Command {

	public Cmd020DResponse(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}
}
