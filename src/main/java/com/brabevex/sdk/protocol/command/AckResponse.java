/*
 * Copies a parsed response; success is true only when the first data byte is 0, and null or empty
 * data throws here.
 */
package com.brabevex.sdk.protocol.command;

public class AckResponse extends Command {

	private boolean success;
	public boolean isSuccess(){
		return success;
	}
    public AckResponse(Command resp){
    	this.setLength(resp.getLength());
    	this.setType(resp.getType());
    	this.setCmd(resp.getCmd());
    	this.setData(resp.getData());
    	
			if (this.getData()[0] == 0){
				success = true;
			}else {
				success = false;
			}
    }
}
