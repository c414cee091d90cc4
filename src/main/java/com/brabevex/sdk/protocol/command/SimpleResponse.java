/*
 * Wraps a received command and stores whether its status byte, data[0], is zero.
 */
package com.brabevex.sdk.protocol.command;

public class SimpleResponse extends Command {
    
    private boolean success;

    public SimpleResponse(Command command) {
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
