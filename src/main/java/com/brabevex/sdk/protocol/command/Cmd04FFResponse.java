package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class Cmd04FFResponse extends Command {

	public Cmd04FFResponse(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}
}
