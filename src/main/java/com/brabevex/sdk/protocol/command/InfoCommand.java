/*
 * Command with no payload, type 4 and cmd 17, whose length is the header size.
 */
package com.brabevex.sdk.protocol.command;

public class InfoCommand extends Cmd0411Message {
	public InfoCommand(){
		this.setType((byte) 4);
		this.setCmd((byte) 17);
		this.setDataAndLength(null);
	}
}
