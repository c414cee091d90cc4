package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; CrcFrameRequest is this message.
 */
public class ChecksumQueryRequest extends Command {
}
