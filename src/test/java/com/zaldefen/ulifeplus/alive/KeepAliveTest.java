package com.zaldefen.ulifeplus.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The device list starts keep-alive: the worker is queued, and once it runs its keep-alive reaches the device. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    static final String USER = "alive@example.com";
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A fresh WorkManager for this app (its start-up provider's work, with a database of its own), and no keep-alive or devices left from before. */
    @Before
    public void freshWorkManager() throws Exception {
        // Unlike StartApp.installWorkManager, work runs on a single background thread here, so the
        // worker does not block the test thread that drives the looper.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
        // The singleton outlives each test; nulling its stored request keeps a request from an
        // earlier test out of this one.
        Field request = KeepAliveUtils1.class.getDeclaredField("oneTimeWorkRequest");
        request.setAccessible(true);
        request.set(KeepAliveUtils1.getInstance(), null);
        DeviceManager.getInstance().clearDeviceList();
    }

    @After
    public void stopKeepAlive() {
        // Cancelled so no queued worker runs on into the next test, and the delegate is dropped so
        // that test installs its own.
        KeepAliveUtils1.getInstance().cancelAllAlive();
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void theDeviceListQueuesTheWorkerWhoseKeepAliveReachesTheDevice() throws Exception {
        // Marks the guide as seen, so the splash goes straight to the saved login.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, USER, "secret1");
        // a device that sleeps (type 6) is kept awake
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", USER).put("DeviceId", StandinCamera.DEFAULT_UID).put("DeviceOwner", 1).put("DeviceType", 6)
                .put("DeviceName", "Doorbell").put("StreamUser", StandinCamera.DEFAULT_USER)
                .put("StreamPassword", StandinCamera.DEFAULT_PASSWORD)).toString(), null);
        server.platform.setDeviceOnline(StandinCamera.DEFAULT_UID, true);
        // Robolectric records the activity the splash starts but does not launch it, so the test
        // picks up the intent and builds the main screen from it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] main = new Intent[1];
        waitFor("the main screen", () -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(MainActivityCM.class, main[0]).setup();

        // The app tags its work with the worker's class name, so the lookup by tag finds it.
        String tag = DeviceKeepAliveWorker1.class.getName();
        // The condition reads the future with get(), so each check waits for WorkManager's own
        // query.
        waitFor("no keep-alive work queued", () -> !WorkManager.getInstance(UlifeplusApp.app).getWorkInfosByTag(tag).get().isEmpty());
        List<WorkInfo> work = WorkManager.getInstance(UlifeplusApp.app).getWorkInfosByTag(tag).get();
        assertEquals(1, work.size());
        // ENQUEUED because the work's delay never runs out by itself in the test; startWork below
        // stands in for that.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // its delay is over: the system's job service starts the work
        WorkManagerImpl.getInstance(UlifeplusApp.app).startWork(work.get(0).getId().toString());
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        waitFor("no keep-alive reached the device", () -> {
            // The received list is read under the camera's monitor, so the check does not overlap
            // the threads that add to it.
            synchronized (camera) {
                // A keep-alive shows up as the command name followed by a colon.
                return camera.received.stream().anyMatch(c -> c.startsWith(com.obravia.platform.device.UlifeConnection.CMD_KEEP_ALIVE + ":"));
            }
        });
    }

    /** Runs the main looper and lets the app's threads work until the condition holds; fails after about 30 s. */
    static void waitFor(String failure, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before each wait, so one that already holds returns at once;
        // fail throws and ends the loop once 30 s have passed.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail(failure);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
