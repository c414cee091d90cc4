package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class Cmd02F1Response extends Command {

	public Cmd02F1Response(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}
}
