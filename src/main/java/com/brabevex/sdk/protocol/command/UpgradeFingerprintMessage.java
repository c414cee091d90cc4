package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; DataRequest is this message.
 */
public class UpgradeFingerprintMessage extends Command {
}
