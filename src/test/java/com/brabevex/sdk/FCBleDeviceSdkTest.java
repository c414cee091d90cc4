/*
 * Runs FCBleDeviceSdk against a LockStandIn under Robolectric, with shadowed Bluetooth adapter,
 * device and GATT classes. Each test starts a new lock at MAC with KEY and initialises the SDK,
 * and tearDown disconnects the SDK and stops the lock. Every SDK call hands its outcome to a
 * CompletableFuture through one of the callback adapters, and get() pumps the main looper until
 * the answer arrives. A future holds the payload on success and the Integer code on failure, so an
 * assertion against data also fails on any error.
 */
package com.brabevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brabevex.sdk.bean.BluetoothSaveMessageData;
import com.brabevex.sdk.bean.FCBleErrorCode;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.bean.ScanDeviceData;
import com.brabevex.sdk.ble.ScanCallback;
import com.brabevex.sdk.callback.IAddLockCallback;
import com.brabevex.sdk.callback.IAddLockPasswordCallback;
import com.brabevex.sdk.callback.ICallback;
import com.brabevex.sdk.protocol.command.Command;
import com.brabevex.sdk.util.ByteUtil;
import com.zaldefen.standin.lock.LockStandIn;
import com.zaldefen.standin.lock.ShadowLockAdapter;
import com.zaldefen.standin.lock.ShadowLockDevice;
import com.zaldefen.standin.lock.ShadowLockGatt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The SDK as the lock screens call it, against the lock stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {ShadowLockAdapter.class, ShadowLockDevice.class, ShadowLockGatt.class})
public class FCBleDeviceSdkTest {
    // These tests address the lock in lower-case hex with no colons, while SDK results report the
    // MAC in upper case.
    static final String MAC = "a1b2c3d4e5f6";
    // A sixteen-byte key written as 32 hex digits: the lock is given the bytes and the SDK the hex
    // string.
    static final String KEY = "00112233445566778899aabbccddeeff";
    private LockStandIn lock;
    private FCBleDeviceSdk sdk;

    @Before
    public void setUp() {
        lock = new LockStandIn(MAC, ByteUtil.hexStringToBytes(KEY)).start();
        sdk = FCBleDeviceSdk.getSingleInstance();
        sdk.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        sdk.disconnectDevice();
        lock.stop();
    }

    // onSuccess's value is null for plain commands such as openLock and a list for queries.
    // onFailed stores the int code instead, so assertNull also proves no failure occurred.
    private static ICallback result(CompletableFuture<Object> f) {
        return new ICallback() {
            @Override
            public void onSuccess(Object o) {
                f.complete(o);
            }

            @Override
            public void onFailed(int code, String msg) {
                f.complete(code);
            }
        };
    }

    // Maps the four add outcomes to distinct values: the new LockUser, "full", "before" or the
    // error code.
    private static IAddLockPasswordCallback added(CompletableFuture<Object> f) {
        return new IAddLockPasswordCallback() {
            @Override
            public void onFailed(int code, String msg) {
                f.complete(code);
            }

            @Override
            public void onFinish(LockUser user) {
                f.complete(user);
            }

            @Override
            public void onFinishOfFull() {
                f.complete("full");
            }

            @Override
            public void onFinishOfAddBefore() {
                f.complete("before");
            }
        };
    }

    /** The lock's MAC and Wi-Fi MAC, or "bound" and the lock id it names, or the error code. */
    private static IAddLockCallback bound(CompletableFuture<Object> f) {
        return new IAddLockCallback() {
            @Override
            public void onFailed(int code, String msg) {
                f.complete(code);
            }

            @Override
            public void onProcess(int process, int total) {
            }

            @Override
            public void onSuccess(String mac, String wifiMac, String imei, List<LockUser> users, String eNewKey, String eDynamicKey,
                                  String firmwareVersion, String protocolVersion, String dynamicVersion) {
                // Needs at least one user. The first user's temporary password is the one
                // bindDevice was given.
                f.complete(mac + " " + wifiMac + " " + users.get(0).getTemporaryPassword());
            }

            @Override
            public void onLockAlreadyBind(String bindId, String devMac) {
                f.complete("bound " + bindId + " " + devMac);
            }
        };
    }

