package com.brabevex.sdk.protocol.command;

/**
 * Opens the lock; no data.
 */
public class Cmd0407Message extends Command {
	public Cmd0407Message(){
		setType((byte) 4);
		setCmd((byte) 7);
		setDataAndLength(null);
	}
}
