/*
 * Sends caller bytes as the payload of a type 0xFF, cmd 0x01 command; null or empty bytes give a
 * header-only length.
 */
package com.brabevex.sdk.protocol.command;

public class RawCommand extends SendFaceDataMessage {
    public RawCommand(byte[] command){
	        this.setType((byte)0xFF);
	        this.setCmd((byte)0x01);
	        this.setDataAndLength(command);
		}
}
