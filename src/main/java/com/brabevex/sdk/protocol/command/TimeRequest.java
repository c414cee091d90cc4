/*
 * Builds a type 2, cmd 2 request whose data is the current date and time from getByteArrayOfDate.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.util.ByteUtil;

import java.util.Calendar;

public class TimeRequest extends Cmd0202Message {

    public TimeRequest() {
        setType((byte) 0x2);
        setCmd((byte) 0x2);
        byte[] dataChunk = ByteUtil.getByteArrayOfDate(Calendar.getInstance());
        setDataAndLength(dataChunk);
    }
}
