package com.brabevex.sdk.callback;

import com.brabevex.sdk.bean.LockUser;

/**
 * Result of adding a card user: the new user, the lock is full, or the card is already there.
 */
public interface IAddLockCardCallback {

    void onFailed(int errorCode, String errorMsg);

    void onFinish(LockUser lockUser);

    void onFinishOfFull();

    void onFinishOfAddBefore();
}
