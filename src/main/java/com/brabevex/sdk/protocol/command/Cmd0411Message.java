package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; InfoCommand is this message.
 */
public class Cmd0411Message extends Command {
}
