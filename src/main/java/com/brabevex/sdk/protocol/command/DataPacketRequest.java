package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; DataRequest2 is this message.
 */
public class DataPacketRequest extends Command {
}
