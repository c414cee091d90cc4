package com.brabevex.sdk.callback;

import com.brabevex.sdk.bean.LockUser;

/**
 * Adding a fingerprint user: onSuccess(count, total) after each press on the sensor, then the new user, the lock is full, or the fingerprint is already there.
 */
public interface IAddLockFingerprintCallback {

    void onFailed(int errorCode, String errorMsg);

    void onSuccess(int count, int total);

    void onFinish(LockUser lockUser);

    void onFinishOfFull();

    void onFinishOfAddBefore();
}
