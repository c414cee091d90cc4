/*
 * Command with no payload, type -16 and cmd -8; the QueryBleGatewayDistanceMessage constructor
 * runs before these setters.
 */
package com.brabevex.sdk.protocol.command;

public class CancelCommand extends QueryBleGatewayDistanceMessage {
	public CancelCommand(){
		super();
		this.setType((byte) -16);
		this.setCmd((byte) -8);
		this.setDataAndLength(null);
	}
}
