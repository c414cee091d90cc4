/*
 * Wraps a received command and derives success and flag once, at construction.
 */
package com.brabevex.sdk.protocol.command;

public class StatusFlagsResponse extends Command {

    private boolean success;
    private boolean flag;

    public StatusFlagsResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
        if (getData()[0] == 0){
            this.success = true;
        } else {
            this.success = false;
        }

        // flag is true for status 0xf0, or for any type 0xf0, cmd 0xf1 frame whatever its status.
        if (getData()[0] == (byte) 0xf0 ||
                ((command.getType() == (byte) 0xf0) && (command.getCmd() == (byte) 0xf1))){
            this.flag = true;
        } else {
            this.flag = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFlag() {
        return flag;
    }
}
