/*
 * Command with no payload, type 2 and cmd -15, whose length is the header size.
 */
package com.brabevex.sdk.protocol.command;

public class DisableCommand extends Cmd02F1Message {
	public DisableCommand(){
		this.setType((byte) 2);
		this.setCmd((byte) -15);
		this.setDataAndLength(null);
	}
}
