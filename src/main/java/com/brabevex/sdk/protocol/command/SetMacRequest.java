/*
 * Builds a type 0xf0, cmd 0xf5 request carrying six bytes decoded from a hex string.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

public class SetMacRequest extends CmdF0F5Message {

    public SetMacRequest(String key) {
        setType((byte) 0xf0);
        setCmd((byte) 0xf5);
        byte[] dataChunk = new byte[6];
        // Fewer than six decoded bytes throw.
        System.arraycopy(ByteUtil.hexStringToBytes(key), 0, dataChunk, 0, 6);
        setDataAndLength(dataChunk);
    }
}
