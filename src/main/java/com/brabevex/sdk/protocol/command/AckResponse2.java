/*
 * Copies a received command's fields and records whether its first data byte, the status, is zero.
 */
package com.brabevex.sdk.protocol.command;

public class AckResponse2 extends Command {

    private boolean success;

    public AckResponse2(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
        this.success = getData()[0] == 0;
    }

    public boolean isSuccess() {
        return success;
    }
}
