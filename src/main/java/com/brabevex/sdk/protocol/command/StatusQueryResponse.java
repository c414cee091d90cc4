/*
 * Wraps a received command; isSuccess checks on each call that data[0] is zero, so data must be
 * non-empty.
 */
package com.brabevex.sdk.protocol.command;

public class StatusQueryResponse extends Command {

    public StatusQueryResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
    }

    public boolean isSuccess() {
        return (getData()[0] == 0);
    }
}
