/*
 * Copies length, type, cmd and data from a parsed command without reading the data, so null data
 * is accepted.
 */
package com.brabevex.sdk.protocol.command;

public class CopyResponse extends Command {
    public CopyResponse(Command resp) {
    	this.setLength(resp.getLength());
    	this.setType(resp.getType());
    	this.setCmd(resp.getCmd());
    	this.setData(resp.getData());
    }
}
