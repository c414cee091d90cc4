/*
 * Command with type 2 and cmd 12 whose single payload byte is mode cast to byte, so only its low 8
 * bits are sent.
 */
package com.brabevex.sdk.protocol.command;

public class SetModeCommand extends Command {
	public SetModeCommand(int mode){
		this.setType((byte) 2);
		this.setCmd((byte) 12);
		byte[] data = new byte[1];
		data[0] = (byte)mode;
		this.setDataAndLength(data);
	}
	
}
