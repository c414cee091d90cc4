package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; SetMacRequest is this message.
 */
public class CmdF0F5Message extends Command {
}
