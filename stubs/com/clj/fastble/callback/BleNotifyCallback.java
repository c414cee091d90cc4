// Replacement for FastBle's notification callback (com.clj.fastble, not served): the members its callers use.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public interface BleNotifyCallback {

    void onNotifySuccess();

    void onNotifyFailure(BleException exception);

    /** The value of each notification of the characteristic. */
    void onCharacteristicChanged(byte[] data);
}
