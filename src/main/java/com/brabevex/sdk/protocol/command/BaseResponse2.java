/*
 * Copies a parsed command and records success when the first data byte is 0; null or empty data
 * makes the constructor throw.
 */
package com.brabevex.sdk.protocol.command;

public class BaseResponse2 extends Command {
	
	private static final String TAG = "com.brabevex.sdk.c.a.bm";
	private boolean success;
    public BaseResponse2(Command resp){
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
