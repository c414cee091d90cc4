/*
 * Exercises the main screen after a login saved with StartApp.saveLogin, so the splash goes on to
 * MainActivityCM without the login screen, against a PlatformServer shared by the whole class.
 * Each test first shapes the server: it binds devices through dispatch, adds messages, or sets
 * product types and online state on server.platform. It then opens the main screen through logIn,
 * waits with idleUntil for a list to fill, and taps rows, tabs or popups. Results are read from
 * the intent of the next started activity, from view visibility or text counts, or from what the
 * StandinCamera received. The private helpers bind a device, find the camera row's offline tag,
 * and search the view tree for a clickable labelled view.
 */
package com.zaldefen.ulifeplus.ui.main;

import static com.zaldefen.ulifeplus.UseApp.click;
import static com.zaldefen.ulifeplus.UseApp.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.contact.Contact;
import com.zaldefen.ulifeplus.ui.about.AboutActivity;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivity;
import com.zaldefen.ulifeplus.ui.personal.LanguageActivity;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
import com.zaldefen.ulifeplus.ui.play.live.LiveCloudTFActivity;
import com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualActivity;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.ui.toolbox.ToolboxActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The main screen after a saved login, against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.startOnThisMachine();
    }

    @After
    public void leaveTheApp() {
        StartApp.closeScreens();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theMessageTabListsTheServersMessages() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        // Saves a login for this account, so the splash launched below skips the login screen and
        // opens the main screen.
        StartApp.saveLogin(server, "watcher@example.com", "secret12");
        // Binds one device of type 1 to the account as its owner; the messages added below belong
        // to it.
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", "watcher@example.com").put("DeviceId", "A99762101001").put("DeviceOwner", 1)
                .put("DeviceName", "Front door").put("DeviceType", 1)).toString(), null);
        // The platform's message times are taken in seconds, so the milliseconds are divided by
        // 1000; both messages get the same time.
        long now = System.currentTimeMillis() / 1000;
        server.platform.addMessage("A99762101001", 1, now);
        server.platform.addMessage("A99762101001", 1, now);
        StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        MainActivityCM main = StartApp.next(MainActivityCM.class);

        click(main.findViewById(R.id.id_message));
        String motion = main.getString(R.string.alarm_type_video_motion);
        // Every message row shows the motion-alarm text, so a count of exactly 2 in the whole
        // window means both messages are listed.
        StartApp.idleUntil("two messages in the list", () -> count(main.getWindow().getDecorView(), motion) == 2);
    }

    /**
     * Launches the splash, which goes on to the main screen when a login is saved and the
     * first-run flag is cleared, and returns that screen.
     */
    private static MainActivityCM logIn() throws Exception {
        StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        return StartApp.next(MainActivityCM.class);
    }

    @Test
    public void eachDeviceRowOpensItsOwnScreen() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        StartApp.saveLogin(server, "rows@example.com", "secret12");
        // a VR camera, a screen and a video doorbell, of the product line the platform reports as 2
        Object[][] devices = {{"VR0000000001", 3, VrPlayActivityCM.class}, {"SCREEN000001", 11, PlayScreen2Activity.class},
                {"VISUAL000001", 15, VisualActivity.class}};
        for (Object[] d : devices) {
            server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                    .put("UserName", "rows@example.com").put("DeviceId", d[0]).put("DeviceOwner", 1)
                    .put("DeviceName", d[0]).put("DeviceType", d[1])).toString(), null);
            // Set after each bind, so every device reports product type 2 when the app asks for
            // the list.
            server.platform.setProductType((String) d[0], 2);
        }
        MainActivityCM main = logIn();
        RecyclerView list = main.findViewById(R.id.id_lr);
        // the refresh header, the list's head row and the three devices
        StartApp.idleUntil("three devices listed", () -> list.getAdapter().getItemCount() == 5);
        for (Object[] d : devices) {
            // laid out again for each row, as the screen is before a tap: a list refresh that came
            // in meanwhile leaves the old rows without a position, and their click opens nothing
            list.measure(0, 0);
            // measure with unspecified sizes, then a fixed 1080 by 1920 layout, gives the rows
            // real bounds and positions before they are tapped.
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // A row is matched by the device id it shows, which is the name sent in the bind.
                if (count(row, (String) d[0]) > 0) {
                    click(row);
                }
            }
            // getNextStartedActivity consumes the intent, so each device is checked only against
            // the intent its own tap started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) d[2]).getName(), next.getComponent().getClassName());
            // The opened screen gets the tapped device's id in EXTRA_DEVICE_ID.
            assertEquals(d[0], next.getStringExtra("EXTRA_DEVICE_ID"));
        }
    }

    @Test
    public void theStartsCameraOffersCloudAndCardInItsPopupAndSensorsInItsSettings() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, "caps@example.com", "secret12");
        StartApp.bindCamera(server, "caps@example.com");
        MainActivityCM main = logIn();
        RecyclerView list = main.findViewById(R.id.id_lr);
        // By the same count as the three-device test (refresh header, head row, devices), 3 items
        // means the one camera is listed.
        StartApp.idleUntil("the camera listed", () -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // findViewById on the list returns the first ll_setting below it, the camera row's
        // settings control, and tapping it opens a dialog.
        click(list.findViewById(R.id.ll_setting));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue("no Cloud in the popup", popup.findViewById(R.id.tv_cloud).isShown());
        assertTrue("no TF in the popup", popup.findViewById(R.id.tv_tf).isShown());
        // From the popup, Setting opens the device settings, where this camera's sensor item must
        // be shown.
        click(popup.findViewById(R.id.tv_setting));
        DevSettingActivityCM settings = StartApp.next(DevSettingActivityCM.class);
        assertTrue("no Sensors in the settings", settings.findViewById(R.id.item_add_sensor).isShown());
    }

    /** A finger dragged down the device list asks for the list again, the spinner showing until it comes. */
    @Test
    public void theDeviceListPulledDownAsksForItAgain() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, "pull@example.com", "secret12");
        bind("pull@example.com", "PULL00000001");
        MainActivityCM main = logIn();
        RecyclerView list = main.findViewById(R.id.id_lr);
        StartApp.idleUntil("the device listed", () -> list.getAdapter().getItemCount() == 3);
        // Bound only after the list has loaded, so a new request is the only way for the count to
        // go from 3 to 4.
        bind("pull@example.com", "PULL00000002");
        int[] at = new int[2];
        list.getLocationInWindow(at);
        View window = main.getWindow().getDecorView();
        // A drag that starts 50 px into the list, moves in steps of 50 from 100 to 450 (eight
        // moves), and ends there: 400 px straight down, with event times equal to the offsets.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 50, 0));
        for (int y = 100; y <= 450; y += 50) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, at[0] + 100, at[1] + y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, at[0] + 100, at[1] + 450, 0));
        // Position 0 is the refresh header; its first child is the spinner.
        View spinner = ((android.view.ViewGroup) list.getLayoutManager().findViewByPosition(0)).getChildAt(0);
        // Checked straight after the release, before any idling, while the reply to the new
        // request is still pending.
        assertEquals("no spinner", View.VISIBLE, spinner.getVisibility());
        StartApp.idleUntil("the new device listed", () -> list.getAdapter().getItemCount() == 4);
        StartApp.idleUntil("the spinner gone", () -> spinner.getVisibility() != View.VISIBLE);
    }

    /** The platform tells the app that the start's camera went offline, then online: its row shows each. */
    @Test
    public void theCamerasRowFollowsItsOnlineStateAsThePlatformPushesIt() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, "caps@example.com", "secret12");// the account that owns the start's camera in this class
        StartApp.bindCamera(server, "caps@example.com");
        RecyclerView list = logIn().findViewById(R.id.id_lr);
        // offlineTag gives -1 until the row exists, so waiting for INVISIBLE also waits for the
        // row to appear.
        StartApp.idleUntil("the camera listed online", () -> offlineTag(list) == View.INVISIBLE);
        // Changed on the server's platform alone; the row has to follow with no action by the
        // test.
        server.platform.setDeviceOnline(StandinCamera.DEFAULT_UID, false);
        StartApp.idleUntil("the row shows it offline", () -> offlineTag(list) == View.VISIBLE);
        server.platform.setDeviceOnline(StandinCamera.DEFAULT_UID, true);
        StartApp.idleUntil("the row shows it online", () -> offlineTag(list) == View.INVISIBLE);
    }

    /**
     * Binds a device of type 1 as owner, named after its id, so its row shows that id.
     */
    private static void bind(String user, String deviceId) throws Exception {
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", user).put("DeviceId", deviceId).put("DeviceOwner", 1).put("DeviceName", deviceId)
                .put("DeviceType", 1)).toString(), null);
    }

    /** The visibility of the offline tag on the start's camera's row, or -1 while it has no row. */
    private static int offlineTag(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The camera's row is found by the name it shows, the first row that contains it.
            if (count(list.getChildAt(i), "Stand-in camera") > 0) {
                // INVISIBLE while the camera is online and VISIBLE while it is offline, as the
                // waits in the test above expect.
                return list.getChildAt(i).findViewById(R.id.img_dev_view_offline_tag).getVisibility();
            }
        }
        return -1;
    }

    /** The start's camera reports its speaker and lullabies: its live screen's Talk reaches it, its Soothing music lists them. */
    @Test
    public void theStartsCameraTalksFromItsLiveScreenAndListsItsLullabies() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Registers 100000 blocks with 50000 free and 50000 available at the app's main directory,
        // so any free-space check finds room.
        ShadowStatFs.registerStats(FileUtils.getMainDir(), 100000, 50000, 50000);// the phone has room, as the start's
        SharedPreferencesUtil.putBoolean(Contact.IS_AGREE_POLICY, true);// as the start's saved login
        StartApp.saveLogin(server, "caps@example.com", "secret12");// the account that owns the start's camera in this class
        StartApp.bindCamera(server, "caps@example.com");
        RecyclerView list = logIn().findViewById(R.id.id_lr);
        StartApp.idleUntil("the camera listed", () -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the camera's row opens its live screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (count(list.getChildAt(i), "Stand-in camera") > 0) {
                click(list.getChildAt(i));
            }
        }
        LiveCloudTFActivity live = StartApp.next(LiveCloudTFActivity.class);
        View talk = live.findViewById(R.id.tv_play_talk);
        StandinCamera camera = StandinCamera.find(StandinCamera.DEFAULT_UID);
        // Each round sends a new press on Talk until the talk status view shows, then passes once
        // any command the camera received starts with startTalk:.
        StartApp.idleUntil("talk starts on the camera", () -> {
            if (!live.findViewById(R.id.talk_status_view).isShown()) {// held until the picture plays and Talk takes it
                talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            }
            // The camera's received list is read while holding the camera's lock.
            synchronized (camera) {
                return camera.received.stream().anyMatch(r -> r.startsWith("startTalk:"));
            }
        });
        // The live screen's right image opens the device settings, whose music item opens the
        // lullaby list, which must reach five entries.
        click(live.findViewById(R.id.right_img));
        click(StartApp.next(DevSettingActivityCM.class).findViewById(R.id.item_play_music));
        RecyclerView music = StartApp.next(SoothingMusicActivityCM.class).findViewById(R.id.recyclerView);
        StartApp.idleUntil("the five lullabies", () -> music.getAdapter().getItemCount() == 5);
    }

    @Test
    public void theMeTabOpensEachOfItsScreens() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        StartApp.saveLogin(server, "me@example.com", "secret12");
        MainActivityCM main = logIn();
        click(main.findViewById(R.id.id_indicator_mine));
        // The two arrays pair by index: the row with label i must open screens[i].
        int[] rows = {R.string.personal_information, R.string.toolbox, R.string.string_about, R.string.feedback_page_title,
                R.string.app_language};
        Class<?>[] screens = {PersonalInformationActivity.class, ToolboxActivityCM.class, AboutActivity.class,
                FeedbackActivity.class, LanguageActivity.class};
        // A one-element array lets the lambda store the found row so the tap after the wait can
        // use it.
        View[] found = new View[1];
        for (int i = 0; i < rows.length; i++) {
            String label = main.getString(rows[i]);
            // Searches only inside fl_content, where the Me tab's rows are shown.
            StartApp.idleUntil(label + " shows", () -> (found[0] = labelled(main.findViewById(R.id.fl_content), label)) != null);
            click(found[0]);
            // Each tap is checked against the intent it just started, which the call consumes.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    .getComponent().getClassName());
        }
    }

    /** A phone number as the account: its personal information shows the first three and last four digits. */
    @Test
    public void thePersonalInformationHidesTheMiddleOfThePhoneNumber() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        // An 11-digit number as the account: "13813813812" keeps its first three digits 138 and
        // its last four 3812, giving "138****3812".
        StartApp.saveLogin(server, "13813813812", "secret12");
        MainActivityCM main = logIn();
        click(main.findViewById(R.id.id_indicator_mine));
        String label = main.getString(R.string.personal_information);
        View[] found = new View[1];
        StartApp.idleUntil(label + " shows", () -> (found[0] = labelled(main.findViewById(R.id.fl_content), label)) != null);
        click(found[0]);
        PersonalInformationActivity personal = StartApp.next(PersonalInformationActivity.class);
        assertEquals(1, count(personal.findViewById(R.id.itv_login_id), "138****3812"));
    }

    /** The clickable view that holds the shown text. */
    private static View labelled(View view, String text) {
        if (view.isClickable() && count(view, text) > 0) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
