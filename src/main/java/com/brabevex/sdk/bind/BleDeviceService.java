/*
 * Turns each lock operation into an Operation, which pairs the command to send with a handler for
 * its reply, and passes it to run. Run stores it as the single pending operation, then either
 * sends it at once or connects first. The shared lockListener does the rest: on connect it sends
 * the pending command, each reply is offered to the pending operation until the operation claims
 * one, and connection or scan errors end it through fail. Call init before any operation, since
 * run, scanning and disconnecting all need bleService.
 */
package com.brabevex.sdk.bind;

import android.content.Context;

import com.brabevex.sdk.IFCBleDeviceService;
import com.brabevex.sdk.bean.BatchUserModel;
import com.brabevex.sdk.bean.FCBleErrorCode;
import com.brabevex.sdk.bean.FCBleErrorInfo;
import com.brabevex.sdk.bean.LockParam;
import com.brabevex.sdk.bean.LockParamsType;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.bean.LockUserType;
import com.brabevex.sdk.bean.ScanDeviceData;
import com.brabevex.sdk.ble.LockBluetoothService;
import com.brabevex.sdk.ble.ScanCallback;
import com.brabevex.sdk.ble.ScanCallback2;
import com.brabevex.sdk.callback.IAddLockCallback;
import com.brabevex.sdk.callback.IAddLockCardCallback;
import com.brabevex.sdk.callback.IAddLockFingerprintCallback;
import com.brabevex.sdk.callback.IAddLockPasswordCallback;
import com.brabevex.sdk.callback.IAddLockRebindCallback;
import com.brabevex.sdk.callback.IAddLockToPressureCallback;
import com.brabevex.sdk.callback.IBatchOperateCallback;
import com.brabevex.sdk.callback.ICallback;
import com.brabevex.sdk.callback.IFaceDataCallBack;
import com.brabevex.sdk.callback.IInitLockCallback;
import com.brabevex.sdk.callback.ILockUpgradeCallback;
import com.brabevex.sdk.callback.ILockUpgradeTestCallback;
import com.brabevex.sdk.callback.IQueryBleDistanceCallback;
import com.brabevex.sdk.callback.IScanLockCallback;
import com.brabevex.sdk.callback.ITestCallback;
import com.brabevex.sdk.protocol.BleConstants;
import com.brabevex.sdk.protocol.command.AuthCommand;
import com.brabevex.sdk.protocol.command.BindCommand;
import com.brabevex.sdk.protocol.command.BindResponse;
import com.brabevex.sdk.protocol.command.BleBaseCommand;
import com.brabevex.sdk.protocol.command.Cmd0205Response;
import com.brabevex.sdk.protocol.command.Cmd0403Message;
import com.brabevex.sdk.protocol.command.Cmd0403Response;
import com.brabevex.sdk.protocol.command.Cmd0404Message;
import com.brabevex.sdk.protocol.command.Cmd0404Response;
import com.brabevex.sdk.protocol.command.Cmd0407Message;
import com.brabevex.sdk.protocol.command.Cmd0407Response;
import com.brabevex.sdk.protocol.command.Command;
import com.brabevex.sdk.protocol.command.ConnectCommand;
import com.brabevex.sdk.protocol.command.ControlCommand;
import com.brabevex.sdk.protocol.command.LockParamsResponse;
import com.brabevex.sdk.protocol.command.LockUsersResponse;
import com.brabevex.sdk.protocol.command.ParamsRequest;
import com.brabevex.sdk.protocol.command.ResetCommand;
import com.brabevex.sdk.protocol.command.ResetRequest;
import com.brabevex.sdk.protocol.command.ResetResponse;
import com.brabevex.sdk.protocol.command.SaveMessageResponse;
import com.brabevex.sdk.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The service behind FCBleDeviceSdk. Each operation connects to the lock (LockBluetoothService,
 * found by its MAC: 12 hex digits, colons allowed), sends one command under the lock's key and
 * reports the reply. The app fills the slots as (lock MAC, Bluetooth name, local key); the local
 * key is 32 hex digits, and an empty one means BleConstants.DEFAULT_KEY. One operation waits at a
 * time; a new one replaces it. bindDevice binds the lock that advertises Binding. Operations that
 * this build does not carry out (the other binding forms, networks, firmware, batch and face
 * commands) report FCBleErrorCodeUnsupport.
 */
