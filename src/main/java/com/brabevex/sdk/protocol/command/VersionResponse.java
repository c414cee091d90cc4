/*
 * Wraps a received command and derives success, flag and a three-character version string at
 * construction.
 */
package com.brabevex.sdk.protocol.command;

public class VersionResponse extends Command {

    private boolean success;
    private boolean flag;
    private String version;

    public VersionResponse(Command command) {
        setLength(command.getLength());
        setType(command.getType());
        setCmd(command.getCmd());
        byte[] data = command.getData();
        setData(data);
        if (getData()[0] == 0){
            this.success = true;
        } else {
            this.success = false;
        }

        // flag is set for status 0xf0, or for a type 0xf0, cmd 0xf1 frame regardless of status.
        if (getData()[0] == (byte) 0xf0 ||
                ((command.getType() == (byte) 0xf0) && (command.getCmd() == (byte) 0xf1))){
            this.flag = true;
        } else {
            this.flag = false;
        }

        // Only a four-byte payload yields a version: the status, then three bytes decoded as text,
        // so 0,'1','2','3' gives "123"; any other length gives "".
        if (data.length == 4){
            byte[] versByteArr = new byte[3];
            System.arraycopy(data, 1, versByteArr, 0, 3);
            version = new String(versByteArr);
        } else {
            version = "";
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getVersion() {
        return version;
    }
}
