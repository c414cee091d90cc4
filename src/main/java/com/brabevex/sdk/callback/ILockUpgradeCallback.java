package com.brabevex.sdk.callback;

/**
 * Result of an operation this SDK build does not carry out: it reports onFailed(FCBleErrorCodeUnsupport).
 */
public interface ILockUpgradeCallback {

    void onFailed(int errorCode, String errorMsg);
}
