package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; ParamsRequest is this message.
 */
public class Cmd0205Message extends Command {
}
