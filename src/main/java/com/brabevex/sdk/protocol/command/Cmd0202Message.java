package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; TimeRequest is this message.
 */
public class Cmd0202Message extends Command {
}
