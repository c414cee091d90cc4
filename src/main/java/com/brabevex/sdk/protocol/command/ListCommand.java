/*
 * Command with no payload, type 2 and cmd 6, whose length is the header size.
 */
package com.brabevex.sdk.protocol.command;

public class ListCommand extends Command {
	public ListCommand(){
		this.setType((byte) 2);
		this.setCmd((byte) 6);
		this.setDataAndLength(null);
	}
}
