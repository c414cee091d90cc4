/*
 * Drives the platform SDK end to end against a PlatformServer started on this machine, and gathers
 * every PlatResult the session delivers into a list that await drains by command. setUp fixes the
 * order of the calls: pick TCP, initialise the SDK, register the listener, then fetch the
 * base-station address before any test command. tearDown stops the heartbeat and closes the link
 * before the server stops. Each test registers an account with a verify code read back from the
 * server. It then logs in, binds a device or opens the long link, and checks response codes and
 * parsed results.
 */
package com.obravia.platform.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obravia.platform.api.contact.VerifyWay;
import com.obravia.platform.api.domain.DeviceEntity;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetDeviceListResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.standin.server.PlatformRoutes;
import com.zaldefen.standin.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The platform SDK (GosSession and what it sends) against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GosSessionPlatformTest {

    private PlatformServer server;
    private GosSession session;
    /**
     * The listener fills this list and await empties it. A result stays here until a caller waits
     * for its command, so results of other commands can pile up between awaits.
     */
    private final List<PlatResult> results = new ArrayList<>();
    private final OnPlatformEventCallback listener = new OnPlatformEventCallback() {
        @Override
        public void OnPlatformEvent(PlatResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = PlatformServer.startOnThisMachine();
        // The static transport is chosen before InitSDK. One test later switches it to HTTP, and
        // setting it here starts every test on TCP.
        ConfigManager.transportProtocol = ConfigManager.PROTOCOL_TCP;
        GosSession.InitSDK(RuntimeEnvironment.getApplication(), "");
        session = GosSession.getSession();
        session.addOnPlatformEventCallback(listener);
        session.appGetBSAddress("", "");
        // The base-station address has to come back with code 0 before setUp lets a test send
        // anything.
        assertEquals(0, await(PlatCmd.appGetBSAddress).getResponseCode());
    }

    @After
    public void tearDown() {
        // The order mirrors setUp in reverse: the heartbeat and link go first, then the listener,
        // and the server stops only after the session has let go of it. The argument 3 is the one
        // netConnect is given when the link is opened.
        session.stopHeartBeat();
        session.netClosse(3);
        session.removeOnPlatformEventCallback(listener);
        server.stop();
    }

    /** Waits for the next result of cmd, as listeners get it on the main thread. */
    private PlatResult await(PlatCmd cmd) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about five seconds in all. Each round idles
        // the main looper so that posted callbacks run and add to results.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (PlatResult r : results) {
                if (r.getPlatCmd() == cmd) {
                    // Returning right after the removal keeps the for-each from going on over a
                    // changed list. Taking the match out means a second await for the same command
                    // only sees a later result.
                    results.remove(r);
                    return r;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + cmd + " result");
    }

    private void register(String user, String password) throws InterruptedException {
        session.getVerifyCode(2, user, VerifyWay.REGIST, 1, "US", "en");
        assertEquals(0, await(PlatCmd.getVerifyCode).getResponseCode());
        // The code is read straight from the server's platform state for that user, then handed to
        // regist.
        String code = server.platform.verifyCodeFor(user);
        session.regist(1, 1, user, password, "", user, "US", code, "US", true);
        assertEquals(0, await(PlatCmd.regist).getResponseCode());
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        register("ann@example.com", "secret1");

        session.login("ann@example.com", "secret1", "US", true);

        assertEquals(0, await(PlatCmd.login).getResponseCode());
        // A successful login leaves the user name and an access token in the session.
        assertEquals("ann@example.com", session.getUserName());
        assertNotNull(session.getAccessToken());
    }

    @Test
    public void wrongPasswordIsRefused_overHttpToo() throws Exception {
        register("bob@example.com", "secret2");

        session.login("bob@example.com", "other", "US", true);
        assertEquals(PlatformRoutes.WRONG_PASSWORD, await(PlatCmd.login).getResponseCode());
        // a failed login forgets the user
        assertNull(session.getUserName());

        // The same wrong password over HTTP is expected to give the same WRONG_PASSWORD code, with
        // no new InitSDK after the switch.
        ConfigManager.transportProtocol = ConfigManager.PROTOCOL_HTTP;
        session.login("bob@example.com", "other", "US", true);
        assertEquals(PlatformRoutes.WRONG_PASSWORD, await(PlatCmd.login).getResponseCode());
    }

    @Test
    public void boundDeviceIsInTheList() throws Exception {
        register("cat@example.com", "secret3");
        session.login("cat@example.com", "secret3", "US", true);
        assertEquals(0, await(PlatCmd.login).getResponseCode());

        session.bindSmartDevice("cat@example.com", "A99762101001", true, "Door", 1, "admin", "", "US", 0, "");
        assertEquals(0, await(PlatCmd.bindSmartDevice).getResponseCode());
        session.getDeviceList("cat@example.com");
        // The cast holds because the parser builds a GetDeviceListResult for this command.
        List<DeviceEntity> list = ((GetDeviceListResult) await(PlatCmd.getDeviceList)).getDeviceEntityList();

        assertEquals(1, list.size());
        assertEquals("A99762101001", list.get(0).deviceId);
        assertEquals("Door", list.get(0).deviceName);
        // binding it again is refused with the code the add-device screens read
        session.bindSmartDevice("cat@example.com", "A99762101001", true, "Door", 1, "admin", "", "US", 0, "");
        assertEquals(PlatformRoutes.BOUND_TO_YOU, await(PlatCmd.bindSmartDevice).getResponseCode());
    }

    @Test
    public void longLinkConnectsAndCarriesTheHeartbeat() throws Exception {
        register("dan@example.com", "secret4");
        session.login("dan@example.com", "secret4", "US", true);
        assertEquals(0, await(PlatCmd.login).getResponseCode());

        session.netConnect(3);

        // Status 0 is the connected case. The heartbeat result that follows with code 0 arrives
        // with no further call from the test.
        assertEquals(0, ((NetConnectResult) await(PlatCmd.netConnect)).getConnectStatus());
        assertEquals(0, await(PlatCmd.appHeart).getResponseCode());
    }

    @Test
    public void unreachableServerAndBadRepliesAreReported() throws Exception {
        // the native error code wins over the body, and reaches the listener with the request's type
        server.stop();
        session.login("eve@example.com", "x", "US", true);
        assertEquals(-101, await(PlatCmd.login).getResponseCode());

        // For a body that is not JSON, and for a MessageType it has no result for, the parser
        // returns null instead of throwing.
        assertNull(PlatformApiParser.parser(null, 3, 0, "not json", 0, null));
        assertNull(PlatformApiParser.parser(null, 3, 0, "{\"MessageType\":\"NoSuchResponse\",\"ResultCode\":0}", 0, null));
        // A known MessageType carries its ResultCode into the result unchanged.
        assertEquals(-10007, PlatformApiParser.parser(null, 3, 0,
                "{\"MessageType\":\"LoginCGSAResponse\",\"ResultCode\":-10007}", 0, null).getResponseCode());
        // With 2 as the second argument, the parser yields a NetConnectResult even from an empty
        // body.
        assertTrue(PlatformApiParser.parser(null, 2, 0, "", 0, null) instanceof NetConnectResult);
    }
}
