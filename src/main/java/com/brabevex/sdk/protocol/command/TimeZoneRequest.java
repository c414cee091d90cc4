/*
 * Builds a type 2, cmd 8 request: a 32-byte name field padded with '0' characters, the current
 * date bytes, then one time zone byte.
 */
package com.brabevex.sdk.protocol.command;

import android.text.TextUtils;

import com.brabevex.sdk.util.ByteUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneRequest extends VerifyUserMessage {

    public TimeZoneRequest(String name) {
        setType((byte) 0x2);
        setCmd((byte) 0x8);
        byte[] data;
        // The offset from UTC in milliseconds for the current instant, so daylight saving is
        // included.
        int timeZone = TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis());
        // The date sent uses the default zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        byte[] dateChunk = ByteUtil.getByteArrayOfDate(calendar);

        // Whole hours, with the sign in the high bit: +8 h gives 0x08 and -5 h gives 0x85; the
        // minutes of a half-hour zone are dropped.
        byte tz = (byte) (timeZone < 0 ? (((Math.abs(timeZone)/(1000 * 60 * 60)) & 0xFF) + 0x80) : ((timeZone / (1000 * 60 * 60)) & 0xFF));
        data = new byte[32 + dateChunk.length + 1];

        byte[] zone = new byte[32];

        Arrays.fill(zone, (byte)0x30);

        // Name is written over the '0' padding, cut to 32 bytes
        if (!TextUtils.isEmpty(name) && name.getBytes().length > 0) {
            if (name.getBytes().length < 32) {
                System.arraycopy(name.getBytes(), 0, zone, 0, name.getBytes().length);
            } else {
                System.arraycopy(name.getBytes(), 0, zone, 0, 32);
            }
        }

        System.arraycopy(zone, 0, data, 0, 32);
        System.arraycopy(dateChunk, 0, data, 32, dateChunk.length);

        // The zone byte is always last, right after the date bytes.
        data[data.length - 1] = tz;
        setDataAndLength(data);
    }
}
