package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; ChecksumRequest2 is this message.
 */
public class UpgradeFingerprintDataMessage extends Command {
}
