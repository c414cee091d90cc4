/*
 * Builds a type 0xf0, cmd 0xFA request that carries no data.
 */
package com.brabevex.sdk.protocol.command;

public class ClearRequest extends CmdF0FAMessage {

    public ClearRequest() {
        setType((byte) 0xf0);
        setCmd((byte) 0xFA);
        setDataAndLength(null);
    }
}
