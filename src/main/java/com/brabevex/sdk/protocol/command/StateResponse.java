/*
 * Copies a parsed response and reads its first data byte as a code: 0 for success, 0x0B for
 * pending and 0x04 for not ready; each check throws on null or empty data.
 */
package com.brabevex.sdk.protocol.command;

public class StateResponse extends Command {
	public boolean isSuccess(){
		return getData()[0] == 0;
	}
    public StateResponse(Command resp) {
    	this.setLength(resp.getLength());
    	this.setType(resp.getType());
    	this.setCmd(resp.getCmd());
    	this.setData(resp.getData());
    	
    }
    
    
    public boolean isPending(){
    	return getData()[0] == 0x0B;
    }
    
    public boolean isNotReady(){
    	return getData()[0] == 0x04;
    }
    
}
