/*
 * Wraps a received command and stores whether its first data byte, the status, equals zero.
 */
package com.brabevex.sdk.protocol.command;

public class ConfirmResponse extends Command {

    private boolean success;

    public ConfirmResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
        this.success = getData()[0] == 0;
    }
}
