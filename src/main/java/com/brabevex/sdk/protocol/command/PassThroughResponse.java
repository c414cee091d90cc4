/*
 * Copies a received command's length, type, cmd and data, adding no checks.
 */
package com.brabevex.sdk.protocol.command;

public class PassThroughResponse extends Command {

    public PassThroughResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
    }
}
