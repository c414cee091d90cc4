/*
 * Builds a type 0xf0, cmd 0xf9 request that carries no data.
 */
package com.brabevex.sdk.protocol.command;

public class ResetRequest extends Command {

    public ResetRequest() {
        setType((byte) 0xf0);
        setCmd((byte) 0xf9);
        setDataAndLength(null);
    }
}
