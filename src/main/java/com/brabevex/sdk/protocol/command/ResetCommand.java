/*
 * Command with no payload, type 4 and cmd 1; its setStatus only delegates, and Frame later copies
 * the status into its flag.
 */
package com.brabevex.sdk.protocol.command;

public class ResetCommand extends Command {

	public ResetCommand(){
		this.setType((byte) 4);
		this.setCmd((byte) 1);
		this.setDataAndLength(null);
	}

	@Override
	public void setStatus(byte status){
		super.setStatus(status);
	}
}
