package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; KeyRequest is this message.
 */
public class Cmd0413Message extends Command {
}
