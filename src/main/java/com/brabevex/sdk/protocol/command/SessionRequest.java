/*
 * Builds a type 2, cmd 21 request of 56 bytes: the name in 0-31, zero-padded and cut to 32 bytes,
 * then the hash in 32-55.
 */
package com.brabevex.sdk.protocol.command;

public class SessionRequest extends Command {

    public SessionRequest(String name, String hash) {
        setType((byte) 2);
        setCmd((byte) 21);
        byte[] dataChunk = new byte[56];

        byte[] nameBytes = new byte[32];
        System.arraycopy(name.getBytes(), 0, nameBytes, 0, Math.min(name.getBytes().length, nameBytes.length));
        System.arraycopy(nameBytes, 0, dataChunk, 0, 32);

        byte[] macBytes = new byte[24];
        // Copies hash.length() bytes, so the hash must fit in 24 bytes.
        System.arraycopy(hash.getBytes(), 0, macBytes, 0, hash.length());
        System.arraycopy(macBytes, 0, dataChunk, 32, 24);
        setDataAndLength(dataChunk);
    }
}
