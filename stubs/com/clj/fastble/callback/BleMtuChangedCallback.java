// Replacement for FastBle's MTU callback (com.clj.fastble, not served): the members its callers use.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public interface BleMtuChangedCallback {

    void onSetMTUFailure(BleException exception);

    void onMtuChanged(int mtu);
}
