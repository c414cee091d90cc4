/*
 * Wraps a received command; a status byte of zero means success and 5 means pending.
 */
package com.brabevex.sdk.protocol.command;

public class LinkStateResponse extends Command {

    private boolean success;

    public LinkStateResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
        // Reads data[0] once here, so data needs at least one byte.
        this.success = getData()[0] == 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isPending(){
        return (getData()[0] == 5);
    }
}