public class BleDeviceService implements IFCBleDeviceService {

    /**
     * A single-method error sink, so that any callback type's onFailed can be passed as a method
     * reference whatever interface it belongs to.
     */
    private interface Failure {
        void onFailed(int errorCode, String errorMsg);
    }

    /** A command waiting for its reply. */
    private abstract static class Operation {
        /**
         * Sent when the connection comes up, or at once when run finds the same lock already
         * connected.
         */
        final Command message;
        /**
         * Gets the code and message from fail, from failWith, or from a reply that carries a
         * non-zero status.
         */
        final Failure failure;

        Operation(Command message, Failure failure) {
            this.message = message;
            this.failure = failure;
        }

        /** True when the response was this operation's reply. */
        abstract boolean onResponse(Command response);
    }

    /**
     * Null until init. Run fails with FCBleErrorCodeSDKNotInit while it is null, the scan and
     * connect methods return quietly, and isLockConnected reports false.
     */
    private LockBluetoothService bleService;
    /**
     * The normalised address that the last run connected to; run compares against it to skip
     * reconnecting. It is "" for the Binding lock, and it is null after connectToBluetoothLock,
     * which forces the next run to reconnect.
     */
    private String lockMac;
    /** Cleared only while it still holds the answered operation, so one started from its callback stays. */
    private final AtomicReference<Operation> operation = new AtomicReference<>();
    /** The lock that the last scan connected to. */
    private volatile ScanDeviceData found;

