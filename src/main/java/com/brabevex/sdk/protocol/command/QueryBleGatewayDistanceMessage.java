package com.brabevex.sdk.protocol.command;

/**
 * The message type that LockBluetoothService matches replies against; CancelCommand is this message.
 */
public class QueryBleGatewayDistanceMessage extends Command {
}
