/*
 * Opens the toolbox's LAN search screen as a logged-in user and waits for the camera running on
 * this machine to show up in its list. A platform server is started once for the class and stopped
 * after it.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.logIn;
import static org.junit.Assert.assertEquals;
import static com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest.waitFor;

import android.content.Intent;
import android.widget.ListView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The toolbox's LAN device search (ui/lan's presenter) against the stand-in camera on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LanDeviceSearchTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before logIn, which needs the server.
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theSearchListsTheCameraOnTheLan() throws Exception {
        // A logged-in session comes first, as the toolbox is reached after login.
        logIn(server, "lan@example.com");
        // as the toolbox's LAN row opens it
        LanDeviceSearchActivity search = Robolectric.buildActivity(LanDeviceSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanDeviceSearchActivity.class)).setup().get();
        ListView list = search.findViewById(R.id.lv_devices);
        waitFor("a device in the list", () -> list.getAdapter().getCount() > 0);
        // Each entry is the camera's uid, two spaces, then its address; the camera answers from
        // the loopback address because it runs on the same machine.
        assertEquals(StandinCamera.DEFAULT_UID + "  127.0.0.1", list.getAdapter().getItem(0));
    }
}
