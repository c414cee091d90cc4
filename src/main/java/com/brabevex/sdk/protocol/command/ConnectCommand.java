/*
 * Command with no payload, type 2 and cmd 4, whose length is the header size.
 */
package com.brabevex.sdk.protocol.command;

public class ConnectCommand extends Command {
	public ConnectCommand(){
		super();
		this.setType((byte) 2);
		this.setCmd((byte) 4);
		this.setDataAndLength(null);
	}
	
}
