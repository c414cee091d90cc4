/*
 * Converts between strings and bytes for the voice library's StringEncoder interface, using UTF-8
 * and falling back to the platform default charset when the UTF-8 lookup throws.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import java.io.UnsupportedEncodingException;

import voice.StringEncoder;

public class UtfEncoder implements StringEncoder {

    @Override
    public byte[] string2Bytes(String data) {
        byte[] resultData = null;
        try {
            resultData = data.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // resultData is still null only if getBytes threw, so this branch encodes with the default
        // charset instead.
        if (resultData == null) {
            resultData = data.getBytes();
        }
        return resultData;
    }

    @Override
    public String bytes2String(byte[] data, int offset, int count) {
        String resultData = null;
        try {
            resultData = new String(data, offset, count, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (resultData == null) {
            resultData = new String(data, offset, count);
        }
        return resultData;
    }

}
