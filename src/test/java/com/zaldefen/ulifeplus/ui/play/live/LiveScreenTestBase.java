package com.zaldefen.ulifeplus.ui.play.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Opens a screen of a device the way the app does: a saved login through the splash, the device
 * bound to the account on the stand-in server and listed by the app, then the device list's call.
 * Subclasses hold the jobs of one screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveScreenTestBase {
    protected static PlatformServer server;
    protected static final String USER = "live@example.com";
    protected ActivityController<? extends Activity> screen;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The device type the stand-in camera is bound as. */
    protected abstract int deviceType();

    /** The capability string the device reports to the platform (DevCap's order); by default (null) the stand-in camera's own. */
    protected String deviceCap() {
        return null;
    }

    @Before
    public void logInWithTheCameraBound() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the phone's storage has room (snapshots and recordings check it)
        ShadowStatFs.registerStats(FileUtils.getMainDir(), 100000, 50000, 50000);
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true);
        StartApp.saveLogin(server, USER, "secret1");
        // bound afresh, so that a class may bind it as another type in each test
        server.dispatch(new JSONObject().put("MessageType", "UnbindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", USER).put("DeviceId", StandinCamera.DEFAULT_UID)).toString(), null);
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", USER).put("DeviceId", StandinCamera.DEFAULT_UID).put("DeviceOwner", 1)
                .put("DeviceName", "Porch").put("DeviceType", deviceType()).put("StreamUser", StandinCamera.DEFAULT_USER)
                .put("StreamPassword", StandinCamera.DEFAULT_PASSWORD)).toString(), null);
        server.platform.setDeviceOnline(StandinCamera.DEFAULT_UID, true);
        if (deviceCap() != null) {
            server.platform.setDeviceInfo(StandinCamera.DEFAULT_UID, "SIMA5000", camera().firmware, deviceCap());
        }
        // the app keeps a listed device (and its type) for as long as it runs: each test starts with none
        forgetDevices();
        // and a camera as new (no commands received, its settings as made), of the type it is bound as
        StandinCamera camera = new StandinCamera(StandinCamera.DEFAULT_UID, StandinCamera.DEFAULT_USER, StandinCamera.DEFAULT_PASSWORD);
        camera.type = deviceType();
        StandinCamera.add(camera);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await("the splash logs in", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        // what the device list asks for when it shows
        PlatModule.getModule().getDeviceList();
        await("the device is listed", () -> {
            Device listed = DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID);
            return listed != null && listed.deviceType == deviceType();
        });
    }

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        forgetDevices();// nor leaves one of its type to the next class's tests
    }

    private static void forgetDevices() {
        for (Device old : DeviceManager.getInstance().getDeviceList()) {
            old.release();
        }
        DeviceManager.getInstance().clearDeviceList();
    }

    /** Starts the activity that the last call asked for. */
    protected Activity openStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        try {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return screen.get();
    }

    protected static StandinCamera camera() {
        return StandinCamera.find(StandinCamera.DEFAULT_UID);
    }

    /** Whether the camera got a command that starts with the prefix. */
    protected static boolean received(String prefix) {
        synchronized (camera()) {
            for (String r : camera().received) {
                if (r.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper (its clock and real time) until the condition holds, at most 10 s. */
    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        fail("timed out: " + what);
    }
}
