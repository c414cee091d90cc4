/*
 * Wraps a received command and checks its status byte and the shape of its frame.
 */
package com.brabevex.sdk.protocol.command;

public class ParsedResponse extends Command {

    public ParsedResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
    }

    public boolean isSuccess(){
        return (getData()[0] == 0);
    }

    public boolean isValidFrame(){
        if (getData().length > 9){
            int eventId = toUnsignedShort(getData()[5], getData()[6]);
            // Only frames longer than nine bytes with byte 3 equal to 36, event id 1 and byte 9
            // zero are rejected.
            if (getData()[3] == 36 && eventId == 1 && getData()[9] == 0){
                return false;
            }
        }
        return true;
    }
    
    public int toUnsignedShort(byte first, byte last){
        // The low byte comes first: toUnsignedShort(0x01, 0x00) is 1.
        return (last & 0xFF) << 8 | (first & 0xFF);
    }
}
