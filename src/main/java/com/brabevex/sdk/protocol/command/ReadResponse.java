/*
 * Wraps a received command: the status is in data[0], followed by two length-prefixed strings read
 * by getFirstString and getSecondString.
 */
package com.brabevex.sdk.protocol.command;

public class ReadResponse extends Command {

    private boolean success;

    public ReadResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        setData(command.getData());
        this.success = getData()[0] == 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isPending(){
        return (getData()[0] == 5);
    }

    public String getFirstString(){
        String str = "";
        byte[] data = getData();
        // Byte 1 is the first string's length; data 0,2,'h','i' gives "hi". A zero, too-large or
        // negative length, including any above 127 since bytes are signed, yields "".
        if (data.length > 1 && data[1] > 0 && 2 + data[1] <= data.length){
            byte[] firstBytes = new byte[data[1]];
            System.arraycopy(data, 2, firstBytes, 0, data[1]);
            str = new String(firstBytes);
        }
        return str;
    }

    public String getSecondString(){
        String str = "";
        byte[] data = getData();
        if (data.length < 2){
            return str;
        }
        // The second string's length byte follows the first string; with data[1] = 2 it is
        // data[4], and the text starts at index 5.
        int pos = data[1] + 2;
        if (pos >= 0 && pos < data.length && data[pos] > 0 && pos + 1 + data[pos] <= data.length){
            byte[] firstBytes = new byte[data[pos]];
            System.arraycopy(data, pos + 1, firstBytes, 0, data[pos]);
            str = new String(firstBytes);
        }
        return str;
    }
}
