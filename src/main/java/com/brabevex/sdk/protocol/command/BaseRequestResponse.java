package com.brabevex.sdk.protocol.command;

/**
 * The lock's reply, as LockBluetoothService hands it to its listener.
 */
public class BaseRequestResponse extends Command {

	public BaseRequestResponse(Command command){
		setLength(command.getLength());
		setType(command.getType());
		setCmd(command.getCmd());
		setData(command.getData());
	}

	private byte[] rawData;

	public byte[] getRawData(){
		return rawData;
	}

	public void setRawData(byte[] rawData){
		this.rawData = rawData;
	}
}
