/*
 * Command with type 4 and cmd 18, built either with a single mode byte or with no payload.
 * setStatus only delegates, and Frame copies the status into its flag when it wraps the command,
 * so set the status before wrapping.
 */
package com.brabevex.sdk.protocol.command;

public class ControlCommand extends Command {
	
	
	   public ControlCommand(byte mode){
	       super();
	       this.setType((byte) 4);
	       this.setCmd((byte) 18);
	       byte[] data = new byte[1];
	       data[0] = mode;
	       this.setDataAndLength(data);
	   }

	public ControlCommand(){
		super();
		this.setType((byte) 4);
		this.setCmd((byte) 18);
		this.setDataAndLength(null);
	}
	@Override
	public void setStatus(byte status){
		super.setStatus(status);
	}
}
