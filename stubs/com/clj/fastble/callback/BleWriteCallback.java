// Replacement for FastBle's write callback (com.clj.fastble, not served): the members its callers use.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public interface BleWriteCallback {

    /** One packet written: its number (from 1), the number of packets and its bytes. */
    void onWriteSuccess(int current, int total, byte[] justWrite);

    void onWriteFailure(BleException exception);
}
