package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; QuadStringRequest is this message.
 */
public class Cmd0217Message extends Command {
}
