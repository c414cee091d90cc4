package com.brabevex.sdk.callback;

import com.brabevex.sdk.bean.LockUser;
import java.util.List;

/**
 * Binding a lock: progress steps, then the lock's identity, users and keys, or the lock id that a
 * lock bound already names.
 */
public interface IAddLockCallback {

    void onFailed(int errorCode, String errorMessage);

    void onProcess(int process, int total);

    void onSuccess(String mac, String wifiMac, String imei, List<LockUser> users, String eNewKey, String eDynamicKey, String firmwareVersion, String protocolVersion, String dynamicVersion);

    void onLockAlreadyBind(String bindId, String devMac);
}
