/*
 * Copies a parsed response. Success is fixed once in the constructor from the first data byte
 * being 0, which throws on null or empty data, while isBusy tests that same byte against 23 on
 * every call.
 */
package com.brabevex.sdk.protocol.command;

public class StatusResponse extends Command {
	
	private static final String TAG= BaseResponse2.class.getName();
	private boolean success;
	
	public boolean isSuccess(){
		return success;
	}
	public boolean isBusy(){
	    if(getData()[0]==23){
	      return true;
    }else {
	      return false;
	    }
	}
    public StatusResponse(Command resp){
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
