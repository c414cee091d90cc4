/*
 * Drives LockBluetoothService directly. connected() scans for the LockStandIn by MAC and waits for
 * "connected". The tests then push raw notification bytes through ShadowLockGatt.last and read
 * from the events queue what the listener reported. Listener calls land in the queue as
 * "connected", "finished", "failed" or the Command object itself. Checks use poll() without
 * waiting, so they rely on each chunk being handled before notifyChunk returns.
 */
package com.brabevex.sdk.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brabevex.sdk.bean.ScanDeviceData;
import com.brabevex.sdk.protocol.Frame;
import com.brabevex.sdk.protocol.command.Cmd0407Response;
import com.brabevex.sdk.protocol.command.Command;
import com.brabevex.sdk.util.ByteUtil;
import com.zaldefen.standin.lock.LockStandIn;
import com.zaldefen.standin.lock.ShadowLockAdapter;
import com.zaldefen.standin.lock.ShadowLockDevice;
import com.zaldefen.standin.lock.ShadowLockGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** How LockBluetoothService handles the frames a lock sends: good, bad checksum, wrong length, unknown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = {ShadowLockAdapter.class, ShadowLockDevice.class, ShadowLockGatt.class})
public class LockBluetoothServiceTest {
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final byte[] key = ByteUtil.hexStringToBytes("00112233445566778899aabbccddeeff");

    // Builds an encoded frame as the lock would send it: a Command with the given type, cmd and
    // data, wrapped as a "2.0" Frame and encoded with key.
    private byte[] frame(int type, int cmd, byte... data) {
        Command c = new Command();
        c.setType((byte) type);
        c.setCmd((byte) cmd);
        c.setDataAndLength(data);
        return new Frame(c, "2.0").encode(key);
    }

    /** A service connected to the lock: "connected" has been reported. */
    private LockBluetoothService connected() throws Exception {
        LockBluetoothService service = new LockBluetoothService(RuntimeEnvironment.getApplication());
        service.setListener(new ScanCallback() {
            public void onConnectSuccess(String mac) { events.add("connected"); }
            public void onResponse(Command response) { events.add(response); }
            public void onResponseFinished() { events.add("finished"); }
            public void onConnectToLockFailed() { events.add("failed"); }
            public void onDiscoveryLockFailed() { }
            public void onScanStart() { }
            public void onScanError(int errorCode) { }
            public void onDeviceFound(ScanDeviceData device) { }
            public void onScanStateChanged(Command command) { }
            public void onMessage(String message) { }
            public void onScanStop() { }
            public void onScanTimeout() { }
            public void onScanFinish() { }
        });
        // Set before the scan starts; this is the same key the lock was built with.
        service.setKey(key);
        service.startConnectByScanMac("A1B2C3D4E5F6");
        for (int i = 0; i < 1000 && events.isEmpty(); i++) {     // the scan result arrives on the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The first event must be "connected", and it is taken off the queue here.
        assertEquals("connected", events.poll(1, TimeUnit.SECONDS));
        return service;
    }

    @Test
    public void framesFromTheLock() throws Exception {
        LockStandIn lock = new LockStandIn("A1B2C3D4E5F6", key).start();
        LockBluetoothService service = connected();
        ShadowLockGatt gatt = ShadowLockGatt.last;

        gatt.notifyChunk(frame(4, 7, (byte) 0));
        // A well-formed type 4, cmd 7 frame reaches onResponse as a Cmd0407Response.
        assertTrue(events.poll() instanceof Cmd0407Response);

        byte[] bad = frame(4, 7, (byte) 0);
        // With one bit flipped in the second-to-last byte, no response is delivered, only
        // "finished".
        bad[bad.length - 2] ^= 1;
        gatt.notifyChunk(bad);
        assertEquals("finished", events.poll());

        byte[] shortened = frame(4, 7, (byte) 0);
        // With byte 3 lowered by one, nothing at all is reported.
        shortened[3] -= 1;
        gatt.notifyChunk(shortened);
        assertNull(events.poll());

        // An unknown cmd 0x77 gives only "finished", and the queue is empty after it.
        gatt.notifyChunk(frame(4, 0x77, (byte) 0));
        assertEquals("finished", events.poll());
        assertNull(events.poll());

        // A wrong check byte inside the decrypted command keeps the command but drops its data.
        byte[] plain = new Command() {{ setType((byte) 4); setCmd((byte) 7); setDataAndLength(new byte[]{0}); }}.toBytes();
        plain[plain.length - 1] ^= 1;
        assertNull(Command.parse(plain).getData());

        service.disconnect();
        lock.stop();
    }

    /** The lock drops the link once it was made: the drop is reported, as a failed connection, so an operation waiting on the lock ends. */
    @Test
    public void aDroppedLinkIsReported() throws Exception {
        LockStandIn lock = new LockStandIn("A1B2C3D4E5F6", key).start();
        LockBluetoothService service = connected();
        // The shadow GATT reports a disconnect for the lock's colon-form address.
        ShadowLockGatt.last.notifyDisconnection("A1:B2:C3:D4:E5:F6");
        // Uses contains rather than poll, because "failed" may sit behind other events.
        assertTrue(events.contains("failed"));
        assertFalse(service.isConnected());
        lock.stop();
    }
}
