/*
 * End-to-end Robolectric tests of the add-device flows: manual entry of an ID, the wired LAN
 * route, the add modes offered after switching types, the notice for a camera already on the
 * account, and the refusal of a scanned code. The class also holds static helpers that the other
 * add-device tests import. waitFor polls the main looper, next takes and opens the screen the app
 * started, logIn drives the splash with a saved login, and toast reads the latest toast. Before
 * each test, the same user logs in, against a server started once for the whole class. Server-side
 * bindings therefore carry over between tests, which is why one test undoes its own in a finally
 * block.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.app.Dialog;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrLoadActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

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
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Adding a device from the add screen, as the main screen's add button opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * Shared by every test in the class and by the login that runs before each one.
     */
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, before the first test of the class.
        server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once, after the last test of the class.
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after about 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds. The check comes first in each round, so a condition that already
        // holds returns without advancing anything.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // Advances the paused main looper's clock by 100 ms and runs every task that comes due
            // in that time, including delayed posts and timeouts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real sleep gives background threads, such as the ones that call the server,
            // time to post their results to the main looper before the next check.
            Thread.sleep(20);
        }
        // The message names what was awaited, so a timeout tells which step of a flow stalled.
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next activity the app starts, opened; fails when it is not of the class expected. */
    public static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        // A one-element array, because the lambda below may only capture effectively final locals,
        // and the array carries the taken intent out of it.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the oldest queued start intent off the queue, so each
        // intent is seen by only one next or logIn call.
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Comparing class names makes a wrong screen fail here, with both names in the message.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // The activity is built from the captured intent, so it receives the same extras the app
        // passed, and setup runs create, start, resume and show.
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Logs in through the splash with a saved login, as the app starts. */
    public static void logIn(PlatformServer server, String user) throws Exception {
        // Written before the splash is built, so the value is in place when the splash starts
        // reading preferences.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        // Stores a login for this user on the given server, so the splash can sign in without the
        // login screen.
        StartApp.saveLogin(server, user, "secret1");
        // Only the splash is built. The main screen it starts is checked through its intent below
        // but never opened.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        waitFor("the login", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The main screen's intent has been taken off the queue here, so a test's first next call
        // sees only the intents started after the login.
        assertEquals(MainActivityCM.class.getName(), next[0].getComponent().getClassName());
    }

    @Before
    public void logIn() throws Exception {
        // Every test in this class starts logged in as this user.
        logIn(server, "adder@example.com");
    }

    /** The text of the last toast (the app's toasts are a TextView of their own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Callers therefore write
        // expected.equals(toast()), which stays false instead of throwing while waiting.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    static SelectDevTypeActivityCM openAddScreen() {
        // Builds the picker straight from an explicit intent and returns it created, started and
        // resumed.
        return Robolectric.buildActivity(SelectDevTypeActivityCM.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectDevTypeActivityCM.class)).setup().get();
    }

    @Test
    public void manualAddByIdBindsTheDeviceAndListsIt() throws Exception {
        String uid = "Z99000000000000000000000ADD1";
        // Marked online on the platform before the flow starts, so the check made after the ID is
        // entered finds the device.
        server.platform.setDeviceOnline(uid, true);
        openAddScreen().findViewById(R.id.tv_5844).performClick();
        next(AddByIdNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
        next(ZxingCaptureActivity.class).findViewById(R.id.tv_manual).performClick();
        ManuallyAddDeviceActivity manual = next(ManuallyAddDeviceActivity.class);
        // an ID that no device has is refused at once
        ((EditText) manual.findViewById(R.id.et_dev_id)).setText("Z99000000000000000000000NONE");
        manual.findViewById(R.id.btn_next).performClick();
        // The refusal is expected as the text of the error_code_10093 resource.
        String noSuchDevice = manual.getString(R.string.error_code_10093);
        // The same screen stays in use afterwards, so the valid ID is typed into the field that
        // just held the refused one.
        waitFor("the refusal", () -> noSuchDevice.equals(toast()));
        ((EditText) manual.findViewById(R.id.et_dev_id)).setText(uid);
        manual.findViewById(R.id.btn_next).performClick();
        // The loading screen has to be opened, because its own work is what goes on to start the
        // result screen.
        next(AddQrLoadActivity.class);
        AddDevResultActivity result = next(AddDevResultActivity.class);
        assertEquals(result.getString(R.string.add_sensor_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // The first button of the result screen finishes the add. The device then has to show up
        // in DeviceManager's list.
        result.findViewById(R.id.btn_1).performClick();
        waitFor("the device in the list", () -> DeviceManager.getInstance().findDeviceById(uid) != null);
    }

    @Test
    public void theLanRouteAddsTheCameraFoundOnTheLan() throws Exception {
        // The camera this route finds must be online on the platform, or the route cannot add it.
        server.platform.setDeviceOnline(StandinCamera.DEFAULT_UID, true);
        AddDevResultActivity result = addOverTheLan();
        assertEquals(result.getString(R.string.add_sensor_success), ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        result.findViewById(R.id.btn_1).performClick();
        waitFor("the camera in the list", () -> DeviceManager.getInstance().findDeviceById(StandinCamera.DEFAULT_UID) != null);

        // btn_1 queued the main screen's intent. Without this clear, the second route's first next
        // call would take that intent and fail on its class name.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();    // the main screen
        // a second camera on the LAN: the route passes over the one already listed and adds it
        StandinCamera.add(new StandinCamera("Z99000000000000000000000LAN2", StandinCamera.DEFAULT_USER, StandinCamera.DEFAULT_PASSWORD));
        // Every camera on the LAN is marked online, including the new one and the one already
        // listed.
        for (StandinCamera camera : StandinCamera.all()) {
            server.platform.setDeviceOnline(camera.uid, true);
        }
        AddDevResultActivity second = addOverTheLan();
        assertEquals(second.getString(R.string.add_sensor_success), ((TextView) second.findViewById(R.id.tv_result)).getText().toString());
        // named, its row opens the live view, whose stream the camera sends (its login kept by the platform)
        ((EditText) second.findViewById(R.id.et_dev_name)).setText("LAN2");
        second.findViewById(R.id.btn_1).performClick();
        StandinCamera lan2 = StandinCamera.find("Z99000000000000000000000LAN2");
        waitFor("the second camera in the list", () -> DeviceManager.getInstance().findDeviceById(lan2.uid) != null);
        // Storage permissions are granted before the row is opened, so no permission request
        // interrupts the live view.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AddByTokenTest.openRow(lan2.uid);
        waitFor("the camera's live stream", () -> {
            synchronized (lan2) {
                // Passes as soon as any recorded request to the camera starts with openStream:0:.
                return lan2.received.stream().anyMatch(r -> r.startsWith("openStream:0:"));
            }
        });
        // Called inside the test as well, because the live view and the result screens are still
        // open at this point.
        StartApp.closeScreens();
    }

    /** A type picked after going back from another is offered only its own add modes: the 1080p camera's QR code, not the first one's LAN. */
    @Test
    public void aTypePickedAfterAnotherOffersOnlyItsOwnModes() throws Exception {
        SelectDevTypeActivityCM picker = openAddScreen();
        // The picker stays open after each click, so one instance serves both types, and the first
        // notice is opened and left behind.
        picker.findViewById(R.id.tv_5933gca).performClick();// a wired camera (LAN), then back
        assertEquals("[3]", StartApp.next(AddNoticeActivity.class).addTypeList.toString());// its mode: LAN
        picker.findViewById(R.id.tv_5842).performClick();
        AddNoticeActivity notice = StartApp.next(AddNoticeActivity.class);
        assertEquals(notice.getString(R.string.dev_add_qr), ((TextView) notice.findViewById(R.id.text_title)).getText().toString());
        // An exact string comparison: a list that still held the first type's 3, such as "[3, 2]",
        // would fail.
        assertEquals("the modes its switch offers", "[2]", notice.addTypeList.toString());
        StartApp.closeScreens();
    }

    /** A camera already on this account, added again over the LAN: its notice stays until the user confirms it. */
    @Test
    public void aCameraAlreadyYoursIsNoticedUntilConfirmed() throws Exception {
        List<String> bound = new ArrayList<>();
        // Each camera is bound to the user through the server's request dispatcher, as the app
        // itself would do.
        for (StandinCamera camera : StandinCamera.all()) {// every camera the LAN route may find is already this account's
            JSONObject bind = new JSONObject(server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest")
                    .put("Body", new JSONObject().put("UserName", "adder@example.com").put("DeviceId", camera.uid)
                            .put("DeviceOwner", 1).put("DeviceType", 1)).toString(), null));
            // Only the binds that returned ResultCode 0 are recorded, so the finally block undoes
            // the bindings this test made and leaves earlier ones alone.
            if (bind.getInt("ResultCode") == 0) {
                bound.add(camera.uid);
            }
            // Marked online whether or not the bind succeeded, so the LAN route can find every
            // camera.
            server.platform.setDeviceOnline(camera.uid, true);
        }
        try {
            openAddScreen().findViewById(R.id.tv_5933gca).performClick();
            StartApp.next(AddNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
            StartApp.next(AddLanTipActivityCM.class);
            // The check screen is the last step of this route here, so no result screen is
            // expected.
            CheckDeviceRegisterActivity check = StartApp.next(CheckDeviceRegisterActivity.class);
            String yours = check.getString(R.string.dev_already_bind_yourself);
            // The latest dialog may be some other dialog without tv_msg, so the lookup is
            // null-checked before the cast, and the wait continues until the notice with the
            // bound-to-yourself text shows.
            waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null
                    && yours.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString()));
            Dialog notice = ShadowDialog.getLatestDialog();
            // Five seconds of looper time let any delayed close or timeout run. The two checks
            // below then prove the screen and the notice both outlived it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse("the screen closed under its notice", check.isFinishing());
            assertTrue(notice.isShowing());
            // Confirming the notice is what sends the user to the main screen.
            notice.findViewById(R.id.btn_confirm).performClick();
            assertEquals(MainActivityCM.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even after a failed assertion, so later tests do not inherit open screens or
            // bindings.
            StartApp.closeScreens();
            for (String uid : bound) {// as the other tests find them: on no account
                server.dispatch(new JSONObject().put("MessageType", "UnbindSmartDeviceRequest")
                        .put("Body", new JSONObject().put("UserName", "adder@example.com").put("DeviceId", uid)).toString(), null);
            }
        }
    }

    /** The wired (LAN) route from the add screen to its result (its screens closed by StartApp.closeScreens). */
    static AddDevResultActivity addOverTheLan() throws Exception {
        // Each next call opens its screen, and that screen's own work starts the following one.
        // The screens are left open.
        openAddScreen().findViewById(R.id.tv_5933gca).performClick();
        StartApp.next(AddNoticeActivity.class).findViewById(R.id.btn_step_notice).performClick();
        StartApp.next(AddLanTipActivityCM.class);
        StartApp.next(CheckDeviceRegisterActivity.class);
        return StartApp.next(AddDevResultActivity.class);
    }

    @Test
    public void aScannedDeviceCodeStopsAtTheLicenceCheck() throws Exception {
        openAddScreen().findViewById(R.id.tv_5825).performClick();
        ZxingCaptureActivity scanner = next(ZxingCaptureActivity.class);
        // Robolectric's SurfaceView has a fake holder that is never created by itself, so the test
        // calls the surfaceCreated callbacks by hand, which is what makes the scanner open its
        // camera.
        SurfaceView preview = scanner.findViewById(R.id.sv_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = scanner.mCamera;
        assertNotNull("the scanner opened no camera", camera);
        // The frame is sized from the preview size the scanner's camera reports, so the scanner
        // decodes it as one of its own frames.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A square code whose side is the preview height, drawn from the left edge of the frame.
        BitMatrix code = new QRCodeWriter().encode("Z99000000000000000000000QR01", BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame holds width*height luma bytes followed by width*height/2 interleaved
        // chroma bytes; for 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma. Only the luma plane is overwritten below, so the chroma half
        // stays grey.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Columns past the code's width are light; the rows need no such guard because the
                // code is exactly the preview height tall.
                boolean dark = x < code.getWidth() && code.get(x, y);
                // Luma 0 for a dark module and 255 for light, which gives the code a white border
                // to its right.
                nv21[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Hands the frame to the scanner's preview callback, as if the camera had delivered it.
        shadowOf(camera).invokePreviewCallback(nv21);
        String refused = scanner.getString(R.string.add_dev_qr_error);
        waitFor("the refusal", () -> refused.equals(toast()));
        assertFalse(scanner.isFinishing());
        // No screen may follow the refusal: the scanner stays open and nothing has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
