package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; PayloadRequest is this message.
 */
public class DataBlockRequest extends Command {
}
