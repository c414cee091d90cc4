package com.zaldefen.ulifeplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.service.CoreService;
import com.zaldefen.ulifeplus.ui.about.AboutActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDeviceTest;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.devadd.btdoor.BtDetectionActivity;
import com.zaldefen.ulifeplus.ui.devadd.btdoor.BtDetectionConnectActivity;
import com.zaldefen.ulifeplus.ui.devadd.btdoor.BtNewConnectActivity;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualCallDialogActivity;
import com.zaldefen.ulifeplus.ui.toolbox.QRCodeConfigActivity;
import com.zaldefen.ulifeplus.views.CheckVeiw;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Screens and the core service let go of what they started when they close. */
@RunWith(RobolectricTestRunner.class)
public class ClosedScreensTest {
    /**
     * Shared by all three tests, which log in different users against it.
     */
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void screensStopListeningToThePlatformWhenTheyClose() throws Exception {
        AddDeviceTest.logIn(server, "closed@example.com");
        DeviceManager.getInstance().clearDeviceList();// so the call screen asks for the list
        for (Class<? extends Activity> screen : Arrays.asList(BtDetectionActivity.class, BtDetectionConnectActivity.class,
                BtNewConnectActivity.class, VisualCallDialogActivity.class, QRCodeConfigActivity.class, AboutActivity.class)) {
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EXTRA_DEVICE_ID", StandinCamera.DEFAULT_UID)).setup();
            // The about screen's version check is called directly before the membership check; the
            // other screens must register during setup alone.
            if (opened.get() instanceof AboutActivity) {
                ((AboutActivity) opened.get()).checkAppVersion();
            }
            // The screen's simple class name is the assertion message, so a failure names the
            // screen that leaked.
            assertTrue(screen.getSimpleName(), listeners().contains(opened.get()));
            // pause, stop and destroy follow Android's closing order, so whichever callback does
            // the unregistering is reached.
            opened.pause().stop().destroy();
            assertFalse(screen.getSimpleName(), listeners().contains(opened.get()));
        }
    }

    @Test
    public void theNetworkCheckStopsItsRingsWhenItCloses() throws Exception {
        AddDeviceTest.logIn(server, "rings@example.com");
        ActivityController<NetCheckActivity> opened = Robolectric.buildActivity(NetCheckActivity.class).setup();
        opened.pause().stop().destroy();
        // isEnd is read straight from the CheckVeiw found by id after destroy.
        assertTrue(((CheckVeiw) opened.get().findViewById(R.id.checkView)).isEnd);
    }

    @Test
    public void theCoreServiceLogsOnOneThreadThatEndsWithIt() throws Exception {
        // Start ids 1 and 2 send two start commands to one created service; the second must not
        // spawn another logging thread.
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1).startCommand(0, 2);
        List<Thread> logging = new ArrayList<>();
        // Every live thread in the JVM is scanned; a logging thread is one whose class is nested
        // in CoreService, such as an inner or anonymous Thread subclass.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == CoreService.class) {
                logging.add(thread);
            }
        }
        assertEquals(1, logging.size());
        service.destroy();
        // The join is capped at 5 seconds, so a thread that never ends fails the next assertion
        // and the test does not hang.
        logging.get(0).join(5000);
        assertFalse(logging.get(0).isAlive());
    }

    /**
     * Reads PlatModule's private eventCallbacks from the module singleton by reflection;
     * contains() on the result then uses the collection's own equality.
     */
    private static Collection<?> listeners() throws Exception {
        Field callbacks = PlatModule.class.getDeclaredField("eventCallbacks");
        callbacks.setAccessible(true);
        return (Collection<?>) callbacks.get(PlatModule.getModule());
    }
}
