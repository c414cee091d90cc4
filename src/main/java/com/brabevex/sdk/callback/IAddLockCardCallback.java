package com.brabevex.sdk.callback;

import com.brabevex.sdk.bean.LockUser;

/**
 * Result of adding a card user: the new user or the lock is full.
 */
public interface IAddLockCardCallback {

    void onFailed(int errorCode, String errorMsg);

    void onFinish(LockUser lockUser);

    void onFinishOfFull();
}
