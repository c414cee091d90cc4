/*
 * Wraps a received command and tests its first data byte, the status, against zero and the codes
 * 0x1b, 0x1c and 0x22.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

public class ErrorResponse extends Command {

    public ErrorResponse(Command command) {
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

    public boolean isCode34(){
        return (getData()[0] == 0x22);
    }


    /**
     * Reads the two-byte value that follows the status byte.
     */
    public int getShortValue(){
        // Needs at least three data bytes; the value sits at indexes 1 and 2, after the status.
        return ByteUtil.getInt2(getData(), 1);
    }

}
