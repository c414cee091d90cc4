package com.zaldefen.ulifeplus.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.suke.widget.SwitchButton;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The device settings screen, opened for the stand-in camera as the live view opens it. */
@RunWith(RobolectricTestRunner.class)
public class DevSettingActivityTest {
    static final String UID = StandinCamera.DEFAULT_UID;
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void forgetDevices() {
        DeviceManager.getInstance().clearDeviceList();
    }

    @Test
    public void theSettingsShowTheCameraRowsAndASwitchChangeReadsBack() throws Exception {
        DevSettingActivity screen = openSettings("set1@example.com");
        assertEquals("Hall", ((TextView) screen.findViewById(R.id.tv_dev_name)).getText().toString());
        for (int row : new int[]{R.id.item_cam_switch, R.id.item_cam_mic, R.id.item_indicator, R.id.item_night,
                R.id.item_share, R.id.item_motion, R.id.item_clock, R.id.btn_format_sd}) {
            assertTrue(screen.getResources().getResourceEntryName(row) + " is not shown", screen.findViewById(row).isShown());
        }
        assertEquals(View.GONE, screen.findViewById(R.id.item_cloud).getVisibility());

        // the camera switch: AppSetDeviceParam cap24 through the platform to the camera
        ItemViewForSetting camSwitch = screen.findViewById(R.id.item_cam_switch);
        assertEquals(false, camSwitch.isChecked());
        ((SwitchButton) camSwitch.findViewById(R.id.lsb)).toggle(false);
        StandinCamera camera = StandinCamera.find(UID);
        waitFor("the camera switch at the camera", () -> camera.capParam("cap24").optInt("un_switch") == 1);
        waitFor("the switch shown on", camSwitch::isChecked);

        DevSettingActivity again = open();
        waitFor("the switch read back", () -> ((ItemViewForSetting) again.findViewById(R.id.item_cam_switch)).isChecked());
    }

    @Test
    public void formattingTheSdCardAfterConfirmingReachesTheCamera() throws Exception {
        DevSettingActivity screen = openSettings("set2@example.com");
        StandinCamera camera = StandinCamera.find(UID);
        int before = camera.received.size();
        screen.findViewById(R.id.btn_format_sd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor("the format toast", () -> screen.getString(R.string.format_sd_success).equals(toast()));
        boolean formatted = false;
        for (String command : camera.received.subList(before, camera.received.size())) {
            formatted |= command.startsWith(0x3db + ":");
        }
        assertTrue("no format command reached the camera", formatted);
    }

    @Test
    public void aDeviceSharedToAnotherAccountIsInTheShareList() throws Exception {
        StartApp.saveLogin(server, "friend@example.com", "secret2");
        DevSettingActivity screen = openSettings("set3@example.com");
        screen.findViewById(R.id.item_share).performClick();
        Activity share = Robolectric.buildActivity(ShareActivityCM.class, next()).setup().get();
        ((TextView) share.findViewById(R.id.et_sharefriend_user)).setText("friend@example.com");
        share.findViewById(R.id.add_page_btn).performClick();
        waitFor("the friend in the share list", () -> texts(share.findViewById(R.id.recycler_view), new StringBuilder())
                .toString().contains("friend@example.com"));
    }

    // ---- the way there ----

    /**
     * Logs in through the splash with the stand-in camera bound to the account (capabilities as
     * the camera reports them to the platform), waits for the device list, then opens the
     * settings the way the live view does.
     */
    static DevSettingActivity openSettings(String user) throws Exception {
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, user, "secret1");
        server.dispatch(new JSONObject().put("MessageType", "ForceUnbindDeviceRequest")
                .put("Body", new JSONObject().put("DeviceId", UID)).toString(), null);
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", user).put("DeviceId", UID).put("DeviceOwner", 1).put("DeviceName", "Hall")
                .put("DeviceType", 1).put("StreamUser", StandinCamera.DEFAULT_USER)
                .put("StreamPassword", StandinCamera.DEFAULT_PASSWORD).put("AppMatchType", 1)).toString(), null);
        server.platform.setDeviceInfo(UID, "A5000", "1.0.0", CAPS);
        server.platform.setDeviceOnline(UID, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivityCM.class.getName(), next().getComponent().getClassName());
        // the device list, as the main screen asks it
        PlatModule.getModule().getDeviceList();
        waitFor("the device list", () -> DeviceManager.getInstance().findDeviceById(UID) != null);
        return open();
    }

    /** Opens the settings of the camera the way the live view does. */
    static DevSettingActivity open() throws Exception {
        DevSettingActivityCM.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), UID);
        return (DevSettingActivity) Robolectric.buildActivity(DevSettingActivityCM.class, next()).setup().get();
    }

    /** Capabilities in DevCap's order: camera switch, SD card, 180° mirror, LED, mic, night vision, motion, sensors, time zone. */
    static final String CAPS = caps(2, 11, 13, 14, 16, 19, 29, 38, 39);

    static String caps(int... on) {
        int[] v = new int[53];
        for (int i : on) {
            v[i] = 1;
        }
        StringBuilder sb = new StringBuilder();
        for (int x : v) {
            sb.append(sb.length() > 0 ? "," : "").append(x);
        }
        return sb.toString();
    }

    static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("waited in vain for " + what);
    }

    /** The text of the last toast (the app's toasts are a TextView of their own). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    static StringBuilder texts(View view, StringBuilder out) {
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append('[').append(((TextView) view).getText()).append("] ");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }
}
