package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against.
 */
public class Cmd020EMessage extends Command {
}
