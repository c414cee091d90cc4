package com.brabevex.sdk.callback;

import com.brabevex.sdk.bean.LockUser;

/**
 * Result of adding a password user: the new user, the lock is full, or the password is already there.
 */
public interface IAddLockPasswordCallback {

    void onFailed(int errorCode, String errorMsg);

    void onFinish(LockUser lockUser);

    void onFinishOfFull();

    void onFinishOfAddBefore();
}
