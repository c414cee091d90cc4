/*
 * Command with no payload, type 2 and cmd -10, whose length is the header size.
 */
package com.brabevex.sdk.protocol.command;

public class QueryCommand extends Cmd02F6Message {
	public QueryCommand(){
		this.setType((byte) 2);
		this.setCmd((byte) -10);
		this.setDataAndLength(null);
	}
}
