package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; DoubleKeyRequest is this message.
 */
public class Cmd0211Message extends Command {
}
