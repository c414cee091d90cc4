/*
 * Builds a type 2, cmd 0x17 request of four length-prefixed, null-terminated strings.
 */
package com.brabevex.sdk.protocol.command;

public class QuadStringRequest extends Cmd0217Message {

    /**
     * Each string is written as a length byte (string bytes plus terminator),
     * the string bytes and a null terminator.
     */
    public QuadStringRequest(String str1, String str2, String str3, String str4) {
        setType((byte) 2);
        setCmd((byte) 0x17);
        int f = str1.getBytes().length;
        int s = str2.getBytes().length;
        int t = str3.getBytes().length;
        int fo = str4.getBytes().length;

        // Eight extra bytes hold a length byte and a terminator for each string; "ab", "c", "",
        // "de" give 3,a,b,0, 2,c,0, 1,0, 3,d,e,0, thirteen bytes.
        byte[] data = new byte[ f + s + t + fo + 8];
        // A string of 255 bytes or more wraps the length byte; for example, 255 + 1 becomes 0.
        data[0] = (byte)(f +1);
        System.arraycopy(str1.getBytes(), 0, data, 1, f);
        data[1 + f  ] = 0;

        data[ f + 2] = (byte)(s + 1);
        System.arraycopy(str2.getBytes(), 0, data, 3 + f, s);
        data[f + s + 3] = 0;

        data[ f + s + 4] = (byte)(t + 1);
        System.arraycopy(str3.getBytes(), 0, data, 5 + s + f, t);
        data[f + s + t + 5] = 0;

        data[ f + s + t + 6] = (byte)(fo + 1);
        System.arraycopy(str4.getBytes(), 0, data, 7 + s + f + t , fo);
        data[f + s + t + fo + 7] = 0;

        setDataAndLength(data);

    }

}
