/*
 * Drives the device settings screen and the screens it opens under Robolectric, checking that no
 * control is left blank and that chosen values reach the camera object StandinCamera.find returns.
 * One PlatformServer serves the whole class. Several tests start a screen through its
 * startActivity helper from a bare Activity, then build that screen from the intent next()
 * returns. blank filters ScreenCheck.blankControls through SET_LATER, and rows collects the shown
 * setting rows in view-tree order. The device list is cleared before each test, while the camera
 * objects persist across tests, so the test that changes the camera password restores it.
 */
package com.zaldefen.ulifeplus.ui.setting;

import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.caps;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.next;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.openSettings;
import static com.zaldefen.ulifeplus.ui.setting.DevSettingActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevResetPlanSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.pair.PairActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.SceneTaskListActivity;
import com.zaldefen.ulifeplus.ui.setting.scenetask.add.AddSceneActivity;
import com.zaldefen.ulifeplus.ui.setting.thirdaccess.ThirdAccess0Activity;
import com.zaldefen.ulifeplus.ui.setting.thirdaccess.ThirdAccess1Activity;
import com.zaldefen.ulifeplus.utils.LoadingDialog;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.zaldefen.ulifeplus.views.StreamPswSettingDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The device settings and the screens its rows open: their controls show, labelled, and their sections work. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class SettingScreensTest {
    /**
     * The id each test passes to the startActivity helpers, StandinCamera.find and DeviceManager
     * lookups.
     */
    static final String UID = StandinCamera.DEFAULT_UID;
    /** The settings row's own parts (ItemView, SettingItemView) and lists: the code fills them at run time. */
    static final Set<String> SET_LATER = new HashSet<>(Arrays.asList("tv_left_text", "tv_middle", "tv_middle_text",
            "iv_right_arrow", "tv_right_text", "tv_right_main_text", "tv_left_text_main", "iv_right_pic", "iv_left_pic",
            "iv_left", "lsb", "sb_switch", "lv_scene", "lv_sensor_list", "lv_condition_list", "list_door", "list_infrared", "list_sound", "list_sos",
            // values the screens write once the camera answers
            "tv_audio_set", "tv_progress", "tv_result", "tv_sound_description"));
    /** Screens of other areas that the rows open. */
    static final Set<String> OTHER_AREAS = new HashSet<>(Arrays.asList("PackageOrderActivityCM", "AlbumActivity", "CDKActivateActivity"));

    /**
     * Runs once before any test. The server is stored in DevSettingActivityTest's static server
     * field rather than a field of this class, and stopServer stops that same instance after the
     * last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        DevSettingActivityTest.server = PlatformServer.startOnThisMachine();
    }

    @AfterClass
    public static void stopServer() {
        DevSettingActivityTest.server.stop();
    }

    /**
     * Empties the DeviceManager list before every test, so devices added while opening settings in
     * one test do not carry over to the next.
     */
    @Before
    public void forgetDevices() {
        DeviceManager.getInstance().clearDeviceList();
    }

    /**
     * Opens settings with every index from 0 to 52 passed to caps. It clicks each shown setting
     * row in turn, and for each row that starts a screen outside OTHER_AREAS, builds that screen
     * and requires it to have no blank controls.
     */
    @Test
    public void theSettingsAndTheScreensOfItsRowsShowTheirControls() throws Exception {
        int[] all = new int[53];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        DevSettingActivity settings = openSettings("screens1@example.com", caps(all));
        // The blank check waits for the loading dialog to close, so it runs after the settings
        // have been read.
        waitFor("the settings read", () -> !LoadingDialog.isDialogShowing());
        // An empty list means every control ScreenCheck.blankControls reports is named in
        // SET_LATER; otherwise the leftover entries appear in the failure message.
        assertEquals("settings", new ArrayList<String>(), blank(settings));
        List<View> rows = new ArrayList<>();
        // Rows are collected once, before any click, so a row that only appears after a click is
        // not visited.
        rows(settings.getWindow().getDecorView(), rows);
        List<String> opened = new ArrayList<>();
        for (View row : rows) {
            row.performClick();
            // Idling the main looper lets the click's posted work run before the started intent is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, and the list is cleared after
            // each screen, so each row sees only what its own click started.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                continue;   // a switch row
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (OTHER_AREAS.contains(screen.getSimpleName())) {
                continue;
            }
            // setup takes the screen through create, start and resume with the row's own intent,
            // so the screen gets the extras the row put in it.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            waitFor("the screen read", () -> !LoadingDialog.isDialogShowing());
            // The screen's simple name is the assertion message, so a failure names the screen
            // whose blank controls are listed.
            assertEquals(screen.getSimpleName(), new ArrayList<String>(), blank(activity));
            opened.add(screen.getSimpleName());
            // what the screen itself went on to open (the empty scene list opens its add screen)
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
        // containsAll allows screens beyond these nine, and repeats; the message prints every
        // screen opened, in click order.
        assertTrue(opened.toString(), opened.containsAll(Arrays.asList("DevInfoActivityCM", "DevResetPlanSettingActivity",
                "SettingMoveMotionActivity", "PIRMobileDetectionActivity", "AddSensorActivity", "SoundLightActivity",
                "SettingSoundMotionActivity", "WarnSoundLightActivity", "ShareActivityCM")));
    }

    @Test
    public void theResetPlanTimeIsPickedOnWheelsAndReachesTheCamera() throws Exception {
        openSettings("screens2@example.com");
        // startActivity needs a host Activity, so a bare one is built for it.
        DevResetPlanSettingActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), UID);
        DevResetPlanSettingActivity plan = (DevResetPlanSettingActivity) Robolectric.buildActivity(DevResetPlanSettingActivity.class, next()).setup().get();
        waitFor("the plan read", () -> !LoadingDialog.isDialogShowing());
        plan.findViewById(R.id.view_time_info).performClick();
        // The wheels live in the latest PopupWindow the application shadow recorded, which the
        // time row's click opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        ((com.aigestudio.wheelpicker.WheelPicker) sheet.findViewById(R.id.wp_hh_s)).setSelectedItemPosition(7);
        ((com.aigestudio.wheelpicker.WheelPicker) sheet.findViewById(R.id.wp_mm_s)).setSelectedItemPosition(30);
        sheet.findViewById(R.id.tv_monday).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
        StandinCamera camera = StandinCamera.find(UID);
        // 07:30 is 27000 seconds after midnight
        waitFor("the plan at the camera", () -> camera.capParam("cap41").toString().contains(":27000"));
        // The 07:30 label also shows that wheel positions 7 and 30 were read as hour 7 and minute
        // 30.
        assertEquals("07:30", ((TextView) plan.findViewById(R.id.tv_time_day)).getText().toString());
    }

    /**
     * The notice button stays disabled and the first step hidden until the bell box is ticked.
     * Clicking the button then hides it, shows the receiver step, and leaves the done button
     * disabled.
     */
    @Test
    public void thePairStepsShowOneAtATimeAndTheirButtonsWaitForTheTick() throws Exception {
        openSettings("screens4@example.com");
        Activity pair = Robolectric.buildActivity(PairActivity.class).setup().get();
        View next = pair.findViewById(R.id.btn_step_notice);
        assertFalse(next.isEnabled());
        assertFalse(pair.findViewById(R.id.ll_1).isShown());
        ((android.widget.CheckBox) pair.findViewById(R.id.cb_bell)).setChecked(true);
        next.performClick();
        assertFalse(next.isShown());
        assertTrue(pair.findViewById(R.id.cb_receiver).isShown());
        assertFalse(pair.findViewById(R.id.btn_done).isEnabled());
    }

    @Test
    public void theLayoutsClickHandlersOpenTheirScreens() throws Exception {
        openSettings("screens3@example.com");
        // the scene list's add button
        SceneTaskListActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), UID);
        Activity scenes = Robolectric.buildActivity(SceneTaskListActivity.class, next()).setup().get();
        // The started intents are cleared after the scene list is built, so next() after the add
        // click returns the add screen's intent rather than one the list started on its own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        scenes.findViewById(R.id.right_img).performClick();
        assertEquals(AddSceneActivity.class.getName(), next().getComponent().getClassName());
        // the Alexa skills (a camera that supports Alexa)
        DeviceManager.getInstance().findDeviceById(UID).getDevCap().isSupportAlexaSkills = true;
        // The capability flag is set on the DeviceManager's device before ThirdAccess0Activity is
        // started, so the screen is built with Alexa support on.
        ThirdAccess0Activity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), UID);
        Activity access = Robolectric.buildActivity(ThirdAccess0Activity.class, next()).setup().get();
        access.findViewById(R.id.tv_third_skills).performClick();
        assertEquals(ThirdAccess1Activity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * NATIVE graphics mode makes Robolectric measure and draw with real graphics, which the check
     * on the fifth row's bottom edge depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetectionSwitchesShowAndALullabyPlays() throws Exception {
        // a camera with lullabies (type 1: music_1 .. music_5)
        openSettings("screens5@example.com", caps(2, 5, 6, 11, 29));
        // One bare Activity serves as host for every startActivity call below.
        Activity blank = Robolectric.buildActivity(Activity.class).setup().get();
        com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity.startActivity(blank, UID);
        Activity pir = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.pir.SettingPirActivity.class, next()).setup().get();
        // The PIR switch row must carry the set_switch_pir string in its own left label.
        assertEquals(pir.getString(R.string.set_switch_pir), ((TextView) pir.findViewById(R.id.siv_pir).findViewById(R.id.tv_left_text)).getText().toString());
        com.zaldefen.ulifeplus.ui.setting.obj.SettingObjMotionActivity.startActivity(blank, UID);
        Activity obj = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.obj.SettingObjMotionActivity.class, next()).setup().get();
        assertTrue(obj.findViewById(R.id.siv_obj_switch).findViewById(R.id.sb_switch).isShown());
        com.zaldefen.ulifeplus.ui.setting.soundlight.SoundLightActivity.startActivity(blank, UID);
        Activity siren = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.soundlight.SoundLightActivity.class, next()).setup().get();
        assertTrue(siren.findViewById(R.id.siv_sound).findViewById(R.id.lsb).isShown());

        com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivity.startActivity(blank, UID);
        Intent toMusic = next();
        // The screen is built as SoothingMusicActivityCM from the intent that
        // SoothingMusicActivity.startActivity produced.
        Activity music = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM.class, toMusic).setup().get();
        androidx.recyclerview.widget.RecyclerView list = music.findViewById(R.id.recyclerView);
        waitFor("the lullabies", () -> list.getChildCount() == 5);
        // all five lullabies in full
        assertTrue(list.getChildAt(4).getBottom() <= list.getHeight());
        ScreenCheck.look(music, "lullabies");
        // the phone's decoder as the start sets it up: music_1 (2000 samples at 8000 Hz) lasts a quarter second
        com.zaldefen.ulifeplus.StartApp.knowRecordings();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2000 samples at 8000 Hz last 0.25 s, which getDuration reports as 250 milliseconds.
        assertEquals(250, com.zaldefen.media.player.MusicPlayer.getInstance().getDuration());
    }

    /**
     * Passes only if the loading dialog closes after the lullaby screen is built for a camera
     * whose lullaby type is 4.
     */
    @Test
    public void theLullabyScreenOfACameraWithoutTheListedLullabiesEndsItsLoading() throws Exception {
        // a camera with lullabies of type 4, which the lullaby list does not offer
        String[] caps = caps(2, 5, 11, 29).split(",");
        // Index 6 is the seventh comma-separated field of the caps string, so caps(2, 5, 11, 29)
        // must yield at least seven fields or this line throws.
        caps[6] = "4";
        DevSettingActivity settings = openSettings("screens9@example.com", String.join(",", caps));
        // Waits both for the play-music row to show and for the loading to end, so the click
        // reaches a settings screen that has finished reading.
        waitFor("the settings read", () -> settings.findViewById(R.id.item_play_music).isShown()
                && !LoadingDialog.isDialogShowing());
        settings.findViewById(R.id.item_play_music).performClick();
        // The screen is only built, not kept; the check that follows is on the loading dialog's
        // shared state.
        Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.music.SoothingMusicActivityCM.class, next()).setup();
        waitFor("the loading to end", () -> !LoadingDialog.isDialogShowing());
    }

    /** The stream-password dialog keeps the password and reports success once the camera has set it. */
    @Test
    public void theStreamPasswordDialogSucceedsOnceTheCameraHasSetThePassword() throws Exception {
        DevSettingActivity settings = openSettings("screens10@example.com");
        // The dialog is opened only after the device's connection reports connected.
        waitFor("the camera's connection", () -> DeviceManager.getInstance().findDeviceById(UID).getConnection().isConnected());
        // A one-element array lets the anonymous dialog's onSuccess record the call, since locals
        // that a class captures must be effectively final.
        boolean[] succeeded = {false};
        StreamPswSettingDialog dialog = new StreamPswSettingDialog(settings, UID) {
            @Override
            public void onSuccess() {
                succeeded[0] = true;
            }
        };
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_wifi_psw)).setText("newpass1");
        dialog.findViewById(R.id.btn_confirm).performClick();
        try {
            // Checked straight after the click: the click alone must not call onSuccess.
            assertFalse("success before the camera answered", succeeded[0]);
            waitFor("the camera's answer", () -> succeeded[0]);
            // Both the camera object and the app's device record must then hold the new password.
            assertEquals("newpass1", StandinCamera.find(UID).password);
            assertEquals("newpass1", DeviceManager.getInstance().findDeviceById(UID).getStreamPsw());
        } finally {
            StandinCamera.find(UID).password = StandinCamera.DEFAULT_PASSWORD;// for the tests after this one
        }
    }

    /**
     * Waits until the upload list has exactly one child, the add cell, then requires no blank
     * controls beyond those in SET_LATER.
     */
    @Test
    public void theUploadScreenShowsItsAddCell() throws Exception {
        openSettings("screens6@example.com");
        com.zaldefen.ulifeplus.ui.upload.UploadFileActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), UID);
        Activity upload = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.upload.UploadFileActivity.class, next()).setup().get();
        androidx.recyclerview.widget.RecyclerView cells = upload.findViewById(R.id.upload_recycler);
        waitFor("the add cell", () -> cells.getChildCount() == 1);
        assertEquals(new ArrayList<String>(), blank(upload));
    }

    /** Twelve pictures picked in the phone's picker: the upload takes the nine it allows. */
    @Test
    public void theUploadTakesAtMostNinePictures() throws Exception {
        openSettings("screens8@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        com.zaldefen.ulifeplus.utils.SharedPreferencesUtil.putBoolean("IS_READ_POLICY_V5.0.55", true); // the picker opens once the policy is read
        com.zaldefen.ulifeplus.ui.upload.UploadFileActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), UID);
        Activity upload = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.upload.UploadFileActivity.class, next()).setup().get();
        androidx.recyclerview.widget.RecyclerView cells = upload.findViewById(R.id.upload_recycler);
        waitFor("the add cell", () -> cells.getChildCount() == 1);
        // Clicking the add cell starts the picker, and its intent is kept so the result can be
        // addressed back to it.
        cells.getChildAt(0).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // newRawUri creates the ClipData with p0, and the loop adds p1 to p11, making twelve items
        // in all.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(new File(upload.getFilesDir(), "p0.jpg")));
        for (int i = 1; i < 12; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(new File(upload.getFilesDir(), "p" + i + ".jpg"))));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult hands the picked list to the upload screen as the picker's RESULT_OK
        // answer, and idling the looper lets the screen fill its adapter.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, cells.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWarningScheduleIsChosenFromItsRows() throws Exception {
        // a camera with the siren and light warning (32)
        DevSettingActivity settings = openSettings("screens7@example.com", caps(2, 11, 29, 32));
        waitFor("the warning row", () -> settings.findViewById(R.id.item_warn_sound_light).isShown());
        settings.findViewById(R.id.item_warn_sound_light).performClick();
        Activity warn = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.soundlight.WarnSoundLightActivity.class, next()).setup().get();
        waitFor("the warning read", () -> !LoadingDialog.isDialogShowing());
        // the siren and light switches show; counts and seconds keep their space
        assertTrue(warn.findViewById(R.id.item_warn).findViewById(R.id.lsb).isShown());
        // The counts row must show a number followed by its unit, e.g. "3 times"; the seconds row
        // below it must show one like "10 s".
        assertTrue(((TextView) warn.findViewById(R.id.item_volume_frequency).findViewById(R.id.tv_right_text)).getText().toString().matches("\\d+ times"));
        assertTrue(((TextView) warn.findViewById(R.id.item_warn_light_time).findViewById(R.id.tv_right_text)).getText().toString().matches("\\d+ s"));
        ScreenCheck.look(warn, "warning-siren-light");
        warn.findViewById(R.id.item_warn_time).performClick();
        Activity schedule = Robolectric.buildActivity(com.zaldefen.ulifeplus.ui.setting.soundlight.WarnItemSettingActivity.class, next()).setup().get();
        View night = schedule.findViewById(R.id.ll_night);
        // isShown alone holds for a row of zero height, so the height is checked as well.
        assertTrue(night.isShown() && night.getHeight() > 0);
        assertFalse(schedule.findViewById(R.id.ll_freq).isShown());
        StandinCamera camera = StandinCamera.find(UID);
        // The count of messages the camera has received is taken before the click, so only those
        // sent after it are searched for 72000.
        int before = camera.received.size();
        night.performClick();
        // 20:00 to 08:00: 72000 to 28800 seconds
        waitFor("the night schedule at the camera", () -> camera.received.subList(before, camera.received.size()).toString().contains("72000"));
        // The night row's tick mark must show once the schedule is chosen.
        assertTrue(schedule.findViewById(R.id.iv_night).isShown());
    }

    /**
     * Returns the entries of ScreenCheck.blankControls whose text before the first space is not in
     * SET_LATER, in their original order. Each entry must contain a space: without one, indexOf
     * gives -1 and substring throws.
     */
    static List<String> blank(Activity activity) {
        List<String> blank = new ArrayList<>();
        for (String control : ScreenCheck.blankControls(activity)) {
            if (!SET_LATER.contains(control.substring(0, control.indexOf(' ')))) {
                blank.add(control);
            }
        }
        return blank;
    }

    /**
     * Walks the view tree depth-first and appends to out, in tree order, each shown
     * ItemViewForSetting or view with id rl_device. A hidden view ends the walk for its whole
     * subtree, and a matched row's children are not searched, so rows nested inside a row are not
     * collected.
     */
    static void rows(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ItemViewForSetting || view.getId() == R.id.rl_device) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
