/*
 * Wraps a received command and answers queries about its first data byte, the status, and about
 * the two-byte value after it.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

public class CodeResponse extends Command {
    
    public CodeResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
    }

    public boolean isSuccess(){
        return (getData()[0] == 0);
    }

    public boolean isCode4(){
        return (getData()[0] == 4);
    }

    public boolean isCode2() {
        return (getData()[0] == 2);
    }

    public boolean isCode28(){
        // 0x1c is 28 in decimal; 0x1b below is 27.
        return (getData()[0] == 0x1c);
    }

    public boolean isCode27(){
        return (getData()[0] == 0x1b);
    }


    /**
     * Reads the two-byte value that follows the status byte.
     */
    public int getShortValue(){
        // Needs at least three data bytes: the status at index 0 and the value at indexes 1 and 2.
        return ByteUtil.getInt2(getData(), 1);
    }

}
