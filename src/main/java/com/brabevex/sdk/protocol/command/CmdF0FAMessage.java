package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; ClearRequest is this message.
 */
public class CmdF0FAMessage extends Command {
}
