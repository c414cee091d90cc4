/*
 * Runs one Bluetooth LE session with a lock. It scans for advertisements that carry the 000001fa
 * service UUID and readable manufacturer data, then opens a GATT connection and enables
 * notifications on characteristic ffe1 of service ffe0. Each Command passed to sendMessage becomes
 * the single pending message: it is encoded into a Frame with the current key and written in
 * chunks, one chunk per write callback. Incoming notifications are joined into whole frames,
 * decoded and dispatched by category and command into typed responses for the ScanCallback
 * listener, and a matching reply clears the pending message. A loop on the shared thread pool
 * resends a pending message after a wait that depends on its type; after too many resends it
 * reports a timeout and disconnects. The expected order of calls is setListener, one of the
 * connect methods, waiting for onConnectSuccess, then sendMessage.
 */
package com.brabevex.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.brabevex.sdk.bean.ScanDeviceData;
import com.brabevex.sdk.protocol.BleConstants;
import com.brabevex.sdk.protocol.Frame;
import com.brabevex.sdk.protocol.ManufacturerData;
import com.brabevex.sdk.protocol.command.AbortCommand;
import com.brabevex.sdk.protocol.command.AbortResponse;
import com.brabevex.sdk.protocol.command.AuthCommand;
import com.brabevex.sdk.protocol.command.BaseRequest;
import com.brabevex.sdk.protocol.command.BaseRequestResponse;
import com.brabevex.sdk.protocol.command.BatchDeleteUsersCommand;
import com.brabevex.sdk.protocol.command.BatchDeleteUsersResponse;
import com.brabevex.sdk.protocol.command.BindCommand;
import com.brabevex.sdk.protocol.command.BindResponse;
import com.brabevex.sdk.protocol.command.BleBaseCommand;
import com.brabevex.sdk.protocol.command.BleReadCommand;
import com.brabevex.sdk.protocol.command.BleReadResponse;
import com.brabevex.sdk.protocol.command.ChecksumQueryRequest;
import com.brabevex.sdk.protocol.command.ChecksumRequest;
import com.brabevex.sdk.protocol.command.ChecksumResponse;
import com.brabevex.sdk.protocol.command.ClearCommand;
import com.brabevex.sdk.protocol.command.ClearCommandResponse;
import com.brabevex.sdk.protocol.command.ClearRequest;
import com.brabevex.sdk.protocol.command.ClearRequestResponse;
import com.brabevex.sdk.protocol.command.Cmd0202Message;
import com.brabevex.sdk.protocol.command.Cmd0202Response;
import com.brabevex.sdk.protocol.command.Cmd0205Message;
import com.brabevex.sdk.protocol.command.Cmd0205Response;
import com.brabevex.sdk.protocol.command.Cmd020AMessage;
import com.brabevex.sdk.protocol.command.Cmd020AResponse;
import com.brabevex.sdk.protocol.command.Cmd020DMessage;
import com.brabevex.sdk.protocol.command.Cmd020DResponse;
import com.brabevex.sdk.protocol.command.Cmd020EMessage;
import com.brabevex.sdk.protocol.command.Cmd020EResponse;
import com.brabevex.sdk.protocol.command.Cmd020FMessage;
import com.brabevex.sdk.protocol.command.Cmd020FResponse;
import com.brabevex.sdk.protocol.command.Cmd0211Message;
import com.brabevex.sdk.protocol.command.Cmd0211Response;
import com.brabevex.sdk.protocol.command.Cmd0217Message;
import com.brabevex.sdk.protocol.command.Cmd0217Response;
import com.brabevex.sdk.protocol.command.Cmd02F1Message;
import com.brabevex.sdk.protocol.command.Cmd02F1Response;
import com.brabevex.sdk.protocol.command.Cmd02F2Message;
import com.brabevex.sdk.protocol.command.Cmd02F2Response;
import com.brabevex.sdk.protocol.command.Cmd02F3Message;
import com.brabevex.sdk.protocol.command.Cmd02F3Response;
import com.brabevex.sdk.protocol.command.Cmd02F5Message;
import com.brabevex.sdk.protocol.command.Cmd02F5Response;
import com.brabevex.sdk.protocol.command.Cmd02F6Message;
import com.brabevex.sdk.protocol.command.Cmd02F6Response;
import com.brabevex.sdk.protocol.command.Cmd0403Message;
import com.brabevex.sdk.protocol.command.Cmd0403Response;
import com.brabevex.sdk.protocol.command.Cmd0404Message;
import com.brabevex.sdk.protocol.command.Cmd0404Response;
import com.brabevex.sdk.protocol.command.Cmd0407Message;
import com.brabevex.sdk.protocol.command.Cmd0407Response;
import com.brabevex.sdk.protocol.command.Cmd0408Message;
import com.brabevex.sdk.protocol.command.Cmd0408Response;
import com.brabevex.sdk.protocol.command.Cmd040CMessage;
import com.brabevex.sdk.protocol.command.Cmd040CResponse;
import com.brabevex.sdk.protocol.command.Cmd040DMessage;
import com.brabevex.sdk.protocol.command.Cmd040DResponse;
import com.brabevex.sdk.protocol.command.Cmd0410Message;
import com.brabevex.sdk.protocol.command.Cmd0410Response;
import com.brabevex.sdk.protocol.command.Cmd0411Message;
import com.brabevex.sdk.protocol.command.Cmd0411Response;
import com.brabevex.sdk.protocol.command.Cmd0413Message;
import com.brabevex.sdk.protocol.command.Cmd0413Response;
import com.brabevex.sdk.protocol.command.Cmd0415Message;
import com.brabevex.sdk.protocol.command.Cmd0415Response;
import com.brabevex.sdk.protocol.command.Cmd0418Message;
import com.brabevex.sdk.protocol.command.Cmd0418Response;
import com.brabevex.sdk.protocol.command.Cmd041EMessage;
import com.brabevex.sdk.protocol.command.Cmd041EResponse;
import com.brabevex.sdk.protocol.command.Cmd04FFMessage;
import com.brabevex.sdk.protocol.command.Cmd04FFResponse;
import com.brabevex.sdk.protocol.command.CmdF0F2Message;
import com.brabevex.sdk.protocol.command.CmdF0F2Response;
import com.brabevex.sdk.protocol.command.CmdF0F5Message;
import com.brabevex.sdk.protocol.command.CmdF0F5Response;
import com.brabevex.sdk.protocol.command.CmdF0FAMessage;
import com.brabevex.sdk.protocol.command.CmdF0FAResponse;
import com.brabevex.sdk.protocol.command.Command;
import com.brabevex.sdk.protocol.command.ConnectCommand;
import com.brabevex.sdk.protocol.command.ControlCommand;
import com.brabevex.sdk.protocol.command.CrcFrameRequest;
import com.brabevex.sdk.protocol.command.CrcFrameResponse;
import com.brabevex.sdk.protocol.command.DataBlockRequest;
import com.brabevex.sdk.protocol.command.DataPacketRequest;
import com.brabevex.sdk.protocol.command.DataRequest;
import com.brabevex.sdk.protocol.command.DataResponse;
import com.brabevex.sdk.protocol.command.FingerprintUpgradeFinishMessage;
import com.brabevex.sdk.protocol.command.FingerprintUpgradeFinishResponse;
import com.brabevex.sdk.protocol.command.IdleCommand;
import com.brabevex.sdk.protocol.command.IdleResponse;
import com.brabevex.sdk.protocol.command.ListCommand;
import com.brabevex.sdk.protocol.command.ListResponse;
import com.brabevex.sdk.protocol.command.LockParamsResponse;
import com.brabevex.sdk.protocol.command.LockUsersResponse;
import com.brabevex.sdk.protocol.command.PollCommand;
import com.brabevex.sdk.protocol.command.ProtocolQueryMessage;
import com.brabevex.sdk.protocol.command.ProtocolQueryResponse;
import com.brabevex.sdk.protocol.command.Query433DistanceMessage;
import com.brabevex.sdk.protocol.command.Query433DistanceResponse;
import com.brabevex.sdk.protocol.command.QueryBleGatewayDistanceMessage;
import com.brabevex.sdk.protocol.command.QueryBleGatewayDistanceResponse;
import com.brabevex.sdk.protocol.command.ReadRequest;
import com.brabevex.sdk.protocol.command.ReadResponse;
import com.brabevex.sdk.protocol.command.ReadyCommand;
import com.brabevex.sdk.protocol.command.ReadyResponse;
import com.brabevex.sdk.protocol.command.ResetCommand;
import com.brabevex.sdk.protocol.command.ResetRequest;
import com.brabevex.sdk.protocol.command.ResetResponse;
import com.brabevex.sdk.protocol.command.SaveMessageResponse;
import com.brabevex.sdk.protocol.command.SendFaceDataMessage;
import com.brabevex.sdk.protocol.command.SendFaceDataResponse;
import com.brabevex.sdk.protocol.command.SessionRequest;
import com.brabevex.sdk.protocol.command.SessionResponse;
import com.brabevex.sdk.protocol.command.SetModeCommand;
import com.brabevex.sdk.protocol.command.SetModeResponse;
import com.brabevex.sdk.protocol.command.SilentCommand;
import com.brabevex.sdk.protocol.command.UpgradeFingerprintDataMessage;
import com.brabevex.sdk.protocol.command.UpgradeFingerprintDataResponse;
import com.brabevex.sdk.protocol.command.UpgradeFingerprintMessage;
import com.brabevex.sdk.protocol.command.UpgradeFingerprintResponse;
import com.brabevex.sdk.protocol.command.VerifyUserMessage;
import com.brabevex.sdk.protocol.command.VerifyUserResponse;
import com.brabevex.sdk.util.AppUtil;
import com.brabevex.sdk.util.ByteUtil;
import com.brabevex.sdk.util.CacheUtils;
import com.brabevex.sdk.util.EncryptUtil;
import com.brabevex.sdk.util.LogUtil;
import com.brabevex.sdk.util.ThreadManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class LockBluetoothService {
    /**
     * Used only by the three startConnect methods to post scanTimeoutRunnable; startScan takes its
     * own timeout argument instead.
     */
    private final int scanTimeoutSeconds = 60;
    /**
     * Each connectGatt call posts connectTimeoutRunnable this many seconds later. A successful
     * STATE_CONNECTED callback removes it.
     */
    private final int connectTimeoutSeconds = 10;
    /**
     * Retries are capped by this value on both retry paths: the connect timeout and a failed
     * connection status. Both paths increment the same connectRetryCount, so after onDiscoveryLock
     * resets it to 0 there are at most three extra connectGatt attempts in total, whichever path
     * triggers them.
     */
    private final int maxConnectRetries = 3;
    private final int minRetryCount = 1;
    /**
     * The heartbeat loop resends while sendTimes is below this value. With 10, a message is
     * written once by sendMessage and then resent up to ten more times, 11 writes in all. The next
     * expiry after that reports the failure.
     */
    private final int maxResendCount = 10;
    private final int maxWriteRetries = 10;
    /**
     * An idle connection with no pending message for longer than 30 seconds reaches the heartbeat
     * branch, which currently only logs whether the app is in the foreground.
     */
    private final int heartbeatIntervalSeconds = 30;
    /**
     * Reset to 0 in onDiscoveryLock, and never reset when connectGatt is called from
     * reconnectRunnable or connectTimeoutRunnable, so those retries accumulate against
     * maxConnectRetries.
     */
    private int connectRetryCount = 0;
    /**
     * Counts the heartbeat resends of currentMessage. sendMessage and clearCurrentMessage reset it
     * to 0, so a new message always starts with the full resend budget.
     */
    private int sendTimes = 0;
    /**
     * Counts consecutive failed writeCharacteristic calls. A successful write resets it to 0. The
     * heartbeat loop also reads it to decide whether to keep running while disconnected is true.
     */
    private int writeFailCount;
    /**
     * Holds BluetoothProfile.STATE_* values. The initial 0 equals STATE_DISCONNECTED. connectGatt
     * sets STATE_CONNECTING, the connected callback sets STATE_CONNECTED, and both the timeout
     * runnable and the state callback branch on it.
     */
    private int connectionState = 0;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private List<ScanDeviceData> scanResults = new ArrayList<>();
    /**
     * Chunks of the encoded frame still waiting to be written. Each sendCurrentMessage replaces
     * the whole queue, and onCharacteristicWrite pulls the next chunk only after the previous
     * write succeeded.
     */
    private Queue<byte[]> pendingPackets;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private Context context;
    /**
     * The one message awaiting a reply; null means nothing is pending. The response handlers clear
     * it when the reply's type matches, and the heartbeat loop resends it while it stays non-null.
     */
    private Command currentMessage;
    private ScanCallback listener;
    /**
     * Total frame length, read from bytes 2 and 3 of the first chunk of a frame; the buffer is
     * compared against it as more chunks arrive.
     */
    private int expectedLength;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this service, so
     * the constructor must run on a thread that has one, usually the main thread. All timeout and
     * reconnect runnables run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * true from the STATE_CONNECTED callback until disconnect or a STATE_DISCONNECTED callback;
     * isConnected returns it and the heartbeat loop condition reads it.
     */
    private boolean connected;
    /**
     * Time in milliseconds of the last sendCurrentMessage, also set at connect time. Every resend
     * wait in the heartbeat loop is measured from it, so each resend restarts the wait.
     */
    private long lastSendTime;
    private Runnable heartbeatRunnable;
    /**
     * true stops the heartbeat loop; a failed write also sets it, which only pauses the loop while
     * connected.
     */
    private boolean disconnected;
    /**
     * The last advertisement parsed into a ScanDeviceData. onDiscoveryLock passes it to
     * onDeviceFound; on the direct connectByMac path it is whatever an earlier scan left, possibly
     * null.
     */
    private ScanDeviceData scanDevice;
    private Runnable scanTimeoutRunnable;
    private Runnable connectTimeoutRunnable;
    private Runnable reconnectRunnable;
    /**
     * When set, the scan callback drops any device whose address, with colons removed and
     * uppercased, differs from bleMac. bleMac therefore has to be twelve uppercase hex characters
     * with no colons to ever match.
     */
    private boolean filterByBleMac;
    private String bleMac;
    /**
     * 0 is idle, 1 is scanning and 2 is lock found. The value 2 makes later scan hits return
     * early, so one scan session leads to only one connection attempt.
     */
    private int scanState;
    /**
     * Parsed as a number to pick Frame.extendedFormat and passed to every Frame built for sending.
     * It starts at "2.0" and is overwritten by a cache hit or by the advertised version.
     */
    String lockVersion = "2.0";
    /**
     * The device address, colons included, stored at connect time. Removing the colons gives the
     * same key format the scan callback writes into the version cache, so it can clear that entry.
     */
    String connectedMac;
    /**
     * Bytes of the frame being assembled from notifications, or null between frames. sendMessage
     * and handleResponse both reset it to null.
     */
    private byte[] receiveBuffer;
    /**
     * Used to both encode outgoing frames and decode incoming ones. A successful ReadyResponse or
     * VerifyUserResponse replaces it, so every frame after that reply uses the new key in both
     * directions.
     */
    private byte[] key = BleConstants.DEFAULT_KEY;
    /**
     * When set, the scan callback accepts only the device whose colon-free, uppercased address
     * equals lockMac, and it then connects whatever lock state that device advertises.
     */
    private boolean scanByMac;
    /**
     * Set by startScan. While set, and when a scan listener is present, every parsed advertisement
     * goes to scanListener and the callback returns before any connect logic.
     */
    private boolean scanOnly;
    private ScanCallback2 scanListener;
    /**
     * Category from the advertisement of the lock that was selected for connection; the scan
     * callback also reads it for a log line on later hits.
     */
    private int lockCategory;
    /**
     * Set by startConnectByScanMac and matched against colon-free, uppercased addresses, so it
     * must be given in that form for scanning by MAC to find the device.
     */
    String lockMac;
    /**
     * Holds two things in turn. First it is the ATT MTU to request after service discovery, where
     * 0 means none is requested. After a successful onMtuChanged it becomes the chunk size, the
     * negotiated MTU minus 32.
     */
    private int mtu;
    /**
     * true once onMtuChanged has set the chunk size for this connection; until then chunks are
     * 20 bytes.
     */
    private boolean mtuNegotiated;

    /**
     * Fetches the adapter once and builds the runnables once. The handler's removeCallbacks calls
     * only match the same instances, so these objects must not be recreated later.
     */
    public LockBluetoothService(Context context) {
        this.context = context;
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        initRunnable();
    }

    /**
     * The size only takes effect at the next service discovery, where a nonzero value is requested
     * from the lock. Until onMtuChanged confirms it, frames go out in 20-byte chunks.
     */
    public void setMtu(int size) {
        mtu = size;
        mtuNegotiated = false;
    }

    public int getLockCategory() {
        return lockCategory;
    }

    /**
     * Also sets mtu to 0, which cancels any MTU request for the next connection. setMtu therefore
     * has to be called after setKey for the request to survive.
     */
    public void setKey(byte[] key) {
        this.key = key;
        mtu = 0;
    }

    public void setListener(ScanCallback listener) {
        this.listener = listener;
    }

    /**
     * Scans with both MAC filters off, so the first advertising lock whose state is Binding is
     * connected. Any existing gatt is disconnected but not closed here; connectGatt closes it
     * before opening a new one.
     */
    public void startConnect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        LogUtil.d(this.getClass().getSimpleName(), "startConnect start connect...");
        if (gatt != null) {
            gatt.disconnect();
            LogUtil.d(this.getClass().getSimpleName(), "startConnect bluetoothGatt.disconnect()");
            refreshGattCache();
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }
        // startLeScan with a UUID array reports only devices that advertise this service UUID.
        UUID[] uuids = new UUID[1];
        uuids[0] = UUID.fromString("000001fa-0000-1000-8000-00805f9b34fb");
        // Lets the scan callback move to 2 on the first match and ignore later hits;
        // scanTimeoutRunnable resets it to 0 if nothing was found.
        scanState = 1;
        scanByMac = false;
        filterByBleMac = false;
        scanOnly = false;
        bluetoothAdapter.startLeScan(uuids, leScanCallback);
        // If no lock is selected within 60 seconds, scanTimeoutRunnable stops the scan and reports
        // onDiscoveryLockFailed. The scan callback removes this runnable once a lock is chosen.
        handler.postDelayed(scanTimeoutRunnable, scanTimeoutSeconds * 1000);
    }

    /**
     * Like startConnect, except that only the device whose address equals bleMacTemp passes the
     * filter. Because scanByMac stays false, that device must also advertise the Binding state
     * before a connection is made.
     */
    public void startConnectByBleMac(String bleMacTemp) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        LogUtil.d(this.getClass().getSimpleName(), "startConnectByBleMac start scan...");
        if (gatt != null) {
            gatt.disconnect();
            LogUtil.d(this.getClass().getSimpleName(), "startConnectByBleMac bluetoothGatt.disconnect()");
            refreshGattCache();
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }
        UUID[] uuids = new UUID[1];
        uuids[0] = UUID.fromString("000001fa-0000-1000-8000-00805f9b34fb");
        scanState = 1;
        filterByBleMac = true;
        scanByMac = false;
        scanOnly = false;
        bleMac = bleMacTemp;
        bluetoothAdapter.startLeScan(uuids, leScanCallback);
        handler.postDelayed(scanTimeoutRunnable, scanTimeoutSeconds * 1000);
    }

    /**
     * A version cached for this MAC lets the method skip scanning and connect directly by address.
     * Otherwise it scans for the device with that address and connects to it in any lock state.
     * Unlike startConnect, any existing gatt is also closed here.
     */
    public void startConnectByScanMac(final String lockmac) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        LogUtil.d(this.getClass().getSimpleName(), "startConnectByScanMac lockMac == " + lockmac);

        if (gatt != null) {
            gatt.disconnect();
            LogUtil.d(this.getClass().getSimpleName(), "startConnectByScanMac bluetoothGatt.disconnect()");
            refreshGattCache();
            gatt.close();
            LogUtil.d(this.getClass().getSimpleName(), "startConnectByScanMac bluetoothGatt.close()===");
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }

        lockMac = lockmac;
        // The scan callback stores versions under the address with colons removed, so a cache hit
        // happens only when lockmac is given in that colon-free form; any other form falls through
        // to scanning.
        String lockVersion = CacheUtils.getString("BLE_DEV_LIST_KEY", lockmac, context);
        LogUtil.d(this.getClass().getSimpleName(), "get cache, lock:" + lockmac + ",lockVersion:" + lockVersion + " --mmmmmmm");

        // A cached version must parse as a number. For example "1.5" selects the plain frame
        // format and "2.0" the extended one, the same rule the scan callback applies to an
        // advertised version.
        if (lockVersion != null && !"".equals(lockVersion)) {
            this.lockVersion = lockVersion;
            if (TextUtils.isEmpty(this.lockVersion) || Double.parseDouble(this.lockVersion) < 2.0) {
                // version < 2
                Frame.extendedFormat = false;
            } else {
                Frame.extendedFormat = true;
            }
            // Connects without a fresh scan, so scanDevice and lockCategory keep whatever values
            // an earlier scan left.
            connectByMac(lockmac);
            return;
        }

        LogUtil.e(this.getClass().getSimpleName(), "startConnectByScanMac start scan =============");

        scanState = 1;
        // Scanning by MAC accepts the lock in any advertised state, not only Binding; see the
        // decision in the scan callback.
        scanByMac = true;
        filterByBleMac = false;
        scanOnly = false;
        UUID[] uuids = new UUID[1];
        uuids[0] = UUID.fromString("000001fa-0000-1000-8000-00805f9b34fb");

        bluetoothAdapter.startLeScan(uuids, leScanCallback);
        handler.postDelayed(scanTimeoutRunnable, scanTimeoutSeconds * 1000);

    }

    /**
     * Normalises and checks the address, then connects directly with no scan. A bad address
     * reports onConnectToLockFailed without touching the current gatt.
     */
    public void connectByMac(String lockmac) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        LogUtil.d(this.getClass().getSimpleName(), "startConnect lockMac == " + lockmac);

        String address = lockmac;
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            // Only a 12-character string gets colons inserted; any other invalid string fails
            // straight away. toUpperCase is needed because checkBluetoothAddress accepts only
            // uppercase hex.
            if (address != null && address.length() == 12) {
                // Inserts a colon after every second character: AABBCCDDEEFF -> AA:BB:CC:DD:EE:FF
                char[] chars = address.toCharArray();
                StringBuilder builder = new StringBuilder();
                for (int index = 0; index < chars.length; index++) {
                    builder.append(chars[index]);
                    // Worked example for "aabbccddeeff": indexes 1, 3, 5, 7 and 9 each get a colon
                    // after them, and index 11 is the last one, so none follows it. The result is
                    // "aa:bb:cc:dd:ee:ff", which is then uppercased.
                    if (index != 0 && (index + 1) % 2 == 0 && index != chars.length - 1) {
                        builder.append(":");
                    }
                }
                address = builder.toString().toUpperCase().trim();
            }
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                if (listener != null) {
                    listener.onConnectToLockFailed();
                }
                return;
            }
        }

        LogUtil.d(this.getClass().getSimpleName(), "start connect of mac ... " + lockmac);

        if (gatt != null) {
            gatt.disconnect();
            LogUtil.d(this.getClass().getSimpleName(), "startConnect bluetoothGatt.disconnect()");
            refreshGattCache();
            gatt.close();
            LogUtil.d(this.getClass().getSimpleName(), "startConnect bluetoothGatt.close()===");
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }

        final List<ScanDeviceData> devices = new ArrayList<>();
        // The address has already passed checkBluetoothAddress, so getRemoteDevice gets a
        // well-formed address here.
        device = bluetoothAdapter.getRemoteDevice(address);

        if (device == null) {
            LogUtil.w(this.getClass().getSimpleName(), "Device not found.  Unable to connect.");
            return;
        }

        // Goes through the same path as a scan hit, so the retry counter is reset and
        // onDeviceFound fires before connecting.
        onDiscoveryLock();
    }

    /**
     * Tears the session down from the caller's side. writeCharacteristic is nulled before the
     * system's STATE_DISCONNECTED callback arrives, so that callback does not report
     * onConnectToLockFailed. The gatt itself is closed later, by that callback or by the next
     * connectGatt.
     */
    public void disconnect() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        LogUtil.d(this.getClass().getSimpleName(), "disconnect()=======");

        if (gatt != null) {
            gatt.disconnect();
            LogUtil.d(this.getClass().getSimpleName(), "bluetoothGatt.disconnect() disconnect...");
            refreshGattCache();
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }
        // Cancels a pending delayed retry and the scan timeout so neither restarts work after the
        // disconnect.
        handler.removeCallbacks(reconnectRunnable);
        handler.removeCallbacks(scanTimeoutRunnable);

        // getBluetoothLeScanner returns null while Bluetooth is off, and in that case stopping the
        // scan is skipped.
        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        // The listener is dropped, so setListener must be called again before the next connect to
        // get any callbacks. Setting disconnected to true, with connected false, ends the
        // heartbeat loop at its next check.
        listener = null;
        disconnected = true;
        scanByMac = false;
        filterByBleMac = false;
        bleMac = "";
        connected = false;
        scanState = 0;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        SequenceCounter.reset();
    }

    /**
     * Only one message can be in flight. A new call replaces any pending message, resets its
     * resend count and discards partly received bytes. Nothing happens if there is no gatt. Before
     * service discovery sets writeCharacteristic, chunks are prepared but none are written; the
     * message stays pending.
     */
    public void sendMessage(Command message) {
        if (bluetoothAdapter == null || gatt == null) {
            LogUtil.e(this.getClass().getSimpleName(), "BluetoothAdapter not initialized");
            return;
        }
        receiveBuffer = null;
        currentMessage = message;
        sendTimes = 0;
        sendCurrentMessage();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * scanDevice may be null on the direct connectByMac path, and the listener receives it as it
     * is. Resetting connectRetryCount gives each new discovery its full retry budget.
     */
    private void onDiscoveryLock() {
        LogUtil.d(this.getClass().getSimpleName(), "onDiscoveryLock() ... ");

        if (listener != null) {
            listener.onDeviceFound(scanDevice);
        }
        connectRetryCount = 0;
        LogUtil.e(this.getClass().getSimpleName(), "onDiscoveryLock() start connect +++==");
        connectGatt();
    }

    /**
     * A previous gatt is disconnected, refreshed, closed and dropped first, so only one
     * BluetoothGatt stays open. Each call posts a fresh connect timeout, and
     * connectTimeoutRunnable and the failure branch of onConnectionStateChange both decide from
     * the CONNECTING state set here.
     */
    private void connectGatt() {
        if (gatt != null) {
            LogUtil.d(this.getClass().getSimpleName(), "connect() bluetoothGatt.disconnect()");
            gatt.disconnect();
            refreshGattCache();
            LogUtil.e(this.getClass().getSimpleName(), "connect() bluetoothGatt.close()===");
            gatt.close();
            gatt = null;
        }
        LogUtil.e(this.getClass().getSimpleName(), "connect()===");
        // autoConnect false asks for a direct connection attempt instead of waiting in the
        // background for the device.
        gatt = device.connectGatt(context, false, gattCallback);
        // The timeout runnable and the state callback test for STATE_CONNECTING.
        connectionState = BluetoothProfile.STATE_CONNECTING;
        handler.postDelayed(connectTimeoutRunnable, connectTimeoutSeconds * 1000);
    }

    /**
     * Clears the cached GATT services through the hidden BluetoothGatt#refresh() method.
     */
    private void refreshGattCache() {
        // Reflection is needed because refresh is not public API. Any exception, including a
        // missing method, is caught and printed, and ok stays false. The result is only logged, so
        // callers go on either way.
        boolean ok = false;
        try {
            if (gatt != null) {
                Method localMethod = BluetoothGatt.class.getMethod("refresh");
                if (localMethod != null) {
                    localMethod.setAccessible(true);
                    ok = (Boolean) localMethod.invoke(gatt);
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        LogUtil.d(this.getClass().getSimpleName(), "refreshBluetoothCache:" + ok);
    }

    /**
     * Joins notification chunks into one frame. A frame starts with a chunk of at least 4 bytes
     * whose first byte is -4 or -3 (0xFC or 0xFD); bytes 2 and 3 give the total length. Chunks
     * that arrive with no frame in progress and another first byte are dropped.
     */
    private void onReceiveData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        LogUtil.d(this.getClass().getSimpleName(), "onReceiveData -> " + ByteUtil.bytesToHex(data));
        // Example: a first chunk of 20 bytes that declares length 30 is stored and is not complete
        // yet. A following 10-byte chunk brings it to 30, which completes the frame if its last
        // byte is 0xFE.
        if (receiveBuffer == null && data.length >= 4 && (data[0] == -4 || data[0] == -3)) {
            receiveBuffer = data;
            expectedLength = ByteUtil.getInt2(data, 2);

            if (isPacketComplete()) {
                handleResponse();
            }

        } else if (receiveBuffer != null) {
            // Appends by copying into a new array each time, so receiveBuffer always holds exactly
            // the bytes received so far for this frame.
            byte[] msg = new byte[receiveBuffer.length + data.length];
            System.arraycopy(receiveBuffer, 0, msg, 0, receiveBuffer.length);
            System.arraycopy(data, 0, msg, receiveBuffer.length, data.length);
            receiveBuffer = msg;
            if (isPacketComplete()) {
                handleResponse();
            }
        }
    }

    /**
     * 判断消息是否接收完整
     *
     * @return 消息完整为true
     */
    private boolean isPacketComplete() {

        // A frame is complete only when it has exactly the declared length and ends with byte -2
        // (0xFE).
        if (receiveBuffer.length == expectedLength && receiveBuffer[receiveBuffer.length - 1] == -2) {
            return true;
        }
        // Once the buffer has reached or passed the declared length without being complete, it is
        // discarded; for example, 40 bytes against a declared 30. The next chunk must then start a
        // new frame.
        if (expectedLength <= receiveBuffer.length) {
            receiveBuffer = null;
        }

        return false;
    }

    /**
     * Synchronized on this service, the same lock sendCurrentMessage takes, so a decode and a send
     * never overlap. Frame.decode uses the current key, and a null result goes straight to
     * finishResponse. The buffer is cleared at the end in every case so the next chunk starts a
     * new frame.
     */
    private synchronized void handleResponse() {
        LogUtil.d(this.getClass().getSimpleName(), "get response data -> " + ByteUtil.bytesToHex(receiveBuffer));
        Frame frame = Frame.decode(receiveBuffer, key);

        if (frame != null) {
            LogUtil.d(this.getClass().getSimpleName(), "get cmd category -> " + ByteUtil.bytesToHex(new byte[]{frame.getMessage().getCategory()}));
            LogUtil.d(this.getClass().getSimpleName(), "get cmd -> " + ByteUtil.bytesToHex(new byte[]{frame.getMessage().getCmd()}));
            LogUtil.d(this.getClass().getSimpleName(), "get data -> " + EncryptUtil.bytes2HexString(frame.getMessage().getData()));

            // The byte values -16 and -1 are 0xF0 and 0xFF. Categories 2 and 4 pass the frame's
            // own command with acknowledged false, and any other category only calls
            // finishResponse.
            switch (frame.getMessage().getCategory()) {
                case -16:
                    handleCategoryF0Response(frame);
                    break;
                case -1:
                    handleRaw(frame);
                    break;
                case 2:
                    handleCategory02Response(frame, frame.getMessage().getCmd(), false);
                    break;
                case 4:
                    handleCategory04Response(frame, frame.getMessage().getCmd(), false);
                    break;
                default:
                    finishResponse();
                    break;
            }
        } else {
            finishResponse();
        }

        receiveBuffer = null;
    }

    /**
     * Only command 1 is understood in the 0xFF category. A pending SendFaceDataMessage is cleared,
     * and the listener is told, only when the response reports a valid frame. finishResponse runs
     * in every case.
     */
    private void handleRaw(Frame frame) {
        if (frame.getMessage().getCmd() == 1) {
            SendFaceDataResponse response = new SendFaceDataResponse(frame.getMessage());
            if (currentMessage != null && currentMessage instanceof SendFaceDataMessage && response.isValidFrame()) {
                clearCurrentMessage();
            }
            if (listener != null && response.isValidFrame()) {
                listener.onResponse(response);
            }
        }
        finishResponse();
    }

    /**
     * Handles a category 0x02 response. With {@code acknowledged} set, the command code comes from the
     * message being sent and the lock only acknowledged it.
     */
    private void handleCategory02Response(Frame frame, byte cmd, boolean acknowledged) {
        // Every case follows one pattern: clear the pending message only if it is the matching
        // request type, then always forward the response, even when a different message or none is
        // pending. Most cases do not call finishResponse; only 0x17 outside an acknowledgement and
        // unknown commands do.
        switch (cmd) {
            // Negative case labels are the byte forms of 0xF5, 0xF6 and similar command codes,
            // since Java bytes are signed.
            case -11: {
                if (currentMessage != null && currentMessage instanceof Cmd02F5Message) {
                    clearCurrentMessage();
                }
                Cmd02F5Response response = new Cmd02F5Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -10: {
                if (currentMessage != null && currentMessage instanceof Cmd02F6Message) {
                    clearCurrentMessage();
                }
                Cmd02F6Response response = new Cmd02F6Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 1: {
                if (currentMessage != null && currentMessage instanceof ReadyCommand) {
                    clearCurrentMessage();
                }
                // On success the key is replaced before the listener hears of it, so anything it
                // sends in reply is already encoded with the new key. A failed ReadyResponse is
                // not forwarded at all.
                ReadyResponse readyResponse = new ReadyResponse(frame.getMessage());
                if (readyResponse.isSuccess()) {
                    this.key = readyResponse.getKey();
                    if (listener != null) {
                        listener.onResponse(readyResponse);
                    }
                }
                break;
            }
            case 2: {
                if (currentMessage != null && currentMessage instanceof Cmd0202Message) {
                    clearCurrentMessage();
                }
                Cmd0202Response response = new Cmd0202Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 17: {
                if (currentMessage != null && currentMessage instanceof Cmd0211Message) {
                    clearCurrentMessage();
                }
                Cmd0211Response response = new Cmd0211Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 21: {
                if (currentMessage != null && currentMessage instanceof SessionRequest) {
                    clearCurrentMessage();
                }
                SessionResponse response = new SessionResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 23: {
                if (currentMessage != null && currentMessage instanceof Cmd0217Message) {
                    clearCurrentMessage();
                }
                Cmd0217Response response = new Cmd0217Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                // When reached through an acknowledgement, handleAcknowledgement's caller does not
                // get a finishResponse from here; only a direct 0x17 frame signals it.
                if (!acknowledged) {
                    finishResponse();
                }
                break;
            }
            case -15: {
                if (currentMessage != null && currentMessage instanceof Cmd02F1Message) {
                    clearCurrentMessage();
                }
                Cmd02F1Response response = new Cmd02F1Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -14: {
                if (currentMessage != null && currentMessage instanceof Cmd02F2Message) {
                    clearCurrentMessage();
                }
                Cmd02F2Response response = new Cmd02F2Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -13: {
                if (currentMessage != null && currentMessage instanceof Cmd02F3Message) {
                    clearCurrentMessage();
                }
                Cmd02F3Response response = new Cmd02F3Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 4: {
                if (currentMessage != null && currentMessage instanceof ConnectCommand) {
                    clearCurrentMessage();
                }
                // Built from the whole Frame rather than only its message, unlike most responses
                // here.
                SaveMessageResponse response = new SaveMessageResponse(frame);
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 5: {
                if (currentMessage != null && currentMessage instanceof Cmd0205Message) {
                    clearCurrentMessage();
                }
                Cmd0205Response response = new Cmd0205Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 6: {
                if (currentMessage != null && currentMessage instanceof ListCommand) {
                    clearCurrentMessage();
                }
                ListResponse response = new ListResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 7: {
                if (currentMessage != null && currentMessage instanceof BindCommand) {
                    clearCurrentMessage();
                }
                BindResponse bindResponse = new BindResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(bindResponse);
                }
                break;
            }
            case 8: {
                if (currentMessage != null && currentMessage instanceof VerifyUserMessage) {
                    clearCurrentMessage();
                }
                VerifyUserResponse verifyUserResponse = new VerifyUserResponse(frame.getMessage());
                // Unlike the Ready case, the response is forwarded whether or not it succeeded;
                // only the key change depends on success.
                if (verifyUserResponse.isSuccess()) {
                    this.key = verifyUserResponse.getKey();
                }
                if (listener != null) {
                    listener.onResponse(verifyUserResponse);
                }
                break;
            }
            case 9: {
                if (currentMessage != null && currentMessage instanceof ClearRequest) {
                    clearCurrentMessage();
                }
                ClearRequestResponse response = new ClearRequestResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 10: {
                if (currentMessage != null && currentMessage instanceof Cmd020AMessage) {
                    clearCurrentMessage();
                }
                Cmd020AResponse response = new Cmd020AResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 12: {
                if (currentMessage != null && currentMessage instanceof SetModeCommand) {
                    clearCurrentMessage();
                }
                SetModeResponse response = new SetModeResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 13: {
                if (currentMessage != null && currentMessage instanceof Cmd020DMessage) {
                    clearCurrentMessage();
                }
                Cmd020DResponse response = new Cmd020DResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 14: {
                if (currentMessage != null && currentMessage instanceof Cmd020EMessage) {
                    clearCurrentMessage();
                }
                Cmd020EResponse response = new Cmd020EResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 15: {
                if (currentMessage != null && currentMessage instanceof Cmd020FMessage) {
                    clearCurrentMessage();
                }
                Cmd020FResponse response = new Cmd020FResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            default:
                finishResponse();
                break;
        }
    }

    /**
     * Handles a category 0x04 response. With {@code acknowledged} set, the command code comes from the
     * message being sent and the lock only acknowledged it.
     */
    private void handleCategory04Response(Frame frame, byte cmd, boolean acknowledged) {
        switch (cmd) {
            case -1: {
                if (currentMessage != null && currentMessage instanceof Cmd04FFMessage) {
                    clearCurrentMessage();
                }
                Cmd04FFResponse response = new Cmd04FFResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            // The response is built and forwarded only when a ResetCommand is pending. A 0x01
            // frame that arrives at any other time is dropped, and no finishResponse is sent
            // either.
            case 1:
                if (currentMessage != null && currentMessage instanceof ResetCommand) {
                    clearCurrentMessage();

                    LockUsersResponse lockUsersResponse = new LockUsersResponse(frame);
                    if (listener != null) {
                        listener.onResponse(lockUsersResponse);
                    }
                }
                break;
            case 2: {
                if (currentMessage != null && currentMessage instanceof BaseRequest) {
                    clearCurrentMessage();
                }
                BaseRequestResponse response = new BaseRequestResponse(frame.getMessage());
                // The raw frame bytes are attached so the listener can read more than the decoded
                // message carries.
                response.setRawData(frame.getRawData());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 3: {
                if (currentMessage != null && currentMessage instanceof Cmd0403Message) {
                    clearCurrentMessage();
                }
                Cmd0403Response response = new Cmd0403Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 4: {
                if (currentMessage != null && currentMessage instanceof Cmd0404Message) {
                    clearCurrentMessage();
                }
                Cmd0404Response response = new Cmd0404Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 5: {
                if (currentMessage != null && currentMessage instanceof ReadRequest) {
                    clearCurrentMessage();
                }
                ReadResponse response = new ReadResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 6: {
                if (currentMessage != null && currentMessage instanceof ProtocolQueryMessage) {
                    clearCurrentMessage();
                }
                ProtocolQueryResponse response = new ProtocolQueryResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 7: {
                if (currentMessage != null && currentMessage instanceof Cmd0407Message) {
                    clearCurrentMessage();
                }
                Cmd0407Response response = new Cmd0407Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 8: {
                if (currentMessage != null && currentMessage instanceof Cmd0408Message) {
                    clearCurrentMessage();
                }
                Cmd0408Response response = new Cmd0408Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 12: {
                if (currentMessage != null && currentMessage instanceof Cmd040CMessage) {
                    clearCurrentMessage();
                }
                Cmd040CResponse response = new Cmd040CResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 13: {
                if (currentMessage != null && currentMessage instanceof Cmd040DMessage) {
                    clearCurrentMessage();
                }
                Cmd040DResponse response = new Cmd040DResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 14: {
                // not handled as an acknowledgement
                if (acknowledged) {
                    finishResponse();
                    break;
                }
                if (currentMessage != null && currentMessage instanceof AuthCommand) {
                    clearCurrentMessage();
                }
                BleBaseCommand bleBaseCommand = new BleBaseCommand(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(bleBaseCommand);
                }
                break;
            }
            case 16: {
                if (currentMessage != null && currentMessage instanceof Cmd0410Message) {
                    clearCurrentMessage();
                }
                Cmd0410Response response = new Cmd0410Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 17: {
                if (currentMessage != null && currentMessage instanceof Cmd0411Message) {
                    clearCurrentMessage();
                }
                Cmd0411Response response = new Cmd0411Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 18: {
                if (currentMessage != null && currentMessage instanceof ControlCommand) {
                    clearCurrentMessage();
                }
                LockParamsResponse lockParamsResponse = new LockParamsResponse(frame);
                if (listener != null) {
                    listener.onResponse(lockParamsResponse);
                }
                break;
            }
            case 19: {
                if (currentMessage != null && currentMessage instanceof Cmd0413Message) {
                    clearCurrentMessage();
                }
                Cmd0413Response response = new Cmd0413Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 21: {
                if (currentMessage != null && currentMessage instanceof Cmd0415Message) {
                    clearCurrentMessage();
                }
                Cmd0415Response response = new Cmd0415Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 24: {
                if (currentMessage != null && currentMessage instanceof Cmd0418Message) {
                    clearCurrentMessage();
                }
                Cmd0418Response response = new Cmd0418Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 25: {
                if (currentMessage != null && currentMessage instanceof ClearCommand) {
                    clearCurrentMessage();
                }
                ClearCommandResponse response = new ClearCommandResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 27: {
                // not handled as an acknowledgement
                if (acknowledged) {
                    finishResponse();
                    break;
                }
                if (currentMessage != null && currentMessage instanceof CrcFrameRequest) {
                    clearCurrentMessage();
                }
                CrcFrameResponse response = new CrcFrameResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 28: {
                if (currentMessage != null && currentMessage instanceof BatchDeleteUsersCommand) {
                    clearCurrentMessage();
                }
                BatchDeleteUsersResponse response = new BatchDeleteUsersResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 29: {
                // not handled as an acknowledgement
                if (acknowledged) {
                    finishResponse();
                    break;
                }
                if (currentMessage != null && currentMessage instanceof BleReadCommand) {
                    clearCurrentMessage();
                }
                BleReadResponse response = new BleReadResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 30: {
                if (currentMessage != null && currentMessage instanceof Cmd041EMessage) {
                    clearCurrentMessage();
                }
                Cmd041EResponse response = new Cmd041EResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            default:
                finishResponse();
                break;
        }
    }

    /**
     * Dispatches the 0xF0 category. Command -15 (0xF1) is an acknowledgement whose meaning depends
     * on the pending message; every other case follows the usual clear-if-matching, then forward
     * pattern.
     */
    private void handleCategoryF0Response(Frame frame) {
        switch (frame.getMessage().getCmd()) {
            case -8: {
                if (currentMessage != null && currentMessage instanceof QueryBleGatewayDistanceMessage) {
                    clearCurrentMessage();
                }
                QueryBleGatewayDistanceResponse response = new QueryBleGatewayDistanceResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -7: {
                if (currentMessage != null && currentMessage instanceof ResetRequest) {
                    clearCurrentMessage();
                }
                ResetResponse response = new ResetResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -6: {
                if (currentMessage != null && currentMessage instanceof CmdF0FAMessage) {
                    clearCurrentMessage();
                }
                CmdF0FAResponse response = new CmdF0FAResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            // Command 1 only clears a pending SilentCommand. There is no response object and no
            // listener callback.
            case 1:
                if (currentMessage != null && currentMessage instanceof SilentCommand) {
                    clearCurrentMessage();
                }
                break;
            case 2: {
                if (currentMessage != null && currentMessage instanceof IdleCommand) {
                    clearCurrentMessage();
                }
                IdleResponse idleResponse = new IdleResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(idleResponse);
                }
                break;
            }
            case -15:
                handleAcknowledgement(frame);
                break;
            case -14: {
                if (currentMessage != null && currentMessage instanceof CmdF0F2Message) {
                    clearCurrentMessage();
                }
                CmdF0F2Response response = new CmdF0F2Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -13: {
                if (currentMessage != null && currentMessage instanceof AbortCommand) {
                    clearCurrentMessage();
                }
                AbortResponse response = new AbortResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -12: {
                if (currentMessage != null && currentMessage instanceof Query433DistanceMessage) {
                    clearCurrentMessage();
                }
                Query433DistanceResponse response = new Query433DistanceResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case -11: {
                if (currentMessage != null && currentMessage instanceof CmdF0F5Message) {
                    clearCurrentMessage();
                }
                CmdF0F5Response response = new CmdF0F5Response(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            // Two command codes map to one DataResponse, and any of three request types counts as
            // the match that gets cleared.
            case 14:
            case 19: {
                if (currentMessage != null && (currentMessage instanceof DataPacketRequest
                        || currentMessage instanceof DataRequest
                        || currentMessage instanceof DataBlockRequest)) {
                    clearCurrentMessage();
                }
                DataResponse response = new DataResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            // As with the data replies, two command codes share ChecksumResponse, and either
            // checksum request type is cleared by them.
            case 15:
            case 20: {
                if (currentMessage != null && (currentMessage instanceof ChecksumRequest
                        || currentMessage instanceof ChecksumQueryRequest)) {
                    clearCurrentMessage();
                }
                ChecksumResponse response = new ChecksumResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 16: {
                if (currentMessage != null && currentMessage instanceof UpgradeFingerprintMessage) {
                    clearCurrentMessage();
                }
                UpgradeFingerprintResponse response = new UpgradeFingerprintResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 17: {
                if (currentMessage != null && currentMessage instanceof UpgradeFingerprintDataMessage) {
                    clearCurrentMessage();
                }
                UpgradeFingerprintDataResponse response = new UpgradeFingerprintDataResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            case 18: {
                if (currentMessage != null && currentMessage instanceof FingerprintUpgradeFinishMessage) {
                    clearCurrentMessage();
                }
                FingerprintUpgradeFinishResponse response = new FingerprintUpgradeFinishResponse(frame.getMessage());
                if (listener != null) {
                    listener.onResponse(response);
                }
                break;
            }
            default:
                finishResponse();
                break;
        }
    }

    /**
     * The lock acknowledged the message being sent; dispatches by that message's category and command.
     */
    private void handleAcknowledgement(Frame frame) {
        // Reads the pending message into a local first. With nothing pending, an acknowledgement
        // cannot be matched to anything, so only finishResponse is signalled.
        Command message = currentMessage;
        if (message == null) {
            finishResponse();
            return;
        }
        byte category = message.getCategory();
        // For 0xF0 messages only six command codes are understood. Any other pending 0xF0 command
        // leaves the message pending and signals nothing, so the heartbeat loop will resend it.
        if (category == -16) {
            switch (currentMessage.getCmd()) {
                case -12: {
                    if (currentMessage != null && currentMessage instanceof Query433DistanceMessage) {
                        LogUtil.d(this.getClass().getSimpleName(), "clear Message Query433DistanceMessage ");
                        clearCurrentMessage();
                    }
                    Query433DistanceResponse response = new Query433DistanceResponse(frame.getMessage());
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    break;
                }
                case -11: {
                    if (currentMessage != null && currentMessage instanceof CmdF0F5Message) {
                        clearCurrentMessage();
                    }
                    CmdF0F5Response response = new CmdF0F5Response(frame.getMessage());
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    break;
                }
                case -8: {
                    if (currentMessage != null && currentMessage instanceof QueryBleGatewayDistanceMessage) {
                        LogUtil.d(this.getClass().getSimpleName(), "clear Message QueryBleGatewayDistanceMessage ");
                        clearCurrentMessage();
                    }
                    QueryBleGatewayDistanceResponse response = new QueryBleGatewayDistanceResponse(frame.getMessage());
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    break;
                }
                case 16: {
                    if (currentMessage != null && currentMessage instanceof UpgradeFingerprintMessage) {
                        LogUtil.d(this.getClass().getSimpleName(), "clear Message UpgradeFingerprintMessage ");
                        clearCurrentMessage();
                    }
                    UpgradeFingerprintResponse response = new UpgradeFingerprintResponse(frame.getMessage());
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    break;
                }
                case 17: {
                    if (currentMessage != null && currentMessage instanceof UpgradeFingerprintDataMessage) {
                        LogUtil.d(this.getClass().getSimpleName(), "clear Message UpgradeFingerprintDataMessage ");
                        clearCurrentMessage();
                    }
                    UpgradeFingerprintDataResponse response = new UpgradeFingerprintDataResponse(frame.getMessage());
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    break;
                }
                case 18: {
                    if (currentMessage != null && currentMessage instanceof FingerprintUpgradeFinishMessage) {
                        LogUtil.d(this.getClass().getSimpleName(), "clear Message FingerprintUpgradeFinishMessage ");
                        clearCurrentMessage();
                    }
                    FingerprintUpgradeFinishResponse response = new FingerprintUpgradeFinishResponse(frame.getMessage());
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (category == 2) {
            // The pending message's own command code is used, with acknowledged true, so the
            // category handlers build the reply type that matches what was sent from this
            // acknowledgement frame.
            handleCategory02Response(frame, currentMessage.getCmd(), true);
        } else if (category == 4) {
            handleCategory04Response(frame, currentMessage.getCmd(), true);
        }
    }

    /**
     * Signals the listener that a frame was handled without a typed response, as with undecodable
     * frames, unknown categories or commands, raw frames and some acknowledgements.
     */
    private void finishResponse() {
        if (listener != null) {
            listener.onResponseFinished();
        }
    }

    /**
     * Stops the heartbeat loop from resending this message. pendingPackets is left alone, so
     * chunks of the last write still go out on later write callbacks.
     */
    private void clearCurrentMessage() {
        sendTimes = 0;
        currentMessage = null;
    }

    /**
     * Synchronized together with handleResponse. It re-encodes the pending message with the
     * current key and version, so a resend after a key change uses the new key. It queues the
     * chunks and writes the first; any exception is printed and the message stays pending for the
     * heartbeat loop.
     */
    private synchronized void sendCurrentMessage() {
        try {
            LogUtil.d(this.getClass().getSimpleName(), "sendMessage");

            // These three types get status 0 before every encode, resends included.
            if (currentMessage instanceof BindCommand || currentMessage instanceof ReadyCommand ||
                    currentMessage instanceof VerifyUserMessage) {
                currentMessage.setStatus((byte) 0x00);
            }

            Frame frame = new Frame(currentMessage, lockVersion);
            byte[] request = frame.encode(key);

            // Chunks are 20 bytes until onMtuChanged confirms a size. Example: after a negotiated
            // MTU of 185, mtu is 153, so a 200-byte frame goes out as 153 and 47.
            if (mtu == 0 || !mtuNegotiated) {
                pendingPackets = splitPackets(request);
            } else {
                pendingPackets = splitPacketsBySize(request, mtu);
            }

            sendNextPacket();
            // Set after the first chunk has been handed to the thread pool, so the resend waits
            // count from roughly when writing began, not when the last chunk was confirmed.
            lastSendTime = Calendar.getInstance().getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes exactly one chunk; the next one is taken only from onCharacteristicWrite on success,
     * so chunks go out strictly one at a time and in order. With no writeCharacteristic, nothing
     * is written and the queue keeps its chunks.
     */
    private void sendNextPacket() {
        if (pendingPackets != null && !pendingPackets.isEmpty() && writeCharacteristic != null) {
            byte[] data = pendingPackets.poll();
            writePacket(data);
        }
    }

    /**
     * Runs on the shared thread pool. The characteristic and gatt fields are each read once into
     * locals, so the null check and the write use the same objects even if a disconnect nulls the
     * fields meanwhile.
     */
    void writePacket(final byte[] data) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    return;
                }

                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "send data -> " + ByteUtil.bytesToHex(data));
                final BluetoothGattCharacteristic characteristic = writeCharacteristic;
                final BluetoothGatt bluetoothGatt = gatt;
                if (characteristic == null || bluetoothGatt == null) {
                    return;
                }
                characteristic.setValue(data);
                boolean result = bluetoothGatt.writeCharacteristic(characteristic);

                if (!result) {
                    // Setting disconnected pauses the heartbeat loop at its next check while
                    // connected. A later successful write sets it back to false and the loop
                    // resumes.
                    disconnected = true;
                    writeFailCount++;

                    // The 51st consecutive failure gives up. It reports through onScanTimeout,
                    // drops the pending message, tears down the connection and resets the counter
                    // for the next session.
                    if (writeFailCount > 50) {
                        if (listener != null) {
                            listener.onScanTimeout();
                        }

                        clearCurrentMessage();
                        disconnect();
                        writeFailCount = 0;
                    } else {
                        // Keep trying until quota is reached.
                        try {
                            // Waits one second on the pool thread, then re-encodes and resends the
                            // whole message from its first chunk, not only the chunk that failed,
                            // because sendCurrentMessage rebuilds pendingPackets.
                            Thread.currentThread();
                            Thread.sleep(1000);
                            sendCurrentMessage();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A successful write resets the failure count and clears disconnected, which
                    // lets a heartbeat loop paused by earlier failures go back to resend checks.
                    writeFailCount = 0;
                    disconnected = false;
                }

                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "send data  result-> " + result);
            }
        });
    }

    /**
     * Cuts the frame into 20-byte chunks, with a shorter last chunk; for example, 45 bytes become
     * 20, 20 and 5. A null array gives an empty queue. Because the loop body runs before its test,
     * an empty array gives one empty chunk.
     */
    private Queue<byte[]> splitPackets(byte[] data) {
        Queue<byte[]> packets = new LinkedList<>();

        if (data != null) {
            int len;
            byte[] temp = null;

            int offset = 0;
            do {
                temp = new byte[data.length - offset];
                System.arraycopy(data, offset, temp, 0, data.length - offset);

                if (temp.length <= 20) {
                    len = temp.length;
                    byte[] cmd = new byte[len];
                    System.arraycopy(temp, 0, cmd, 0, len);
                    offset += cmd.length;
                    packets.offer(cmd);
                } else {
                    len = 20;
                    byte[] cmd = new byte[len];
                    System.arraycopy(data, offset, cmd, 0, len);
                    offset += cmd.length;
                    packets.offer(cmd);
                }

            } while (offset < data.length);
        }

        return packets;
    }

    /**
     * Same chunking with a caller-given size. The size must be positive or the loop never
     * advances; callers use it only after onMtuChanged, which sets at least 21, from an MTU of 53
     * minus 32.
     */
    private Queue<byte[]> splitPacketsBySize(byte[] data, int mtu) {
        Queue<byte[]> packets = new LinkedList<>();

        if (data != null) {
            int len;
            byte[] temp = null;

            int offset = 0;
            do {
                temp = new byte[data.length - offset];
                System.arraycopy(data, offset, temp, 0, data.length - offset);

                if (temp.length <= mtu) {
                    len = temp.length;
                    byte[] cmd = new byte[len];
                    System.arraycopy(temp, 0, cmd, 0, len);
                    offset += cmd.length;
                    packets.offer(cmd);
                } else {
                    len = mtu;
                    byte[] cmd = new byte[len];
                    System.arraycopy(data, offset, cmd, 0, len);
                    offset += cmd.length;
                    packets.offer(cmd);
                }

            } while (offset < data.length);
        }

        return packets;
    }

    /** The pending message's class name for the log; null once a reply has cleared it. */
    private String pendingName() {
        // Reads currentMessage once, since a reply on another thread may clear it between a null
        // check and the getClass call.
        Command pending = currentMessage;
        return pending == null ? null : pending.getClass().getSimpleName();
    }

    private void initRunnable() {
        // This resend loop is started after service discovery. It polls about once a second until
        // disconnected is true, but only pauses while writes are failing on a live connection.
        heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                // Keeps running while connected and writing, or, while disconnected is true, as
                // long as writes are failing on a live connection. Example: disconnected true,
                // writeFailCount 3 and connected true keeps the loop sleeping; once disconnect
                // sets connected to false, the loop ends.
                while (!disconnected || (writeFailCount > 0 && connected)) {
                    if (disconnected) {
                        try {
                            Thread.sleep(1 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "now-lastSendMessageTime is " + (nowTime - lastSendTime));
                    // The resend checks start only when a message is pending and more than one
                    // second has passed. The type checks below can raise that wait: 60 s for
                    // ClearRequest and SessionRequest, 2 s for Query433DistanceMessage, 10 s for
                    // the long list, 8 s for VerifyUserMessage and 15 s for SendFaceDataMessage.
                    if (nowTime - lastSendTime > 1 * 1000 && currentMessage != null) {

                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend Message check success , sendMessage is " + pendingName());

                        if (currentMessage instanceof ClearRequest
                                || currentMessage instanceof SessionRequest) {
                            // currentMessage is checked again because a reply on another thread
                            // may have cleared it since the outer test; in that case the loop just
                            // sleeps and re-evaluates.
                            if (nowTime - lastSendTime <= 60 * 1000
                                    || currentMessage == null) {
                                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend Message long check fail , sendMessage is " + pendingName());
                                try {
                                    Thread.sleep(1 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend Message long check success , sendMessage is " + pendingName());
                        }

                        if (currentMessage instanceof Query433DistanceMessage) {
                            if (nowTime - lastSendTime <= 2 * 1000
                                    || currentMessage == null) {
                                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend Message long check fail , sendMessage is " + pendingName());
                                try {
                                    Thread.sleep(1 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend Message long check success , sendMessage is " + pendingName());
                        }

                        if (currentMessage instanceof ProtocolQueryMessage
                                || currentMessage instanceof ReadRequest
                                || currentMessage instanceof BaseRequest
                                || currentMessage instanceof Cmd0404Message
                                || currentMessage instanceof SetModeCommand
                                || currentMessage instanceof PollCommand
                                || currentMessage instanceof BindCommand
                                || currentMessage instanceof AbortCommand
                                || currentMessage instanceof ClearCommand
                                || currentMessage instanceof AuthCommand
                                || currentMessage instanceof UpgradeFingerprintMessage
                                || currentMessage instanceof UpgradeFingerprintDataMessage
                                || currentMessage instanceof DataRequest
                                || currentMessage instanceof ChecksumRequest
                                || currentMessage instanceof ListCommand
                                || currentMessage instanceof BatchDeleteUsersCommand
                                || currentMessage instanceof BleReadCommand
                                || currentMessage instanceof ChecksumQueryRequest
                                || currentMessage instanceof CrcFrameRequest

                                || currentMessage instanceof CmdF0FAMessage
                                || currentMessage instanceof ResetRequest) {
                            // Example: a ReadRequest sent at time 0 with no reply is skipped at
                            // each one-second poll until more than 10 seconds have passed. It is
                            // then resent, which resets lastSendTime and starts the next 10-second
                            // wait.
                            if (nowTime - lastSendTime <= 10 * 1000) {
                                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend Message long check fail , sendMessage is " + pendingName());
                                try {
                                    Thread.sleep(1 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend Message long check success , sendMessage is " + pendingName());
                        }


                        if (currentMessage instanceof VerifyUserMessage) {
                            // With one-second polling, an unanswered VerifyUserMessage is resent
                            // about every 9 seconds, so its ten resends and the final report take
                            // roughly a minute and a half.
                            if (nowTime - lastSendTime <= 8 * 1000) {
                                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend VerifyUserMessage long check fail , sendMessage is " + pendingName());

                                try {
                                    Thread.sleep(1 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend VerifyUserMessage long check success , sendMessage is " + pendingName());
                        }


                        if (currentMessage instanceof SendFaceDataMessage) {
                            if (nowTime - lastSendTime <= 15 * 1000) {
                                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend SendFaceDataMessage long check fail , sendMessage is " + pendingName());
                                try {
                                    Thread.sleep(1 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }

                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend SendFaceDataMessage long check success , sendMessage is " + pendingName());
                        }

                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "resend message, sendTimes is " + sendTimes);
                        // After the tenth resend, sendTimes is 10 and the next expired wait goes
                        // to the failure branch. Nothing is reported there when the listener is
                        // null, so the message then stays pending indefinitely.
                        if (sendTimes < maxResendCount) {
                            sendTimes++;
                            sendCurrentMessage();
                        } else {
                            if (listener != null) {
                                // An IdleCommand that runs out of resends is not reported and
                                // stays pending with sendTimes at 10, so each later check ends
                                // here again until a reply clears it or the session ends.
                                if (currentMessage instanceof IdleCommand) {
                                } else {
                                    if (currentMessage instanceof Query433DistanceMessage) {
                                        // Query433DistanceMessage reports error code 6 and then
                                        // also falls into the general branch below, so it also
                                        // disconnects.
                                        listener.onScanError(6);
                                    }

                                    // SendFaceDataMessage only reports the timeout and is
                                    // cleared; the connection stays up.
                                    if (currentMessage instanceof SendFaceDataMessage) {
                                        listener.onScanTimeout();
                                        clearCurrentMessage();
                                    } else {
                                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "device no response, clear --mmmmmmm");
                                        // Clears the cached version for this lock, so the next
                                        // startConnectByScanMac scans again instead of connecting
                                        // straight to a lock that did not answer.
                                        CacheUtils.putString("BLE_DEV_LIST_KEY", connectedMac.replaceAll(":", ""), "", context);

                                        listener.onScanTimeout();
                                        clearCurrentMessage();
                                        disconnect();
                                    }
                                }
                            }
                        }
                    } else if (currentMessage == null && nowTime - lastSendTime > heartbeatIntervalSeconds * 1000) {
                        if (AppUtil.isAppOnForeground(context)) {
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "send heart message now...");

                        } else {
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "app is in background...");
                        }
                    }
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // Runs when a scan window ends without a lock being chosen, or when a scan-only window
        // from startScan ends. It reports onDiscoveryLockFailed whenever a listener is set,
        // scan-only mode included, and only then tells the scan listener the scan finished.
        scanTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return;
                }
                bluetoothAdapter.stopLeScan(leScanCallback);
                // State 2 is kept so a lock already being connected is not treated as lost; any
                // other state returns to idle.
                if (scanState != 2) {
                    scanState = 0;
                }
                if (listener != null) {
                    LogUtil.e(LockBluetoothService.this.getClass().getSimpleName(), "startConnectByScanMac stopScanRunnable onDiscoveryLockFailed =============");
                    listener.onDiscoveryLockFailed();
                }
                if (scanOnly) {
                    if (scanListener != null) {
                        scanListener.onScanFinished();
                    }
                }
            }
        };

        // Fires 10 seconds after a connectGatt unless the connected callback removed it. A pending
        // reconnect is cancelled first so the two retry paths do not both call connectGatt. While
        // still connecting and under the cap, it retries. Otherwise, if a listener is set, it
        // reports failure and disconnects.
        connectTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                int state = connectionState;
                handler.removeCallbacks(reconnectRunnable);
                if (state == BluetoothProfile.STATE_CONNECTING && connectRetryCount < maxConnectRetries) {
                    connectRetryCount++;
                    LogUtil.e(LockBluetoothService.this.getClass().getSimpleName(), "stopConnectRunnable start connect ++++++========");
                    connectGatt();
                } else if (listener != null) {
                    listener.onConnectToLockFailed();
                    disconnect();
                }
            }
        };

        // Posted by the failure branch of onConnectionStateChange with a growing delay; it does
        // not touch connectRetryCount, which that branch has already incremented.
        reconnectRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.e(LockBluetoothService.this.getClass().getSimpleName(), "reConnectRunnable start connect ++++++========");
                connectGatt();
            }
        };
    }

    /**
     * Scan-only mode: results go to scanListener and no lock is connected. A timeout of 0 or less
     * posts no timeout, so scanning runs until stopScan or disconnect. filterByBleMac is left
     * unchanged, so a filter from an earlier startConnectByBleMac still applies until disconnect
     * or startConnect clears it.
     */
    public void startScan(int timeout) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        LogUtil.d(this.getClass().getSimpleName(), "startScan start connect...");
        if (gatt != null) {
            gatt.disconnect();
            LogUtil.d(this.getClass().getSimpleName(), "startScan bluetoothGatt.disconnect()");
            refreshGattCache();
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }
        UUID[] uuids = new UUID[1];
        uuids[0] = UUID.fromString("000001fa-0000-1000-8000-00805f9b34fb");
        bluetoothAdapter.startLeScan(uuids, leScanCallback);

        scanState = 1;
        scanByMac = false;
        scanOnly = true;

        if (timeout > 0) {
            handler.postDelayed(scanTimeoutRunnable, timeout * 1000);
        }
    }

    public void setScanListener(ScanCallback2 listener) {
        this.scanListener = listener;
    }

    /**
     * Stops the scan only. A pending scanTimeoutRunnable is not removed, so its failure and
     * finished callbacks still fire when it runs.
     */
    public void stopScan() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] record) {
            // Both address filters compare against the address with colons removed and uppercased.
            if (filterByBleMac) {
                if (!device.getAddress().replaceAll(":", "").toUpperCase().equals(bleMac)) {
                    return;
                }
            }

            if (scanByMac) {
                if (!device.getAddress().replaceAll(":", "").toUpperCase().equals(lockMac)) {
                    return;
                }
            }

            // Only advertisements with manufacturer-specific data under id 0x0802 are considered,
            // and the scan record is parsed once for the check and again for the data.
            if (record != null && BleStatusUtil.parseScanRecord(record).getManufacturerSpecificData(0x0802) != null) {
                ManufacturerData data = ManufacturerData.parse(BleStatusUtil.parseScanRecord(record).getManufacturerSpecificData(0x0802));
                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "scan leCallback ManufactureData str: " + data + "\nrssi = " + rssi);
                // lockCategory here is still the value from the previously selected lock, not from
                // this advertisement; the check only adds a log line.
                if (BleStatusUtil.is433Lock(lockCategory)) {
                    LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "found 433 lock");
                }
                // Reset on every matching advertisement, so a record whose manufacturer data fails
                // to parse leaves scanDevice null rather than describing an older device.
                scanDevice = null;

                if (data != null) {
                    scanDevice = new ScanDeviceData();
                    scanDevice.setCategory(data.getCategory());
                    scanDevice.setMac(data.getMac());
                    scanDevice.setVersion(data.getVersion());
                    scanDevice.setState(data.getState().getValue());
                    scanDevice.setRssi(rssi);
                }

                // Returns only when a listener exists and the record parsed. Without a scan
                // listener, a scan-only session falls through to the connect logic below like any
                // other scan.
                if (scanOnly) {
                    if (scanListener != null) {
                        if (scanDevice != null) {
                            scanListener.onDeviceScanned(scanDevice);
                            return;
                        }
                    }
                }

                if (data != null) {
                    // When scanning by MAC, any lock state is accepted. Otherwise only locks
                    // advertising the Binding state are connected. scanState 2 makes repeat hits
                    // for the same scan return early.
                    if (scanByMac || data.getState() == ManufacturerData.LockState.Binding) {
                        if (scanState == 2) {
                            return;
                        }
                        scanState = 2;
                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "get lock device of " + device.getAddress());
                        // The timeout is cancelled and the scan stopped before connecting, so
                        // onDiscoveryLockFailed cannot fire for a lock that was found.
                        handler.removeCallbacks(scanTimeoutRunnable);
                        LogUtil.e(LockBluetoothService.this.getClass().getSimpleName(), "scan success=============");
                        bluetoothAdapter.stopLeScan(this);
                        LockBluetoothService.this.device = device;
                        lockCategory = data.getCategory();
                        lockVersion = data.getVersion();

                        String lock = device.getAddress().replaceAll(":", "");
                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "save cache, lock:" + lock + ",lockVersion:" + lockVersion + " --mmmmmmm");
                        // Caches the advertised version under the colon-free address. A later
                        // startConnectByScanMac with that key skips the scan, and a timeout or
                        // failed connection clears the entry again.
                        CacheUtils.putString("BLE_DEV_LIST_KEY", lock, lockVersion, context);

                        // The same version rule as the cached path: empty or below 2.0 selects the
                        // plain frame format, otherwise the extended one.
                        if (TextUtils.isEmpty(lockVersion) || Double.parseDouble(lockVersion) < 2.0) {
                            // version < 2
                            Frame.extendedFormat = false;
                        } else {
                            Frame.extendedFormat = true;
                        }

                        onDiscoveryLock();
                    }
                }
            }
        }
    };

    /**
     * Callbacks arrive on a Binder thread rather than the handler's thread, so they share fields
     * with the main thread and the thread pool without locking, apart from the two synchronized
     * frame methods.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange status is " + status);
            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange newState is " + newState);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A second STATE_CONNECTED while already connected is ignored, so service
                // discovery and the heartbeat loop start once per connection.
                if (newState == BluetoothProfile.STATE_CONNECTED && LockBluetoothService.this.gatt != null) {
                    if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "mConnectionState == STATE_CONNECTED");
                        return;
                    }

                    LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "STATE_CONNECTED");
                    connected = true;
                    connectedMac = device.getAddress();
                    handler.removeCallbacks(reconnectRunnable);
                    handler.removeCallbacks(connectTimeoutRunnable);
                    connectionState = BluetoothProfile.STATE_CONNECTED;
                    disconnected = false;
                    // Restarts the heartbeat timing at connect time, and clears disconnected so
                    // the loop started after discovery will run.
                    lastSendTime = Calendar.getInstance().getTimeInMillis();
                    // Characteristics are looked up only after discovery, in onServicesDiscovered,
                    // which also reports success to the listener.
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "STATE_DISCONNECTED");
                    disconnected = true;

                    // Failure is reported while still connecting, and when the lock drops a made
                    // connection; the app's own disconnects clear writeCharacteristic first.
                    if (connectionState == BluetoothProfile.STATE_CONNECTING
                            || (connectionState == BluetoothProfile.STATE_CONNECTED && writeCharacteristic != null)) {
                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "STATE_DISCONNECTED, onConnectToLockFailed");
                        if (listener != null) {
                            listener.onConnectToLockFailed();
                        }
                    }

                    // The gatt is closed here but the field is left set; the next connectGatt or
                    // connect method disconnects and closes it again before opening a new one.
                    if (LockBluetoothService.this.gatt != null) {
                        LockBluetoothService.this.gatt.close();
                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange bluetoothGatt.close()===");
                    }
                    refreshGattCache();
                    notifyCharacteristic = null;
                    writeCharacteristic = null;

                    connectionState = BluetoothProfile.STATE_DISCONNECTED;
                    connected = false;
                }
            } else {
                // A failed status while still connecting is retried up to the cap. For status 133,
                // 257 or 62 the gatt is fully closed and dropped first, and a scan is started and
                // stopped at once before the retry.
                if (connectionState == BluetoothProfile.STATE_CONNECTING && connectRetryCount < maxConnectRetries) {
                    LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "reconnect");
                    if (status == 133 || status == 257 || status == 62) {
                        if (LockBluetoothService.this.gatt != null) {
                            LockBluetoothService.this.gatt.disconnect();
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange bluetoothGatt.disconnect()");
                            refreshGattCache();
                            LockBluetoothService.this.gatt.close();
                            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange bluetoothGatt.close()===");
                            LockBluetoothService.this.gatt = null;
                        }

                        UUID[] uuids = new UUID[1];
                        uuids[0] = UUID.fromString("000001fa-0000-1000-8000-00805f9b34fb");
                        bluetoothAdapter.startLeScan(uuids, leScanCallback);
                        bluetoothAdapter.stopLeScan(leScanCallback);
                    }
                    handler.removeCallbacks(reconnectRunnable);
                    handler.removeCallbacks(connectTimeoutRunnable);
                    connectRetryCount++;
                    // The delay grows with each attempt: the first retry waits 3 s, the second 6 s
                    // and the third 9 s. A fourth failure finds connectRetryCount at 3 and falls
                    // through to the give-up branch.
                    handler.postDelayed(reconnectRunnable, connectRetryCount * 3 * 1000);
                } else if (listener != null) {
                    handler.removeCallbacks(connectTimeoutRunnable);
                    handler.removeCallbacks(reconnectRunnable);
                    LogUtil.e(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange gatt fail");
                    listener.onConnectToLockFailed();
                    // The listener is dropped right after the failure report, so no further
                    // callbacks reach the app until setListener is called again.
                    listener = null;

                    LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "device no response, clear --mmmmmmm");
                    // connectedMac may belong to an earlier successful connection if this attempt
                    // never connected, and that entry is the one cleared.
                    if (connectedMac != null) {
                        CacheUtils.putString("BLE_DEV_LIST_KEY", connectedMac.replaceAll(":", ""), "", context);
                    }
                    if (LockBluetoothService.this.gatt != null) {
                        LockBluetoothService.this.gatt.disconnect();
                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange bluetoothGatt.disconnect()");
                        refreshGattCache();
                        LockBluetoothService.this.gatt.close();
                        LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onConnectionStateChange bluetoothGatt.close()===");
                        notifyCharacteristic = null;
                        writeCharacteristic = null;
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "service discovered of status : " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The requested size stays in mtu until onMtuChanged replaces it. Frames sent
                // before that are chunked at 20 bytes.
                mtuNegotiated = false;
                // The MTU is requested only when setMtu left a nonzero value. The answer arrives
                // in onMtuChanged; until then chunks stay at 20 bytes.
                if (mtu != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "requestMtu : " + mtu);
                    gatt.requestMtu(mtu);
                }

                List<BluetoothGattService> services = LockBluetoothService.this.gatt.getServices();
                for (BluetoothGattService service : services) {
                    // Only service ffe0 is used. If the lock lacks it, both characteristics stay
                    // null and sends prepare chunks but write nothing.
                    if (!"0000ffe0-0000-1000-8000-00805f9b34fb".equals(service.getUuid().toString())) {
                        continue;
                    }
                    try {
                        Thread.currentThread();
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notifyCharacteristic = service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                    // The same ffe1 characteristic serves for notifications and writes. Every
                    // descriptor it has gets the enable-notification value, but only if local
                    // notification was enabled.
                    if (LockBluetoothService.this.gatt.setCharacteristicNotification(notifyCharacteristic, true)) {
                        List<BluetoothGattDescriptor> descriptors = notifyCharacteristic.getDescriptors();
                        if (descriptors != null && descriptors.size() > 0) {
                            for (BluetoothGattDescriptor descriptor : descriptors) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                LockBluetoothService.this.gatt.writeDescriptor(descriptor);
                            }
                        }
                    }
                    try {
                        Thread.currentThread();
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    writeCharacteristic = service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                    if (writeCharacteristic != null) {
                        // Writes without response still produce onCharacteristicWrite, which is
                        // what drives sending the next chunk.
                        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }
                    try {
                        Thread.currentThread();
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Success is reported once discovery succeeds, even when service ffe0 was not
                // found.
                if (listener != null) {
                    LogUtil.e(LockBluetoothService.this.getClass().getSimpleName(), "onServicesDiscovered connect success ++++++========");
                    listener.onConnectSuccess(device.getAddress());
                }
                // Starts the resend loop; it ends once disconnected becomes true, except while a
                // failed write is retried on a live connection.
                ThreadManager.getThreadPool().execute(heartbeatRunnable);
                return;
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "onCharacteristicWrite, status is " + status);

            // On success the next chunk is written. After the last chunk of a SilentCommand the
            // session is torn down, because that command expects no reply.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (pendingPackets != null && !pendingPackets.isEmpty()) {
                    sendNextPacket();
                } else {
                    if (currentMessage != null && currentMessage instanceof SilentCommand) {
                        disconnect();
                    }
                }
            } else {
                // A failed write reports onScanTimeout only. The remaining chunks are not sent,
                // and the message stays pending for the heartbeat loop to resend.
                if (listener != null) {
                    listener.onScanTimeout();
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "receive data of status : " + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification's value goes to the frame assembler on this callback thread.
            onReceiveData(characteristic.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // With no MTU requested for this session (mtu 0), the callback is ignored and chunks
            // stay at 20 bytes.
            if (LockBluetoothService.this.mtu == 0) {
                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "MTU no change");
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS && mtu > 52) {
                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "MTU change success = " + mtu);
                // Leaves 32 bytes of the negotiated MTU unused for each chunk; for example, 185
                // gives chunks of 153. Accepting only values above 52 keeps the chunk size at 21
                // or more.
                LockBluetoothService.this.mtu = mtu - 32;
                mtuNegotiated = true;
            } else {
                // On failure mtu becomes 0, so chunks stay at 20 bytes and later connections
                // request no MTU until setMtu is called again.
                LockBluetoothService.this.mtu = 0;
                LogUtil.d(LockBluetoothService.this.getClass().getSimpleName(), "MTU change fail!");
            }
        }
    };

}
