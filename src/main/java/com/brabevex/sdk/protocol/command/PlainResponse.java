/*
 * Copies a parsed command and sets success when its first data byte equals 0; the constructor
 * throws on null or empty data.
 */
package com.brabevex.sdk.protocol.command;

public class PlainResponse extends Command {
	
	private static final String TAG = BaseResponse2.class.getName();
	private boolean success;
    public PlainResponse(Command resp){
    	this.setLength(resp.getLength());
    	this.setType(resp.getType());
    	this.setCmd(resp.getCmd());
    	this.setData(resp.getData());
			if (getData()[0] == 0){
				success = true;
			}else {
				success = false;
			}
    }
}