    /**
     * Run installs this on every operation, because connectToBluetoothLock may have swapped in the
     * caller's own ScanCallback.
     */
    private final ScanCallback lockListener = new ScanCallback() {
        @Override
        public void onConnectSuccess(String mac) {
            // Run stores the operation before it starts connecting, so the command is sitting here
            // by the time the connect succeeds.
            Operation op = operation.get();
            if (op != null) {
                bleService.sendMessage(op.message);
            }
        }

        @Override
        public void onResponse(Command response) {
            // A reply that the operation does not claim leaves it pending. Example: if openLock's
            // callback calls queryLockUsers, operation now holds the new one, so the compareAndSet
            // fails and the new operation keeps waiting for its own reply.
            Operation op = operation.get();
            if (op != null && op.onResponse(response)) {
                operation.compareAndSet(op, null);
            }
        }

        @Override
        public void onConnectToLockFailed() {
            // Fails the pending operation with FCBleErrorCodeConnectFail; with nothing pending,
            // the event is dropped.
            fail(FCBleErrorCode.FCBleErrorCodeConnectFail);
        }

        @Override
        public void onDiscoveryLockFailed() {
            // A lock that cannot be found maps to FCBleErrorCodeSearchTimeout.
            fail(FCBleErrorCode.FCBleErrorCodeSearchTimeout);
        }

        @Override
        public void onScanTimeout() {
            // A scan timeout maps to FCBleErrorCodeReceiveFail.
            fail(FCBleErrorCode.FCBleErrorCodeReceiveFail);
        }

        @Override
        public void onScanError(int errorCode) {
            // The scan's own code is passed on unchanged, with whatever message FCBleErrorInfo has
            // for it.
            fail(errorCode);
        }

        @Override
        public void onResponseFinished() {
        }

        @Override
        public void onScanStart() {
        }

        @Override
        public void onDeviceFound(ScanDeviceData device) {
            // Kept for the bind reply, which reports this lock's MAC and version. The field is
            // volatile so that the write is visible to whichever thread handles that reply.
            found = device;
        }

        @Override
        public void onScanStateChanged(Command command) {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onScanStop() {
        }

        @Override
        public void onScanFinish() {
        }
    };

    @Override
    public void init(Context context) {
        // Uses the application context, which lives as long as the process, rather than the
        // context the caller passed.
        bleService = new LockBluetoothService(context.getApplicationContext());
    }

    private void fail(int code) {
        // getAndSet takes and clears the operation in one step, so a failure reaches its callback
        // at most once, even when a reply and an error race.
        Operation op = operation.getAndSet(null);
        if (op != null) {
            op.failure.onFailed(code, FCBleErrorInfo.getMsgByCode(code));
        }
    }

    /**
     * Reports straight to the given sink and leaves the pending operation alone. It is used for
     * argument errors before run and for failing replies inside handlers.
     */
    private static void failWith(Failure failure, int code) {
        failure.onFailed(code, FCBleErrorInfo.getMsgByCode(code));
    }

    /**
     * Nothing is sent, init is not checked, and any pending operation stays as it was.
     */
    private void unsupported(Failure failure) {
        failWith(failure, FCBleErrorCode.FCBleErrorCodeUnsupport);
    }

    /**
     * Sends the operation's command, connecting to the lock first unless it is connected already;
     * a null mac is the lock that advertises Binding.
     */
    private void run(String mac, String localKey, Operation op) {
        // Without init, the operation fails at once and never becomes pending.
        if (bleService == null) {
            failWith(op.failure, FCBleErrorCode.FCBleErrorCodeSDKNotInit);
            return;
        }
        // Example: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". A null mac becomes "", so it can
        // still be compared with lockMac.
        String address = mac == null ? "" : mac.replaceAll(":", "").toUpperCase();
        // Replaces any earlier pending operation, and the earlier one then gets no callback at
        // all.
        operation.set(op);
        bleService.setListener(lockListener);
        // A live connection is reused only for the same address. The key is not set again in that
        // case, so a different localKey for an already connected lock has no effect.
        if (bleService.isConnected() && address.equals(lockMac)) {
            bleService.sendMessage(op.message);
            return;
        }
        lockMac = address;
        // Only a key of exactly 32 characters (16 bytes once decoded) is used. Any other length,
        // or null, falls back to BleConstants.DEFAULT_KEY.
        bleService.setKey(localKey == null || localKey.length() != 32 ? BleConstants.DEFAULT_KEY : ByteUtil.hexStringToBytes(localKey));
        // startConnect takes no address; startConnectByScanMac gets the normalised one.
        if (mac == null) {
            bleService.startConnect();
        } else {
            bleService.startConnectByScanMac(address);
        }
    }

    /** The status byte of a reply; 0 is success. */
    private static int status(Command response) {
        byte[] data = response.getData();
        // Example: data starting 0x00 gives 0 (success), and 0x81 gives 129 because the byte is
        // read unsigned. A reply with no data counts as FCBleErrorCodeReceiveFail, which callers
        // treat like any other failure code.
        return data == null || data.length == 0 ? FCBleErrorCode.FCBleErrorCodeReceiveFail : data[0] & 0xFF;
    }

    /**
     * Only id and type are set. Times stay null and the attribute stays 0 in the user reported
     * back.
     */
    private static LockUser newUser(int userId, LockUserType type) {
        LockUser user = new LockUser();
        user.setUserId(userId);
        user.setUsertype(type.getValue());
        return user;
    }

    @Override
    public void queryLockUsers(String mac, String bluetoothName, String localKey, final ICallback listener) {
        // The request sent is a ResetCommand, and only a LockUsersResponse counts as its reply.
        run(mac, localKey, new Operation(new ResetCommand(), listener::onFailed) {
            @Override
            boolean onResponse(Command response) {
                // Any other reply type leaves the operation pending for a later reply.
                if (!(response instanceof LockUsersResponse)) {
                    return false;
                }
                LockUsersResponse r = (LockUsersResponse) response;
                if (status(r) == 0) {
                    listener.onSuccess(r.parseUsers());
                } else {
                    // Any non-zero status is reported as FCBleErrorCodeQueryUserFail, not as the
                    // status itself.
                    failWith(failure, FCBleErrorCode.FCBleErrorCodeQueryUserFail);
                }
                return true;
            }
        });
    }

    @Override
    public void addPasswordUser(String mac, String bluetoothName, String localKey, final String lockPassword, int lockPasswordId, long startDate, long endDate, final IAddLockPasswordCallback listener) {
        // Example: "123456" passes, while "12ab", "" and a 17-digit string fail with
        // FCBleErrorCodePasswordIsNotInt before anything is sent.
        if (lockPassword == null || !lockPassword.matches("\\d{1,16}")) {
            failWith(listener::onFailed, FCBleErrorCode.FCBleErrorCodePasswordIsNotInt);
            return;
        }
        // startDate and endDate go to AuthCommand as given; no range check happens here.
        run(mac, localKey, new Operation(new AuthCommand(lockPassword, lockPasswordId, startDate, endDate), listener::onFailed) {
            @Override
            boolean onResponse(Command response) {
                // Result 0 means success. The user-full and user-exist codes get their own
                // callbacks instead of onFailed.
                if (!(response instanceof BleBaseCommand)) {
                    return false;
                }
                BleBaseCommand r = (BleBaseCommand) response;
                if (r.getResult() == 0) {
                    // The id comes from the lock's reply. The password reported is the one that
                    // was sent, not one read from the reply.
                    LockUser user = newUser(r.getUserId(), LockUserType.Passowrd);
                    user.setTemporaryPassword(lockPassword);
                    listener.onFinish(user);
                } else if (r.getResult() == FCBleErrorCode.FCBleErrorCodeUserFull) {
                    listener.onFinishOfFull();
                } else if (r.getResult() == FCBleErrorCode.FCBleErrorCodeUserExist) {
                    listener.onFinishOfAddBefore();
                } else {
                    // Any other non-zero result is passed through as the error code.
                    failWith(failure, r.getResult());
                }
                return true;
            }
        });
    }

    /** Card and fingerprint users are enrolled at the lock itself (Cmd0403Message). */
    private Operation enrol(final LockUserType type, long startDate, long endDate, final Failure failure,
                            final IAddLockCardCallback card, final IAddLockFingerprintCallback finger) {
        // Card and fingerprint differ only in the user type sent and in which callback gets the
        // outcome. Callers pass exactly one of card and finger, and card is used whenever it is
        // non-null.
        return new Operation(new Cmd0403Message(type.getValue(), startDate, endDate), failure) {
            @Override
            boolean onResponse(Command response) {
                if (!(response instanceof Cmd0403Response)) {
                    return false;
                }
                Cmd0403Response r = (Cmd0403Response) response;
                // Same mapping as addPasswordUser: 0 is success, user-full and user-exist get
                // their own callbacks, and everything else goes to onFailed.
                if (r.getResult() == 0) {
                    LockUser user = newUser(r.getUserId(), type);
                    if (card != null) {
                        card.onFinish(user);
                    } else {
                        finger.onFinish(user);
                    }
                } else if (r.getResult() == FCBleErrorCode.FCBleErrorCodeUserFull) {
                    if (card != null) {
                        card.onFinishOfFull();
                    } else {
                        finger.onFinishOfFull();
                    }
                } else if (r.getResult() == FCBleErrorCode.FCBleErrorCodeUserExist) {
                    if (card != null) {
                        card.onFinishOfAddBefore();
                    } else {
                        finger.onFinishOfAddBefore();
                    }
                } else {
                    failWith(failure, r.getResult());
                }
                return true;
            }
        };
    }

    @Override
    public void addCardUser(String mac, String bluetoothName, String localKey, int userId, long startDate, long endDate, IAddLockCardCallback listener) {
        // The user id reported on success is the one in the Cmd0403Response.
        run(mac, localKey, enrol(LockUserType.Card, startDate, endDate, listener::onFailed, listener, null));
    }

    @Override
    public void addFingerprintUser(String mac, String bluetoothName, String localKey, int deviceId, long startDate, long endDate, IAddLockFingerprintCallback listener) {
        // Enrols with LockUserType.FingerPrint, and the outcome goes to the fingerprint callback.
        run(mac, localKey, enrol(LockUserType.FingerPrint, startDate, endDate, listener::onFailed, null, listener));
    }

    /** An operation whose reply of the given type only reports success or its status code. */
    private static Operation simple(Command message, final Class<?> replyType, final ICallback listener) {
        // Example: a reply of replyType with status 0 gives onSuccess(null), while status 5 gives
        // onFailed(5, the message for 5). A reply of any other class is ignored.
        return new Operation(message, listener::onFailed) {
            @Override
            boolean onResponse(Command response) {
                if (!replyType.isInstance(response)) {
                    return false;
                }
                if (status(response) == 0) {
                    listener.onSuccess(null);
                } else {
                    failWith(failure, status(response));
                }
                return true;
            }
        };
    }

    @Override
    public void deleteUserById(String mac, String bluetoothName, String localKey, int delID, ICallback listener) {
        // delID travels in the Cmd0404Message; the Cmd0404Response carries only a status.
        run(mac, localKey, simple(new Cmd0404Message(delID), Cmd0404Response.class, listener));
    }

    @Override
    public void openLock(String mac, String bleName, String localKey, ICallback listener) {
        // Cmd0407Message takes no arguments; success is a Cmd0407Response with status 0.
        run(mac, localKey, simple(new Cmd0407Message(), Cmd0407Response.class, listener));
    }

    /** The app passes (lock MAC, Bluetooth name, local key) here as everywhere else. */
    @Override
    public void resetDevice(String mac, String bluetoothName, String localKey, ICallback listener) {
        // Sends a ResetRequest, unlike the ResetCommand that queryLockUsers sends. Success is a
        // ResetResponse with status 0.
        run(mac, localKey, simple(new ResetRequest(), ResetResponse.class, listener));
    }

    @Override
    public void setLockParam(String mac, String name, String localKey, int index, int userMode, ICallback listener) {
        // index must be a known LockParamsType id, and only Volume (2) is defined. Anything else
        // fails before connecting.
        LockParamsType type = LockParamsType.fromValue(index);
        if (type == null) {
            failWith(listener::onFailed, FCBleErrorCode.FCBleErrorCodeParamsTypeError);
            return;
        }
        Map<LockParamsType, byte[]> params = new HashMap<>();
        // The value is sent as two bytes, the width that LockParam describes.
        params.put(type, ByteUtil.getByteArrayOfInt2(userMode));
        // The reply awaited is a Cmd0205Response, not a LockParamsResponse.
        run(mac, localKey, simple(new ParamsRequest(params), Cmd0205Response.class, listener));
    }

    @Override
    public void queryLockParams(String mac, String bluetoothName, String localKey, final ICallback listener) {
        // The request is a ControlCommand, and only a LockParamsResponse counts as its reply.
        run(mac, localKey, new Operation(new ControlCommand(), listener::onFailed) {
            @Override
            boolean onResponse(Command response) {
                if (!(response instanceof LockParamsResponse)) {
                    return false;
                }
                LockParamsResponse r = (LockParamsResponse) response;
                // A non-zero status ends the operation with that status as the error code.
                if (status(r) != 0) {
                    failWith(failure, status(r));
                    return true;
                }
                List<LockParam> params = new ArrayList<>();
                // Each entry becomes a LockParam of (type id, ByteUtil.getInt2 of its bytes at
                // offset 0); Volume, for example, gives type 2.
                for (Map.Entry<LockParamsType, byte[]> e : r.parseParams().entrySet()) {
                    params.add(new LockParam(e.getKey().getValue(), ByteUtil.getInt2(e.getValue(), 0)));
                }
                listener.onSuccess(params);
                return true;
            }
        });
    }

    @Override
    public void queryLockRecords(String mac, String bluetoothName, String localKey, final ICallback listener) {
        // The request is a ConnectCommand. The records in the SaveMessageResponse are parsed only
        // when its status is 0.
        run(mac, localKey, new Operation(new ConnectCommand(), listener::onFailed) {
            @Override
            boolean onResponse(Command response) {
                if (!(response instanceof SaveMessageResponse)) {
                    return false;
                }
                SaveMessageResponse r = (SaveMessageResponse) response;
                if (status(r) == 0) {
                    listener.onSuccess(r.parseRecords());
                } else {
                    failWith(failure, status(r));
                }
                return true;
            }
        });
    }

    @Override
    public boolean isLockConnected() {
        // Reports false before init as well as when no lock is connected.
        return bleService != null && bleService.isConnected();
    }

    @Override
    public void startBluetoothScan(final IScanLockCallback listener, int timeLimit) {
        // Before init the scan never starts, and the listener hears nothing, not even
        // onScanFinished.
        if (bleService == null) {
            return;
        }
        // Scan results go to a separate ScanCallback2, so scanning leaves the connection listener
        // and the pending operation alone.
        bleService.setScanListener(new ScanCallback2() {
            @Override
            public void onDeviceScanned(ScanDeviceData device) {
                listener.onFoundDevice(device);
            }

            @Override
            public void onScanFinished() {
                listener.onScanFinished();
            }
        });
        bleService.startScan(timeLimit);
    }

    @Override
    public void stopScan() {
        if (bleService != null) {
            // Does not touch lockMac or the pending operation itself.
            bleService.stopScan();
        }
    }

    @Override
    public void disconnectDevice() {
        if (bleService != null) {
            // Leaves the pending operation in place. Only a listener event, or fail, clears it.
            bleService.disconnect();
        }
    }

    @Override
    public void connectToBluetoothLock(Context context, String mDeviceName, String deviceModel, ScanCallback scanCallback) {
        if (bleService == null) {
            return;
        }
        // The caller's ScanCallback replaces lockListener, so events for any pending operation now
        // go to the caller. This lasts until the next run installs lockListener again.
        bleService.setListener(scanCallback);
        // Clearing lockMac makes the next run reconnect and set its key again, even for this same
        // lock.
        lockMac = null;
        // The device name is normalised like a MAC: colons are dropped and letters are made upper
        // case.
        bleService.startConnectByScanMac(mDeviceName == null ? "" : mDeviceName.replaceAll(":", "").toUpperCase());
    }

    /**
     * The bind goes under the default key; the lock takes the new key and the administrator password
     * and reports its Wi-Fi MAC, the administrator's user id and its firmware version, or, when bound
     * already, the lock id it is bound to (reply: status, Wi-Fi MAC, user id, text).
     */
    private Operation bind(final String password, final String bleKey, final String dynamicKey, final IAddLockCallback callback, String... texts) {
        // texts are the trailing strings BindCommand carries: the lock id, and in the Wi-Fi form
        // also the SSID, password, server and port.
        return new Operation(new BindCommand(password, bleKey, dynamicKey, texts), callback::onFailed) {
            @Override
            boolean onResponse(Command response) {
                if (!(response instanceof BindResponse)) {
                    return false;
                }
                byte[] d = response.getData();
                // Example: a reply of 9 or more bytes is a new bind when d[0] is 0 and an existing
                // bind when it is 1. A shorter reply, or d[0] of 2 or more, fails with
                // FCBleErrorCodeBindResultFail.
                if (d == null || d.length < 9 || (d[0] & 0xFF) > 1) {
                    failWith(failure, FCBleErrorCode.FCBleErrorCodeBindResultFail);
                    return true;
                }
                // The text is decoded with the platform default charset; a reply of exactly 9
                // bytes gives an empty string.
                String text = new String(d, 9, d.length - 9);
                if (d[0] == 1) {
                    // The MAC reported comes from the lock that the scan connected to, not from
                    // the reply.
                    callback.onLockAlreadyBind(text, found.getMac());
                    return true;
                }
                // Bytes 7 and 8 hold the administrator's id, so a 12-byte reply leaves 3 bytes of
                // text.
                LockUser admin = newUser(ByteUtil.getInt2(d, 7), LockUserType.Passowrd);
                admin.setTemporaryPassword(password);
                // Bytes 1 to 6 become the Wi-Fi MAC as 12 hex characters. The keys and the
                // password are echoed from the request, and found supplies the firmware version.
                callback.onSuccess(found.getMac(), ByteUtil.bytesToHex(Arrays.copyOfRange(d, 1, 7)), null, Collections.singletonList(admin),
                        bleKey, dynamicKey, text, found.getVersion(), null);
                return true;
            }
        };
    }

    /** The app passes (administrator password, lock id, Bluetooth key, dynamic key). */
    @Override
    public void bindDevice(String password, String lockId, String bleKey, String dynamicKey, IAddLockCallback addLockCallback) {
        // A null mac and a null key: connect to the Binding lock under BleConstants.DEFAULT_KEY.
        run(null, null, bind(password, bleKey, dynamicKey, addLockCallback, lockId));
    }

    /** The app passes (administrator password, lock id, Bluetooth key, dynamic key, SSID, Wi-Fi password, server, port). */
    @Override
    public void bindDevice(String password, String lockId, String bleKey, String dynamicKey, String ssid, String wifiPassword, String server, int port, IAddLockCallback addLockCallback) {
        // The port travels as its decimal string; for example, 1883 is sent as "1883".
        run(null, null, bind(password, bleKey, dynamicKey, addLockCallback, lockId, ssid, wifiPassword, server, String.valueOf(port)));
    }

    @Override
    public void bindNBDevice(String uniqueCode, String lockName, String lockAlias, String gatewayNo, IAddLockCallback addLockCallback) {
        // This form and every operation below, to the end of the class, fails at once with
        // FCBleErrorCodeUnsupport, without checking init or touching the connection.
        unsupported(addLockCallback::onFailed);
    }

    @Override
    public void bindNBDevice(String version, String lockName, String lockAlias, String slotId, String configStr, String mac, String remark, int appearance, int networkType, IAddLockCallback addLockCallback) {
        unsupported(addLockCallback::onFailed);
    }

    @Override
    public void bindLockWithCard(String version, String lockAlias, String lockName, String slotId, String configStr, String mac, String systemType, String hardware, int appearance, int usesCover, int lockType, int power, boolean hasSso, String soft, IAddLockCallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void bindLockNoCard(String model, String lockAlias, String lockName, String slotId, String configStr, String mac, String systemType, String mLpaName, String mLcaName, int lockType, int medianDeviceType, int power, int isNb, int appearance, boolean hasSso, int bname, String hardware, String eleVersion, String softVersion, IAddLockCallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void bindPmsLock(String proId, String deviceCode, String name, String deviceKey, int version, int keyType, String settingCode, int etLockType, int bleName, String modelNumber, String noSdkLockType, String mid, String meq, String overhead, IAddLockCallback callBack) {
        unsupported(callBack::onFailed);
    }

    @Override
    public void bindLockToPressure(String proId, String deviceCode, String name, String deviceKey, int version, int keyType, String settingCode, int etLockType, int bleName, String modelNumber, String noSdkLockType, String mid, String meq, int pressure, String encrypted, IAddLockToPressureCallback callBack) {
        unsupported(callBack::onFailed);
    }

    @Override
    public void bindLockTest(String proId, String deviceCode, String name, String deviceKey, String version, int keyType, int lockType, String settingCode, int etLockType, int bleName, String modelNumber, String encrypted, String mid, String meq, int testMode, int testTimes, int testDelay, String remarkStr, IAddLockRebindCallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void bindLockTestTow(String proId, String deviceCode, String name, String deviceKey, String version, int keyType, int lockType, String settingCode, int etLockType, int bleName, String modelNumber, String remarkStr, String encrypted, String secondSettingCode, int testMode, String note, IAddLockRebindCallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void enterConfigLock(String bluetoothName, String deviceModel, String deviceMac, String localKey, ITestCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void connectLock(String deviceMac, ICallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void connectLock(String deviceMac, ITestCallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void openLock(String mac, String bleName, String localKey, ITestCallback listener) {
        // Only the ICallback form of openLock sends Cmd0407Message; this ITestCallback form fails
        // at once.
        unsupported(listener::onFailed);
    }

    @Override
    public void openLockWithBleId(String bleName, String deviceModel, int bleId, String localKey, ICallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void openLockWithBleKey(String localKey, String bleKey, String mac, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void modifyPassword(String mac, String bluetoothName, String localKey, int lockUserId, String newPassword, long startTime, long endTime, int type, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void addTemporaryPassword(String mac, String bluetoothName, String localKey, String odd, long startTime, long endTime, int effectiveNumber, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void queryImeiOrImsi(String mac, String bluetoothName, String localKey, int type, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void enableUser(String mac, String bluetoothName, String localKey, int userId, boolean operateType, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void setApartmentAndRoomId(String mac, String lockApartmentId, String lockRoomId, String bluetoothName, String localKey, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void modifyBleKey(String mac, String bleName, String localKey, String newKey, ICallback listener) {
        // The key cannot be changed through this service; run keeps using the localKey that each
        // call passes.
        unsupported(listener::onFailed);
    }

    @Override
    public void setDynamicKey(String mac, String bluetoothName, String localKey, String netResult, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void exitConfig(String bluetoothName, String localKey, String bleName, ICallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void configNetwork(String bluetoothName, String deviceModel, String ssid, String psw, String connectMqtt, String mqttUrl, int mqttPort, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void setDeviceVolume(String bluetoothName, String localKey, String deviceModel, int volume, ICallback listener) {
        // Volume can be set through setLockParam with LockParamsType.Volume instead.
        unsupported(listener::onFailed);
    }

    @Override
    public void loadCardCode(String mac, String bluetoothName, String localKey, IAddLockCardCallback listener) {
        // Cards are added only by enrolment at the lock, through addCardUser.
        unsupported(listener::onFailed);
    }

    @Override
    public void addCardByCode(String mac, String bluetoothName, String localKey, String cardCode, int lockCardId, long startDate, long endDate, IAddLockCardCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void addIDCardUser(String mac, String bluetoothName, String localKey, long startDate, long endDate, IAddLockCardCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void deleteUsersByType(String mac, String bluetoothName, String localKey, int type, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void cancelOperateByType(String mac, String bluetoothName, String localKey, int type, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void upgradeLockFirmware(String bluetoothName, String localKey, String deviceModel, String path, String bleName, ILockUpgradeCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void upgradeLockFirmwareTest(String bluetoothName, String localKey, String deviceModel, String path, String bleName, ILockUpgradeTestCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void mutUpgradeLockFirmware(String bluetoothName, String localKey, String deviceModel, String path, String version, ILockUpgradeTestCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void upgradeLockFingerprint(String bluetoothName, String ENCode, String path, ILockUpgradeCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void batchDeleteUsers(String mac, String bluetoothName, String localKey, List<BatchUserModel> mSelectBatch, IBatchOperateCallback listener) {
        // The batch fails as a whole. No user in mSelectBatch is touched, and the
        // IBatchOperateCallback gets only onFailed.
        unsupported(listener::onFailed);
    }

    @Override
    public void batchModifyUsersTime(String mac, String bluetoothName, String localKey, long startDate, long endDate, List<BatchUserModel> mSelectBatch, IBatchOperateCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void batchEnableUsers(String mac, String bluetoothName, String localKey, boolean enable, List<BatchUserModel> mSelectBatch, IBatchOperateCallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void syncLockTask(String mac, String bluetoothName, String localKey, String type, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void lockFunDetect(String mDeviceName, String lockdeviceModel, String mac, boolean isClick, IInitLockCallback mListener) {
        unsupported(mListener::onFailed);
    }

    @Override
    public void lockQueryBleGateway(String mDeviceName, String lockdeviceModel, String mac, IQueryBleDistanceCallback callback) {
        unsupported(callback::onFailed);
    }

    @Override
    public void lockFactoryTest(String mDeviceName, String lockdeviceModel, String mac, ICallback mTestListener) {
        unsupported(mTestListener::onFailed);
    }

    @Override
    public void setLockTriple(String building, String unit, String roomId, String phone, String deviceIds, String deviceModel, String bluetoothName, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void startConnectFaceDevice(String m_code, ICallback listener) {
        unsupported(listener::onFailed);
    }

    @Override
    public void sendFaceDataToLock(byte[] facekey, IFaceDataCallBack callBack) {
        // Face-device commands report through the callback's onFailed at once, and nothing reaches
        // the lock.
        unsupported(callBack::onFailed);
    }

    @Override
    public void testStandbyPower(IFaceDataCallBack callBack) {
        unsupported(callBack::onFailed);
    }

    @Override
    public void testWorkPower(IFaceDataCallBack callBack) {
        unsupported(callBack::onFailed);
    }
}
