package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; QueryCommand is this message.
 */
public class Cmd02F6Message extends Command {
}
