package com.zaldefen.ulifeplus.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.cameraswitch.CameraSwitchActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.ui.setting.move.AlarmTimeActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.move.TimePeriodActivity;
import com.zaldefen.ulifeplus.ui.setting.pdf.CheckPdfActivity;
import com.zaldefen.ulifeplus.ui.setting.pdf.ImgConvertPdfActivity;
import com.zaldefen.ulifeplus.ui.setting.pdf.PdfRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.add.AddSceneActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.item.ShowSensorListActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The device settings screen, opened for the stand-in camera as the live view opens it. */
@RunWith(RobolectricTestRunner.class)
public class DevSettingActivityTest {
    /**
     * Every test opens the same camera by this id, each under its own account.
     */
    static final String UID = StandinCamera.DEFAULT_UID;
    /**
     * Static so one server serves the whole class.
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

    /**
     * DeviceManager is a singleton that lives across tests, so each test waits for a device list
     * of its own.
     */
    @Before
    public void forgetDevices() {
        DeviceManager.getInstance().clearDeviceList();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSettingsShowTheCameraRowsAndASwitchChangeReadsBack() throws Exception {
        // openSettings binds the camera under the name "Hall", and the title reads it back.
        DevSettingActivity screen = openSettings("set1@example.com");
        assertEquals("Hall", ((TextView) screen.findViewById(R.id.tv_dev_name)).getText().toString());
        for (int row : new int[]{R.id.item_cam_switch, R.id.item_cam_mic, R.id.item_indicator, R.id.item_night,
                R.id.item_share, R.id.item_motion, R.id.item_clock, R.id.btn_format_sd, R.id.item_cloud}) {
            // The resource entry name in the message tells which of the rows is hidden.
            assertTrue(screen.getResources().getResourceEntryName(row) + " is not shown", screen.findViewById(row).isShown());
        }
        // a switch row's switch sits at its right, clear of its label
        View mic = screen.findViewById(R.id.item_cam_mic);
        // Under NATIVE graphics the views are laid out, so left and right edges hold real
        // positions to compare.
        assertTrue(mic.findViewById(R.id.lsb).getLeft() > mic.findViewById(R.id.tv_left_text).getRight());
        ScreenCheck.look(screen, "dev-settings");

        // the camera switch: AppSetDeviceParam cap24 through the platform to the camera
        ItemViewForSetting camSwitch = screen.findViewById(R.id.item_cam_switch);
        assertEquals(true, camSwitch.isChecked());// the camera is on
        ((SwitchButton) camSwitch.findViewById(R.id.lsb)).toggle(false);
        StandinCamera camera = StandinCamera.find(UID);
        // Turning the switch off must reach the camera as cap24's un_switch set to 0.
        waitFor("the camera switch at the camera", () -> camera.capParam("cap24").optInt("un_switch") == 0);
        waitFor("the switch shown off", () -> !camSwitch.isChecked());

        // A fresh settings screen reads the switch again, so the off state shown comes back from
        // the camera, not from the first screen's view.
        DevSettingActivity again = open();
        waitFor("the switch read back", () -> !((ItemViewForSetting) again.findViewById(R.id.item_cam_switch)).isChecked());
        camera.setCapParam("cap24", new JSONObject().put("un_switch", 1));// on again for the tests after
        // the camera screen's own switch shows it too
        CameraSwitchActivity.startActivity(again, UID);
        // startActivity only records the intent; next() takes it off the queue and the screen is
        // built from it.
        Activity cam = Robolectric.buildActivity(CameraSwitchActivity.class, next()).setup().get();
        ItemViewForSetting camOn = cam.findViewById(R.id.item_cam_switch);
        waitFor("the camera screen read", camOn::isChecked);
        assertTrue(camOn.findViewById(R.id.lsb).isShown());
        ScreenCheck.look(cam, "camera-switch");
    }

    @Test
    public void formattingTheSdCardAfterConfirmingReachesTheCamera() throws Exception {
        DevSettingActivity screen = openSettings("set2@example.com");
        StandinCamera camera = StandinCamera.find(UID);
        // Only commands received after this size count, so commands sent while opening the
        // settings are left out.
        int before = camera.received.size();
        screen.findViewById(R.id.btn_format_sd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor("the format toast", () -> screen.getString(R.string.format_sd_success).equals(toast()));
        boolean formatted = false;
        // The loop goes through the commands received since the click.
        for (String command : camera.received.subList(before, camera.received.size())) {
            // 0x3db is an int, so the prefix is its decimal digits and a colon; |= keeps the flag
            // true once any command matches.
            formatted |= command.startsWith(0x3db + ":");
        }
        assertTrue("no format command reached the camera", formatted);
    }

    @Test
    public void aDeviceSharedToAnotherAccountIsInTheShareList() throws Exception {
        // The friend's login is saved ahead of the owner's, which openSettings saves next.
        StartApp.saveLogin(server, "friend@example.com", "secret2");
        DevSettingActivity screen = openSettings("set3@example.com");
        screen.findViewById(R.id.item_share).performClick();
        Activity share = Robolectric.buildActivity(ShareActivityCM.class, next()).setup().get();
        ((TextView) share.findViewById(R.id.et_sharefriend_user)).setText("friend@example.com");
        share.findViewById(R.id.add_page_btn).performClick();
        // the success dialog's OK turns to the list page
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // texts gives "[text] " for every shown TextView, so the friend's address is found
        // whichever row holds it.
        waitFor("the friend in the share list", () -> texts(share.findViewById(R.id.recycler_view), new StringBuilder())
                .toString().contains("friend@example.com"));
    }

    @Test
    public void aNewNameSavedFromTheDeviceInfoIsListedByTheServer() throws Exception {
        DevSettingActivity screen = openSettings("set5@example.com");
        screen.findViewById(R.id.rl_device).performClick();
        Activity info = Robolectric.buildActivity(DevInfoActivityCM.class, next()).setup().get();
        info.findViewById(R.id.devinfo_device_name).performClick();
        Activity rename = Robolectric.buildActivity(ModifyDevNameActivityCM.class, next()).setup().get();
        TextView name = rename.findViewById(R.id.modify_et_devname);
        assertEquals("Hall", name.getText().toString());
        name.setText("Porch");
        rename.findViewById(R.id.right_text).performClick();
        waitFor("the rename done", rename::isFinishing);

        // The server is asked directly, not through the app, so the name checked is the one the
        // server stored.
        JSONObject list = new JSONObject(server.dispatch(new JSONObject().put("MessageType", "GetUserDeviceListRequest")
                .put("Body", new JSONObject().put("UserName", "set5@example.com")).toString(), null));
        // Only the camera is bound to this account, so the first entry is the renamed one.
        assertEquals("Porch", list.getJSONObject("Body").getJSONArray("DeviceList").getJSONObject(0).getString("DeviceName"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSceneTaskAddedFromTheSettingsIsListed() throws Exception {
        DevSettingActivity screen = openSettings("set6@example.com");
        // Both sensors are added to the camera on the server under the names pickSensor later
        // looks for.
        addSensor("D1", 2, "Door");
        addSensor("A1", 1, "Alarm");
        waitFor("the scene task row", () -> screen.findViewById(R.id.item_scene_task).isShown());
        screen.findViewById(R.id.item_scene_task).performClick();
        // The controller is kept so the finished list can be taken through pause, stop and destroy
        // below.
        org.robolectric.android.controller.ActivityController<SceneTaskListActivity> first = Robolectric.buildActivity(SceneTaskListActivity.class, next()).setup();
        // no task yet: the list hands on to the add screen, and finishes (gone, as the system destroys it)
        Intent toAdd = next();
        assertEquals(AddSceneActivity.class.getName(), toAdd.getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        // The finished list is destroyed before the add screen is built, as it would be on a
        // device.
        first.pause().stop().destroy();
        Activity add = Robolectric.buildActivity(AddSceneActivity.class, toAdd).setup().get();
        // a new task: no Save before both lists are filled, no Delete
        ScreenCheck.look(add, "add-scene");
        // Neither Save nor Delete may show on a new task before both lists are filled.
        assertFalse(add.findViewById(R.id.right_text).isShown() || add.findViewById(R.id.tv_scene_task_delete).isShown());
        pickSensor(add, R.id.add_scene, "Door");
        pickSensor(add, R.id.add_condition, "Alarm");
        add.findViewById(R.id.right_text).performClick();

        // Saving opens the list again, and next() takes that intent.
        Activity list = Robolectric.buildActivity(SceneTaskListActivity.class, next()).setup().get();
        String task = add.getString(R.string.setting_scene_task);
        // The row text equals the scene task string, wrapped in the brackets texts adds.
        waitFor("the new task in the list", () -> texts(list.findViewById(R.id.lv_scene), new StringBuilder())
                .toString().contains("[" + task + "]"));
        // its switch, though the camera reports none of the task's sensors: the platform keeps the task's new state
        String tasks = new JSONObject().put("MessageType", "GetSceneTaskListRequest").put("Body", new JSONObject().put("DeviceId", UID)).toString();
        // The expected value is the opposite of the flag the server now reports: if it holds
        // "exeEnable":1, the toggle must lead to "exeEnable":0, and the other way round.
        String on = server.dispatch(tasks, null).contains("\"exeEnable\":1") ? "\"exeEnable\":0" : "\"exeEnable\":1";
        ((SwitchButton) ((ListView) list.findViewById(R.id.lv_scene)).getChildAt(0).findViewById(R.id.sb_switch)).toggle(false);
        // The test passes only when the server's task list shows the flipped state.
        waitFor("the task's state on the platform", () -> server.dispatch(tasks, null).contains(on));
    }

    @Test
    public void aMotionAlarmPeriodIsSavedToTheCameraAndReadBack() throws Exception {
        // the camera's motion type 3: it keeps alarm time periods
        DevSettingActivity screen = openSettings("set7@example.com");
        screen.findViewById(R.id.item_motion).performClick();
        Activity motion = Robolectric.buildActivity(SettingMoveMotionActivity.class, next()).setup().get();
        // alarmTimes only peeks at the motion screen's started-for-result intent, which stays
        // queued for the result delivery below.
        Activity alarm = alarmTimes(motion);
        alarm.findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult takes the edit intent off the queue, and the same intent
        // is passed back with the result.
        Intent edit = shadowOf(alarm).getNextStartedActivityForResult().intent;
        Activity period = Robolectric.buildActivity(TimePeriodActivity.class, edit).setup().get();
        ((TimePicker) period.findViewById(R.id.tp_datetimepicker_time_s)).setHour(8);
        ((TimePicker) period.findViewById(R.id.tp_datetimepicker_time_e)).setHour(18);
        period.findViewById(R.id.tv_Monday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        period.findViewById(R.id.btn_save).performClick();
        // The time period screen's result is handed to the alarm time screen by hand, because
        // Robolectric passes no results between activities.
        shadowOf(alarm).receiveResult(edit, shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        // Going back lets the alarm time screen set its result, which is then handed to the motion
        // screen with the intent alarmTimes left queued.
        alarm.onBackPressed();
        shadowOf(motion).receiveResult(shadowOf(motion).getNextStartedActivityForResult().intent,
                shadowOf(alarm).getResultCode(), shadowOf(alarm).getResultIntent());

        StandinCamera camera = StandinCamera.find(UID);
        // Camera periods read "Day_HH:MM&HH:MM", so 08:00 to 18:00 ticked for Monday shows as
        // "Mon_08:00&18:00".
        waitFor("the period at the camera", () -> camera.capParam("cap16").toString().contains("Mon_08:00&18:00"));
        shadowOf(Looper.getMainLooper()).idle();// ButterKnife takes a click only after the last one's re-enable has run
        screen.findViewById(R.id.item_motion).performClick();
        Activity again = alarmTimes(Robolectric.buildActivity(SettingMoveMotionActivity.class, next()).setup().get());
        // The bracket is left open because the row text goes on after the two spaces that follow
        // the times.
        assertTrue(texts(again.findViewById(R.id.ll_periods), new StringBuilder()).toString().contains("[08:00-18:00  "));
    }

    @Test
    public void theCamerasMotionAlarmPeriodShowsAsARowThatOpensItsEditor() throws Exception {
        DevSettingActivity screen = openSettings("set71@example.com");
        StandinCamera camera = StandinCamera.find(UID);
        // The period is written straight to the camera, so the motion screen must read it from
        // there.
        camera.setCapParam("cap16", new JSONObject().put("custom_time_period", new org.json.JSONArray().put("Tue_09:30&17:45")));
        try {
            screen.findViewById(R.id.item_motion).performClick();
            Activity motion = Robolectric.buildActivity(SettingMoveMotionActivity.class, next()).setup().get();
            waitFor("the motion settings read", () -> motion.findViewById(R.id.siv_alarm_time).isShown()
                    && !LoadingDialog.isDialogShowing());
            View row = motion.findViewById(R.id.item_0);
            assertTrue("the period row is not shown", row.isShown());
            // "[09:30-17:45]" is the row's whole text, as texts wraps it.
            assertTrue(texts(row, new StringBuilder()).toString().contains("[09:30-17:45]"));
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(TimePeriodActivity.class.getName(),
                    shadowOf(motion).getNextStartedActivityForResult().intent.getComponent().getClassName());
        } finally {
            // The finally block empties the periods even if an assertion fails, so later tests
            // start with none.
            camera.setCapParam("cap16", new JSONObject().put("custom_time_period", new org.json.JSONArray()));
        }
    }

    @Test
    public void aPdfRecordMadeForTheDeviceIsAPdfFileInItsList() throws Exception {
        // External storage is set to mounted before any of the PDF screens are opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DevSettingActivity screen = openSettings("set4@example.com");
        PdfRecordActivity.startActivity(screen, UID);
        Activity record = Robolectric.buildActivity(PdfRecordActivity.class, next()).setup().get();
        record.findViewById(R.id.item_make).performClick();
        Activity make = Robolectric.buildActivity(ImgConvertPdfActivity.class, next()).setup().get();
        ((TextView) make.findViewById(R.id.tv_pdf_name)).setText("Hall camera");
        // Each step is clicked and then the main looper is run, so the work it posts finishes
        // before the next step.
        for (int step : new int[]{R.id.next_1, R.id.next_2, R.id.next_3, R.id.next_4}) {
            make.findViewById(step).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the screen stays after the export", make.isFinishing());

        // The PDF directory depends on the user and the device, and set4 is used only here, so it
        // holds only this test's export.
        File[] files = FileUtils.getPdfDir(UserInfo.getUserName(), UID).listFiles();
        assertEquals(1, files.length);
        byte[] pdf = Files.readAllBytes(files[0].toPath());
        // ISO-8859-1 maps each byte to one char, so the first five bytes can be compared with the
        // "%PDF-" header, and "/Subtype/Image" shows the file holds an image object.
        assertTrue(new String(pdf, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")
                && new String(pdf, StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));

        record.findViewById(R.id.item_history).performClick();
        Activity check = Robolectric.buildActivity(CheckPdfActivity.class, next()).setup().get();
        // The list must name the exported file as it is stored on disk.
        waitFor("the PDF in the list", () -> texts(check.findViewById(R.id.rv_pdf_list), new StringBuilder())
                .toString().contains(files[0].getName()));
    }

    @Test
    public void deletingACameraWithTwoLinkedDevicesDeletesThemAllAndOpensTheMainScreen() throws Exception {
        String user = "set8@example.com";
        DevSettingActivity screen = openSettings(user);
        // Two extra devices are bound to the same account, each named by its id.
        for (String id : new String[]{"LINKED0000000001", "LINKED0000000002"}) {
            server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                    .put("UserName", user).put("DeviceId", id).put("DeviceOwner", 1).put("DeviceName", id)
                    .put("DeviceType", 1).put("AppMatchType", 1)).toString(), null);
        }
        // The camera's LinkDevice field takes the linked ids as one comma-separated string.
        server.dispatch(new JSONObject().put("MessageType", "ModifyDeviceAttrRequest").put("Body", new JSONObject()
                .put("UserName", user).put("DeviceId", UID).put("DeviceName", "Hall")
                .put("LinkDevice", "LINKED0000000001,LINKED0000000002")).toString(), null);
        // The device list is asked for again so the linked devices and the camera's linkDevice
        // come in.
        PlatModule.getModule().getDeviceList();
        // Both conditions are checked, since the linked devices can be listed before the camera's
        // link field is read.
        waitFor("the linked devices listed", () -> DeviceManager.getInstance().findDeviceById("LINKED0000000002") != null
                && "LINKED0000000001,LINKED0000000002".equals(DeviceManager.getInstance().findDeviceById(UID).linkDevice));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;// screens opened so far

        // The queue of started screens was drained just above, so next() below sees only the
        // screen that deleting opens.
        screen.findViewById(R.id.btn_delete_dev).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Deleting the camera must remove its two linked devices as well.
        waitFor("all three deleted", () -> DeviceManager.getInstance().findDeviceById(UID) == null
                && DeviceManager.getInstance().findDeviceById("LINKED0000000001") == null
                && DeviceManager.getInstance().findDeviceById("LINKED0000000002") == null);
        // After the delete, the next screen started is the main screen.
        assertEquals(MainActivityCM.class.getName(), next().getComponent().getClassName());
    }

    // ---- the way there ----

    /**
     * Logs in through the splash with the stand-in camera bound to the account (capabilities as
     * the camera reports them to the platform), waits for the device list, then opens the
     * settings the way the live view does.
     */
    static DevSettingActivity openSettings(String user) throws Exception {
        return openSettings(user, null);
    }

    static DevSettingActivity openSettings(String user, String caps) throws Exception {
        // The preference is written false before the splash runs; the splash must then lead to the
        // main screen.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        // The account's login is saved before the splash starts, and it is this account the camera
        // is bound to.
        StartApp.saveLogin(server, user, "secret1");
        // Every test binds the same UID under a different user, so the device is force-unbound by
        // its id first.
        server.dispatch(new JSONObject().put("MessageType", "ForceUnbindDeviceRequest")
                .put("Body", new JSONObject().put("DeviceId", UID)).toString(), null);
        server.dispatch(new JSONObject().put("MessageType", "BindSmartDeviceRequest").put("Body", new JSONObject()
                .put("UserName", user).put("DeviceId", UID).put("DeviceOwner", 1).put("DeviceName", "Hall")
                .put("DeviceType", 1).put("StreamUser", StandinCamera.DEFAULT_USER)
                .put("StreamPassword", StandinCamera.DEFAULT_PASSWORD).put("AppMatchType", 1)).toString(), null);
        // The device is marked online on the platform before the app asks for the device list.
        server.platform.setDeviceOnline(UID, true);
        if (caps != null) {// another kind of device than the stand-in camera registers as
            server.platform.setDeviceInfo(UID, "A5000", "1.0.0", caps);
        }
        // Only the splash is built; the screen it starts is checked through next() and never
        // built.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivityCM.class.getName(), next().getComponent().getClassName());
        // the device list, as the main screen asks it
        PlatModule.getModule().getDeviceList();
        // The settings screen looks up the camera in DeviceManager, so it must be listed before
        // open runs.
        waitFor("the device list", () -> DeviceManager.getInstance().findDeviceById(UID) != null);
        return open();
    }

    /** Opens the settings of the camera the way the live view does. */
    static DevSettingActivity open() throws Exception {
        // A blank host Activity is enough to record the start intent, which next() then takes off
        // the queue.
        DevSettingActivityCM.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), UID);
        return (DevSettingActivity) Robolectric.buildActivity(DevSettingActivityCM.class, next()).setup().get();
    }

    /** Capabilities in DevCap's order: camera switch, SD card, 180° mirror, LED, mic, night vision, motion, sensors, time zone. */
    static final String CAPS = caps(2, 11, 13, 14, 16, 19, 29, 38, 39);

    /**
     * Builds a comma-separated list of 53 zeros with a 1 at each given index; caps(2) gives
     * "0,0,1,0,…" with 53 entries, as CAPS does for its nine indexes. A repeated index only sets
     * the same 1 again, and an index below 0 or above 52 throws ArrayIndexOutOfBoundsException.
     */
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

    /** Opens the alarm time periods from the motion screen once the camera's motion settings are read. */
    static Activity alarmTimes(Activity motion) throws Exception {
        // The loading dialog must be gone as well, since the row can show before the camera's
        // motion settings are read.
        waitFor("the motion settings read", () -> motion.findViewById(R.id.siv_alarm_time).isShown()
                && !LoadingDialog.isDialogShowing());
        motion.findViewById(R.id.siv_alarm_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued, so the test can later take it again for receiveResult.
        return Robolectric.buildActivity(AlarmTimeActivity.class, shadowOf(motion).peekNextStartedActivityForResult().intent).setup().get();
    }

    static void addSensor(String id, int type, String name) throws Exception {
        // The sensor is added with enabled set to 1, under the id, type and name given.
        server.dispatch(new JSONObject().put("MessageType", "AddDeviceSensorRequest").put("Body", new JSONObject()
                .put("DeviceId", UID).put("SensorId", id).put("SensorType", type).put("EnableSensor", 1)
                .put("SensorName", name)).toString(), null);
    }

    /** Opens the sensor list from the add-scene screen, ticks the named sensor and goes back with it. */
    static void pickSensor(Activity add, int row, String sensor) throws Exception {
        add.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is taken off the queue so the same one goes back with receiveResult.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity sensors = Robolectric.buildActivity(ShowSensorListActivity.class, pick).setup().get();
        ListView rows = sensors.findViewById(R.id.lv_scene);
        // Both counts must be positive: the adapter has items and the list has laid out child rows
        // to click.
        waitFor("the sensor " + sensor, () -> rows.getCount() > 0 && rows.getChildCount() > 0);
        // Only rows on screen are looked at; every row whose text is the sensor's name is clicked,
        // with its index used as both position and id.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i), new StringBuilder()).toString().contains("[" + sensor + "]")) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        // Back lets the sensor list set its result, which is then passed to the add screen by
        // hand.
        sensors.onBackPressed();
        shadowOf(add).receiveResult(pick, shadowOf(sensors).getResultCode(), shadowOf(sensors).getResultIntent());
    }

    /**
     * The array holds the intent the lambda finds, since a lambda can only read effectively final
     * locals.
     */
    static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // screen once.
        waitFor("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Polls up to 400 times; each miss runs the main looper 50 ms ahead and sleeps 20 ms so
     * background threads move on, for up to 20 s of looper time before it gives up.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // An AssertionError makes the timeout fail the test naming what was awaited.
        throw new AssertionError("waited in vain for " + what);
    }

    /** The text of the last toast (the app's toasts are a TextView of their own). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the toast's view is cast to TextView.
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /**
     * Walks the tree depth first from the given view, adding "[text] " for each non-empty
     * TextView, in child order.
     */
    static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not shown is skipped together with its children.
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
        // The same builder is returned, so calls can chain toString().contains(...).
        return out;
    }
}
