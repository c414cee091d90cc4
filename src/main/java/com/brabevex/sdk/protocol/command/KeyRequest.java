/*
 * Builds a type 4, cmd 19 request carrying the first 16 key bytes; a shorter array throws.
 */
package com.brabevex.sdk.protocol.command;

public class KeyRequest extends Cmd0413Message {

    public KeyRequest(byte[] keyBytes) {
        setType((byte) 4);
        setCmd((byte) 19);
        byte[] dataChunk = new byte[16];
        System.arraycopy(keyBytes, 0, dataChunk, 0, 16);
        setDataAndLength(dataChunk);
    }
}