    /** The answer; the main looper runs meanwhile (scan results arrive there). */
    private static Object get(CompletableFuture<Object> f) throws Exception {
        // Runs up to 1500 rounds, each idling the main looper for 10 ms of Robolectric time and
        // sleeping 10 ms of real time so work on other threads can progress. If nothing has
        // arrived within one more second after that, f.get throws TimeoutException.
        for (int i = 0; i < 1500 && !f.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return f.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void addedPasswordIsListedAndOpeningIsRecorded() throws Exception {
        CompletableFuture<Object> add = new CompletableFuture<>();
        sdk.addPasswordUser(MAC, "lock", KEY, "123456", 2, 0, 0, added(add));
        // The first add yields the LockUser the lock created. A ClassCastException here means an
        // error code or another outcome came back.
        LockUser user = (LockUser) get(add);

        CompletableFuture<Object> again = new CompletableFuture<>();
        // Adding the same password again is answered with "before" instead of a second user, so
        // the list below still has exactly one user.
        sdk.addPasswordUser(MAC, "lock", KEY, "123456", 2, 0, 0, added(again));
        assertEquals("before", get(again));

        CompletableFuture<Object> users = new CompletableFuture<>();
        sdk.queryLockUsers(MAC, "lock", KEY, result(users));
        List<LockUser> list = (List<LockUser>) get(users);
        assertEquals(1, list.size());
        assertEquals(user.getUserId(), list.get(0).getUserId());
        assertEquals(2, list.get(0).getUsertype());
        assertEquals("123456", list.get(0).getTemporaryPassword());

        CompletableFuture<Object> open = new CompletableFuture<>();
        sdk.openLock(MAC, "lock", KEY, result(open));
        // openLock succeeds with a null payload, and the opening then shows up as exactly one
        // record, of type 1 and user type 10.
        assertNull(get(open));
        CompletableFuture<Object> records = new CompletableFuture<>();
        sdk.queryLockRecords(MAC, "lock", KEY, result(records));
        List<BluetoothSaveMessageData> recs = (List<BluetoothSaveMessageData>) get(records);
        assertEquals(1, recs.size());
        assertEquals(1, recs.get(0).getType());
        assertEquals(10, recs.get(0).getUserType());

        CompletableFuture<Object> delete = new CompletableFuture<>();
        // No user 77 exists on this lock, so delete completes with FCBleErrorCodeUserIdNotExist as
        // the future's value.
        sdk.deleteUserById(MAC, "lock", KEY, 77, result(delete));
        assertEquals(FCBleErrorCode.FCBleErrorCodeUserIdNotExist, get(delete));
    }

    @Test
    public void bindingAsTheAddScreenDoesGivesTheLockItsKeyAndIsRefusedOnceBound() throws Exception {
        String bleKey = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
        CompletableFuture<Object> bind = new CompletableFuture<>();
        // bindDevice names no MAC. The expected answer is the lock's MAC upper-cased, its Wi-Fi
        // MAC, and the first user's temporary password, which equals the first argument.
        sdk.bindDevice("246810", "lock-7", bleKey, "Dyn0123456789abc", "home", "wifi-pw", "127.0.0.1", 4067, bound(bind));
        assertEquals("A1B2C3D4E5F6 A1B2C3D4E5F4 246810", get(bind));

        CompletableFuture<Object> users = new CompletableFuture<>();
        // After binding, queries work with bleKey rather than KEY, so the bind has replaced the
        // lock's key.
        sdk.queryLockUsers(MAC, "lock", bleKey, result(users));
        assertEquals("246810", ((List<LockUser>) get(users)).get(0).getTemporaryPassword());

        CompletableFuture<Object> again = new CompletableFuture<>();
        // The shorter bindDevice overload, called on an already bound lock, reports the first
        // bind's id lock-7 and the lock's MAC through onLockAlreadyBind.
        sdk.bindDevice("135790", "lock-8", KEY, "Dyn0123456789abc", bound(again));
        assertEquals("bound lock-7 A1B2C3D4E5F6", get(again));
    }

    @Test
    public void soundLevelIsSetAndReadBack() throws Exception {
        CompletableFuture<Object> set = new CompletableFuture<>();
        sdk.setLockParam(MAC, "lock", KEY, 2, 0, result(set));
        assertNull(get(set));
        CompletableFuture<Object> params = new CompletableFuture<>();
        sdk.queryLockParams(MAC, "lock", KEY, result(params));
        List<com.brabevex.sdk.bean.LockParam> list = (List<com.brabevex.sdk.bean.LockParam>) get(params);
        assertEquals(2, list.get(0).getType());
        assertEquals(0, list.get(0).getValue());
        // The link stays open after both operations.
        assertTrue(sdk.isLockConnected());
    }

    @Test
    public void aLockIsAskedItselfAfterAnotherLockWasConnected() throws Exception {
        CompletableFuture<Object> add = new CompletableFuture<>();
        sdk.addPasswordUser(MAC, "lock", KEY, "135790", 2, 0, 0, added(add));
        get(add);
        // A second lock with the same key but a different MAC, started after the first lock
        // already holds a user.
        LockStandIn other = new LockStandIn("a1b2c3d4e5f8", ByteUtil.hexStringToBytes(KEY)).start();
        try {
            CompletableFuture<Object> connected = new CompletableFuture<>();
            // Only the three connection outcomes complete the future; the other scan callbacks are
            // ignored.
            sdk.connectToBluetoothLock(RuntimeEnvironment.getApplication(), "A1:B2:C3:D4:E5:F8", "lock", new ScanCallback() {
                public void onConnectSuccess(String mac) { connected.complete(mac); }
                public void onConnectToLockFailed() { connected.complete("failed"); }
                public void onDiscoveryLockFailed() { connected.complete("not found"); }
                public void onResponse(Command response) { }
                public void onResponseFinished() { }
                public void onScanStart() { }
                public void onScanError(int errorCode) { }
                public void onDeviceFound(ScanDeviceData device) { }
                public void onScanStateChanged(Command command) { }
                public void onMessage(String message) { }
                public void onScanStop() { }
                public void onScanTimeout() { }
                public void onScanFinish() { }
            });
            assertEquals("A1:B2:C3:D4:E5:F8", get(connected));

            // the users of the first lock, not of the one connected last
            CompletableFuture<Object> users = new CompletableFuture<>();
            // Asked by the first MAC while the second lock is connected, the SDK must reach the
            // first lock: one user, with password 135790.
            sdk.queryLockUsers(MAC, "lock", KEY, result(users));
            List<LockUser> list = (List<LockUser>) get(users);
            assertEquals(1, list.size());
            assertEquals("135790", list.get(0).getTemporaryPassword());
        } finally {
            // Stopped in finally, so the second lock stops even when an assertion fails.
            other.stop();
        }
    }
}
