/*
 * Exercises UlifeConnection against StandinCamera over a TUTK-type connection, and gathers every
 * DevResult the connection reports into a list. connect builds a connection with retries off, adds
 * the listener, connects on channel 0 and waits for the connect result, whatever its status. await
 * then scans the list for the first result of a command while idling the main looper. The tests
 * check that a set value reads back, that replies and request JSON carry the channel, the month's
 * recording days, a refused password, and that refused connects are retried only ten times.
 */
package com.obravia.platform.device;

import android.os.Looper;

import com.obravia.platform.device.contact.ConnType;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetLampInfoResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.obravia.platform.device.ulife.request.SetHumanTrackingRequest;
import com.obravia.platform.device.ulife.request.SetTlightTimeRequest;
import com.zaldefen.standin.camera.StandinCamera;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device connection against the stand-in camera: connect, a set that reads back, the days with
 * recordings, a refused login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // UlifeplusApp is still out of the build
public class GosConnectionTest {
    /**
     * A CopyOnWriteArrayList lets await iterate while the listener appends. Nothing is ever
     * removed, so await returns the first match of a command each time it is called.
     */
    private final List<DevResult> results = new CopyOnWriteArrayList<>();
    private final OnDevEventCallback listener = (devId, result) -> results.add(result);

    @Before
    public void setUp() {
        // Initialises the device SDK in each setUp, before any UlifeConnection is made.
        GosConnection.InitSDK(RuntimeEnvironment.getApplication(), 0, 0, 0, 0, false, 1);
    }

    private UlifeConnection connect(String password) {
        UlifeConnection conn = new UlifeConnection(StandinCamera.DEFAULT_UID, StandinCamera.DEFAULT_USER, password, ConnType.TYPE_TUTK, false);
        // Retries are off, so a refused connect yields a single connect result.
        // aRefusedConnectIsRetriedOnlyTenTimes builds its own connection to keep them on.
        conn.setRetryConnectEnable(false);
        conn.addOnEventCallbackListener(listener);
        conn.connect(0);
        // Waits for any connect result, so a wrong password returns here too and the caller checks
        // the status.
        await(DevResult.DevCmd.connect);
        return conn;
    }

    /** The first result of this command that reached the listener. */
    private DevResult await(DevResult.DevCmd cmd) {
        // Gives up through fail after five seconds. Between scans the looper is idled so that
        // main-thread callbacks get to run.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            for (DevResult result : results) {
                if (result.getDevCmd() == cmd) {
                    return result;
                }
            }
            if (System.currentTimeMillis() > end) {
                fail("no " + cmd + " from the stand-in camera");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void connectsAndAValueThatIsSetReadsBack() {
        UlifeConnection conn = connect(StandinCamera.DEFAULT_PASSWORD);
        assertTrue(conn.isConnected());

        // Both requests go out before either answer is awaited. await finds each one by command,
        // so their arrival order does not matter.
        conn.setLampSpeed(0, 3);
        conn.getLampInfo(0);
        assertEquals(0, await(DevResult.DevCmd.setLampSpeed).getResponseCode());
        GetLampInfoResult info = (GetLampInfoResult) await(DevResult.DevCmd.getLampInfo);
        assertEquals(0, info.getResponseCode());
        // The speed 3 written by setLampSpeed is what comes back.
        assertEquals(3, info.speed);
        conn.release();
    }

    /** A command for a channel names that channel, so its answer is for it too. */
    @Test
    public void aCommandForAChannelIsAnsweredForThatChannel() throws Exception {
        UlifeConnection conn = connect(StandinCamera.DEFAULT_PASSWORD);
        conn.setAutoUpgrade(1, 1);
        // The channel 1 given to setAutoUpgrade is echoed as the result's channel.
        assertEquals(1, await(DevResult.DevCmd.setAutoUpgrade).getChannel());
        conn.release();
        // Both requests put the channel under Body.ChannelId, although their constructors take it
        // in different positions.
        assertEquals(2, new JSONObject(new SetHumanTrackingRequest(2, "id", 1).toJSON()).getJSONObject("Body").getInt("ChannelId"));
        assertEquals(2, new JSONObject(new SetTlightTimeRequest("id", 2, 30).toJSON()).getJSONObject("Body").getInt("ChannelId"));
    }

    @Test
    public void recordingsAreListedByDay() {
        UlifeConnection conn = connect(StandinCamera.DEFAULT_PASSWORD);
        conn.getFileForMonth(0, 0);
        GetFileForMonthResult month = (GetFileForMonthResult) await(DevResult.DevCmd.getFileForMonth);
        List<FileForMonth.ForMonth> days = month.fileForMoth.mothFile;
        // Three days are expected, the last being today with three files.
        assertEquals(3, days.size());
        FileForMonth.ForMonth today = days.get(2);
        // Formats the current date the way monthTime holds it. Locale.US keeps the digits
        // independent of the JVM's locale.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), today.monthTime);
        assertEquals(3, today.fileNum);
        conn.release();
    }

    @Test
    public void aWrongPasswordIsRefusedAndCommandsThenFail() {
        UlifeConnection conn = connect("wrong");
        // The first entry is the connect result, since connect waited for it and retries are off.
        ConnectResult result = (ConnectResult) results.get(0);
        assertEquals(1, result.getConnectStatus());
        assertFalse(conn.isConnected());

        // keepAliveSyn returns its result directly. On a connection that is down the code is -1,
        // with no exception.
        KeepAliveResult keepAlive = conn.keepAliveSyn(0);
        assertEquals(-1, keepAlive.getResponseCode());
        conn.release();
    }

    @Test
    public void aRefusedConnectIsRetriedOnlyTenTimes() throws InterruptedException {
        // Built without the connect helper, so retrying stays at the connection's default.
        UlifeConnection conn = new UlifeConnection(StandinCamera.DEFAULT_UID, StandinCamera.DEFAULT_USER, "wrong", ConnType.TYPE_TUTK, false);
        conn.addOnEventCallbackListener(listener);
        conn.connect(0);
        // the first attempt and ten retries, about a second apart
        long end = System.currentTimeMillis() + 30000;
        // Waits up to 30 seconds for eleven connect results, idling the looper every 20 ms.
        while (connectResults() < 11 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(11, connectResults());
        // Three more seconds of idling must bring no twelfth result, which shows the retries
        // stopped rather than slowed.
        end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(11, connectResults());
        assertFalse(conn.isConnected());
        conn.release();
    }

    /**
     * Counts the connect results in the shared list, refused ones included.
     */
    private int connectResults() {
        int n = 0;
        for (DevResult result : results) {
            if (result.getDevCmd() == DevResult.DevCmd.connect) {
                n++;
            }
        }
        return n;
    }
}
