package com.brabevex.sdk.callback;

/**
 * Result of a lock operation; onSuccess carries the operation's data (a list for queries, else null).
 */
public interface ICallback {

    void onSuccess(Object result);

    void onFailed(int errorCode, String errorMsg);
}
