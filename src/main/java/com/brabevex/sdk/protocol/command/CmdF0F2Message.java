package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against.
 */
public class CmdF0F2Message extends Command {
}
