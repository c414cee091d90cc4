/*
 * Command with no payload, type 4 and cmd 25, whose length is the header size.
 */
package com.brabevex.sdk.protocol.command;

public class ClearCommand extends Command {

	public ClearCommand(){
		this.setType((byte) 4);
		this.setCmd((byte) 25);
		this.setDataAndLength(null);
	}

}
