package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; RawCommand is this message.
 */
public class SendFaceDataMessage extends Command {
}
