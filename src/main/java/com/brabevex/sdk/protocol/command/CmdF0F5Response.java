package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class CmdF0F5Response extends Command {

	public CmdF0F5Response(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}
}
