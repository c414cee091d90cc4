/*
 * Wraps a received command, tests its status byte for zero, 0x1b or 0x1c, and reads the two-byte
 * value after it.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

public class StatusResponse2 extends Command {

    public StatusResponse2(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
    }

    public boolean isSuccess(){
        return (getData()[0] == 0);
    }

    public boolean isCode27(){
        return (getData()[0] == 0x1b);
    }

    public boolean isCode28(){
        return (getData()[0] == 0x1c);
    }

    /**
     * Reads the two-byte value that follows the status byte.
     */
    public int getShortValue(){
        // Requires data of at least three bytes: the status, then the value at indexes 1 and 2.
        return ByteUtil.getInt2(getData(), 1);
    }

}
