/*
 * Checks how the main screen's secondary screens are laid out, drawn with native graphics on a
 * fixed 360 by 640 dp screen, so sizes and positions hold real numbers. Most tests log in with a
 * camera through BackPlayTest.loggedInWithCamera. They open a screen either with open, a plain
 * Intent through StartApp.launch, or with the screen's own startActivity followed by
 * BackPlayTest.launchNext. ScreenCheck.blankControls or ScreenCheck.look then examines the screen,
 * and the asserts check single views' visibility, bounds, text or backgrounds. The server is
 * shared by the class, and the screens are closed after each test.
 */
package com.zaldefen.ulifeplus.ui.main;

import static com.zaldefen.ulifeplus.UseApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.standin.camera.StandinCamera;
import com.zaldefen.standin.server.PlatformServer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenCheck;
import com.zaldefen.ulifeplus.StartApp;
import com.zaldefen.ulifeplus.UseApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.account.DeleteAccountActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.psw.modify.ModifyPswActivity;
import com.zaldefen.ulifeplus.ui.signup.QuickSignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.ui.about.AboutActivity;
import com.zaldefen.ulifeplus.ui.backplay.BackPlayTest;
import com.zaldefen.ulifeplus.ui.backplay.album.AiBabyAlbumActivity;
import com.zaldefen.ulifeplus.ui.backplay.multiplayback.MultiPlaybackActivity;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivity;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.personal.PersonalInformationActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** The main screen's own screens (playback, account, messages) show their controls, each labelled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensShowTheirControlsTest {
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

    /**
     * Starts the screen with a bare Intent and returns it; callers cast when they need a
     * particular type.
     */
    static Activity open(Class<? extends Activity> screen) throws Exception {
        return StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void thePlaybackScreensShowTheirChoices() throws Exception {
        StartApp.installWorkManager();
        Activity caller = BackPlayTest.loggedInWithCamera(server, "shows@example.com");
        // the album's edit bar shows only once the user edits
        File day = new File(RuntimeEnvironment.getApplication().getCacheDir(), "20261215");
        day.mkdirs();
        Files.write(new File(day, "1.jpg").toPath(), new byte[] {1});
        AiBabyAlbumActivity.startActivity(caller, StandinCamera.DEFAULT_UID, new ArrayList<>(Collections.singletonList(day.getPath())));
        Activity album = BackPlayTest.launchNext();
        // An empty list from blankControls is the pass condition here and below.
        assertEquals(Collections.emptyList(), ScreenCheck.blankControls(album));
        assertFalse(album.findViewById(R.id.tv_delete).isShown());
        // The right image puts the album into editing, which is what makes the delete bar appear.
        click(album.findViewById(R.id.right_img));
        assertTrue(album.findViewById(R.id.tv_delete).isShown());

        BackPlayTypesActivity.startActivity(caller, "20261215", StandinCamera.DEFAULT_UID);
        Activity types = BackPlayTest.launchNext();
        assertEquals(Collections.emptyList(), ScreenCheck.blankControls(types));
        // A positive height shows that the photo choice was actually laid out, not just present.
        assertTrue(types.findViewById(R.id.photo_rl).getHeight() > 0);

        // the camera's recordings across its cards and channels: the screen has its title bar and filters
        MultiPlaybackActivity.startActivity(caller, StandinCamera.DEFAULT_UID);
        Activity multi = BackPlayTest.launchNext();
        assertEquals(multi.getString(R.string.string_playback), ((TextView) multi.findViewById(R.id.text_title)).getText().toString());
        // once its records are listed, each shows its picture and time
        BackPlayTest.waitFor("the records are not listed", () -> multi.findViewById(R.id.tv_time) != null);
        assertEquals(Collections.emptyList(), ScreenCheck.look(multi, "multi-playback"));
    }

    @Test
    public void theAccountAndMessageScreensLabelTheirRows() throws Exception {
        StartApp.installWorkManager();
        BackPlayTest.loggedInWithCamera(server, "shows@example.com");
        // The screen's simple name labels the failure, so the failing screen is named.
        for (Class<? extends Activity> screen : new Class[] {AboutActivity.class, PersonalInformationActivity.class, MessageSettingsActivityCM.class}) {
            Activity activity = open(screen);
            assertEquals(screen.getSimpleName(), Collections.emptyList(), ScreenCheck.blankControls(activity));
        }
        // each settings row has a row's height, not the whole page's
        Activity about = open(AboutActivity.class);
        int row = about.findViewById(R.id.about_siv_update).getHeight();
        // The row must be taller than 0 but under a quarter of the window's height; the message
        // shows the measured value.
        assertTrue(String.valueOf(row), row > 0 && row < about.getWindow().getDecorView().getHeight() / 4);
    }

    /** An alarm's detail: the title bar with its back control, its two buttons in words, its text off the edge. */
    @Test
    public void theNotificationDetailHasItsTitleBarAndWordedButtons() throws Exception {
        StartApp.installWorkManager();
        BackPlayTest.loggedInWithCamera(server, "shows@example.com");
        // A message for the camera with alarm type 1, an empty url and a fixed display time,
        // handed to the screen in EXTRA_PUSH_MSG.
        PushMessage message = new PushMessage();
        message.uid = StandinCamera.DEFAULT_UID;
        message.alarmType = 1;
        message.url = "";
        message.tsDisplay = 1704430800000L;
        Activity detail = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), NotificationDetailActivityCM.class).putExtra("EXTRA_PUSH_MSG", message));
        ScreenCheck.look(detail, "i30_notification_detail");
        assertEquals(detail.getString(R.string.message_detail), ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        // Both buttons must show their text in words.
        assertTrue(UseApp.shows(detail, detail.getString(R.string.msg_exit)) && UseApp.shows(detail, detail.getString(R.string.msg_camera)));
        // A left above 0 keeps the message type text off the screen's edge.
        assertTrue(detail.findViewById(R.id.tv_msgType).getLeft() > 0);
        click(detail.findViewById(R.id.back_img));
        // The back control finishes the screen.
        assertTrue(detail.isFinishing());
    }

    /** Quick sign-up: the agreement beside the checkbox has room to be read and tapped. */
    @Test
    public void theSignUpShowsItsAgreement() throws Exception {
        StartApp.installWorkManager();
        Activity signUp = open(QuickSignUpActivityCM.class);
        ScreenCheck.look(signUp, "i30_quick_sign_up");
        // A positive width means the agreement text got room beside the checkbox.
        assertTrue(signUp.findViewById(R.id.tv_readAgreement).getWidth() > 0);
    }

    /** Login: the country code shows, and each sign-up link once, apart from the others. */
    @Test
    public void theLoginShowsTheCountryCodeAndItsSignUpLinksApart() throws Exception {
        StartApp.installWorkManager();
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", false);
        Activity splash = open(SplashActivity.class);
        StartApp.idleUntil("the login button", () -> splash.findViewById(R.id.btn_login).isShown());
        click(splash.findViewById(R.id.btn_login));
        Activity login = StartApp.next(LoginActivityCM.class);
        ScreenCheck.look(login, "i30_login");
        // The country code is shown with its leading plus sign.
        assertTrue(((TextView) login.findViewById(R.id.tv_country_no)).getText().toString().startsWith("+"));
        // The no-account text appears exactly once in the whole window.
        assertEquals(1, UseApp.count(login.getWindow().getDecorView(), login.getString(R.string.no_account)));
        View signUp = login.findViewById(R.id.tv_signUp);
        View quick = login.findViewById(R.id.tv_quick_sign_up);
        // The two links must not overlap: sign-up lies wholly above quick sign-up, or wholly to
        // its left.
        assertTrue(signUp.getBottom() <= quick.getTop() || signUp.getRight() < quick.getLeft());
    }

    /** The messages tab: the chosen day stands out on a background of its own. */
    @Test
    public void theMessagesTabMarksTheChosenDay() throws Exception {
        StartApp.installWorkManager();
        BackPlayTest.loggedInWithCamera(server, "shows@example.com");
        // One message timed now (in seconds) gives the days list an entry to choose.
        server.platform.addMessage(StandinCamera.DEFAULT_UID, 1, System.currentTimeMillis() / 1000);
        MainActivityCM main = (MainActivityCM) open(MainActivityCM.class);
        click(main.findViewById(R.id.id_message));
        androidx.recyclerview.widget.RecyclerView days = main.findViewById(R.id.day_view);
        StartApp.idleUntil("the days listed", () -> days.getChildCount() > 0);
        ScreenCheck.look(main, "i30_messages_tab");
        View chosen = null;
        for (int i = 0; i < days.getChildCount(); i++) {
            // Keeps the last selected day's tv_time, or null when no day is selected.
            chosen = days.getChildAt(i).findViewById(R.id.tv_time).isSelected() ? days.getChildAt(i).findViewById(R.id.tv_time) : chosen;
        }
        // Requires a background whose current drawable exists for the selected state.
        assertTrue(chosen != null && chosen.getBackground() != null && chosen.getBackground().getCurrent() != null);
    }

    /** About shows the app's version. */
    @Test
    public void aboutShowsTheVersion() throws Exception {
        StartApp.installWorkManager();
        Activity about = open(AboutActivity.class);
        ScreenCheck.look(about, "i30_about");
        assertEquals("5.0.55", ((TextView) about.findViewById(R.id.about_tv_versition)).getText().toString());
    }

    /** The first-run splash, the delete-account screen's title bar and the change-password screen's title. */
    @Test
    public void theSplashDeleteAccountAndChangePasswordScreensReadRight() throws Exception {
        StartApp.installWorkManager();
        BackPlayTest.loggedInWithCamera(server, "shows@example.com");
        Activity delete = open(DeleteAccountActivity.class);
        ScreenCheck.look(delete, "i30_delete_account");
        // The title starting above the back control's bottom puts both in the same bar.
        assertTrue(delete.findViewById(R.id.tv_delete_title).getTop() < delete.findViewById(R.id.back_img).getBottom());
        Activity change = open(ModifyPswActivity.class);
        ScreenCheck.look(change, "i30_change_password");
        assertEquals(change.getString(R.string.acct_change_password), ((TextView) change.findViewById(R.id.text_title)).getText().toString());
        // With this flag true the splash takes the first-run path instead of offering login.
        SharedPreferencesUtil.putBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", true);
        Activity splash = open(SplashActivity.class);
        ScreenCheck.look(splash, "i30_splash");
        // the first run's splash (on its way to the guide): its white welcome on the splash's own dark picture
        assertTrue(splash.findViewById(R.id.tv_login_1).isShown() && splash.findViewById(R.id.iv_backgound).getBackground() != null);
    }
}
