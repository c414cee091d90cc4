/*
 * Wraps a received command and records success when its first data byte is zero.
 */
package com.brabevex.sdk.protocol.command;

public class ResultResponse extends Command {

    private boolean success;

    public ResultResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
        // The status is read once, at construction; data must hold at least one byte.
        if (getData()[0] == 0){
            this.success = true;
        } else {
            this.success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
