/*
 * Robolectric tests that open the device's setting screens against a PlatformServer started on
 * this machine and a StandinCamera registered under UID, drive each screen by clicks and switches,
 * and then check what reached the camera or the platform, often by reopening the screen to see the
 * value read back. One server is started for the whole class and also stored in
 * DevSettingActivityTest.server, which the statically imported helpers belong to. Before each test
 * the device list is cleared and a new camera is added. Each screen is started through its own
 * static starter and then built from the intent next() yields, and waitFor polls a condition
 * because saves and reads finish after the click returns.
 */
package com.zaldefen.ulifeplus.ui.setting;

import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.UID;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.next;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.openSettings;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.texts;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.toast;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obravia.platform.api.result.PlatResult;
import com.suke.widget.SwitchButton;
import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.CloudRoutes;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.data.cloud.result.UploadHistoryResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.setting.boundary.PrivacyOcclusionActivity;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.setting.addsensor.AddSensorActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.item.SensorItemActivity;
import com.zaldefen.ulifeplus.ui.setting.addsensor.item.UserConfimActivity;
import com.zaldefen.ulifeplus.ui.setting.cryalarm.CryAlarmActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.humandetection.SettingHumanDetectionActivity;
import com.zaldefen.ulifeplus.ui.setting.intelligent.DetectionAreaActivity;
import com.zaldefen.ulifeplus.ui.setting.intelligent.IntelligentActivity;
import com.zaldefen.ulifeplus.ui.setting.night.NightLightColorActivity;
import com.zaldefen.ulifeplus.ui.setting.peripheral.ReminderLightSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.peripheral.ReminderMethodActivity;
import com.zaldefen.ulifeplus.ui.setting.pir.Door3MotionLevelView;
import com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity;
import com.zaldefen.ulifeplus.ui.setting.sleep.AiPlacationActivity;
import com.zaldefen.ulifeplus.ui.setting.sleep.SleepMonitorActivity;
import com.zaldefen.ulifeplus.ui.setting.soundlight.WarnItemSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.soundlight.WarnSoundLightActivity;
import com.zaldefen.ulifeplus.ui.setting.upload.UploadRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.video.PetPushSettingActivity;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.warkiz.widget.IndicatorSeekBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Screens opened from the device settings, each reading back from the stand-in camera what it saved. */
@RunWith(RobolectricTestRunner.class)
public class DevSettingScreensTest {
    /**
     * Shared by every test and by the row and online helpers; set once in startServer and stopped
     * in stopServer.
     */
    static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Both fields name the same server, so the openSettings, caps and similar helpers from
        // DevSettingActivityTest and this class's own dispatch calls see one platform state.
        server = DevSettingActivityTest.server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test, since the server lives for the whole class rather than
        // per test.
        server.stop();
    }

    /** A camera as new, that never saved a setting. */
    @Before
    public void newCamera() {
        // Clearing the DeviceManager singleton first keeps a device read by an earlier test from
        // being reused, so each test's openSettings reads the camera added next.
        DeviceManager.getInstance().clearDeviceList();
        // Tests later get this camera back with StandinCamera.find(UID), so settings they make on
        // it start from the default user and password and no saved parameters.
        StandinCamera.add(new StandinCamera(UID, StandinCamera.DEFAULT_USER, StandinCamera.DEFAULT_PASSWORD));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void petPushAndNightLightColourEachSaveAndReadTheirOwnParameter() throws Exception {
        // The address differs from test to test, so each test opens the settings as its own user.
        DevSettingActivity screen = openSettings("scr1@example.com");
        StandinCamera camera = StandinCamera.find(UID);
        // The static starter runs first and next() then supplies the intent it sent, so the built
        // screen gets the same extras the real launch would give it.
        NightLightColorActivity.startActivity(screen, UID, 0);
        Activity colours = Robolectric.buildActivity(NightLightColorActivity.class, next()).setup().get();
        // Row index 2 is an adapter position, zero based, so this is the third colour; the
        // camera's cap77 color_index is expected to become that same 2.
        row(colours, 2).performClick();
        waitFor("the colour at the camera", () -> camera.capParam("cap77").optInt("color_index") == 2);

        // pet photos pushed 08:00-18:00, as saved before
        camera.setCapParam("cap79", new JSONObject().put("un_switch", 1).put("start_time", 8 * 3600).put("end_time", 18 * 3600));
        // The pet push screen is opened after cap79 was written, so what it shows must come from
        // reading the camera, not from anything the test clicked.
        PetPushSettingActivity.startActivity(screen, UID);
        Activity push = Robolectric.buildActivity(PetPushSettingActivity.class, next()).setup().get();
        // 8 * 3600 = 28800 and 18 * 3600 = 64800 seconds after midnight are expected as 08:00 and
        // 18:00, joined by an em dash.
        waitFor("the push period read", () -> "08:00—18:00".equals(((TextView) push.findViewById(R.id.tv_day_time2)).getText().toString()));
        push.findViewById(R.id.ll_not_open).performClick();
        // Tapping the not-open row saves un_switch 0 into cap79, turning the push off that was
        // saved as 1.
        waitFor("the push off at the camera", () -> camera.capParam("cap79").optInt("un_switch") == 0);
        // Checks that saving cap79 left cap77 alone, so each screen writes only its own parameter.
        assertEquals(2, camera.capParam("cap77").optInt("color_index"));

        NightLightColorActivity.startActivity(screen, UID, 0);
        // A second colour screen, built fresh, can only know colour 2 by reading cap77 back from
        // the camera.
        Activity again = Robolectric.buildActivity(NightLightColorActivity.class, next()).setup().get();
        // The row view is taken once, and the tick is then searched inside that same view.
        View ticked = row(again, 2);
        waitFor("the saved colour ticked", () -> ticked.findViewById(R.id.iv_right_pic).getVisibility() == View.VISIBLE);
        // the tick shows, at the row's right
        ImageView tick = ticked.findViewById(R.id.iv_right_pic);
        // The right edge past half the row's width places the tick on the row's right side, and a
        // non-null drawable means an image is set, not only a visible empty view.
        assertTrue(tick.getDrawable() != null && tick.getRight() > ticked.getWidth() / 2);
        ScreenCheck.look(again, "night-light-colour");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smartDetectionNeverSavedShowsTheDeviceDefaultsAndTheCrySwitchLeavesTheCameraSwitch() throws Exception {
        // caps() yields a comma separated capability string; splitting it lets one entry be
        // changed, and the array needs at least 32 entries or the next assignment throws
        // ArrayIndexOutOfBoundsException.
        String[] caps = DevSettingActivityTest.caps(2, 11, 13, 14, 16, 19, 28, 29, 38, 39).split(",");
        caps[31] = "2"; // smart detection
        DevSettingActivity screen = openSettings("scr2@example.com", String.join(",", caps));
        // The smart detection row is tapped on the settings screen itself, so the intent next()
        // yields is the one that screen sends.
        screen.findViewById(R.id.item_intelligent_detection).performClick();
        Activity smart = Robolectric.buildActivity(IntelligentActivity.class, next()).setup().get();
        ItemViewForSetting area = smart.findViewById(R.id.item_detection_area);
        // A camera that never saved detection should read as the partial area, middle sensitivity
        // and a shown switch, which are the device defaults the test name refers to.
        waitFor("the detection read", () -> texts(area, new StringBuilder()).toString().contains(smart.getString(R.string.part_area)));
        assertTrue(texts(smart.findViewById(R.id.item_detection_sensitivity), new StringBuilder()).toString()
                .contains(smart.getString(R.string.subdev_setting_md_value_mid)));
        assertTrue(smart.findViewById(R.id.item_detection_switch).findViewById(R.id.lsb).isShown());
        ScreenCheck.look(smart, "smart-detection");
        SettingHumanDetectionActivity.startActivity(screen, UID);
        Activity human = Robolectric.buildActivity(SettingHumanDetectionActivity.class, next()).setup().get();
        // Level 3 on the seek bar with the switch unchecked is what the human detection screen
        // shows for a camera with nothing saved.
        waitFor("the human detection read", () -> ((IndicatorSeekBar) human.findViewById(R.id.isb_level)).getProgress() == 3);
        assertFalse(((SettingItemView) human.findViewById(R.id.siv_human_switch)).isSwitchChecked());
        // the whole picture chosen as the area, saved, reads "All area" when the screen reads the camera again
        area.performClick();
        Activity draw = Robolectric.buildActivity(DetectionAreaActivity.class, next()).setup().get();
        draw.findViewById(R.id.iv_select_all).performClick();
        ScreenCheck.look(draw, "detection-area");
        // Running the main looper's pending work lets the select-all take effect before save is
        // tapped, so the save carries the whole picture.
        shadowOf(Looper.getMainLooper()).idle();
        draw.findViewById(R.id.right_text).performClick();
        // The drawing screen finishing is taken as the sign that the camera answered the save.
        waitFor("the area saved", draw::isFinishing);
        screen.findViewById(R.id.item_intelligent_detection).performClick();
        // A fresh smart screen reads the camera again, so "All area" proves the whole-picture area
        // was stored rather than only shown.
        Activity smart2 = Robolectric.buildActivity(IntelligentActivity.class, next()).setup().get();
        waitFor("the whole area read", () -> texts(smart2.findViewById(R.id.item_detection_area), new StringBuilder()).toString()
                .contains(smart2.getString(R.string.all_area)));

        screen.findViewById(R.id.item_cry).performClick();
        Activity cry = Robolectric.buildActivity(CryAlarmActivityCM.class, next()).setup().get();
        // The camera is looked up only now because the cry screen needs no prepared state before
        // it opens.
        StandinCamera camera = StandinCamera.find(UID);
        assertTrue(cry.findViewById(R.id.item_cry_switch).findViewById(R.id.lsb).isShown());
        ScreenCheck.look(cry, "cry-alarm");
        camera.setInt("device_switch", 0);// the camera off: its cap24 reads that, whatever the cry switch
        ((SwitchButton) cry.findViewById(R.id.item_cry_switch).findViewById(R.id.lsb)).toggle(false);
        // Toggling the cry switch is expected to store un_switch 1 at the camera even though
        // device_switch is 0.
        waitFor("the cry switch at the camera", () -> camera.getInt("un_switch") == 1);
        // The platform is asked directly for cap24 through dispatch, bypassing the app, to see
        // what any client would read.
        JSONObject get = new JSONObject(server.dispatch(new JSONObject().put("MessageType", "AppGetDeviceParamRequest").put("Body",
                new JSONObject().put("DeviceId", UID).put("CMDTypeList", new JSONArray().put("cap24"))).toString(), null));
        // The reply's un_switch stays 0 because cap24 follows device_switch, so the cry switch
        // just saved does not change the camera switch.
        assertEquals(0, get.getJSONObject("Body").getJSONArray("ParamArray").getJSONObject(0).getJSONObject("DeviceParam").optInt("un_switch"));
        camera.setInt("device_switch", 1);// on again for the tests after
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPrivacyMaskSavedIsReadBackFromTheCamera() throws Exception {
        DevSettingActivity screen = openSettings("scr8@example.com");
        PrivacyOcclusionActivity.startActivity(screen, UID, null);
        Activity mask = Robolectric.buildActivity(PrivacyOcclusionActivity.class, next()).setup().get();
        // The mask screen reads the camera while the loading dialog shows, so its closing marks
        // the read as done.
        waitFor("the mask read", () -> !LoadingDialog.isDialogShowing());
        // A screen that closed itself after the read would fail here instead of at the clicks
        // below.
        assertFalse(mask.isFinishing());
        mask.findViewById(R.id.btn_select_all).performClick();
        mask.findViewById(R.id.btn_save).performClick();
        StandinCamera camera = StandinCamera.find(UID);
        // x1 reaching 10000 in cap84 is the test's sign that the select-all mask has reached the
        // camera.
        waitFor("the mask at the camera", () -> camera.capParam("cap84").optInt("x1") == 10000);
        PrivacyOcclusionActivity.startActivity(screen, UID, null);
        Activity again = Robolectric.buildActivity(PrivacyOcclusionActivity.class, next()).setup().get();
        waitFor("the mask read again", () -> !LoadingDialog.isDialogShowing());
        assertFalse(again.isFinishing());
        // A positive height shows the mask view was laid out after reading the saved mask back.
        assertTrue(again.findViewById(R.id.pipv).getHeight() > 0);
        ScreenCheck.look(again, "privacy-mask");
    }

    @Test
    public void resetRestartsTheCameraWhichComesBackOnline() throws Exception {
        // This caps list differs from the one in the smart detection test by 12 and lacks 28; the
        // reset button is expected to be present with it.
        DevSettingActivity screen = openSettings("scr3@example.com", DevSettingActivityTest.caps(2, 11, 12, 13, 14, 16, 19, 29, 38, 39));
        StandinCamera camera = StandinCamera.find(UID);
        screen.findViewById(R.id.btn_reset_dev).performClick();
        // The reset asks for confirmation first; the latest dialog is that confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor("the reset toast", () -> screen.getString(R.string.reset_dev_success).equals(toast()));
        // Exactly one restart: the reset must not restart the camera twice.
        assertEquals(1, camera.restarts);
        // Both sides must agree the camera is back: the platform's online status and the camera's
        // own online flag.
        waitFor("the camera online again", () -> online() && camera.online);
    }

    @Test
    public void aNewerFirmwareIsInstalledOnTheCamera() throws Exception {
        // The platform offers 1.1.0 for this UID with its URL, size and checksum, and the app is
        // expected to offer it as newer than the firmware the camera runs.
        server.platform.setNewerFirmware(UID, new JSONObject().put("Version", "1.1.0").put("Desc", "Fixes")
                .put("Url", "http://127.0.0.1/firmware/A5000-1.1.0.bin").put("FileSize", 4096).put("MD5", "0f343b0931126a20f133d67c2b018a3b"));
        DevSettingActivity screen = openSettings("scr4@example.com");
        DevSoftInfoActivity.startActivity(screen, UID, 3, 0);
        Activity soft = Robolectric.buildActivity(DevSoftInfoActivity.class, next()).setup().get();
        // The update row turns visible only after the screen has compared the versions, so the
        // test waits for it.
        waitFor("the newer firmware offered", () -> soft.findViewById(R.id.siv_update).getVisibility() == View.VISIBLE);
        soft.findViewById(R.id.siv_update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        StandinCamera camera = StandinCamera.find(UID);
        // The camera installing 1.1.0 comes before the success text, which the screen shows after
        // its own progress dialog.
        waitFor("the firmware installed", () -> camera.firmware.equals("1.1.0"));
        waitFor("the upgrade done", () -> {// the progress shows first, in a dialog of its own
            // The latest dialog may be the progress one without tv_msg, so a null view means "not
            // yet" rather than a failure.
            TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
            return msg != null && soft.getString(R.string.upgrade_success).equals(msg.getText().toString());
        });
        // The user's device list from the platform must also report 1.1.0, so the upgrade is
        // recorded on the platform as well as on the camera.
        JSONObject list = new JSONObject(server.dispatch(new JSONObject().put("MessageType", "GetUserDeviceListRequest")
                .put("Body", new JSONObject().put("UserName", "scr4@example.com")).toString(), null));
        assertEquals("1.1.0", list.getJSONObject("Body").getJSONArray("DeviceList").getJSONObject(0).getString("DeviceSfwVer"));
    }

    /** The camera's card (5000 MB used, 25000 MB free) in gigabytes with one decimal. */
    @Test
    public void theDeviceInfoShowsTheCardsSpaceInTenthsOfAGigabyte() throws Exception {
        DevSettingActivity screen = openSettings("scr16@example.com");
        // The device row at the top of the settings opens DevInfoActivityCM.
        screen.findViewById(R.id.rl_device).performClick();
        Activity info = Robolectric.buildActivity(DevInfoActivityCM.class, next()).setup().get();
        SettingItemView used = info.findViewById(R.id.siv_used_space), free = info.findViewById(R.id.siv_un_useed_space);
        // Until the card is read the right text may be empty or lack the unit, so the test waits
        // for a value ending in GB.
        waitFor("the card's space", () -> used.getRightText() != null && used.getRightText().endsWith("GB"));
        // 5000 / 1024 ≈ 4.88 shown as 4.8, and 25000 / 1024 ≈ 24.41 shown as 24.4, so the tenth is
        // cut rather than rounded.
        assertEquals("4.8GB", used.getRightText());
        assertEquals("24.4GB", free.getRightText());
    }

    /** Versions compare part by part, so 1.10.0 is newer than the 1.9.0 the camera runs. */
    @Test
    public void aFirmwareWhosePartHasMoreDigitsIsOfferedAsNewer() throws Exception {
        // The camera's current firmware is set before the settings open, so the soft info screen
        // compares against 1.9.0.
        StandinCamera.find(UID).firmware = "1.9.0";
        server.platform.setNewerFirmware(UID, new JSONObject().put("Version", "1.10.0").put("Desc", "Fixes")
                .put("Url", "http://127.0.0.1/firmware/A5000-1.10.0.bin").put("FileSize", 4096).put("MD5", "0f343b0931126a20f133d67c2b018a3b"));
        DevSettingActivity screen = openSettings("scr15@example.com");
        DevSoftInfoActivity.startActivity(screen, UID, 3, 0);
        Activity soft = Robolectric.buildActivity(DevSoftInfoActivity.class, next()).setup().get();
        // Compared as text "1.10.0" sorts before "1.9.0"; compared part by part, 10 > 9 in the
        // second part, so the update row must appear.
        waitFor("1.10.0 offered", () -> soft.findViewById(R.id.siv_update).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aiPlacationAndSleepMonitorReopenedShowWhatTheCameraHolds() throws Exception {
        DevSettingActivity screen = openSettings("scr5@example.com");
        AiPlacationActivity.startActivity(screen, UID, null);
        // Checking the switch is itself the save; there is no separate save button to tap here.
        Activity placation = Robolectric.buildActivity(AiPlacationActivity.class, next()).setup().get();
        ((Switch) placation.findViewById(R.id.switch_ai_placation)).setChecked(true);
        // The sleep monitor screen is opened while the placation screen is still open, so both
        // saves are in flight at once.
        SleepMonitorActivity.startActivity(screen, UID, null);
        Activity sleep = Robolectric.buildActivity(SleepMonitorActivity.class, next()).setup().get();
        ((Switch) sleep.findViewById(R.id.switch_sleep_monitor)).setChecked(true);
        StandinCamera camera = StandinCamera.find(UID);
        // cap39 and cap81 each hold un_switch 1 only if neither screen's save overwrote the
        // other's parameter.
        waitFor("both switches at the camera", () -> camera.capParam("cap39").optInt("un_switch") == 1
                && camera.capParam("cap81").optInt("un_switch") == 1);

        AiPlacationActivity.startActivity(screen, UID, null);
        Activity placation2 = Robolectric.buildActivity(AiPlacationActivity.class, next()).setup().get();
        SleepMonitorActivity.startActivity(screen, UID, null);
        Activity sleep2 = Robolectric.buildActivity(SleepMonitorActivity.class, next()).setup().get();
        // Fresh screens built after the saves can show the switches on only by reading the camera.
        waitFor("both read on", () -> ((Switch) placation2.findViewById(R.id.switch_ai_placation)).isChecked()
                && ((Switch) sleep2.findViewById(R.id.switch_sleep_monitor)).isChecked());
    }

    @Test
    public void aRingtoneChosenForASubDeviceEventIsShownAgain() throws Exception {
        DevSettingActivity screen = openSettings("scr6@example.com");
        // The ringtone names come from the app's own array, and the index saved at the camera
        // picks from it.
        String[] ringtones = screen.getResources().getStringArray(R.array.reminder_ringtone);
        StandinCamera camera = StandinCamera.find(UID);
        ReminderMethodActivity.startActivity(screen, UID, "S1");
        Activity methods = Robolectric.buildActivity(ReminderMethodActivity.class, next()).setup().get();
        // texts() output is matched with each text in square brackets, as the expected strings
        // show; a sub-device with nothing saved shows the first ringtone.
        waitFor("the reminder methods", () -> texts(methods.findViewById(R.id.detected_crying), new StringBuilder())
                .toString().contains("[" + ringtones[0] + "]"));
        // the crying event's ringtone, as its setting screen opens the picker
        ReminderLightSettingActivity.startActivity(methods, UID, "S1", 0, 0);
        Activity picker = Robolectric.buildActivity(ReminderLightSettingActivity.class, next()).setup().get();
        row(picker, 2).performClick();
        // The crying event's setting is kept in cap87-1-S1 as a reminder_method array whose first
        // entry holds un_ringindex.
        waitFor("the ringtone at the camera", () -> camera.capParam("cap87-1-S1").optJSONArray("reminder_method")
                .optJSONObject(0).optInt("un_ringindex") == 2);

        ReminderMethodActivity.startActivity(screen, UID, "S1");
        Activity again = Robolectric.buildActivity(ReminderMethodActivity.class, next()).setup().get();
        // Reopened, the screen shows ringtones[2], the array entry at the saved un_ringindex.
        waitFor("the chosen ringtone", () -> texts(again.findViewById(R.id.detected_crying), new StringBuilder())
                .toString().contains("[" + ringtones[2] + "]"));
    }

    @Test
    public void uploadStatesReadAsAnUpload() throws Exception {
        DevSettingActivity screen = openSettings("scr7@example.com");
        UploadRecordActivity.startActivity(screen, UID);
        // Cast to reach mPresenter, which receives the history below.
        UploadRecordActivity upload = (UploadRecordActivity) Robolectric.buildActivity(UploadRecordActivity.class, next()).setup().get();
        // the cloud's upload history: a photo uploaded, not yet received
        PlatResult history = new UploadHistoryResult(200, new JSONObject().put("status", "200").put("data", new JSONArray()
                .put(new JSONObject().put("sendTime", 1700000000L).put("receiveProgress", "0").put("tag", 1).put("device", UID)
                        .put("data", "W10="))).toString());
        // The result is handed straight to the presenter's platform event, so this test checks
        // only how a history entry is shown, not how it is fetched.
        upload.mPresenter.OnPlatformEvent(history);
        // receiveProgress "0" must read as uploaded and waiting, and tag 1 as a photo, named after
        // the device listed in the entry.
        waitFor("the history row", () -> texts(upload.findViewById(R.id.record_recycler_view), new StringBuilder())
                .toString().contains("[Uploaded, waiting to be received] [Photo from " + UID + "]"));
    }

    @Test
    public void anUploadedPhotoNamesTheCameraItCameFrom() throws Exception {
        DevSettingActivity screen = openSettings("scr8@example.com");
        String me = new JSONObject().put("username", "scr8@example.com").toString();
        // The user is registered with the cloud before signing in, so signinByUuid returns an
        // account holding access_token and user_id.
        server.cloud.handle("POST", CloudRoutes.PATH + "userRegisterByUuid", me);
        JSONObject account = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "signinByUuid", me)).getJSONObject("data");
        // a photo sent from the camera's upload screen, which names its devices {"device_id":[...]}
        String key = new JSONObject(server.cloud.handle("POST", CloudRoutes.PATH + "presignedUrlZip", new JSONObject()
                .put("accessToken", account.getString("access_token")).put("userId", account.getInt("user_id")).put("data", "W10=")
                .put("deviceId", new JSONObject().put("device_id", new JSONArray().put(UID)).toString()).toString()))
                .getJSONObject("data").getString("key");
        // The PUT to the key returned by presignedUrlZip completes the upload, so the cloud's
        // history holds one photo for this camera.
        server.cloud.handle("PUT", CloudRoutes.PATH + "upload/" + key, "zip");
        // The app signs in on its own; until its token equals the one the cloud gave, its history
        // request would not be for this user.
        PlatModule.getModule().signinByUuid();
        waitFor("the V-Photo sign-in", () -> account.optString("access_token").equals(PlatModule.vphotoAccessToken));
        UploadRecordActivity.startActivity(screen, UID);
        UploadRecordActivity upload = (UploadRecordActivity) Robolectric.buildActivity(UploadRecordActivity.class, next()).setup().get();
        // The row must name the camera taken from the device_id list sent with the upload.
        waitFor("the history row", () -> texts(upload.findViewById(R.id.record_recycler_view), new StringBuilder())
                .toString().contains("[Photo from " + UID + "]"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWarningSoundsToChooseAreTheServers() throws Exception {
        DevSettingActivity screen = openSettings("scr9@example.com");
        WarnSoundLightActivity.startActivity(screen, UID);
        Activity warn = Robolectric.buildActivity(WarnSoundLightActivity.class, next()).setup().get();
        // The loading dialog closing marks the warning settings as read from the camera.
        waitFor("the warning read", () -> !LoadingDialog.isDialogShowing());
        // the volume percentage, over the slider's thumb, is within the screen
        View percent = warn.findViewById(R.id.tv_progress);
        // Running pending main looper work lets the percentage be placed over the thumb before its
        // edges are measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The failure message shows the left and right edges; both must lie within the parent's
        // width.
        assertTrue(percent.getLeft() + ".." + percent.getRight(), percent.getLeft() >= 0 && percent.getRight() <= ((View) percent.getParent()).getWidth());
        ScreenCheck.look(warn, "warning-sound-light");
        warn.findViewById(R.id.item_volume_type).performClick();
        Activity sounds = Robolectric.buildActivity(WarnItemSettingActivity.class, next()).setup().get();
        RecyclerView list = sounds.findViewById(R.id.rv_warn_audio);
        // Three rows are expected, all from the server's list of warning sounds.
        waitFor("the sounds", () -> list.getChildCount() == 3);
        assertTrue(texts(list, new StringBuilder()).toString().contains("[Siren] [Dog bark] [Alarm bell]"));
    }

    /** The wide dynamic switch of a camera that has it (cap 23): the camera takes the setting and the loading closes on its answer. */
    @Test
    public void theWideDynamicSwitchIsSavedAndItsLoadingCloses() throws Exception {
        // With cap 23 in the list the settings screen shows the wide dynamic row, and the test
        // waits for it to be shown.
        DevSettingActivity screen = openSettings("scr20@example.com", DevSettingActivityTest.caps(2, 11, 23, 29));
        View wide = screen.findViewById(R.id.item_wide_dynamic);
        waitFor("the wide dynamic row", wide::isShown);
        // The switch below is toggled only after the row is shown, so the click goes to a laid-out
        // view.
        StandinCamera camera = StandinCamera.find(UID);
        ((SwitchButton) wide.findViewById(R.id.lsb)).toggle(false);
        // The wide dynamic setting is stored at the camera under a_doorbell_bandwidth, expected to
        // become 1.
        waitFor("the setting at the camera", () -> camera.getInt("a_doorbell_bandwidth") == 1);
        // The loading dialog must close once the camera answers the save.
        waitFor("the loading stays shown", () -> !LoadingDialog.isDialogShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDoorbellPirNeverSetReadsAndSavesTheDevicesOwnSensitivity() throws Exception {
        DevSettingActivity screen = openSettings("scr10@example.com");
        SettingPirActivity.startActivity(screen, UID);
        Activity pir = Robolectric.buildActivity(SettingPirActivity.class, next()).setup().get();
        Door3MotionLevelView level = pir.findViewById(R.id.mlv_move3);
        // A never-set doorbell PIR reads as level 10 in the grid, the middle level per the wait's
        // description.
        waitFor("the middle level", () -> level.getLevel() == 10);
        // below the grid, the sensitivity, the recording time and its slider are on the screen
        for (int id : new int[]{R.id.sb_sen, R.id.sb_pir_set, R.id.tv_record_time}) {
            assertTrue(pir.getResources().getResourceEntryName(id), pir.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        ScreenCheck.look(pir, "doorbell-pir");
        StandinCamera camera = StandinCamera.find(UID);
        // Saving without changing anything must still send the sensitivity the screen read.
        pir.findViewById(R.id.right_text).performClick();
        // The camera records each command received as text starting with its number and a colon;
        // the save is seen by that prefix.
        waitFor("the sensitivity at the camera", () -> camera.received.stream().anyMatch(c -> c.startsWith("4364:")));
        // The camera's own sensitivity must come back unchanged after the save.
        assertEquals(2, camera.getInt("a_doorbell_pir_sensitivity"));
    }

    @Test
    public void aDoorSensorNearTheCameraIsAddedAndListed() throws Exception {
        DevSettingActivity screen = openSettings("scr11@example.com");
        // A door sensor of type 2 is placed within the camera's reach before the sensors screen
        // opens.
        StandinCamera.find(UID).placeSensor("DOOR0001", 2);
        AddSensorActivity.startActivity(screen, UID);
        // Kept as AddSensorActivity so the add screen's result can be delivered to it below.
        AddSensorActivity sensors = (AddSensorActivity) Robolectric.buildActivity(AddSensorActivity.class, next()).setup().get();
        sensors.findViewById(R.id.door_sensor).performClick();
        // The intent is kept because receiveResult needs the same intent that started the add
        // screen.
        Intent toAdd = next();
        Activity add = Robolectric.buildActivity(SensorItemActivity.class, toAdd).setup().get();
        add.findViewById(R.id.btn_add).performClick();
        waitFor("the sensor added", add::isFinishing);
        // Separately built activities do not pass results to each other, so the add screen's
        // result is handed to the sensors screen by hand with request code 18.
        shadowOf(sensors).receiveResult(toAdd, 18, shadowOf(add).getResultIntent());
        ListView door = sensors.findViewById(R.id.list_door);
        // After the add, the door list holds one sensor read from the camera.
        waitFor("the sensor on the camera's list", () -> door.getCount() == 1);
        // opened again, the list is the server's
        AddSensorActivity.startActivity(screen, UID);
        Activity again = Robolectric.buildActivity(AddSensorActivity.class, next()).setup().get();
        // A fresh sensors screen lists DOOR0001 from the server, so the add was recorded on the
        // platform too.
        waitFor("the sensor on the server's list", () -> texts(again.findViewById(R.id.list_door), new StringBuilder()).toString().contains("[DOOR0001]"));
    }

    @Test
    public void aSensorSwitchedOffReadsOffAndADeletedOneIsGoneFromTheCameraAndThePlatform() throws Exception {
        DevSettingActivity screen = openSettings("scr12@example.com");
        StandinCamera camera = StandinCamera.find(UID);
        // An infrared sensor of type 3 is placed, then paired directly on the camera.
        camera.placeSensor("IR000001", 3);
        camera.command("{\"Body\":{\"CommandType\":2304,\"DeviceParam\":{\"iot_sensor_id\":\"IR000001\",\"iot_sensor_type\":3}}}");// paired, as the add pairs it
        AddSensorActivity.startActivity(screen, UID);
        ListView infrared = Robolectric.buildActivity(AddSensorActivity.class, next()).setup().get().findViewById(R.id.list_infrared);
        // The one paired sensor must appear as one row before its switch is tapped.
        waitFor("the sensor listed", () -> infrared.getChildCount() == 1);
        infrared.getChildAt(0).findViewById(R.id.sb_switch).performClick();
        // The camera's first sensor must show iot_sensor_state 0 after the switch is tapped.
        waitFor("off at the camera", () -> camera.sensors.optJSONObject(0).optInt("iot_sensor_state") == 0);
        AddSensorActivity.startActivity(screen, UID);
        ListView again = Robolectric.buildActivity(AddSensorActivity.class, next()).setup().get().findViewById(R.id.list_infrared);
        // Reopened, the row's switch is unchecked, so the off state was read back rather than kept
        // on the screen.
        waitFor("the sensor read off", () -> again.getChildCount() == 1 && !((Switch) again.getChildAt(0).findViewById(R.id.sb_switch)).isChecked());

        // A long click on the sensor's name asks to delete it; the latest dialog confirms.
        again.getChildAt(0).findViewById(R.id.item_tv).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // getCount is the adapter's count, so an empty list on screen and no sensors at the camera
        // are both required.
        waitFor("the sensor gone from the camera and the screen", () -> camera.sensors.length() == 0 && again.getCount() == 0);
        // The platform's sensor list must not mention IR000001 either, so deleting reaches all
        // three places.
        assertFalse(server.dispatch(new JSONObject().put("MessageType", "GetDevSensorListRequest")
                .put("Body", new JSONObject().put("DeviceId", UID)).toString(), null).contains("IR000001"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSoundSensorNearTheCameraIsAddedAndListed() throws Exception {
        DevSettingActivity screen = openSettings("scr13@example.com");
        StandinCamera camera = StandinCamera.find(UID);
        // Only SOUND001 should be added; the door sensor stays untouched while in reach.
        camera.placeSensor("DOOR0001", 2);// a door sensor in reach too: the sound add leaves it
        camera.placeSensor("SOUND001", 1);
        AddSensorActivity.startActivity(screen, UID);
        Robolectric.buildActivity(AddSensorActivity.class, next()).setup().get().findViewById(R.id.sound_sensor).performClick();
        // The sensors screen and the add screen are used once and not kept; only the confirm
        // screen is held.
        Robolectric.buildActivity(SensorItemActivity.class, next()).setup().get().findViewById(R.id.btn_add).performClick();
        Activity confirm = Robolectric.buildActivity(UserConfimActivity.class, next()).setup().get();
        // The confirm screen opens after pairing, and the switch-on command reaching the camera is
        // awaited before confirming.
        waitFor("the paired sensor switched on", () -> camera.received.stream().anyMatch(c -> c.startsWith("2308:")));
        confirm.findViewById(R.id.btn_yes).performClick();
        // Confirming starts a new sensors screen, which is built from the next intent.
        Activity sensors = Robolectric.buildActivity(AddSensorActivity.class, next()).setup().get();
        waitFor("the sensor on the camera's list", () -> texts(sensors.findViewById(R.id.list_sound), new StringBuilder()).toString().contains("[SOUND001]"));
        ScreenCheck.look(sensors, "sensors");
    }

    @Test
    public void aSensorSwitchedOffAfterAnAddKeepsItsNameOnThePlatform() throws Exception {
        DevSettingActivity screen = openSettings("scr14@example.com");
        StandinCamera camera = StandinCamera.find(UID);
        // The platform knows the sensor as "Hall IR", enabled, before the camera pairs it, so the
        // name can come only from the platform.
        server.dispatch(new JSONObject().put("MessageType", "AddDeviceSensorRequest").put("Body", new JSONObject()
                .put("DeviceId", UID).put("SensorId", "IR000001").put("SensorType", 3).put("EnableSensor", 1)
                .put("SensorName", "Hall IR")).toString(), null);
        camera.placeSensor("IR000001", 3);
        camera.command("{\"Body\":{\"CommandType\":2304,\"DeviceParam\":{\"iot_sensor_id\":\"IR000001\",\"iot_sensor_type\":3}}}");// paired, as the add pairs it
        camera.placeSensor("DOOR0001", 2);
        AddSensorActivity.startActivity(screen, UID);
        AddSensorActivity sensors = (AddSensorActivity) Robolectric.buildActivity(AddSensorActivity.class, next()).setup().get();
        ListView infrared = sensors.findViewById(R.id.list_infrared);
        // Before any add, the list shows the platform's name for the sensor.
        waitFor("the sensor listed", () -> texts(infrared, new StringBuilder()).toString().contains("[Hall IR]"));
        // a door sensor added: the list is then the camera's
        sensors.findViewById(R.id.door_sensor).performClick();
        Intent toAdd = next();
        Activity add = Robolectric.buildActivity(SensorItemActivity.class, toAdd).setup().get();
        add.findViewById(R.id.btn_add).performClick();
        waitFor("the sensor added", add::isFinishing);
        // Delivers the add screen's result by hand, as in the door sensor test, so the sensors
        // screen reloads.
        shadowOf(sensors).receiveResult(toAdd, 18, shadowOf(add).getResultIntent());
        ListView door = sensors.findViewById(R.id.list_door);
        // Both lists must hold one sensor each once the list is the camera's.
        waitFor("the camera's list", () -> door.getCount() == 1 && infrared.getChildCount() == 1);

        infrared.getChildAt(0).findViewById(R.id.sb_switch).performClick();
        String list = new JSONObject().put("MessageType", "GetDevSensorListRequest")
                .put("Body", new JSONObject().put("DeviceId", UID)).toString();
        // The platform's reply uses enableSensor and sensorName, so the raw text is searched for
        // the off state.
        waitFor("off on the platform", () -> server.dispatch(list, null).contains("\"enableSensor\":0"));
        // The failure message is the platform's reply; the name must survive the off update made
        // from the camera's list.
        assertTrue(server.dispatch(list, null), server.dispatch(list, null).contains("\"sensorName\":\"Hall IR\""));
    }

    // ---- helpers ----

    /** The n-th row of a screen's selection list (rv_select), once it is laid out. */
    static View row(Activity activity, int n) throws InterruptedException {
        // Only screens whose layout has rv_select can be used with this helper.
        RecyclerView rows = activity.findViewById(R.id.rv_select);
        // An empty RecyclerView means the adapter has no rows yet, so the wait holds off scrolling
        // until there is something to scroll.
        waitFor("the list", () -> rows.getChildCount() > 0);
        // A row off screen has no view holder; scrolling to position n makes one bind.
        rows.scrollToPosition(n);
        waitFor("row " + n, () -> rows.findViewHolderForAdapterPosition(n) != null);
        // Found again after the wait so the holder returned is the one bound now; n is the adapter
        // position, zero based.
        return rows.findViewHolderForAdapterPosition(n).itemView;
    }

    /** Whether the platform reports the camera online. */
    static boolean online() {
        try {
            // Asks the platform directly through dispatch with the shared UID, so the answer does
            // not depend on any screen.
            JSONObject r = new JSONObject(server.dispatch(new JSONObject().put("MessageType", "QueryDeviceOnlineStatusRequest")
                    .put("Body", new JSONObject().put("DeviceId", UID)).toString(), null));
            // IsOnline of 1 means online; a missing field reads as 0, offline.
            return r.getJSONObject("Body").optInt("IsOnline") == 1;
        } catch (Exception e) {
            // JSON errors are rethrown unchecked, so callers need no throws clause and can call
            // this from a wait condition.
            throw new IllegalStateException(e);
        }
    }
}
