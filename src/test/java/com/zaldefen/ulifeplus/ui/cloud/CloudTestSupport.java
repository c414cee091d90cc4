package com.zaldefen.ulifeplus.ui.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The cloud tests' start: a signed-in account that owns a camera, and the screens the app starts from there. */
public final class CloudTestSupport {
    /** The capabilities a camera with cloud recording reports (the 53rd value: cloud storage). */
    static final String CLOUD_CAMERA = new String(new char[52]).replace("\0", "0,") + "1";
    /** A cloud camera that reports motion detection (29), smart motion detection (31) and human detection (34). */
    public static final String AI_CAMERA = CLOUD_CAMERA.substring(0, 58) + "1,0,1,0,0,1," + CLOUD_CAMERA.substring(70);

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private CloudTestSupport() {
    }

    /**
     * Makes the account, binds the camera to it on the stand-in server, logs in through the splash
     * (saved login) and loads the device list as the main screen's device tab does. Returns a host
     * activity to start screens from.
     */
    public static Activity signInWithCamera(PlatformServer server, String user, String deviceId) throws Exception {
        return signInWithCamera(server, user, deviceId, CLOUD_CAMERA);
    }

    /** The same with the camera's capabilities (DeviceCap) and firmware "V1.0.60" (the AI store's screens ask 60 or newer). */
    public static Activity signInWithCamera(PlatformServer server, String user, String deviceId, String caps) throws Exception {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, user, "secret1");
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", user).put("DeviceId", deviceId).put("DeviceOwner", 1).put("DeviceName", "Porch")
                .put("DeviceType", 1).put("DeviceCap", caps)).toString(), null);
        server.platform.setDeviceInfo(deviceId, deviceId.substring(0, 8), "V1.0.60", caps);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = nextStarted("the splash went nowhere");
        assertEquals(MainActivityCM.class.getName(), main.getComponent().getClassName());
        PlatModule.getModule().getDeviceList();
        waitFor("the device list has no " + deviceId, () -> DeviceManager.getInstance().findDeviceById(deviceId) != null);
        return splash;
    }

    /** Closes the screens a test started: else they would still get the platform module's events in the next test. */
    public static void closeScreens() {
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        started.clear();
    }

    /** The next activity the app started (waiting for it), or a failure. */
    public static Intent nextStarted(String failure) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(failure, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity of an intent the app built. */
    public static <T extends Activity> T start(Intent intent, Class<T> cls) throws Exception {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        started.add(screen);
        return screen.get();
    }

    /** Runs the main looper (and lets the network threads work) until the condition holds; fails after about 10 s. */
    public static void waitFor(String failure, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        fail(failure);
    }

    /** Runs the main looper for a while (real time too), for what must not happen. */
    public static void idle(int millis) throws Exception {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
