package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; TimeZoneRequest is this message.
 */
public class VerifyUserMessage extends Command {
}
