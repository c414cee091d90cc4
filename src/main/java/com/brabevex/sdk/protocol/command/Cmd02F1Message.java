package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; DisableCommand is this message.
 */
public class Cmd02F1Message extends Command {
}
