/*
 * Copies a parsed response; the first data byte reads as success at 0 and rejected at -15, and
 * both checks throw on null or empty data.
 */
package com.brabevex.sdk.protocol.command;

public class RejectResponse extends Command {
	
	public boolean isSuccess(){
		return getData()[0]==0;
	}
    public RejectResponse(Command resp) {
    	this.setLength(resp.getLength());
    	this.setType(resp.getType());
    	this.setCmd(resp.getCmd());
    	this.setData(resp.getData());
    	
    }
    
    public boolean isRejected(){
    	return getData()[0] == -15;
    }
}
