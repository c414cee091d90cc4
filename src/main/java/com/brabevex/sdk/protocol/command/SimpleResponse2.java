/*
 * Wraps a received command; each check reads data[0] when called, with zero meaning success and 2
 * a distinct code.
 */
package com.brabevex.sdk.protocol.command;

public class SimpleResponse2 extends Command {
    
    public SimpleResponse2(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
    }

    public boolean isSuccess(){
        return (getData()[0] == 0);
    }

    public boolean isCode2() {
        return (getData()[0] == 2);
    }
}
