/*
 * Command with no payload, type -16 and cmd -13, whose length is the header size.
 */
package com.brabevex.sdk.protocol.command;

public class AbortCommand extends Command {
	public AbortCommand(){
		super();
		this.setType((byte) -16);
		this.setCmd((byte) -13);
		this.setDataAndLength(null);
	}
}
