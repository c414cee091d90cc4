package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; RegisterRequest is this message.
 */
public class Cmd020FMessage extends Command {
}
