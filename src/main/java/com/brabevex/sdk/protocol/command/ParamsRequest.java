/*
 * Builds a type 2, cmd 5 request that packs each parameter as three bytes: its type value, then
 * its bytes.
 */
package com.brabevex.sdk.protocol.command;

import com.brabevex.sdk.bean.LockParamsType;

import java.util.Map;

public class ParamsRequest extends Cmd0205Message {

    public ParamsRequest(Map<LockParamsType, byte[]> lockParams) {
        setType((byte) 2);
        setCmd((byte) 5);
        if (lockParams.size() > 0) {
            byte[] data = new byte[lockParams.size() * 3];
            int offset = 0;

            for (LockParamsType key : lockParams.keySet()) {
                data[offset] = (byte) key.getValue();
                // Value bytes go at offset+1 onward; two entries give six bytes with keys at 0 and
                // 3, in the map's iteration order.
                System.arraycopy(lockParams.get(key), 0, data, 1 + offset, lockParams.get(key).length);
                offset += 3;
            }
            setDataAndLength(data);
        } else {
            setDataAndLength(null);
        }
    }
}
