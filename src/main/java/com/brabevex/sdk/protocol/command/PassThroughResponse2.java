/*
 * Holds a received command's length, type, cmd and data unchanged, with no accessors.
 */
package com.brabevex.sdk.protocol.command;

public class PassThroughResponse2 extends Command {

    public PassThroughResponse2(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
    }
}
