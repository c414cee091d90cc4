/*
 * Copies a received command and computes success once, from a zero first data byte.
 */
package com.brabevex.sdk.protocol.command;

public class StateResponse2 extends Command {

    private boolean success;

    public StateResponse2(Command command) {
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
